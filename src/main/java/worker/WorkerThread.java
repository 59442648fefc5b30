/*
 * run calls doWork. launch only calls start, so each instance can be launched once.
 */
package worker;

/**
 * A job on a thread of its own: subclasses put the work in doWork(), and launch() starts it.
 */
public abstract class WorkerThread extends Thread {

	public abstract void doWork();

	@Override
	public void run() {
		doWork();
	}

	public void launch() {
		start();
	}
}

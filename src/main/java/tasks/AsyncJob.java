/*
 * doWork, which WorkerThread's run calls, simply forwards to the subclass's perform.
 */
package tasks;

import worker.WorkerThread;

/**
 * A background job whose work is perform(); launch() runs it on its own thread.
 */
public abstract class AsyncJob extends WorkerThread {

	public abstract void perform();

	@Override
	public void doWork() {
		perform();
	}
}

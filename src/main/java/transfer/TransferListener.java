/*
 * TransferClient and ServerRequest report through this class; a plain instance is TransferClient's
 * default listener.
 */
package transfer;

/**
 * Receives the progress of a transfer; each callback does nothing until a subclass overrides it.
 */
public class TransferListener {

	public void onProgress(int done, int total) {
	}

	public void onFinished(int totalBytes) {
	}
}

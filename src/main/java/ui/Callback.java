/*
 * Two setters through which a long job reports its progress.
 */
package ui;

/**
 * Takes the progress of a long job: its maximum and how far it is.
 */
public interface Callback {

	void setMax(int max);

	void setProgress(int value);
}

/*
 * Keeps a single running flag that start sets and end clears; nothing else happens.
 */
package com.ixlador.call;

public class AudioCallReplication {

	private boolean isRunning = false;

	public void start() {
		if (!isRunning) {
			isRunning = true;
		}
	}

	public void end() {
		if (isRunning) {
			isRunning = false;
		}
	}
}

package com.app.mahasaisangrah;

public class Utilities {

	/**
	 * Converts milliseconds to "m:ss", or "h:mm:ss" from one hour on.
	 */
	public String milliSecondsToTimer(long milliseconds) {
		// For example, 3723000 ms gives 1 hour, 2 minutes and 3 seconds, formatted as "1:02:03".
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%d:%02d", minutes, seconds);
	}
}

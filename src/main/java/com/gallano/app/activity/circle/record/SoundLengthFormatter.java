package com.gallano.app.activity.circle.record;

/**
 * A sound's length in seconds as text: under a minute "N''", else "m:ss".
 */
public class SoundLengthFormatter {

	public static String format(int seconds) {
		if (seconds < 60) {
			return seconds + "''";
		}
		int rest = seconds % 60;
		return seconds / 60 + (rest < 10 ? ":0" : ":") + rest;
	}
}

package cn.lorrolix.jigsaw.utils;

/** Text helpers for the jigsaw storage keys. */
public class StringHelper {

	public static String intToString(int value) {
		return Integer.toString(value);
	}
}

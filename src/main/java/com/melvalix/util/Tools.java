/*
 * decodeUnicode copies the text one character at a time and swaps each backslash-u followed by
 * four hex digits for the single char they encode.
 */
package com.melvalix.util;

/**
 * Text helpers.
 */
public class Tools {
	/**
	 * Turns the \\uXXXX escapes the server leaves in comments and messages into their characters;
	 * other text is kept. Null stays null.
	 */
	public static String decodeUnicode(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
				try {
					out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// not an escape: kept as written
				}
			}
			out.append(c);
			i++;
		}
		return out.toString();
	}
}

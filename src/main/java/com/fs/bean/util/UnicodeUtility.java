package com.fs.bean.util;

import java.nio.charset.StandardCharsets;

/**
 * The "native" form of the VN culture: the UTF-8 bytes of the text, one char per byte.
 */
public class UnicodeUtility {

	public static String encodeUTF8(String str) {
		if (str == null) {
			return null;
		}
		// Each UTF-8 byte becomes one char, so a two-byte letter becomes two chars; decodeUTF8
		// turns them back into one.
		return new String(str.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	}

	public static String decodeUTF8(String str) {
		if (str == null) {
			return null;
		}
		return new String(str.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}
}

package com.fenmedor.core.base;

import java.io.IOException;
import java.io.InputStream;

import com.fenmedor.core.base.io.IO;

/**
 * Base64 encoding and decoding of binary data, as text without line breaks.
 */
public final class Base64 {

	private Base64() {
	}

	public static String encode(final byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static String encode(final InputStream in) throws IOException {
		return encode(IO.readAsByteArray(in));
	}

	/**
	 * The MIME decoder skips line separators and any other characters outside the Base64 alphabet.
	 */
	public static byte[] decode(final String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}

/*
 * Holds the UTF-8 charset name and its Charset, looked up once at class load.
 */
package com.fenmedor.core.base;

import java.nio.charset.Charset;

public final class Charsets {

	public static final String NAME_UTF8 = "UTF-8";
	public static final Charset UTF8 = Charset.forName(NAME_UTF8);

	private Charsets() {
	}
}

/*
 * Static file and stream helpers: copying, reading text as UTF-8, writing, recursive delete and
 * quiet closing. Every copy funnels into the loop of copy(InputStream, OutputStream, byte[]), and
 * the helpers that open streams close them themselves.
 */
package com.fenmedor.core.base.io;

import com.fenmedor.core.base.Charsets;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;

public final class IO {

	public static final String MAIN_FILE = "main.xml";
	public static final String DIAGRAMS = "diagrams";
	public static final String LOCK_FILE = ".lock";

	private static final int BUFFER_SIZE = 8 * 1024;

	private IO() {
	}

	public static String checkFilename(final String filename) {
		// Replaces each of / ? < > : " \ | * with an underscore, so "a/b:c" becomes "a_b_c".
		return filename.replaceAll("[/?<>:\"\\\\\\|\\*]", "_");
	}

	/**
	 * Closes in argument order, skipping nulls and ignoring IOException, so pass an outer wrapper
	 * before the stream it wraps.
	 */
	public static void close(final Closeable... closeables) {

		for (final Closeable c : closeables) {
			try {
				if (c != null) {
					c.close();
				}
			} catch (final IOException e) {
				// ok - don't care
			}
		}
	}

	public static void copy(final InputStream from, final OutputStream to, final byte[] buf)
			throws IOException {
		int len;
		// Ends when read returns -1 at end of stream; neither stream is closed or flushed here.
		while ((len = from.read(buf)) > 0) {
			to.write(buf, 0, len);
		}
	}

	public static void copy(final File from, final File to) throws IOException {
		final InputStream inputStream = new BufferedInputStream(new FileInputStream(from));
		final OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(to));

		try {
			copy(inputStream, outputStream);
		} finally {
			close(inputStream);
			close(outputStream);
		}

	}

	public static void copy(final InputStream from, final OutputStream to) throws IOException {
		final byte[] buf = new byte[BUFFER_SIZE];
		copy(from, to, buf);
	}

	public static byte[] readAsByteArray(final InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	public static String readAsString(final InputStream in) throws IOException {
		int len = 0;
		final char[] buf = new char[BUFFER_SIZE];
		final StringBuilder sb = new StringBuilder();

		// Decodes as UTF-8 and closes the given stream afterwards, also when reading fails.
		final BufferedReader r = new BufferedReader(new InputStreamReader(in, Charsets.UTF8));
		try {
			while ((len = r.read(buf)) > 0) {
				sb.append(buf, 0, len);
			}
		} finally {
			close(r);
		}
		return sb.toString();
	}

	public static String readAsString(final File file) throws IOException {
		return readAsString(new FileInputStream(file));
	}

	public static void writeStringTo(final String string, final File to) throws IOException {
		final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(to), Charsets.UTF8));
		try {
			writer.write(string);
			writer.flush();
		} finally {
			close(writer);
		}
	}

	/**
	 * Deletes children depth first, since File.delete removes only empty directories; the result
	 * reports only whether dir itself was removed, and a plain file is simply deleted.
	 */
	public static boolean rmdir(final File dir) {
		if (dir.isDirectory()) {
			for (final File f : dir.listFiles()) {
				rmdir(f);
			}
		}
		return dir.delete();
	}

	public static InputStream open(final URL url) {
		try {
			return url.openStream();
		} catch (final IOException ex) {
			// Unchecked wrapping lets callers open a URL without declaring IOException.
			throw new RuntimeException(ex);
		}
	}

}

/*
 * Packs a folder tree into a zip archive, unpacks one back into that folder, and can delete the
 * folder. The public zip methods chain from a target file to an output stream to a recursive walk
 * that adds one entry per accepted file, named by its path relative to the folder with '/'
 * separators. Unpacking passes each entry name through resolveEntry before writing, so no file
 * lands outside the folder.
 */
package com.fenmedor.core.base.io;

import com.fenmedor.core.base.PRE;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class Archive {

	private final File folder;
	/**
	 * Copy buffer reused for every file in both zip and unzip, so one instance runs one operation
	 * at a time.
	 */
	private final byte[] buf;

	public Archive(final File folder) {
		this.folder = PRE.checkNotNull(folder);
		buf = new byte[8192];
	}

	public void zip(final File target) throws IOException {
		zip(target, new SysFileFilter());
	}

	public void zip(final File target, final FilenameFilter filter) throws IOException {
		final FileOutputStream out = new FileOutputStream(target);
		final BufferedOutputStream bos = new BufferedOutputStream(out);

		try {
			zip(bos, filter);
		} finally {
			IO.close(bos, out);
		}
	}

	public void zip(final OutputStream target, final FilenameFilter filter) throws IOException {
		final ZipOutputStream zos = new ZipOutputStream(target);
		try {
			final String absolutePath = folder.getAbsolutePath();
			// The +1 also strips the separator after the folder: for folder /data/x, file
			// /data/x/a/b.txt becomes entry a/b.txt.
			zip(zos, folder, absolutePath.length() + 1, filter);
		} finally {
			zos.close();
		}
	}

	private void zip(final ZipOutputStream zos, final File dir, final int baseLength,
			final FilenameFilter filter) throws IOException {

		// Directories get no entry of their own, so an empty folder is not stored; the filter
		// applies to directories too, pruning whole subtrees.
		for (final File file : dir.listFiles(filter)) {

			if (file.isDirectory()) {
				zip(zos, file, baseLength, filter);
			} else {
				final FileInputStream in = new FileInputStream(file);
				final BufferedInputStream bis = new BufferedInputStream(in);
				final ZipEntry entry = new ZipEntry(file.getAbsolutePath().substring(baseLength)
						.replace(File.separatorChar, '/'));
				try {
					zos.putNextEntry(entry);
					IO.copy(bis, zos, buf);
				} finally {
					zos.closeEntry();
					IO.close(bis, in);
				}
			}
		}
	}

	public void unzip(final File source) throws IOException {
		folder.mkdirs();
		final ZipFile zip = new ZipFile(source);
		try {
			final String basePath = folder.getCanonicalPath();
			final Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				final ZipEntry entry = entries.nextElement();
				final File file = resolveEntry(basePath, entry.getName());

				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// Needed because an archive may list a file without listing its parent
					// directories first.
					file.getParentFile().mkdirs();
					final InputStream in = zip.getInputStream(entry);
					final InputStream bis = new BufferedInputStream(in);
					final OutputStream out = new FileOutputStream(file);
					final OutputStream bos = new BufferedOutputStream(out);
					try {
						IO.copy(bis, bos, buf);
					} finally {
						IO.close(bis, in);
						IO.close(bos, out);
					}
				}
			}
		} finally {
			zip.close();
		}
	}

	private File resolveEntry(final String basePath, final String name) throws IOException {
		final File file = new File(folder, name);
		final String filePath = file.getCanonicalPath();
		// The trailing separator stops a sibling such as /data/xy from passing as inside /data/x.
		final String prefix = basePath.endsWith(File.separator) ? basePath : basePath
				+ File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
			throw new IOException("Zip entry outside target folder: " + name);
		}
		return file;
	}

	// remove all
	public boolean clear() {
		return IO.rmdir(folder);
	}
}

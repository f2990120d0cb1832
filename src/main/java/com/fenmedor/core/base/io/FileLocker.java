/*
 * Holds an exclusive lock on the first byte of a file so that one process at a time can claim it;
 * lock and release are synchronized and share the open file and the lock.
 */
package com.fenmedor.core.base.io;

import com.fenmedor.core.base.PRE;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public final class FileLocker {

	private final File lockFile;

	private RandomAccessFile raFile;
	private FileLock fileLock;

	public FileLocker(final File lockFile) {
		this.lockFile = PRE.checkArg(lockFile, lockFile.isFile());
	}

	/**
	 * @return whether the lock has been acquired
	 */
	public synchronized boolean lock() throws IOException {

		if (fileLock != null) {
			return true;
		}

		try {
			raFile = new RandomAccessFile(lockFile, "rw");
			// tryLock returns null when another process holds the lock and throws
			// OverlappingFileLockException when this JVM already holds it; both cases end in
			// release and false.
			fileLock = raFile.getChannel().tryLock(0, 1, false);
			if (fileLock != null) {
				return true;
			}
		} catch (final OverlappingFileLockException e) {
		}

		release();
		return false;
	}

	public synchronized void release() {
		if (raFile != null) {
			try {
				raFile.close();
			} catch (final IOException e) {
			}
			raFile = null;
		}
		if (fileLock != null) {
			try {
				fileLock.release();
			} catch (final IOException e) {
			}
			fileLock = null;
		}
	}
}

/*
 * Rejects names starting with a dot and any case of $RECYCLE.BIN, whatever the directory; accepts
 * everything else.
 */
package com.fenmedor.core.base.io;

import java.io.File;
import java.io.FilenameFilter;

public class SysFileFilter implements FilenameFilter {

	@Override
	public boolean accept(final File dir, final String name) {

		if (name.startsWith(".")) {
			return false;
		}

		if ("$RECYCLE.BIN".equalsIgnoreCase(name)) {
			return false;
		}
		return true;
	}
}

/*
 * Recognises second-version model files, which are ZIP archives. The stream is valid when any
 * entry's name equals IO.MAIN_FILE.
 */
package com.fenmedor.modeler.dyn.internal;

import com.fenmedor.core.base.io.IO;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.content.IContentDescriber;
import org.eclipse.core.runtime.content.IContentDescription;

public final class ModelFileV2Describer implements IContentDescriber {

	@Override
	public int describe(final InputStream contents, final IContentDescription description) throws IOException {
		ZipEntry entry = null;
		final ZipInputStream zis = new ZipInputStream(contents);
		try {
			// Entries are scanned in archive order, and the first match returns at once without
			// reading further entries.
			while ((entry = zis.getNextEntry()) != null) {
				if (IO.MAIN_FILE.equals(entry.getName())) {
					return IContentDescriber.VALID;
				} else {
					// Process the next entry
					zis.closeEntry();
				}
			}
		} finally {
			// Closing is in finally, so it also runs after the early VALID return.
			zis.close();
		}
		// Reached when the entries run out with no match, including for an archive with no
		// entries.
		return IContentDescriber.INVALID;
	}

	@Override
	public QualifiedName[] getSupportedOptions() {
		return null;
	}

}

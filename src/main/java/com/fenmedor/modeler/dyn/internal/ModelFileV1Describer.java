/*
 * Recognises first-version model files. It reports a stream as valid when
 * ProjectFactory.getProjectVersion can read a project version from it.
 */
package com.fenmedor.modeler.dyn.internal;

import com.fenmedor.core.base.io.IO;
import com.fenmedor.modeler.dyn.porter.ProjectFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.content.IContentDescriber;
import org.eclipse.core.runtime.content.IContentDescription;

public final class ModelFileV1Describer implements IContentDescriber {

	@Override
	public int describe(InputStream contents, IContentDescription description) throws IOException {
		final InputStream bis = new BufferedInputStream(contents);
		try {
			// A null version gives INVALID, and any non-null version, whatever its value, gives
			// VALID.
			final String version = ProjectFactory.getProjectVersion(bis);
			if (version == null) {
				return IContentDescriber.INVALID;
			} else {
				return IContentDescriber.VALID;
			}
		} finally {
			// Runs in finally, so the stream is closed even when version reading throws.
			IO.close(bis);
		}
	}

	@Override
	public QualifiedName[] getSupportedOptions() {
		// No describer options are supported.
		return null;
	}

}

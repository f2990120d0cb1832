/*
 * Moves a project document from 0.5.5 to the next minor version, 0.6.0, changing only the root
 * version attribute; false for non-project roots.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_0_5_5 implements VersionMaintenance.VersionIncrementer {

	@Override
	public String getOldVersion() {
		return "0.5.5";
	}

	@Override
	public String getNewVersion() {
		return "0.6.0";
	}

	@Override
	public boolean increment(Document document) {
		return ElementUtil.setProjectVersion(document, getNewVersion());
	}
}

/*
 * Moves a project document from 0.5.0 to 0.5.1 by rewriting only the root version attribute;
 * returns false for non-project roots.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_0_5_0 implements VersionMaintenance.VersionIncrementer {

	@Override
	public String getOldVersion() {
		return "0.5.0";
	}

	@Override
	public String getNewVersion() {
		return "0.5.1";
	}

	@Override
	public boolean increment(Document document) {
		return ElementUtil.setProjectVersion(document, getNewVersion());
	}
}

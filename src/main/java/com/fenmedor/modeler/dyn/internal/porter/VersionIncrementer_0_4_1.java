/*
 * Moves a project document from 0.4.1 to 0.4.2 by rewriting only the root version attribute;
 * returns false for non-project roots.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_0_4_1 implements VersionMaintenance.VersionIncrementer {

	@Override
	public String getOldVersion() {
		return "0.4.1";
	}

	@Override
	public String getNewVersion() {
		return "0.4.2";
	}

	@Override
	public boolean increment(Document document) {
		return ElementUtil.setProjectVersion(document, getNewVersion());
	}
}

/*
 * Moves a project document from 1.1 to 1.2 solely by setting the new version through
 * ElementUtil.setProjectVersion and returning its result.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_1_1 implements VersionMaintenance.VersionIncrementer {

	@Override
	public String getNewVersion() {
		return "1.2";
	}

	@Override
	public String getOldVersion() {
		return "1.1";
	}

	@Override
	public boolean increment(Document document) {
		return ElementUtil.setProjectVersion(document, getNewVersion());
	}
}

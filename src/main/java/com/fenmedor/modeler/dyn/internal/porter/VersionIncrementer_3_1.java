/*
 * Moves a project document from 3.1 to 3.2 solely by setting the new version through
 * ElementUtil.setProjectVersion and returning its result.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_3_1 implements VersionMaintenance.VersionIncrementer {

	@Override
	public String getOldVersion() {
		return "3.1";
	}

	@Override
	public String getNewVersion() {
		return "3.2";
	}

	@Override
	public boolean increment(Document document) {
		return ElementUtil.setProjectVersion(document, getNewVersion());
	}
}

/*
 * Moves a project document from 3.2 to 3.3 solely by setting the new version through
 * ElementUtil.setProjectVersion and returning its result.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_3_2 implements VersionMaintenance.VersionIncrementer {

	@Override
	public String getOldVersion() {
		return "3.2";
	}

	@Override
	public String getNewVersion() {
		return "3.3";
	}

	@Override
	public boolean increment(Document document) {
		return ElementUtil.setProjectVersion(document, getNewVersion());
	}
}

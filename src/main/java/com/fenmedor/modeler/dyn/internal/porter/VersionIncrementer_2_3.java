/*
 * Moves a project document from 2.3 to 3.0 solely by setting the new version through
 * ElementUtil.setProjectVersion and returning its result.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_2_3 implements VersionMaintenance.VersionIncrementer {

	@Override
	public String getOldVersion() {
		return "2.3";
	}

	@Override
	public String getNewVersion() {
		return "3.0";
	}

	@Override
	public boolean increment(Document document) {
		
		return ElementUtil.setProjectVersion(document, getNewVersion());
	}
}

/*
 * Moves a project document from 4.0 to 4.5 solely by setting the new version through
 * ElementUtil.setProjectVersion and returning its result.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_4_0 implements VersionMaintenance.VersionIncrementer 
{
	@Override
	public String getNewVersion() {
		return "4.5";
	}

	@Override
	public String getOldVersion() {
		return "4.0";
	}

	@Override
	public boolean increment(Document document) 
	{
		return ElementUtil.setProjectVersion(document, getNewVersion());
	}
}

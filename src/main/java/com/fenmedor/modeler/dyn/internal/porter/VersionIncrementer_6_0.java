/*
 * Moves a project document from 6.0 to 6.1 solely by setting the new version through
 * ElementUtil.setProjectVersion and returning its result.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_6_0 implements VersionMaintenance.VersionIncrementer 
{
	@Override
	public String getNewVersion() {
		return "6.1";
	}

	@Override
	public String getOldVersion() {
		return "6.0";
	}

	@Override
	public boolean increment(Document document) 
	{
		return ElementUtil.setProjectVersion(document, getNewVersion());
	}
}

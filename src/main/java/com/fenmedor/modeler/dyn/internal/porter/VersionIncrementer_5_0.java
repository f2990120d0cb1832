/*
 * Migrates a project document from 5.0 to 5.5 by setting the version, then adding signature data:
 * the root gets sign="empty" plus a new sign element appended as its last child.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

final class VersionIncrementer_5_0 implements VersionMaintenance.VersionIncrementer 
{
	@Override
	public String getNewVersion() {
		return "5.5";
	}

	@Override
	public String getOldVersion() {
		return "5.0";
	}

	@Override
	public boolean increment(Document document) 
	{
		if (ElementUtil.setProjectVersion(document, getNewVersion())
				&& introduceSignature(document)) 
		{
			return true;
		}
		return false;
	}

	private boolean introduceSignature(Document document) {
		
		Element project = document.getDocumentElement();
		project.setAttribute("sign", "empty");
		Element signature = document.createElement("sign");
		// The id is the prefix from ElementUtil.findIdPrefix followed by "0", and verify starts
		// empty.
		signature.setAttribute("id", ElementUtil.findIdPrefix(document) + "0");
		signature.setAttribute("verify", "");
		project.appendChild(signature);
		
		return true;
	}
}

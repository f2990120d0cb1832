/*
 * Migrates a project document from 1.2 to 2.0. After the version is set, each arrow's label is
 * copied onto the interaction its ref points at, as that interaction's staticImpact attribute.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class VersionIncrementer_1_2 implements VersionMaintenance.VersionIncrementer {

	@Override
	public String getNewVersion() {
		return "2.0";
	}

	@Override
	public String getOldVersion() {
		return "1.2";
	}

	@Override
	public boolean increment(Document document) {
		if (ElementUtil.setProjectVersion(document, getNewVersion()) 
				&& setStaticImpactValues(document)) 
		{
			return true;
		}
		return false;
	}

	private boolean setStaticImpactValues(Document document) {
		
		Element project = document.getDocumentElement();
		NodeList arrows = project.getElementsByTagName("arrow");
		for (int i = 0; i < arrows.getLength(); i++) 
		{
			Element arrow = (Element)arrows.item(i);
			String label = arrow.getAttribute("label");
			String ref = arrow.getAttribute("ref");
			// The arrow's ref is matched against interaction ids, and only the first interaction
			// with that id is updated. An arrow without a label writes an empty string, since
			// getAttribute returns "" for a missing attribute.
			NodeList interacs = project.getElementsByTagName("interaction");
			for (int j = 0; j < interacs.getLength(); j++) 
			{
				Element interac = (Element)interacs.item(j);
				String id = interac.getAttribute("id");
				if (ref.equals(id)) 
				{
					interac.setAttribute("staticImpact", label);
					break;
				}
			}
		}
		return true;
	}
}

/*
 * Migrates a project document from 2.0 to 2.1 by setting the version, then moving the label and
 * userLabel attributes from every arrow onto the interaction whose id equals the arrow's ref.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class VersionIncrementer_2_0 implements VersionMaintenance.VersionIncrementer {

	@Override
	public String getOldVersion() {
		return "2.0";
	}

	@Override
	public String getNewVersion() {
		return "2.1";
	}

	@Override
	public boolean increment(Document document) {
		if (ElementUtil.setProjectVersion(document, getNewVersion()) 
				&& moveLabelsToInteractions(document)) 
		{
			return true;
		}
		return false;
	}

	private boolean moveLabelsToInteractions(Document document) {
		
		Element project = document.getDocumentElement();
		NodeList arrows = project.getElementsByTagName("arrow");
		for (int i = 0; i < arrows.getLength(); i++) 
		{
			Element arrow = (Element)arrows.item(i);
			String label = arrow.getAttribute("label");
			String userlabel = arrow.getAttribute("userLabel");
			String ref = arrow.getAttribute("ref");
			NodeList interacs = project.getElementsByTagName("interaction");
			for (int j = 0; j < interacs.getLength(); j++) 
			{
				Element interac = (Element)interacs.item(j);
				String id = interac.getAttribute("id");
				if (ref.equals(id)) 
				{
					// Only the first interaction with a matching id is updated.
					interac.setAttribute("label", label);
					interac.setAttribute("userLabel", userlabel);
					break;
				}
			}
			// Removal happens whether or not a matching interaction was found, so an arrow whose
			// ref matches no interaction simply loses both labels.
			arrow.removeAttribute("label");
			arrow.removeAttribute("userLabel");
		}
		return true;
	}
}

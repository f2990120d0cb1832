/*
 * Migrates a project document from 4.5 to 5.0 by setting the version, then removing the useInteger
 * attribute from every milestone, nonlevelresource and resource element anywhere under the root.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class VersionIncrementer_4_5 implements VersionMaintenance.VersionIncrementer 
{
	@Override
	public String getNewVersion() {
		return "5.0";
	}

	@Override
	public String getOldVersion() {
		return "4.5";
	}

	@Override
	public boolean increment(Document document) 
	{
		if (ElementUtil.setProjectVersion(document, getNewVersion())
				&& cutUseInteger(document)) 
		{
			return true;
		}
		return false;
	}

	private boolean cutUseInteger(Document document) 
	{
		
		Element project = document.getDocumentElement();
		
		NodeList milestones = project.getElementsByTagName("milestone");
		// Removing an attribute leaves the element in the live list, so a forward loop visits
		// every element. Elements without useInteger are unaffected.
		for (int j = 0; j < milestones.getLength(); j++) 
		{
			Element milestone = (Element)milestones.item(j);
			milestone.removeAttribute("useInteger");
		}
		
		NodeList nlress = project.getElementsByTagName("nonlevelresource");
		for (int j = 0; j < nlress.getLength(); j++) 
		{
			Element nlres= (Element)nlress.item(j);
			nlres.removeAttribute("useInteger");
		}

		NodeList resources = project.getElementsByTagName("resource");
		for (int j = 0; j < resources.getLength(); j++) 
		{
			Element res = (Element)resources.item(j);
			res.removeAttribute("useInteger");
		}
		
		return true;
	}
}

/*
 * Migrates a project document from 2.1 to 2.2 by setting the version, then moving curve elements
 * that sit directly under a simcockpit up to the enclosing scenario. For each scenario, only the
 * first simcockpit's curves are shallow-copied into the scenario, while the curves of every
 * simcockpit are removed.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class VersionIncrementer_2_1 implements VersionMaintenance.VersionIncrementer {

	@Override
	public String getOldVersion() {
		return "2.1";
	}

	@Override
	public String getNewVersion() {
		return "2.2";
	}

	@Override
	public boolean increment(Document document) {
		if (ElementUtil.setProjectVersion(document, getNewVersion()) 
				&& moveCurvesToScenario(document)) 
		{
			return true;
		}
		return false;
	}

	private boolean moveCurvesToScenario(Document document) {

		Element project = document.getDocumentElement();
		NodeList scenarioElems = project.getElementsByTagName("scenario");
		
		for (int k = 0; k < scenarioElems.getLength(); k++) 
		{
			Element scenario = (Element)scenarioElems.item(k);
			NodeList simcockpits = scenario.getElementsByTagName("simcockpit");
			
			for (int i = 0; i < simcockpits.getLength(); i++) 
			{
				Element simcockpit = (Element)simcockpits.item(i);
				NodeList curves = simcockpit.getElementsByTagName("curve");
				// The loop walks backwards because the curves list is live and shrinks as curves
				// are removed; counting up would skip elements.
				for (int j = curves.getLength() - 1 ; j >= 0; j--) 
				{
					Element curve = (Element)curves.item(j);
					String parentNodeName = curve.getParentNode().getNodeName();
					// Curves nested deeper than a direct child of the simcockpit are left in
					// place. cloneNode(false) copies the curve's attributes but none of its
					// children.
					if ("simcockpit".equals(parentNodeName)) 
					{
						if (i == 0) 
						{
							// duplicate only for the first simcockpit, the others will use the same value
							Element nuCurve = (Element)curve.cloneNode(false);
							ElementUtil.insertAfter(scenario, nuCurve, scenario.getFirstChild());
						}
						simcockpit.removeChild(curve);
					}
				}
			}
		}
		return true;
	}
}

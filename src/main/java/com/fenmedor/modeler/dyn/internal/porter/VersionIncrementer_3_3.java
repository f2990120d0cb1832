/*
 * Migrates a project document from 3.3 to 4.0. increment first declares the xsi namespace prefix
 * on the root if it is missing, then sets the version, copies box styles across diagrams, and adds
 * an imageboxgroup element to each diagram that holds imageboxes. The steps chain with &&, and
 * both private steps always return true.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class VersionIncrementer_3_3 implements VersionMaintenance.VersionIncrementer 
{
	@Override
	public String getNewVersion() {
		return "4.0";
	}

	@Override
	public String getOldVersion() {
		return "3.3";
	}

	@Override
	public boolean increment(Document document) 
	{
		Element project = document.getDocumentElement(); 
		NamedNodeMap attrs = project.getAttributes();
		Node xsiNamespace = attrs.getNamedItem("xmlns:xsi");
		// An existing xmlns:xsi declaration is kept; the attribute is added by its qualified name
		// only when absent.
		if (xsiNamespace == null) 
		{
			project.setAttribute( 
					"xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		}
		
		if (ElementUtil.setProjectVersion(document, getNewVersion()) 
				&& setColorsOfExternalBoxes(document)
				&& introduceImageboxGroups(document)
                )
		{
			return true;
		}
		return false;
	}

	private boolean setColorsOfExternalBoxes(Document document) 
	{
		
		Element project = document.getDocumentElement();
		NodeList factors = project.getElementsByTagName("factor");
		for (int j = 0; j < factors.getLength(); j++) 
		{
			Element factor = (Element)factors.item(j);
			String factorID = factor.getAttribute("id");
			// The factor's parent element is taken as its subsystem, and the subsystem's id
			// selects the main diagram through each diagram's ref.
			Element subsystem = (Element)factor.getParentNode();
			String subsysID = subsystem.getAttribute("id");
			String fontstyle = null;
			String style = null;
			Element mainDiag = null;
			NodeList diagrams = project.getElementsByTagName("diagram");
			for (int i = 0; i < diagrams.getLength(); i++) 
			{
				Element diagram = (Element)diagrams.item(i);
				String currentRef = diagram.getAttribute("ref");
				// Diagrams with this ref are tried in document order until one holds a box for the
				// factor. mainDiag points at the last one tried.
				if (currentRef.equals(subsysID)) 
				{
					mainDiag = diagram;
					boolean foundMainBox = false;
					NodeList mainDiagBoxes = diagram.getElementsByTagName("box");
					for (int k = 0; k < mainDiagBoxes.getLength(); k++) 
					{
						Element nextMainDiagBox = (Element)mainDiagBoxes.item(k);
						String nextMainDiagBoxRef = nextMainDiagBox.getAttribute("ref");
						if (nextMainDiagBoxRef.equals(factorID)) 
						{
							fontstyle = nextMainDiagBox.getAttribute("fontstyle");
							style = nextMainDiagBox.getAttribute("style");
							foundMainBox = true;
							break;
						}
					}
					if (foundMainBox) 
					{
						// the factor's box was found, fontstyle and style are set
						break;
					}
				}
			}
			
			// getAttribute never returns null, so these values are non-null exactly when a main
			// box was found. A style missing on that box is copied as an empty string.
			if (style != null || fontstyle != null) 
			{	
				for (int i = 0; i < diagrams.getLength(); i++) 
				{
					Element diagram = (Element)diagrams.item(i);
					// Every other diagram gets the styles on each box that refers to the factor,
					// including a diagram that matched the ref but held no such box.
					if (!diagram.equals(mainDiag)) 
					{
						// we found a diagram that is not the main one
						NodeList otherDiagBoxes = diagram.getElementsByTagName("box");
						for (int k = 0; k < otherDiagBoxes.getLength(); k++) 
						{
							Element nextOtherDiagBox = (Element)otherDiagBoxes.item(k);
							String nextOtherDiagBoxRef = nextOtherDiagBox.getAttribute("ref");
							if (nextOtherDiagBoxRef.equals(factorID)) 
							{
								// we found a box for the current factor
								if (style != null) 
								{
									nextOtherDiagBox.setAttribute("style", style);
								}
								if (fontstyle != null) 
								{
									nextOtherDiagBox.setAttribute("fontstyle", fontstyle);
								}
							}
						}
					}
				}
			}	
		}
		return true;
	}
	
	/**
	 * Collects the ids of all imageboxes in a diagram into a space-separated refs list. It then
	 * adds one imageboxgroup naming them, placed through insertAfter with the last imagebox as
	 * anchor.
	 */
	private boolean introduceImageboxGroups(Document document)
	{
		Element project = document.getDocumentElement();
		// The counter is shared by all diagrams, so group ids run igr1, igr2 and so on in document
		// order, skipping diagrams without imageboxes.
		int idCount = 0;
		NodeList diagrams = project.getElementsByTagName("diagram");
		for (int j = 0; j < diagrams.getLength(); j++) 
		{
			
			Element diagram = (Element)diagrams.item(j);
			NodeList imageboxes = diagram.getElementsByTagName("imagebox");
			if (imageboxes == null || imageboxes.getLength() <= 0) 
			{
				continue;
			}
			Element lastImagebox = null;
			StringBuffer refsBuffer = new StringBuffer();
			for (int i = 0; i < imageboxes.getLength(); i++) 
			{
				// collect the ids and remember the last imagebox within the diagram
				Element nextImagebox = (Element)imageboxes.item(i);
				refsBuffer.append(nextImagebox.getAttribute("id"));
				// No trailing space is added, so ids ib1 and ib2 give refs "ib1 ib2".
				if (i < (imageboxes.getLength() - 1)) 
				{
					refsBuffer.append(" ");
				}
				lastImagebox = nextImagebox;
			}
			
			String refs = refsBuffer.toString();
			idCount++;
			String id = "igr" + String.valueOf(idCount);
			Element imageboxGroup = document.createElement("imageboxgroup");
			imageboxGroup.setAttribute("refs", refs);
			imageboxGroup.setAttribute("id", id);
			ElementUtil.insertAfter(diagram, imageboxGroup, lastImagebox);
			
			
		}
		
		return true;
	}
}

/*
 * Migrates a project DOM from version 1.0 to 1.1 in place. increment stamps the new version,
 * strips allowWasting from every resource element, turns the names of certain interactions into a
 * formulaText on their producers, and sets stopAbsolute to false on every producer. The steps
 * chain with &&, so a false result skips the rest. The three private steps here always return
 * true, so only setProjectVersion can stop the chain.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class VersionIncrementer_1_0 implements VersionMaintenance.VersionIncrementer {

	private static final String LEVEL_NAME = "Lev";
	private static final String ALLOW_WASTING_NAME = "allowWasting";
	private static final String PROCESS_ALL_NAME = "ProcAll";

	@Override
	public String getOldVersion() {
		return "1.0";
	}
	
	@Override
	public String getNewVersion() {
		return "1.1";
	}

	@Override
	public boolean increment(Document document) {
		
		if (ElementUtil.setProjectVersion(document, getNewVersion()) 
            && removeWastedAttribute(document)
			&& handleOrCriterium(document)
			&& setStopAbsolute(document)) {
			return true;
		}
		return false;
	}

	private boolean removeWastedAttribute(Document document) {
	
		Element project = document.getDocumentElement();
		NodeList resources = project.getElementsByTagName("resource");
		int n = resources.getLength();
		for (int i = 0; i < n; i++) 
		{
			Element res = (Element)resources.item(i);
			res.removeAttribute(ALLOW_WASTING_NAME);
		}
		
		return true;
	}

	private boolean setStopAbsolute(Document document) {
		
		Element project = document.getDocumentElement();
		NodeList producers = project.getElementsByTagName("producer");
		for (int i = 0; i < producers.getLength(); i++) 
		{
			Element producer = (Element)producers.item(i);
			// Any existing stopAbsolute value is overwritten.
			producer.setAttribute("stopAbsolute", "false");
		}
		
		return true;
		
	}

	private boolean handleOrCriterium(Document document) {
	

		Element project = document.getDocumentElement();
		NodeList interactions = project.getElementsByTagName("interaction");
		List connections = new ArrayList();
		int n = interactions.getLength();
		for (int i = 0; i < n; i++) 
		{
			Element ia = (Element)interactions.item(i);
			String name = ia.getAttribute("name");
			// Each marker's first occurrence must come after position 0, so a name that begins
			// with either marker is skipped.
			if (name.indexOf(LEVEL_NAME) > 0 
            		&& name.indexOf(PROCESS_ALL_NAME) > 0) 
			{
				connections.add(name);
			}
		}
		
		// Every producer gets an entry, even one that no interaction names, and such a producer
		// later receives an empty formulaText.
		Map producers2resources = new HashMap();
		NodeList producers = project.getElementsByTagName("producer");
		for (int i = 0; i < producers.getLength(); i++) 
		{
			Element producer = (Element)producers.item(i);
			String prodName = producer.getAttribute("name");
			producers2resources.put(prodName, new ArrayList());
		}
		
		
		for (int i = 0; i < connections.size(); i++) 
		{
			String nextIaName = (String)connections.get(i);
			// Example: the name "WaterLev > PumpProcAll" splits into the trimmed tokens "WaterLev"
			// and "PumpProcAll". The last token names the producer and all earlier ones are its
			// inputs.
			StringTokenizer tokenizer = new StringTokenizer(nextIaName, ">");
			List tokens = new ArrayList();
			while(tokenizer.hasMoreTokens()) 
			{
				tokens.add(tokenizer.nextToken().trim());
			}
			
			String prodToken = (String)tokens.get(tokens.size() - 1);
			prodToken = prodToken.trim();
			int pos = prodToken.indexOf(PROCESS_ALL_NAME);
			// "PumpProcAll" becomes "Pump", the key looked up below.
			prodToken = prodToken.substring(0, pos);
			
			// Only names of producers present in the document match, so tokens pointing at an
			// unknown producer are dropped.
			Set keySet = producers2resources.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) 
			{
				String nextKey = (String)iter.next();
				boolean isKey = nextKey.equals(prodToken);
				if (isKey) 
				{
					List value = (List)producers2resources.get(prodToken);
					for (int k = 0; k < (tokens.size() - 1); k++) 
					{
						String tok = (String)tokens.get(k);
						value.add(tok);
					}
					break;
				}
			}
		}
		
		Set keySet = producers2resources.keySet();
		Iterator iter = keySet.iterator();
		while (iter.hasNext()) 
		{
			String nextProdKey = (String)iter.next();
			StringBuffer formulaBuffer = new StringBuffer();
			List values = (List)producers2resources.get(nextProdKey);
			for (int j = 0; j < values.size(); j++) 
			{
				String nextElem = (String)values.get(j);
				StringTokenizer toky = new StringTokenizer(nextElem, "-");
				// Only the text before the first "-" counts, and the part before "Lev" is the
				// resource name, so "WaterLev" yields "Water".
				String res = toky.nextToken().trim();
				int pos = res.indexOf(LEVEL_NAME);
				res = res.substring(0, pos);
				// The first resource is written bare and each later one is wrapped, so inputs
				// Water and Air give "[Water]and([Air])".
				if (j != 0) 
				{
					formulaBuffer.append("and(");
				}
				formulaBuffer.append("[");
				formulaBuffer.append(res);
				formulaBuffer.append("]");
				if (j != 0) 
				{
					formulaBuffer.append(")");
				}
			}
			
			
			for (int i = 0; i < producers.getLength(); i++) 
			{
				Element producer = (Element)producers.item(i);
				String prodName = producer.getAttribute("name");
				// Only the first producer element with this name receives the formula.
				if (nextProdKey.equals(prodName)) 
				{
					producer.setAttribute("formulaText", formulaBuffer.toString());
					break;
				}
			}
		}
		
		return true;
	}
}

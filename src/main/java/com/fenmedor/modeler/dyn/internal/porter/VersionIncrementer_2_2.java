/*
 * Migrates a project document from 2.2 to 2.3 by setting the version, then rewriting the
 * widthCoords attribute of every table. The value is a ";"-separated list in which localized
 * column names are replaced by fixed bracketed ones. "Zeit" or "Time" becomes "[time]", and a name
 * ending in a German or English desired or expected suffix keeps its leading text and gets
 * "[desired]" or "[expected]" instead. All other entries pass through unchanged.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class VersionIncrementer_2_2 implements VersionMaintenance.VersionIncrementer 
{
	/**
	 * Language-neutral column names written in place of the localized ones below.
	 */
	private static final String TIME_NAME = "[time]";
	private static final String DESIRED_NAME = "[desired]";
	private static final String EXPECTED_NAME = "[expected]";

	private static final String OLD_GERMAN_TIME = "Zeit";
	private static final String OLD_ENGLISH_TIME = "Time";

	private static final String ENGLISH_EXPECTED = "(Expected RBP)";
	private static final String GERMAN_EXPECTED = "(Erwartetes Referenzmuster)";
	
	private static final String ENGLISH_DESIRED = "(Desired RBP)";
	private static final String GERMAN_DESIRED = "(Gew\u00fcnschtes Referenzmuster)";
	

	@Override
	public String getOldVersion() 
	{
		return "2.2";
	}

	@Override
	public String getNewVersion() 
	{
		return "2.3";
	}

	@Override
	public boolean increment(Document document) 
	{
		if (ElementUtil.setProjectVersion(document, getNewVersion())
				&& fixLanguageSpecificTableWidthProblem(document)) 
		{
			return true;
		}
		return false;
	}

	private boolean fixLanguageSpecificTableWidthProblem(Document document) 
	{
		
		Element project = document.getDocumentElement();
		NodeList tableElems = project.getElementsByTagName("table");
		for (int k = 0; k < tableElems.getLength(); k++) 
		{
			Element table = (Element)tableElems.item(k);
			String widthValue = table.getAttribute("widthCoords");
			// getAttribute returns an empty string for a missing attribute, so this length test is
			// what skips tables without widths. Values of a single non-blank character are also
			// left alone.
			if (widthValue != null && widthValue.trim().length() > 1) 
			{
				StringBuffer buf = new StringBuffer();
				// StringTokenizer drops empty entries, so "a;;b" is written back as "a;b".
				StringTokenizer tokenizer = new StringTokenizer(widthValue, ";");
				while (tokenizer.hasMoreTokens()) 
				{
					String nextToken = tokenizer.nextToken();
					if (OLD_GERMAN_TIME.equals(nextToken) || OLD_ENGLISH_TIME.equals(nextToken)) 
					{
						buf.append(TIME_NAME);
					} 
					else if (nextToken.endsWith(GERMAN_DESIRED)) 
					{
						int pos = nextToken.indexOf(GERMAN_DESIRED);
						StringBuffer nuValBuf = new StringBuffer();
						// One character before the suffix is cut as well. For "Stock (Desired
						// RBP)" pos is 6, so substring(0, 5) gives "Stock", and the entry becomes
						// "Stock [desired]".
						nuValBuf.append(nextToken.substring(0, pos - 1));
						nuValBuf.append(" ");
						nuValBuf.append(DESIRED_NAME);
						buf.append(nuValBuf.toString());
					}
					else if (nextToken.endsWith(ENGLISH_DESIRED)) 
					{
						int pos = nextToken.indexOf(ENGLISH_DESIRED);
						StringBuffer nuValBuf = new StringBuffer();
						nuValBuf.append(nextToken.substring(0, pos - 1));
						nuValBuf.append(" ");
						nuValBuf.append(DESIRED_NAME);
						buf.append(nuValBuf.toString());
					}
					else if (nextToken.endsWith(GERMAN_EXPECTED)) 
					{
						int pos = nextToken.indexOf(GERMAN_EXPECTED);
						StringBuffer nuValBuf = new StringBuffer();
						nuValBuf.append(nextToken.substring(0, pos - 1));
						nuValBuf.append(" ");
						nuValBuf.append(EXPECTED_NAME);
						buf.append(nuValBuf.toString());
					}
					else if (nextToken.endsWith(ENGLISH_EXPECTED)) 
					{
						int pos = nextToken.indexOf(ENGLISH_EXPECTED);
						StringBuffer nuValBuf = new StringBuffer();
						nuValBuf.append(nextToken.substring(0, pos - 1));
						nuValBuf.append(" ");
						nuValBuf.append(EXPECTED_NAME);
						buf.append(nuValBuf.toString());
					} else 
					{
						buf.append(nextToken);
					}
					buf.append(";");
				}
				String bufString = buf.toString();
				// Drops the ";" appended after the last entry.
				String result = bufString.substring(0, bufString.length() - 1);
				table.setAttribute("widthCoords", result);
			}
		}
		return true;
	}
}

/*
 * Builds the diagram list from the model manager's info object: one entry per model, each with its
 * key, name, description, last-modified time and optional remote fields. Reserved keys, non-object
 * values and entries without a name are skipped.
 */
package com.fenmedor.imodeler.ajax.servlet;

import com.fenmedor.imodeler.ajax.eAppServlet;
import com.fenmedor.imodeler.ui.iMModelManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class eAppDiagramListServlet extends eAppServlet
{
	private final iMModelManager modelMgr;
	
	public eAppDiagramListServlet(iMModelManager modelMgr)
	{
		this.modelMgr = modelMgr;
	}
	
	public Object post(JSONObject data) throws Exception
	{
		// Shared by every parseDate call in this request.
		Calendar cal = Calendar.getInstance();
		JSONObject immsInfo = modelMgr.getImmsInfo();
		JSONArray diagramInfos = new JSONArray();
		
		for(Iterator it = immsInfo.keys(); it.hasNext();)
		{
			String key = (String)it.next();
			if(iMModelManager.KEY_LAST_MODEL.equals(key))continue;
			if(iMModelManager.KEY_PREFS.equals(key))continue;
			if("Username".equals(key))continue;
			
			Object val = immsInfo.get(key);
			if(!(val instanceof JSONObject)) continue;
			
			JSONObject info = (JSONObject)val;
			if(!info.has("name")) continue;
			
			JSONObject obj = new JSONObject();
			obj.put("key", key);
			obj.put("name", info.get("name"));
			obj.put("description", info.has("description")? info.get("description") : "");
			
			// A "date" string takes precedence over a stored "lastmod"; with neither, lastmod is
			// 0.
			if(info.has("date"))
			{
				try
				{
					obj.put("lastmod", parseDate(cal, info.getString("date")));
				}
				catch(Exception ex)
				{
					// An unparsable date gives lastmod 0, and the rest of the entry is still
					// added.
					obj.put("lastmod", new Date(0).getTime());
					ex.printStackTrace();
				}
			}
			else if(info.has("lastmod"))
			{
				obj.put("lastmod", info.get("lastmod"));
			}
			else
			{
				obj.put("lastmod", 0L);
			}

			if(info.has("remotely"))
			{
				obj.put("remotely", info.get("remotely"));
			}
			
			if(info.has("username"))
			{
				obj.put("username", info.get("username"));
			}
			
			diagramInfos.put(obj);
		}
		
		return diagramInfos;
	}
	
	// parses dates of the form "dd.MM.yyyy" with an optional " HH:mm" part
	private long parseDate(Calendar cal, String date)
	{
		// For "05.03.2021 14:30": day 5, month index 2, year 2021, hour 14, minute 30, second 0. A
		// string without '.' makes substring throw, and the caller stores 0.
		int index = date.indexOf('.');
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(0, index)));
		date = date.substring(index + 1); 
		
		index = date.indexOf('.');
		// Calendar months start at 0, so "03" becomes 2.
		cal.set(Calendar.MONTH, Integer.parseInt(date.substring(0, index)) - 1);
		date = date.substring(index + 1);
		
		index = date.indexOf(' ');
		if(index < 0)
		{
			cal.set(Calendar.YEAR, Integer.parseInt(date));
			return cal.getTimeInMillis();
		}
		
		cal.set(Calendar.YEAR, Integer.parseInt(date.substring(0, index)));
		date = date.substring(index + 1);
		
		index = date.indexOf(':');
		if(index < 0) return cal.getTimeInMillis();
		
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date.substring(0, index)));
		date = date.substring(index + 1);

		cal.set(Calendar.MINUTE, Integer.parseInt(date));
		cal.set(Calendar.SECOND, 0);
		return cal.getTimeInMillis();
	}
}

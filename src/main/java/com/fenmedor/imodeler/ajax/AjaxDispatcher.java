/*
 * Takes the request the page has left in iMOD.ajaxreq and answers it through the page's iMOD
 * callbacks. A request is either forwarded to the ProxyBrowser or handled by a local Servlet
 * picked by its URL and method. A local request ends with iMOD.ajaxsuccess or iMOD.ajaxerror, then
 * iMOD.ajaxcomplete. The uuid of the last request taken is kept, so a request whose uuid repeats
 * that one is dropped without a reply.
 */
package com.fenmedor.imodeler.ajax;

import com.fenmedor.core.base.Strs;
import com.fenmedor.imodeler.ajax.servlet.eAppDiagramGetServlet;
import com.fenmedor.imodeler.ajax.servlet.eAppDiagramListServlet;
import com.fenmedor.imodeler.ajax.servlet.eAppDiagramManageServlet;
import com.fenmedor.imodeler.ajax.servlet.eAppFileGetServlet;
import com.fenmedor.imodeler.ui.JSON;
import com.fenmedor.imodeler.ui.iMBrowser;
import com.fenmedor.imodeler.ui.iMModelManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AjaxDispatcher
{
	private final iMBrowser iMBrowser;
	private final iMModelManager modelMgr;
	private final Map<String, Servlet> servlets;
	/**
	 * Set before the request is handled, so a request that later fails is still not run again
	 * under the same uuid.
	 */
	private String lastUUID;

	public AjaxDispatcher(iMBrowser iMBrowser, iMModelManager modelMgr)
	{
		this.iMBrowser = iMBrowser;
		this.modelMgr = modelMgr;
		this.servlets = new HashMap<String, Servlet>();
		initServletMap(servlets);
	}
	
	/**
	 * Keys are relative URLs; getServlet also accepts them behind the client prefix.
	 */
	private void initServletMap(Map<String, Servlet> servlets)
	{
		Servlet servlet = new eAppDiagramManageServlet(iMBrowser, modelMgr);
		servlets.put("let/diagram/manage", servlet);
		
		servlet = new eAppDiagramListServlet(modelMgr);
		servlets.put("let/diagram/list", servlet);
		
		servlet = new eAppDiagramGetServlet(modelMgr);
		servlets.put("let/diagram/get", servlet);
		
		servlet = new eAppFileGetServlet(iMBrowser.getBrowser().getShell());
		servlets.put("let/file/get", servlet);
	}
	
	/**
	 * An exact match wins; otherwise the client prefix is cut, so
	 * "../com.fenmedor.imodeler.client/let/diagram/get" finds the "let/diagram/get" servlet.
	 */
	private Servlet getServlet(String url)
	{
		Servlet servlet = servlets.get(url);
		if(servlet == null && url.startsWith("../com.fenmedor.imodeler.client/"))
		{
			servlet = servlets.get(url.substring("../com.fenmedor.imodeler.client/".length()));
		}
		return servlet;
	}
	
	public void dispatch()
	{
		// The page serializes its pending request; a blank result means nothing is pending.
		String sreq = (String)iMBrowser.evaluate("return JSON.stringify(iMOD.ajaxreq);");
		if(Strs.isBlank(sreq)) return;
		
		JSONObject req = JSON.createObject(sreq);
		
		try
		{
			// a request with the same uuid has already been handled
			String uuid = req.getString("uuid");
			if(uuid.equals(lastUUID)) return; 
			lastUUID = uuid;
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
			return;
		}

		// Proxied requests leave before the try below, so no ajaxcomplete is sent from here;
		// ProxyBrowser sends its own callbacks.
		if(req.has("useproxy") && Boolean.TRUE.equals(JSON.get(req, "useproxy")))
		{
			proxy(req);
			return;
		}
		
		try
		{
			String url = req.getString("url");
			// Upper-cased so that "post" or "Get" match the branches below.
			String type = req.getString("type").toUpperCase();
			// A missing url, type or data object throws JSONException, which the catch below turns
			// into ajaxerror.
			JSONObject data = req.getJSONObject("data");
			
			Servlet servlet = getServlet(url);
			// Returning inside the try still runs the finally block, so the page gets ajaxerror
			// followed by ajaxcomplete.
			if(servlet == null)
			{
				iMBrowser.execute("iMOD.ajaxerror();");
				System.err.println("Unknown servlet " + url);
				return;
			}
			
			Object resp = null;
			if("POST".equals(type))
			{
				resp = servlet.post(data);
			}
			else if("GET".equals(type))
			{
				resp = servlet.get(data);
			}
			else if("PUT".equals(type))
			{
				resp = servlet.put(data);
			}
			else
			{
				iMBrowser.execute("iMOD.ajaxerror();");
				System.err.println("Unknown type " + type + " of servlet " + url);
				return;
			}
			
			if(resp == null)
			{
				iMBrowser.execute("iMOD.ajaxsuccess();");
			}
			else
			{
				// The reply text is escaped and placed inside a single-quoted script string
				// literal.
				iMBrowser.execute("iMOD.ajaxsuccess('" + iMModelManager.replaceSpecialCharacter(resp.toString()) + "');");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			iMBrowser.execute("iMOD.ajaxerror();");
		}
		finally
		{
			// Runs after success, after any error and after each early return in this try.
			iMBrowser.execute("iMOD.ajaxcomplete();");
		}
	}
	
	/**
	 * The prefix is cut from the request's url before it is sent on; a POST to a URL ending in
	 * "let/user/login" opens the proxy page instead of being sent at once.
	 */
	private void proxy(JSONObject req)
	{
		String url = JSON.getString(req, "url");
		if(url.startsWith("../com.fenmedor.imodeler.client/"))
		{
			JSON.put(req, "url", url.substring("../com.fenmedor.imodeler.client/".length()));
		}
		
		if(url.endsWith("let/user/login"))
		{
			String type = JSON.getString(req, "type").toUpperCase();
			if("POST".equals(type))
			{
				login(req);
				return;
			}
		}
		
		iMBrowser.getProxyBrowser().ajax(req);
	}
	
	/**
	 * Loads the proxy page for the user's server and sends the login request only once that page
	 * has finished loading; the proxy URL is handed to the editor at once. A missing data object
	 * or Username only prints a stack trace, and the page gets no callback.
	 */
	private void login(JSONObject req)
	{
		try
		{
			JSONObject data = req.getJSONObject("data");
			String username = data.getString("Username");
			
			final ProxyBrowser proxyBrowser = iMBrowser.getProxyBrowser();
			proxyBrowser.open(username, new Runnable(){ public void run()
			{
				proxyBrowser.ajax(req);
			}});
			
			iMBrowser.execute("GLOBAL_EDITOR.proxyURL = '" + ProxyBrowser.getServerUrl(username) + "';");
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}
	}

}

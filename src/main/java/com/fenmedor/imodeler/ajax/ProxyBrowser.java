/*
 * Runs a second SWT browser, loaded from the server's proxy page, that carries requests the local
 * servlets do not handle. Requests go in through iMODProxy.ajax. The page answers by calling the
 * Java function postJavaRequest with "success" or "error", and the result is passed to the main
 * page's iMOD callbacks. Until the proxy page has loaded, a request gets an immediate error reply
 * instead.
 */
package com.fenmedor.imodeler.ajax;

import com.fenmedor.imodeler.eapp.internal.iMApplication;
import com.fenmedor.imodeler.ui.iMBrowser;
import com.fenmedor.imodeler.ui.iMModelManager;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;
import org.json.JSONObject;

public final class ProxyBrowser
{
	private final iMBrowser iMBrowser;
	private Browser browser;
	/**
	 * Set only by the progress listener; execute checks it.
	 */
	private boolean loadCompleted;
	
	public ProxyBrowser(iMBrowser iMBrowser)
	{
		this.iMBrowser = iMBrowser;
	}
	
	/**
	 * Any earlier proxy browser is disposed and the flag reset, so requests fail until the new
	 * page has loaded.
	 */
	public void open(String username, final Runnable onCompleted)
	{
		if(browser != null)
			browser.dispose();
		loadCompleted = false;
		
		browser = iMApplication.createBrowser(iMBrowser.getBrowser().getShell(), new boolean[1]);
		browser.setJavascriptEnabled(true);
		browser.setUrl(getServerUrl(username) + "/proxy.html");
		
		// The callback runs after the flag is set, so requests it sends are executed; it runs on
		// each completed load of this browser.
		browser.addProgressListener(new ProgressAdapter(){ public void completed(ProgressEvent event)
		{
			loadCompleted = true;
			onCompleted.run();
		}});
		
		// Only a String first argument is acted on; the page always gets null back.
		new BrowserFunction(browser, "postJavaRequest")
		{
			public Object function(Object[] arguments)
			{
				if(arguments != null && arguments.length > 0)
				{
					Object argument = arguments[0];
					if(argument instanceof String)
					{
						final String text = (String)argument;
						// evaluate inside this call deadlocks WebKit: answer once it has returned
						browser.getDisplay().asyncExec(new Runnable(){ public void run(){ dispatch(text); }});
					}
				}
				return null;
			}
		};
	}
	
	/**
	 * Any text other than "success" or "error" is ignored, and the main page then gets no
	 * callback.
	 */
	private void dispatch(String text)
	{
		if(text.equals("success"))
		{
			// The result is read from the proxy page; null means a success without data.
			String data = (String)browser.evaluate("return iMODProxy.data;");
			if(data == null)
			{
				iMBrowser.execute("iMOD.ajaxsuccess();");
				iMBrowser.execute("iMOD.ajaxcomplete();");
			}
			else
			{
				iMBrowser.execute("iMOD.ajaxsuccess('" + iMModelManager.replaceSpecialCharacter(data) + "');");
				iMBrowser.execute("iMOD.ajaxcomplete();");
			}
		}
		else if(text.equals("error"))
		{
			iMBrowser.execute("iMOD.ajaxerror();");
			iMBrowser.execute("iMOD.ajaxcomplete();");
		}
	}
	
	/**
	 * Before the proxy page has loaded, the script is not run, and the main page gets ajaxerror
	 * and ajaxcomplete.
	 */
	private void execute(String script)
	{
		if(loadCompleted)
		{
			browser.execute(script);
		}
		else
		{
			System.err.println("Unavailable proxy: " + script);
			iMBrowser.execute("iMOD.ajaxerror();");
			iMBrowser.execute("iMOD.ajaxcomplete();");
		}
	}
	
	public void ajax(JSONObject req)
	{
		execute("iMODProxy.ajax('" + iMModelManager.replaceSpecialCharacter(req.toString()) + "')");
	}
	
	/**
	 * A set "com.fenmedor.im.url" property selects a local server; otherwise one particular
	 * username selects a separate test server, and every other user gets the main server.
	 */
	public static String getServerUrl(String username)
	{
		String url = System.getProperty("com.fenmedor.im.url");
		if(url != null) return "http://localhost:9999";
		
		if("test@server.example".equals(username))
			return "http://test.server.example";
		
		return "https://www.server.example";
	}
	
}

package com.fenmedor.imodeler.ajax;

import org.json.JSONObject;

/**
 * Base of the servlets the page reaches through ajax requests. A servlet overrides only the
 * request types it serves; any other type is answered as an error.
 */
public abstract class eAppServlet implements Servlet
{
	public Object post(JSONObject data) throws Exception
	{
		// AjaxDispatcher catches this exception and answers the page with ajaxerror.
		throw unsupported("POST");
	}

	public Object get(JSONObject data) throws Exception
	{
		throw unsupported("GET");
	}

	public Object put(JSONObject data) throws Exception
	{
		throw unsupported("PUT");
	}

	private UnsupportedOperationException unsupported(String type)
	{
		return new UnsupportedOperationException(type + " is not supported by " + getClass().getSimpleName());
	}

	/**
	 * Returns the boolean value of the given key; <code>false</code> when the key is missing.
	 * A value sent as text ("true") counts as well.
	 */
	protected static boolean getBoolean(JSONObject data, String key)
	{
		Object val = data.opt(key);
		if(val instanceof Boolean) return ((Boolean)val).booleanValue();
		// Any text other than "true", in any case, gives false. For example, "yes" and "1" both
		// give false.
		return val != null && Boolean.parseBoolean(val.toString());
	}

}

/*
 * One handler method per request type; a null result means a reply without data.
 */
package com.fenmedor.imodeler.ajax;

import org.json.JSONObject;

public interface Servlet
{
	public Object post(JSONObject data) throws Exception;
	public Object get(JSONObject data) throws Exception;
	public Object put(JSONObject data) throws Exception;
}

/*
 * Returns a stored model by its uuid as JSON text, with images added when "all" is true. The model
 * file is read only if its canonical path lies inside the workspace folder.
 */
package com.fenmedor.imodeler.ajax.servlet;

import com.fenmedor.core.base.Strs;
import com.fenmedor.core.base.io.IO;
import com.fenmedor.imodeler.ajax.eAppServlet;
import com.fenmedor.imodeler.ui.JSON;
import com.fenmedor.imodeler.ui.iMModelManager;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IPath;
import org.json.JSONObject;

public final class eAppDiagramGetServlet extends eAppServlet
{
	private final iMModelManager modelMgr;
	
	public eAppDiagramGetServlet(iMModelManager modelMgr)
	{
		this.modelMgr = modelMgr;
	}

	public Object get(JSONObject data) throws Exception
	{
		String uuid = data.getString("diagram_uuid");
		// A blank uuid gives null, which the dispatcher turns into a success without data.
		if(Strs.isBlank(uuid)) return null;

		boolean all = getBoolean(data, "all");
		
		IPath wsPath = modelMgr.getWsPath();
		File modelFile = wsPath.append(uuid + ".imm").toFile();
		if(!isInWorkspace(wsPath, modelFile)) return null;
		String modelString = IO.readAsString(modelFile);
		if(!all)return modelString;
		
		JSONObject jsonObject = JSON.createObject(modelString);
		modelMgr.addPresenterImages(jsonObject);
		modelMgr.addImages(jsonObject);
		return jsonObject.toString();
	}

	/**
	 * The separator is added so a workspace "/w" does not also accept "/w2/x.imm"; a uuid such as
	 * "../x" resolves to "/x.imm", which is outside "/w/", and gives false.
	 */
	private static boolean isInWorkspace(IPath wsPath, File file)
	{
		try
		{
			String base = wsPath.toFile().getCanonicalPath();
			if(!base.endsWith(File.separator)) base = base + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch(IOException ex)
		{
			return false;
		}
	}

}

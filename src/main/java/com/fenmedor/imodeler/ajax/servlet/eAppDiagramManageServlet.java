/*
 * Runs the model management actions the page posts: backup to a zip, rename, clone, export and
 * delete. post chooses the action by the first key it finds, checked in the order backupName,
 * newName, cloneName, exportName, deleteName. Models live in the workspace as "<uuid>.imm" files,
 * listed in the model manager's info object, which is flushed after each change. Only clone and
 * single delete return data.
 */
package com.fenmedor.imodeler.ajax.servlet;

import com.fenmedor.core.base.Charsets;
import com.fenmedor.core.base.Strs;
import com.fenmedor.core.base.UUID;
import com.fenmedor.core.base.io.Archive;
import com.fenmedor.core.base.io.IO;
import com.fenmedor.imodeler.ajax.eAppServlet;
import com.fenmedor.imodeler.ui.JSON;
import com.fenmedor.imodeler.ui.SaveDialog;
import com.fenmedor.imodeler.ui.iMBrowser;
import com.fenmedor.imodeler.ui.iMModelManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;

import org.eclipse.core.runtime.IPath;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class eAppDiagramManageServlet extends eAppServlet
{
	private final iMBrowser iMBrowser;
	private final iMModelManager modelMgr;
	
	public eAppDiagramManageServlet(iMBrowser iMBrowser, iMModelManager modelMgr)
	{
		this.iMBrowser = iMBrowser;
		this.modelMgr = modelMgr;
	}
	
	public Object post(JSONObject data) throws Exception
	{
		if(data.has("backupName"))
		{
			backup(JSON.getString(data, "backupName"));
		}
		else if(data.has("newName"))
		{
			renameModel(JSON.getString(data, "diagram_uuid"), JSON.getString(data, "newName"));
		}
		else if(data.has("cloneName"))
		{
			return cloneModel(JSON.getString(data, "diagram_uuid"), JSON.getString(data, "cloneName"));
		}
		else if(data.has("exportName"))
		{
			if(data.has("diagramString"))
			{
				modelMgr.exportModel(data.getJSONObject("diagramString"), false);
			}
			else
			{
				exportModel(JSON.getString(data, "diagram_uuid"), JSON.getString(data, "exportName"));
			}
		}
		else if(data.has("deleteName"))
		{
			if(data.has("diagram_uuids"))
			{
				// "diagram_uuids" holds the text of a JSON array, not an array value.
				JSONArray uuids = new JSONArray(data.getString("diagram_uuids"));
				for(int k=0; k<uuids.length(); ++k)
				{
					deleteModel(uuids.getString(k), false);
				}
			}
			else
			{
				boolean returnModel = data.has("returnModel") && Boolean.TRUE.equals(data.get("returnModel"));
				return deleteModel(JSON.getString(data, "diagram_uuid"), returnModel);
			}
		}
		
		return null;
	}
	
	/**
	 * The model is read before its info entry and files are removed; it is returned with presenter
	 * images only when returnModel is true and the file lies inside the workspace. A uuid missing
	 * from the info object removes nothing and returns null.
	 */
	private String deleteModel(String uuid, boolean returnModel)
	{
		String modelString = null;

		JSONObject immsInfo = modelMgr.getImmsInfo();
		
		if(returnModel)
		{
			IPath wsPath = modelMgr.getWsPath();
			File modelFile = wsPath.append(uuid + ".imm").toFile();
			if(modelFile.exists() && isInWorkspace(wsPath, modelFile))
			{
				try
				{
					modelString = IO.readAsString(modelFile);
					JSONObject jsonObject = JSON.createObject(modelString);
					modelMgr.addPresenterImages(jsonObject);
					modelString = jsonObject.toString();
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
				}
				catch(JSONException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		
		if(immsInfo.has(uuid))
		{
			immsInfo.remove(uuid);
			modelMgr.flushImmsInfo();
			modelMgr.deleteModelFiles(uuid);
		}
		
		return modelString;
	}
	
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
	
	private void exportModel(String uuid, String exportName) throws IOException
	{
		if(!modelMgr.getImmsInfo().has(uuid)) return;

		File modelFile = modelMgr.getWsPath().append(uuid + ".imm").toFile();
		String modelString = IO.readAsString(modelFile);

		modelMgr.exportModel(JSON.createObject(modelString), true);
	}
	
	private JSONObject cloneModel(String uuid, String cloneName) throws IOException, JSONException
	{
		if(!modelMgr.getImmsInfo().has(uuid)) return null;

		File modelFile = modelMgr.getWsPath().append(uuid + ".imm").toFile();
		String modelString = IO.readAsString(modelFile);
		
		JSONObject modelObject = modelMgr.resetModel(modelString);
		modelObject.put("@name", cloneName);
		
		modelString = modelObject.toString();
		uuid = modelObject.getString("@uuid");
		modelMgr.saveModel(modelString, uuid, false);
		
		JSONObject info = new JSONObject(modelMgr.getImmsInfo().getJSONObject(uuid).toString());
		info.put("key", uuid);
		return info;
	}
	
	private void renameModel(String uuid, String newName) throws JSONException, IOException
	{
		if(!modelMgr.getImmsInfo().has(uuid)) return;
		
		JSONObject obj = modelMgr.getImmsInfo().getJSONObject(uuid);
		IPath modelPath = modelMgr.getWsPath().append(uuid + ".imm");

		String modelString = IO.readAsString(modelPath.toFile());
		JSONObject modelObject = JSON.createObject(modelString);
		modelObject.put("@name", newName);
		modelString = modelObject.toString();
		
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(modelPath.toFile()), Charsets.UTF8));
		writer.write(modelString);
		IO.close(writer);
		
		JSON.put(obj, "name", newName);
		modelMgr.flushImmsInfo();
	}

	/**
	 * Asks for a zip path, writes each listed model that has a file into a fresh temp folder under
	 * its cleaned name, zips that folder and always removes it. Cancelling the dialog writes
	 * nothing.
	 */
	private void backup(String filename) throws JSONException, IOException
	{
		SaveDialog dlg = new SaveDialog(iMBrowser.getBrowser().getShell());
        String[] exts = new String[]{"*.zip", "*.*"};
        dlg.setFilterExtensions(exts);
        String[] names = new String[]{"ZIP (*.zip)", "All Files (*.*)"};
        dlg.setFilterNames(names);
        dlg.setFileName(filename);
        dlg.setExtensions(new String[]{".zip"});
        String zipName = dlg.open();
        
        if(Strs.isEmpty(zipName))return;
        
        File tmpdir = new File(System.getProperty("java.io.tmpdir") + File.separator + UUID.generate());
        tmpdir.mkdirs();
        
        JSONObject immsInfo = modelMgr.getImmsInfo();
        
        for(Iterator it = immsInfo.keys(); it.hasNext();)
        {
            Object key = it.next();
     	  	
            if(!(key instanceof String))
             	continue;
            
            String skey = (String)key;
            if(!modelMgr.isModelKey(skey))continue;
            
            File modelFile = modelMgr.getWsPath().append(skey + ".imm").toFile();
            if(!modelFile.exists())continue;
            
            JSONObject info = immsInfo.getJSONObject(skey);
            String name = IO.checkFilename(info.getString("name"));

            File to = new File(tmpdir, name + ".imm");

            // models with the same name get a numbered suffix
            for(int counter = 1; to.exists(); counter++)
            	to = new File(tmpdir, name + "_" + counter + ".imm");
            	
            String modelString = IO.readAsString(modelFile);
            JSONObject jsonObject = JSON.createObject(modelString);
            modelMgr.addPresenterImages(jsonObject);
              
            IO.writeStringTo(jsonObject.toString(), to);
        }

        Archive archive = new Archive(tmpdir);
        try
        {
        	archive.zip(new File(zipName));
        }
        finally
        {
            // Removed even when zipping throws.
            IO.rmdir(tmpdir);
        }
	}

}

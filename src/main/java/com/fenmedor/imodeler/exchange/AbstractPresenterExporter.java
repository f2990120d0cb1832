/*
 * Base for presenter exporters: it declares file and stream export overloads and a helper that
 * loads stored image data for a presentation item. imagePath must be set before getImageData runs.
 */
package com.fenmedor.imodeler.exchange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.core.runtime.IPath;
import org.json.JSONArray;

public abstract class AbstractPresenterExporter {
	
	
	protected boolean isForDeveloper = false;
	protected IPath imagePath;
	
	
	public abstract void exportPresenter(JSONArray entries, String userFilename) throws Exception;
	public abstract void exportPresenter(JSONArray entries, OutputStream out)	throws Exception;
	

	/**
	 * Reads imagePath/diagUUID/pitemUUID and returns its lines joined with the line breaks
	 * removed, or null when the folder or the file is missing. The file is read with the platform
	 * default charset.
	 */
	public String getImageData(String diagUUID, String pitemUUID) throws IOException {
        File theDir = new File(imagePath.toFile(), diagUUID);
        if (!theDir.exists()) {
        	System.out.println("Schade, directory f\u00c3\u00bcr Model nicht da");
        	return null;
        }
        File theFile = new File(theDir, pitemUUID);
        if (theFile.exists()) {
        	BufferedReader reader = new BufferedReader(new FileReader(theFile));
        	StringBuffer dataBuffer = new StringBuffer();
        	String data = "";
        	while ((data = reader.readLine()) != null) {
        		dataBuffer.append(data);
        	}
        	reader.close();
        	return dataBuffer.toString();
        }
        return null;
	}

	

}

package com.fenmedor.imodeler.ui;

import com.fenmedor.core.base.Strs;
import com.fenmedor.core.base.UUID;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the access to the available images.
 *
 */
public class ImageManager {

	/**
	 * Source of the workspace path that the gallery folder lives in.
	 */
	private iMModelManager modelMgr;
	
	private iMBrowser browser;
	
	/**
	 * In-memory copy of config.json, one object per line of the file. It is null until first read;
	 * every later change to the file is also made here.
	 */
	private JSONArray data = null;


	
	private final String IMAGE_DIR = "gallery";
	
	private final String CONFIG_FILENAME = "config.json";

	// Imagedata
	protected static final String UUID_KEY = "@uuid";
	protected static final String IMAGENAME_KEY = "@imageName";
	protected static final String DATA_KEY = "@data";
	protected static final String POSITION_KEY = "@position";
	protected static final String ERROR_KEY = "@error";

	
	
	
	/**
	 * Constructor 
	 * 
	 * @param browser the <code>iMBrowser</code>
	 * @param modelMgr the current <code>iMModelManager</code>
	 */
	public ImageManager(iMBrowser browser, iMModelManager modelMgr) {
		this.modelMgr = modelMgr;
		this.browser = browser;
	}
	
	
	/**
	 * Returns the image folder path.
	 * 
	 * @return an IPath object representing the image folder path
	 */
	private IPath getImagePath() {
		// Gallery folder: <workspace>/gallery.
		return modelMgr.getWsPath().append(File.separator).append(IMAGE_DIR);
	}

	
	/**
	 * Loads the available images. 
	 */
	public void loadImages() {
		try {
			// Holds one entry per image file in the gallery. A file without a config entry has no
			// uuid key, because JSONObject.put with a null value removes the key.
			JSONArray images = loadTheImages();

			JSONArray results = new JSONArray();
			for (int i=0; i<images.length(); i++) {
				
				JSONObject nextObj = images.getJSONObject(i);
				
				// load and read data for each image
				String nextUUID = "";
				try {
				  nextUUID = nextObj.getString(UUID_KEY);
				} catch(JSONException e) {
					// may happen in case the image json contains no uuid
					System.out.println("Alex, Bug "+nextUUID);
					// Files without a uuid are left out of the result.
					continue;
				}
				JSONObject obj = readTheImageContent(nextUUID, true);
				if (obj!=null) {
					results.put(obj);
				}
			}

			// The JSON is put inside a single-quoted JavaScript literal, hence the escaping.
			String cmdString = "GLOBAL_EDITOR.setImageData('"+escapeJsString(results.toString())+"');";
			
			browser.execute(cmdString);

		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the available <code>JSONArray</code> with the image data. 
	 * 
	 * @return
	 * 		the <code>JSONArray</code> of image data
	 * @throws JSONException
	 * @throws IOException
	 */
	protected JSONArray getImageData() throws JSONException, IOException {
		if (data==null)
			readData();
		
		return data;
	}
	
	
	

	/**
	 * Reads the image data - this means the image name and the image uuid.
	 * 
	 * @throws IOException
	 * @throws JSONException
	 */
	private void readData() throws IOException, JSONException {
		IPath imagePath = getImagePath();
		File imageDir = imagePath.toFile();

		File configFile = new File(imageDir, CONFIG_FILENAME);
		// The folder and an empty config file are created on first use, so an empty gallery reads
		// as an empty array.
		if (!configFile.exists()) {
			if (!configFile.getParentFile().exists()) {
				configFile.getParentFile().mkdirs();
			}
			configFile.createNewFile();
		}
	
		FileReader fr = new FileReader(configFile);
		BufferedReader br = new BufferedReader(fr);
		
		String s;
		JSONArray jArray = new JSONArray();
		while ((s = br.readLine()) != null) {
			// Each line must be a complete JSON object; the file as a whole is not one JSON array.
			JSONObject obj = new JSONObject(s);
			jArray.put(obj);
		}
		
		data = jArray;

		br.close();
		fr.close();
	}
	
	
	/**
	 * Loads the available images. 
	 * 
	 * @return 
	 * 		JSONArray with information on the images
	 * @throws IOException
	 * @throws JSONException
	 */
	private JSONArray loadTheImages() throws IOException, JSONException {
		JSONArray array = new JSONArray();
		
		if (data==null)
			readData();
		
		IPath imagePath = getImagePath();
		File imageDir = imagePath.toFile();
		if (!imageDir.exists()) {
			return array;
		}

		File[] files = imageDir.listFiles();
		if (files!=null) {
			for (int i=0; i<files.length; i++) {
				File nextFile = files[i];
				// Directories and any *.json file, including config.json, are not treated as
				// images.
				if (!files[i].isDirectory() && !files[i].getName().endsWith(".json")) {
					JSONObject imgobj = new JSONObject();
					imgobj.put(IMAGENAME_KEY, nextFile.getName());
					
					// search corresponding item in data
					String theUUID = null;
					for (int j=0; j<data.length(); j++) {
						JSONObject nextData = data.getJSONObject(j);
						// The match is by exact file name, case included.
						if (nextData.get(IMAGENAME_KEY).equals(nextFile.getName())) {
							theUUID = nextData.getString(UUID_KEY);
							break;
						}
					}
					
					imgobj.put(UUID_KEY, theUUID);
					array.put(imgobj);
				}
			}
		}
		else
			return array;
		

		return array;
	}

	
	/**
	  * handles deletion of a picture
	  * @param uuid : the uuid of the image which has to be deleted.
	  */
	public void deleteImage(String uuid) {
		try {
			// Tells the page only when the uuid was found in the config.
			boolean wasSuccessful = deleteTheImage(uuid);
			if (wasSuccessful) {
				String cmdString = "GLOBAL_EDITOR.imageManager.handleDelete('');";
				browser.execute(cmdString);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (JSONException jex) {
			jex.printStackTrace();
		}
	}
	
	

	/**
	 * @param uuid
	 * @return true if it was a successful deletion
	 * @throws IOException
	 * @throws JSONException
	 */
	private boolean deleteTheImage(String uuid) throws IOException, JSONException {
		// load data if not existent
		if (data==null)
			readData();
		
		String imageName = null;
		
		// search corresponding item in data (and remove it)
		int theIndex = -1;
		for (int j=0; j<data.length(); j++) {
			JSONObject nextData = data.getJSONObject(j);
			// Throws JSONException if an entry has no uuid key.
			if (nextData.get(UUID_KEY).equals(uuid)) {
				imageName = nextData.getString(IMAGENAME_KEY);
				theIndex = j;
				break;
			}
		}
		
		if (imageName==null) {
			System.out.println("Picture to remove was not found");
			// The only false result: the uuid is not in the config.
			return false;
		}

		IPath imagePath = getImagePath();
		File imageDir = imagePath.toFile();
		
		File theImage = new File(imageDir, imageName);
		
		// If the file is already gone or cannot be deleted, the config entry stays and true is
		// still returned.
		if (theImage.exists()) {
			boolean wasDeleted = theImage.delete();
			if (wasDeleted) {
				System.out.println(imageName+" was deleted");
				if (theIndex>=0) {
					// remove from data and update json file
					data.remove(theIndex);

					File configFile = new File(imageDir, CONFIG_FILENAME);
					// Rewrites the whole config, one object per line, from the in-memory list.
					FileOutputStream fos = new FileOutputStream(configFile);
					OutputStreamWriter osw = new OutputStreamWriter(fos);
					BufferedWriter bwr = new BufferedWriter(osw);
					
					for (int i=0; i<data.length(); i++) {
						JSONObject nextObj = data.getJSONObject(i);
						bwr.write(nextObj.toString());
						bwr.newLine();
					}
					
					bwr.close();
					osw.close();
				}
				else
					System.out.println("Wrong index: "+theIndex);
			}
			else
				System.out.println(imageName+" could not be deleted");
		}
		else
			System.out.println("The image with the name "+imageName+"could not be deleted");
		
		return true;
	}
	
	
	
	/**
	 * handler of a user interaction after a file was chosen.
	 * 
	 */
	public void configureImport(String loadedImageData) {
		try {
			
			// retrieve the vital information (imageName, uuid, format)
			JSONObject importObj = configureTheImport(loadedImageData);
						
			String cmdString = "";
			// null means the dialog was cancelled or no drag-and-drop data arrived.
			if (importObj==null)
				cmdString = "GLOBAL_EDITOR.imageNotLoaded('');";
			else if (importObj.has(ERROR_KEY)){
				String wrongFormat = importObj.getString(ERROR_KEY);
				cmdString = "GLOBAL_EDITOR.imageFormatNotSupported('"+escapeJsString(wrongFormat)+"');";
			}
			else {
				JSONObject obj = readTheImageContent(importObj.getString(UUID_KEY), true);
				if (obj==null)
					cmdString = "GLOBAL_EDITOR.imageNotLoaded('');";
				else {
					// The position is the entry's line index in config.json.
					obj.put(POSITION_KEY, importObj.getInt(POSITION_KEY));
					cmdString = "GLOBAL_EDITOR.imageLoaded('"+escapeJsString(obj.toString())+"');";
				}
			}
			
			browser.execute(cmdString);
			
			
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (JSONException jex) {
			jex.printStackTrace();
		}
		
	}// configureImport
	
	
	/**
	 * this is the last stage for the import. 
	 * 
	 * @param imageUUID: the new uuid of the image which is used
	 * @param imageName: the name of the file
	 * @param imageBytes: the byte code of the image which has to be stored.
	 * @throws IOException
	 * @throws JSONException
	 */
	protected void importImage(String imageUUID, String imageName, byte[] imageBytes) throws IOException, JSONException {
		
		// create File path if necessary
		IPath imagePath = getImagePath();
		// mkdir creates only the last folder, so the workspace folder must already exist.
		File imageDir = imagePath.toFile();
		if (!imageDir.exists()) {
			imageDir.mkdir();
		}
		
		File theFile = new File(imageDir, imageName);
		theFile.createNewFile();

		File configFile = new File(imageDir, CONFIG_FILENAME);
		if (!configFile.exists()) {
			configFile.createNewFile();
		}

		InputStream input = null;
	    OutputStream output = null;		

	    // first write down the image data
	    
		    input = new ByteArrayInputStream(imageBytes);
			output = new FileOutputStream(theFile);
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);
			}
		
	    input.close();
	    output.close();
	    

	    // second write down the image configdata
	    
	    //modify data
	    JSONArray jArray = data;
	    
	    JSONObject obj = new JSONObject();
	    obj.put(IMAGENAME_KEY, theFile.getName());
	    obj.put(UUID_KEY, imageUUID);

	    jArray.put(obj);
	    data = jArray;
	    

	    // modify db
	    FileOutputStream fos = new FileOutputStream(configFile);
	    OutputStreamWriter osw = new OutputStreamWriter(fos);
	    BufferedWriter bwr = new BufferedWriter(osw);

	    for (int i=0; i<jArray.length(); i++) {
	    	JSONObject nextObj = jArray.getJSONObject(i);
	    	bwr.write(nextObj.toString());
	    	bwr.newLine();
	    }
	    
	    bwr.close();
	    osw.close();

		
	}
	

	/**
	 * Handler for button events
	 * 
	 * @return the <code>JSONObject</code> with information on the import
	 * @throws IOException
	 * @throws JSONException
	 */
	private JSONObject configureTheImport(String loadedImageData) throws IOException, JSONException {

		// open up dialog to choose file (if loadedImageData is null)
		String filename = "";
		byte[] imageData = null;
		
		if (loadedImageData==null) {
			// Dialog path: used when no data came from the page. open() returns null on cancel.
			FileDialog dialog = new FileDialog(browser.getBrowser().getShell(), SWT.OPEN);
			String[] exts = {"*.png", "*.jpg", "*.jpeg", "*.gif"};
			dialog.setFilterExtensions(exts);
			filename = dialog.open();
		}
		else {
   	        // Drag-and-drop path: the argument is a JSON array [fileName, dataUrl].
   	        JSONArray array = new JSONArray(loadedImageData);
   	        
   	        // first object is the name
   	        filename = (String) array.get(0);
   	        // On this path only, .png and .gif are refused and the extension is sent back under
   	        // ERROR_KEY. The dialog still offers them.
   	        if (filename.endsWith(".png")) {
   	        	JSONObject retVal = new JSONObject();
   	        	retVal.put(ERROR_KEY, ".png");
   	        	return retVal;
   	        } else if(filename.endsWith(".gif")) {
   	        	JSONObject retVal = new JSONObject();
   	        	retVal.put(ERROR_KEY, ".gif");
   	        	return retVal;
   	        }
   	        Base64 basy = new Base64();
   	        
   	        // second object is the data
   	        String pureImageData = (String)array.get(1);
   	        
   	        // because data must be trimmed in order to correspond to base64
   	        pureImageData = pureImageData.substring(23, pureImageData.length());
   	        
   	        imageData = basy.decode(pureImageData);
   	        
		}
		
		// test whether we have a valid filename
		if (Strs.isEmpty(filename))
			return null;

		// create File path if necessary
		IPath imagePath = getImagePath();
		File imageDir = imagePath.toFile();
		if (!imageDir.exists()) {
			imageDir.mkdir();
		}
		
		// copy picture to necessary place (create files if necessary) 
		File srcFile = new File(filename);
		// The gallery copy keeps only the source file name, so a file with the same name in the
		// gallery is overwritten.
		File theFile = new File(imageDir, srcFile.getName());
		theFile.createNewFile();

		File configFile = new File(imageDir, CONFIG_FILENAME);
		if (!configFile.exists()) {
			configFile.createNewFile();
		}

		
		InputStream input = null;
	    OutputStream output = null;

	    // Skipping the copy matters here. Opening a FileOutputStream on the source itself would
	    // truncate it before it is read.
	    if (loadedImageData==null && srcFile.getCanonicalFile().equals(theFile.getCanonicalFile())) {
	    	// the chosen file already lies in the image folder, nothing to copy
	    }
	    else if (loadedImageData==null) {
			input = new FileInputStream(srcFile);
			output = new FileOutputStream(theFile);
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);
			}
		
	    	input.close();
		    output.close();
	    }
	    else {
	    	if (imageData==null) {
	    		System.out.println("No data available for drag and drop image");
	    		return null;
	    	}
	    	
	    	// from an OutputStream
	    	output = new FileOutputStream(theFile);

	    	// from a byte[]
	    	input = new ByteArrayInputStream(imageData);

	    	byte[] buf = new byte[1024];
	    	int bytesRead;
	    	while ((bytesRead = input.read(buf)) > 0) {
	    		output.write(buf, 0, bytesRead);
	    	}

	    	System.out.println("Alles geschrieben");
	    	input.close();
	    	output.close();
	    }
		
	    
		// A new uuid on every import. Re-importing a name replaces its old uuid, so the old uuid
		// no longer resolves.
		String imageUUID = UUID.generate();

		// modify db
		FileReader fr = new FileReader(configFile);
		BufferedReader br = new BufferedReader(fr);

		// read data while modifying/adding the necessary entry
		String s;
		boolean found = false;
		int position = -1;
		int counter = 0;
		JSONArray jArray = new JSONArray();
		while ((s = br.readLine()) != null) {
			JSONObject obj = new JSONObject(s);
			if (obj.get(IMAGENAME_KEY).equals(theFile.getName())) {
				obj.put(UUID_KEY, imageUUID);
				found = true;
				
				// Existing name: its line index. A new name is appended instead, e.g. with 3 lines
				// present its position is 3.
				position = counter;
			}
			
			jArray.put(obj);
			
			counter++;
		}
		br.close();
		fr.close();
		
		if (!found) {
			JSONObject obj = new JSONObject();
			obj.put(IMAGENAME_KEY, theFile.getName());
			obj.put(UUID_KEY, imageUUID);
			position = jArray.length();
			jArray.put(obj);
		}
		

		// Keeps the cache equal to the file just written.
		data = jArray;

		FileOutputStream fos = new FileOutputStream(configFile);
		OutputStreamWriter osw = new OutputStreamWriter(fos);
		BufferedWriter bwr = new BufferedWriter(osw);

		for (int i=0; i<jArray.length(); i++) {
			JSONObject nextObj = jArray.getJSONObject(i);
			bwr.write(nextObj.toString());
			bwr.newLine();
		}
		
		bwr.close();
		osw.close();
		

		System.out.println("image import finished");

		// Creates the information for JS client
		JSONObject retVal = new JSONObject();
		retVal.put(IMAGENAME_KEY, theFile.getName());
		retVal.put(UUID_KEY, imageUUID);
		retVal.put(POSITION_KEY, position);
		
		return retVal;
	}
	
	

	/**
	 * Reads the image with the given uuid (handles the js call)
	 * @param arg
	 */
	public void readImageContent(String arg) {
		try {
			JSONArray array = new JSONArray(arg);

			// the first uuid is for the image
			String imageUUid = (String)array.get(0);

			// An unknown uuid gives null, which is sent to the page in the first slot.
			JSONObject obj = readTheImageContent(imageUUid, true);

			// the second uuid is for the box
			String boxUUid = (String)array.get(1);

			// the third object is the color string
			String strokeColor = (String)array.get(2);
			
			JSONArray results = new JSONArray();
			results.put(obj);
			results.put(boxUUid);
			results.put(strokeColor);

			// Result order, [image, boxUuid, strokeColor], must match what the page unpacks.
			String cmdString = "GLOBAL_EDITOR.painter.boxPainter.setImageData('"+escapeJsString(results.toString())+"');";
			browser.execute(cmdString);

		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (JSONException jex) {
			jex.printStackTrace();
		}

	}
	
	
	/**
	 * Reads the background image with the given uuid (handles the js call)
	 */
	public void readBackgroundImageContent(String arg) {
		try {
			JSONArray array = new JSONArray(arg);

			// the first uuid is for the image
			String imageUUid = (String)array.get(0);

			JSONObject obj = readTheImageContent(imageUUid, true);
			
			JSONArray results = new JSONArray();
			results.put(obj);

			String cmdString = "GLOBAL_EDITOR.painter.setImageDataBackground('"+escapeJsString(results.toString())+"');";
			browser.execute(cmdString);

		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (JSONException jex) {
			jex.printStackTrace();
		}

	}
	

	/**
	 * Returns the image information (inclusive image data as String) for the image with the corresponding uuid.
	 * 
	 * @param uuid: the uuid where the data is looked up
	 * @param withAppendix determines whether an appendix should be added to the data
	 * @return the JSON of information stored for the image (uuid, imagename, data)
	 * @throws IOException
	 * @throws JSONException
	 */
	protected JSONObject readTheImageContent(
            String uuid, boolean withAppendix) throws IOException, JSONException {
		
		// load data if not existent
		if (data==null)
			readData();
		
		String imageName = null;
		
		// search corresponding item in data
		for (int j=0; j<data.length(); j++) {
			JSONObject nextData = data.getJSONObject(j);
			if (nextData.get(UUID_KEY).equals(uuid)) {
				imageName = nextData.getString(IMAGENAME_KEY);
				break;
			}
		}
		
		// Returns null when the uuid is unknown, the folder is missing, or the image cannot be
		// written.
		if (imageName==null) {
			System.out.println("Picture was not found");
			return null;
		}

		IPath imagePath = getImagePath();
		File imageDir = imagePath.toFile();
		if (!imageDir.exists()) {
			return null;
		}

		File theFile = new File(imageDir, imageName);

		// If the file is missing, this creates it empty. An empty file is then not a readable
		// image.
		theFile.createNewFile();

		// Format is taken from the last extension, e.g. "a.b.jpeg" gives "jpeg". No dot, or only a
		// leading dot, falls back to "jpg".
		int dotPos = imageName.lastIndexOf(".");
		String fileEnding = "jpg";
		if (dotPos>0) {
			fileEnding = imageName.substring(dotPos+1, imageName.length());
		}
		
		// The image is decoded and re-encoded, not copied byte for byte.
		BufferedImage originalImage = ImageIO.read(theFile);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		try {
			// Throws IllegalArgumentException also for a null image, i.e. a file no reader
			// recognised. It returns false without writing when no writer fits the format, which
			// leaves the bytes empty.
			ImageIO.write(originalImage, fileEnding, baos);
		}
		catch (IllegalArgumentException e) {
			// File with illegal characters in file extension
			return null;
		}
		baos.flush();
		byte[] imageInByte = baos.toByteArray();
		baos.close();

		String dataStr = com.fenmedor.core.base.Base64.encode(imageInByte);
		
		// does it hold that fileEnding is really representative for the type of picture?
		String wholeDataStr = "";
		if (withAppendix) {
			// With the appendix the result is a data URL such as "data:image/png;base64,...",
			// ready for an img src.
			wholeDataStr = "data:image/"+fileEnding+";base64,"+dataStr;
		}
		else
			wholeDataStr = dataStr;

		return convertToJSON(imageName, uuid, wholeDataStr);
	}
	
	
	/**
	 * Converts the given image information to JSONObject.
	 * 
	 * @param filename
	 * 		the filesystem format string
	 * @param uuid
	 * 		the image uuid
	 * @param data
	 * 		the image data as base64
	 * @return the converted information image information to the JSON format
	 * @throws JSONException
	 */
	private JSONObject convertToJSON(String filename, String uuid, String data) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(IMAGENAME_KEY, filename);
		obj.put(UUID_KEY, uuid);
		obj.put(DATA_KEY, data);

		return obj;
	}


	/**
	 * Escapes the given text for use inside a single-quoted JavaScript string literal.
	 */
	private static String escapeJsString(String s) {
		// Covers the characters that would end a single-quoted JavaScript literal. U+2028 and
		// U+2029 count as line terminators in JavaScript. Example: it's becomes it\'s.
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}

package com.fenmedor.imodeler.ui;

import com.fenmedor.core.base.Base64;
import com.fenmedor.core.base.Strs;
import com.fenmedor.core.base.UUID;
import com.fenmedor.core.base.io.IO;
import com.fenmedor.imodeler.exchange.CsvPresenterExporter;
import com.fenmedor.imodeler.exchange.PdfPresenterExporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the presenter items of the diagrams. The image of a presenter item is a data URL
 * stored in the file &lt;workspace&gt;/&lt;diagram uuid&gt;/&lt;presenter item uuid&gt;.
 */
public final class PresenterManager {

	private final iMModelManager modelMgr;

	private final iMBrowser browser;

	/**
	 * Constructor
	 * 
	 * @param browser
	 *            the <code>iMBrowser</code>
	 * @param modelMgr
	 *            the <code>iMModelManager</code>
	 */
	public PresenterManager(iMBrowser browser, iMModelManager modelMgr) {
		this.modelMgr = modelMgr;
		this.browser = browser;
	}

	/**
	 * Stores the image of a new presenter item and hands the item's new uuid to the page.
	 * 
	 * @param arg
	 *            <code>JSONArray</code> of the diagram uuid and the image data URL
	 */
	public void newPresenterItem(String arg) {
		try {
			JSONArray array = new JSONArray(arg);
			String diagramUUID = array.getString(0);
			String imageData = array.getString(1);

			// The item's uuid is made here and names its image file; the page learns it only
			// through itemCreated.
			String itemUUID = UUID.generate();
			File dir = getDiagramDir(diagramUUID);
			// The first item of a diagram finds no directory yet, so the directory is created
			// before the write.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			IO.writeStringTo(imageData, new File(dir, itemUUID));

			browser.execute("iMOD.popup.PresenterPopup.itemCreated(GLOBAL_EDITOR,'" + itemUUID + "');");
		} catch (JSONException ex) {
			// On a parse or write failure the page is never told, so no itemCreated call follows.
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Hands the images of all presenter items of a diagram to the page, as
	 * <code>JSONObject</code> of the item uuids and their image data URLs.
	 * 
	 * @param diagramUUID
	 *            the uuid of the diagram
	 */
	public void getPresenterImages(String diagramUUID) {
		try {
			JSONObject images = new JSONObject();
			// listFiles gives null when the diagram has no directory yet, and the page then gets
			// an empty object. Keys are the file names, which are the item uuids; subdirectories
			// are skipped.
			File[] files = getDiagramDir(diagramUUID).listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isFile()) {
						images.put(file.getName(), IO.readAsString(file));
					}
				}
			}
			browser.execute("iMOD.popup.PresenterPopup.setImages(GLOBAL_EDITOR,'"
					+ iMModelManager.replaceSpecialCharacter(images.toString()) + "');");
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Deletes the image of a presenter item.
	 * 
	 * @param arg
	 *            <code>JSONArray</code> of the diagram uuid and the item uuid
	 */
	public void deletePresenterItem(String arg) {
		try {
			JSONArray array = new JSONArray(arg);
			File file = getItemFile(array.getString(0), array.getString(1));
			// A file that does not exist counts as already deleted; only a failed delete is
			// reported.
			if (file.exists() && !file.delete()) {
				System.err.println("Could not delete " + file);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Replaces the image of a presenter item.
	 * 
	 * @param arg
	 *            <code>JSONArray</code> of the diagram uuid, the item uuid and the new image data URL
	 */
	public void replacePresenterImage(String arg) {
		try {
			JSONArray array = new JSONArray(arg);
			File file = getItemFile(array.getString(0), array.getString(1));
			// This also works for an item whose file or directory is gone, because the image is
			// simply written anew.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			IO.writeStringTo(array.getString(2), file);
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the image of a presenter item to a PNG file the user chooses.
	 * 
	 * @param arg
	 *            <code>JSONArray</code> of the diagram uuid and the item uuid
	 */
	public void exportImage(String arg) {
		try {
			JSONArray array = new JSONArray(arg);
			File itemFile = getItemFile(array.getString(0), array.getString(1));
			// Without a stored image the user is never asked for a target file.
			if (!itemFile.exists()) {
				System.err.println("No image of the presenter item " + itemFile);
				return;
			}
			// Below, everything after the first ',' is decoded. With no comma, indexOf gives -1,
			// so the whole string is decoded.
			String imageData = IO.readAsString(itemFile);

			SaveDialog dlg = new SaveDialog(browser.getBrowser().getShell());
			dlg.setFilterExtensions(new String[] { "*.png" });
			dlg.setFilterNames(new String[] { "PNG (*.png)" });
			dlg.setExtensions(new String[] { ".png" });
			String filename = dlg.open();
			if (Strs.isEmpty(filename)) {
				return;
			}

			// the data URL: "data:image/png;base64,<data>"
			byte[] imageBytes = Base64.decode(imageData.substring(imageData.indexOf(',') + 1));
			// The stream is closed in finally, so a failed write does not leave the file open.
			OutputStream out = new FileOutputStream(filename);
			try {
				out.write(imageBytes);
			} finally {
				IO.close(out);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Exports the presenter to a PDF or CSV file the user chooses.
	 * 
	 * @param arg
	 *            <code>JSONArray</code> with the presenter data: diagram uuid, name and description,
	 *            the presenter item uuids each followed by its description, the report flag and
	 *            the model data (see the presenter exporters)
	 */
	public void exportPresenterData(String arg) {
		try {
			JSONArray array = new JSONArray(arg);

			SaveDialog dlg = new SaveDialog(browser.getBrowser().getShell());
			dlg.setFilterExtensions(new String[] { "*.pdf", "*.csv" });
			dlg.setFilterNames(new String[] { "PDF (*.pdf)", "CSV (*.csv)" });
			dlg.setExtensions(new String[] { ".pdf", ".csv" });
			// Element 1, the presenter name, is offered as the file name after passing through
			// IO.checkFilename.
			dlg.setFileName(IO.checkFilename(array.getString(1)));
			String filename = dlg.open();
			if (Strs.isEmpty(filename)) {
				return;
			}
			// SaveDialog appends ".pdf" or ".csv" for the chosen filter, so the extension decides
			// which exporter runs.
			if (filename.endsWith(".pdf")) {
				new PdfPresenterExporter(modelMgr.getWsPath()).exportPresenter(array, filename);
			} else if (filename.endsWith(".csv")) {
				new CsvPresenterExporter().exportPresenter(array, filename);
			} else {
				System.out.println("Seems to be wrong file format, no pdf or csv");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each diagram keeps its presenter images in a directory named by its uuid, directly under the
	 * workspace.
	 */
	private File getDiagramDir(String diagramUUID) {
		return new File(modelMgr.getWsPath().toFile(), diagramUUID);
	}

	private File getItemFile(String diagramUUID, String itemUUID) {
		return new File(getDiagramDir(diagramUUID), itemUUID);
	}
}

/*
 * Drives the presenter actions through the page. #27 creates an item from a PNG data URL, #28
 * lists a diagram's items, #34 replaces an item's image, #29 deletes it, and #35 exports the
 * presenter to a file chosen in a save dialog. Items are checked directly as files named by their
 * uuid under workspace/<diagram>. The PDF is read back with iText to check its page count, its
 * text and its embedded image.
 */
package com.fenmedor.imodeler.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenmedor.core.base.Base64;
import com.fenmedor.core.base.io.IO;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The presenter items, posted by the page (#27, #28, #34, #29, #35). */
class PresenterManagerTest {

	private static final String DIAGRAM = "diagram-presenter";

	@TempDir
	File workspace;

	@TempDir
	File exportDir;

	/**
	 * Fills a 40 by 30 image with one colour, encodes it as PNG and adds the data-URL prefix, the
	 * form the page posts. Different colours give different strings, which tells saved versions
	 * apart.
	 */
	private static String pngDataUrl(Color color) throws Exception {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 30; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return "data:image/png;base64," + Base64.encode(out.toByteArray());
	}

	/**
	 * Posts #27 with the diagram and the image data and returns the new item's uuid, the second
	 * argument of the itemCreated call that follows. The count taken before the post makes it wait
	 * for this call rather than an earlier one.
	 */
	private static String newItem(PageHarness page, String imageData) {
		int before = page.calls("iMOD.popup.PresenterPopup.itemCreated").size();
		page.post("#27", new JSONArray().put(DIAGRAM).put(imageData).toString());
		return page.waitForCall("iMOD.popup.PresenterPopup.itemCreated", before).getString(1);
	}

	@Test
	void presenterItemIsSavedListedReplacedAndDeleted() throws Exception {
		try (PageHarness page = new PageHarness(workspace)) {
			String red = pngDataUrl(Color.RED);
			String itemUUID = newItem(page, red);
			File itemFile = new File(new File(workspace, DIAGRAM), itemUUID);
			// The item file holds the data URL exactly as posted, not decoded image bytes.
			assertEquals(red, IO.readAsString(itemFile));

			page.post("#28", DIAGRAM);
			JSONObject images = new JSONObject(page.waitForCall("iMOD.popup.PresenterPopup.setImages", 0).getString(1));
			assertEquals(1, images.length());
			assertEquals(red, images.getString(itemUUID));

			String blue = pngDataUrl(Color.BLUE);
			page.post("#34", new JSONArray().put(DIAGRAM).put(itemUUID).put(blue).toString());
			// Waits on the file itself rather than on a page call. It polls until the file holds
			// the blue data, and a read that throws counts as not yet done.
			page.waitFor(() -> {
				try {
					return blue.equals(IO.readAsString(itemFile));
				} catch (Exception ex) {
					return false;
				}
			});

			page.post("#29", new JSONArray().put(DIAGRAM).put(itemUUID).toString());
			page.waitFor(() -> !itemFile.exists());
		}
	}

	@Test
	void presenterExportWritesReadablePdf() throws Exception {
		try (PageHarness page = new PageHarness(workspace)) {
			String itemUUID = newItem(page, pngDataUrl(Color.GREEN));

			// diagram uuid, name, description, item uuid and description, no report, model data, format
			JSONArray data = new JSONArray().put(DIAGRAM).put("Presenter test").put("A diagram")
					.put(itemUUID).put("The first view").put(false).put(new JSONArray()).put("pdf");
			File pdf = new File(exportDir, "presenter.pdf");
			try (PageHarness.DialogAnswer answer = page.answerFileDialog(pdf, false)) {
				page.post("#35", data.toString());
				// length() is 0 while the file does not exist, so this waits until the export has
				// written something into it.
				page.waitFor(() -> pdf.length() > 0);
			}

			PdfReader reader = new PdfReader(pdf.getAbsolutePath());
			try {
				assertEquals(1, reader.getNumberOfPages());
				String text = PdfTextExtractor.getTextFromPage(reader, 1);
				assertTrue(text.contains("Presenter test"), text);
				assertTrue(text.contains("The first view"), text);
				// the image of the item
				PdfDictionary xobjects = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
				// Exactly one XObject in the page resources means the item image was embedded
				// once.
				assertEquals(1, xobjects.size());
			} finally {
				reader.close();
			}
		}
	}
}

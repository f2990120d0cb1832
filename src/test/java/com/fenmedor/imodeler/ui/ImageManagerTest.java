/*
 * Chooses the same image twice through the gallery action #43, first from outside the workspace
 * and then from its gallery copy, answering each file dialog by typing the path. The test checks
 * that the gallery file keeps the whole picture.
 */
package com.fenmedor.imodeler.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An image for the gallery, chosen in the file dialog (#43). */
class ImageManagerTest {

	@TempDir
	File workspace;

	@TempDir
	File pictures;

	@Test
	void imageChosenAgainFromTheGalleryKeepsItsContent() throws Exception {
		File picture = new File(pictures, "logo.png");
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
		File inGallery = new File(workspace, "gallery/logo.png");

		try (PageHarness page = new PageHarness(workspace)) {
			for (File chosen : new File[] { picture, inGallery }) {
				// Counting the imageLoaded calls before each post makes waitForCall wait for the
				// new call instead of returning an earlier one.
				int before = page.calls("GLOBAL_EDITOR.imageLoaded").size();
				try (PageHarness.DialogAnswer answer = page.answerFileDialog(chosen, true)) {
					page.post("#43", null);
					page.waitForCall("GLOBAL_EDITOR.imageLoaded", before);
				}
			}
		}
		assertEquals(picture.length(), inGallery.length());
	}
}

/*
 * Renders a diagram export as an A4 PDF with iText: a centred title, then the diagram's images and
 * text blocks in their given order, then, if asked for, a tabular report of the model's factors
 * and arrows. Both exportPresenter methods take the same JSON array. The filename variant resolves
 * a File and hands a FileOutputStream to the stream variant, which does all the layout and passes
 * the report pages to createModelReport. A FootWriter page event is registered before the document
 * opens and stamps a footer with a running page number and the diagram name on each page as it is
 * finished.
 */
package com.fenmedor.imodeler.exchange;

import com.fenmedor.core.base.Base64;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.eclipse.core.runtime.IPath;
import org.json.JSONArray;
import org.json.JSONObject;

public class PdfPresenterExporter extends AbstractPresenterExporter {

	/**
	 * SUBSCR_FONTSIZE sizes the bold document title; TEXT_FONTSIZE sizes the description
	 * paragraphs and the footer, while the report uses its own literal sizes.
	 */
	private final static int SUBSCR_FONTSIZE = 8;
	private final static int TEXT_FONTSIZE = 6;
	private final static String FONT_NAME = FontFactory.HELVETICA;

	public PdfPresenterExporter(IPath imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Writes to the user's filename unless the inherited isForDeveloper flag selects a fixed
	 * development path; a missing file is created first, and an existing one is overwritten by the
	 * stream.
	 */
	@Override
	public void exportPresenter(JSONArray exportData, String userFilename) throws Exception {
		File file = null;
		if (isForDeveloper) {
			file = new File("D:\\ITextTest.pdf");
		} else {
			file = new File(userFilename);
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		exportPresenter(exportData, new FileOutputStream(file));
	}

	/**
	 * Reads a positional array: index 0 is the diagram UUID used to look up images, 1 the name, 2
	 * the description, then alternating entries from index 3 (odd indices image UUIDs, even
	 * indices texts), then the report flag at length-3 and the report data at length-2. Example:
	 * with 9 entries the loop visits 3 (image), 4 (text) and 5 (image), 6 is the flag and 7 the
	 * model data.
	 */
	@Override
	public void exportPresenter(JSONArray exportData, OutputStream out) throws Exception {
		String diagUUID = (String) exportData.get(0);
		String diagName = (String) exportData.get(1);
		String diagDescription = (String) exportData.get(2);

		// Only the emptiness test trims; a non-blank name keeps its surrounding whitespace in the
		// title and footer.
		diagName = diagName.trim().isEmpty() ? "untitled" : diagName;

		Document document = null;
		// A4 with 50pt margins on every side; the image scaling below subtracts these margins from
		// the page size.
		document = new Document(PageSize.A4, 50, 50, 50, 50);
		PdfWriter writer = PdfWriter.getInstance(document, out);
		// The event must be attached before open() so the footer is written from the first page
		// on; a new FootWriter per export restarts the page count at 1.
		FootWriter event = new FootWriter(diagName);
		writer.setPageEvent(event);
		writer.setBoxSize("header", new Rectangle(20, 20, 212, 818));
		event.onOpenDocument(writer, document);
		document.open();
		Paragraph titleParagraph = new Paragraph(diagName, FontFactory.getFont(FONT_NAME, SUBSCR_FONTSIZE, Font.BOLD, new BaseColor(0, 0, 0)));
		titleParagraph.setAlignment(Element.ALIGN_CENTER);
		document.add(titleParagraph);

		for (int i=3; i<exportData.length()-3; i++) {
			String nextUUID = null;
			String nextDescription = null;
			// Parity decides the entry kind, so exactly one of the two variables is set on each
			// pass.
			if ((i % 2) == 0)
				nextDescription = (String) exportData.get(i);
			else
				nextUUID = (String) exportData.get(i);

			Paragraph description = null;
			// Index 3 is an image slot, so this is true only for the first image, which stays on
			// the title page below a 50pt spacer, while each later image begins a new page.
			boolean isFirstImage = (i == 3);
			if (nextDescription != null) {
				description = new Paragraph(nextDescription, FontFactory.getFont(FONT_NAME, TEXT_FONTSIZE, Font.NORMAL, new BaseColor(0, 0, 0)));
				description.setSpacingBefore(50);
				description.setSpacingAfter(50);

				document.add(description);
			} else if (nextUUID != null) {
				//first image: only add some space, every further image starts a new page
				if (isFirstImage) {
					Paragraph spacer = new Paragraph(); 
					spacer.setSpacingBefore(50);
					document.add(spacer);
				} else
					document.newPage();
				String strData = getImageData(diagUUID, nextUUID);
				// When getImageData returns null only a console message is printed, and a later
				// image's page has already been started.
				if (strData != null) {
					// The image data may arrive as a data URL; removing the PNG prefix leaves
					// plain Base64, and a string without it passes through unchanged.
					byte[] imageBytes = Base64.decode(strData.replace("data:image/png;base64,", ""));
					Image nextImage = Image.getInstance(imageBytes);
					// Keeps the aspect ratio within 495 x 792pt (A4 595 x 842 minus 100 and 50);
					// e.g. a 1000 x 500 image is scaled by 0.495 to 495 x 247.5.
					nextImage.scaleToFit(PageSize.A4.getWidth() - 100, PageSize.A4.getHeight() - 50);
					document.add(nextImage);
				} else
					System.out.println("Schade, image nicht da");
			}
		}

		// The cast expects a JSON boolean at length-3; the model data at length-2 is read only
		// when it is true.
		boolean wantsReport = (Boolean) exportData.get(exportData.length() - 3);
		if (wantsReport) {
			JSONArray modelData = (JSONArray) exportData.get(exportData.length() - 2);

			createModelReport(document, modelData, diagName, diagDescription);
		}

		// Closing ends the last page, which triggers its footer, and finishes the PDF on the
		// stream.
		document.close();
	}

	/**
	 * Appends the report on a fresh page. modelData[0] is an array of labels (0 report title, 1
	 * and 9 amount labels with values at 10 and 11, 1-4 factor headings, 6-7 attribute headings);
	 * each later entry is an object whose type is box or arrow. Boxes become tables at once, while
	 * consecutive arrows are gathered into one table that is added when the next box comes or when
	 * an arrow is the last entry.
	 */
	private void createModelReport(Document document, JSONArray modelData,
			String diagName, String diagDescription) throws Exception{
		JSONArray namesArray = (JSONArray)modelData.get( 0 );

		document.newPage();

		//Diag name
		StringBuffer titleBuffer = new StringBuffer(); 
		// E.g. title label Report and diagram Sales give "Report [Sales]".
		titleBuffer.append( namesArray.get( 0 ) );
		titleBuffer.append( " [" );
		titleBuffer.append( diagName );
		titleBuffer.append( "]" );
		Paragraph titleParagraph = new Paragraph( titleBuffer.toString(), FontFactory.getFont(FONT_NAME, 8, Font.BOLD, new BaseColor(0, 0, 0)));
		titleParagraph.setAlignment( Element.ALIGN_CENTER );
		titleParagraph.setSpacingAfter( 10 );
		document.add( titleParagraph );

		//Factor-amount for Process
		StringBuffer amountBuffer = new StringBuffer(); 
		// Produces one centred line of the form "label1: value10   label9: value11".
		amountBuffer.append( namesArray.get( 1 ) );
		amountBuffer.append( ": " );
		amountBuffer.append( namesArray.get( 10 ) );
		amountBuffer.append( "   " );
		amountBuffer.append( namesArray.get( 9 ) );
		amountBuffer.append( ": " );
		amountBuffer.append( namesArray.get( 11 ) );
		Paragraph amountParagraph = new Paragraph( amountBuffer.toString(), FontFactory.getFont(FONT_NAME, 8, Font.NORMAL, new BaseColor(0, 0, 0)));
		amountParagraph.setAlignment( Element.ALIGN_CENTER );
		amountParagraph.setSpacingAfter( 10 );
		document.add( amountParagraph );

		//Diag description
		Paragraph diagDescParagraph = new Paragraph( diagDescription, FontFactory.getFont(FONT_NAME, 8, Font.NORMAL, new BaseColor(0, 0, 0)));
		diagDescParagraph.setAlignment( Element.ALIGN_CENTER );
		diagDescParagraph.setSpacingAfter( 10 );
		document.add( diagDescParagraph );

		Font tableFont = FontFactory.getFont( FONT_NAME, 6, Font.NORMAL );

		PdfPTable arrowTable = null;

		for ( int i = 1; i < modelData.length(); i++ ) {
			JSONObject nextData = (JSONObject)modelData.get( i );
			if ("box".equals( nextData.get( "type" ) )) {
				// Index 1 is the first model entry, so no blank line precedes the first factor.
				if (i > 1) {
					//create an empty line (between factors)
					Paragraph emptyParagraph = new Paragraph( " " ); 
					document.add( emptyParagraph );
				}

				// Four columns, so the eight cells fill two rows: the headings, then this factor's
				// name, description, formula and categories.
				PdfPTable factorTable = new PdfPTable( 4 );
				//Factor-names
				factorTable.addCell( new Phrase( (String)namesArray.get( 1 ), tableFont ) );
				factorTable.addCell( new Phrase( (String)namesArray.get( 2 ), tableFont ) );
				factorTable.addCell( new Phrase( (String)namesArray.get( 3 ), tableFont ) );
				factorTable.addCell( new Phrase( (String)namesArray.get( 4 ), tableFont ) );
				//Concrete factor
				factorTable.addCell( new Phrase( (String)nextData.get( "name" ), tableFont ) );
				factorTable.addCell( new Phrase( (String)nextData.get( "description" ), tableFont ) );
				factorTable.addCell( new Phrase( (String)nextData.get( "formula" ), tableFont ) );
				JSONArray categories = (JSONArray)nextData.get( "categories" );
				StringBuffer categoryBuffer = new StringBuffer();
				// Categories are appended with no separator, e.g. [A, B] becomes AB.
				for ( int j = 0; j < categories.length(); j++ ) {
					categoryBuffer.append( categories.get( j ) );
				}
				factorTable.addCell( new Phrase( categoryBuffer.toString(), tableFont ) );

				// A pending arrow table is placed above this factor with 20pt after it, then
				// cleared so the next arrow starts a new table.
				if (arrowTable != null) {
					arrowTable.setSpacingAfter( 20 );
					document.add( arrowTable );
					arrowTable = null;
				}
				document.add( factorTable );

				JSONArray attributes = (JSONArray)nextData.get( "attributes" );
				// Each attribute is a two-element array [name, value]; String.valueOf lets numeric
				// values print, and factors without attributes get no table.
				if (attributes.length() > 0) {
					PdfPTable attributesTable = new PdfPTable( 2 );
					//Attributes
					attributesTable.addCell( new Phrase( (String)namesArray.get( 6 ), tableFont ) );
					attributesTable.addCell( new Phrase( (String)namesArray.get( 7 ), tableFont ) );
					for ( int j = 0; j < attributes.length(); j++ ) {
						JSONArray nextAttr = (JSONArray)attributes.get( j );
						attributesTable.addCell( new Phrase( (String)nextAttr.get( 0 ), tableFont ) );
						attributesTable.addCell( new Phrase( String.valueOf( nextAttr.get( 1 ) ), tableFont ) );
					}
					document.add( attributesTable );
				}

			} else if ("arrow".equals( nextData.get( "type" ) )) {
				//Arrow-data
				if (arrowTable == null) {
					if (nextData.has( "delay" )) {
						// create with 5 columns = Arrow: Name, Polarity, Delay, Impact, Description
						arrowTable = new PdfPTable( 5 );
						float[] widths = {0.35f, 0.05f, 0.2f, 0.15f, 0.25f};
						arrowTable.setWidths( widths );
					} else {
						// create with 6 columns = Arrow: Name, Polarity, Short-Term, Medium-Term, Long-Term, Description
						arrowTable = new PdfPTable( 6 );
						float[] widths = {0.35f, 0.05f, 0.1f, 0.1f, 0.1f, 0.3f};
						arrowTable.setWidths( widths );
					}

				}
				String wholeName = ((String)nextData.get( "fromName" )) + " --> " + ((String)nextData.get( "toName" ));
				arrowTable.addCell( new Phrase( wholeName, tableFont ) );
				arrowTable.addCell( new Phrase( (String)nextData.get( "polarity" ), tableFont ) );
				if (nextData.has( "delay" )) {
					arrowTable.addCell( new Phrase( (String)nextData.get( "delay" ), tableFont ) );
					arrowTable.addCell( new Phrase( nextData.get( "impact" ).toString(), tableFont ) );
				} else {
					arrowTable.addCell( new Phrase( nextData.get( "weightingShort" ).toString(), tableFont ) );
					arrowTable.addCell( new Phrase( nextData.get( "weightingMedium" ).toString(), tableFont ) );
					arrowTable.addCell( new Phrase( nextData.get( "weightingLong" ).toString(), tableFont ) );
				}
				arrowTable.addCell( new Phrase( (String)nextData.get( "description" ), tableFont ) );

				// A run of arrows at the end of the data has no following box to flush it, so the
				// last entry adds the table itself, with 20pt before instead of after.
				if (i == modelData.length() - 1) {
					arrowTable.setSpacingBefore( 20 );
					document.add( arrowTable );
				}
			}
		}
	}

	//Footer with page number and diagram name
	private class FootWriter extends PdfPageEventHelper {
		/**
		 * Counts pages itself: starts at 1 and rises once per footer, so pages read 1, 2, 3 in
		 * order.
		 */
		private Integer pageCount = 1;
		private String name;

		public FootWriter(String name) {
			this.name = name;
		}

		/**
		 * iText calls this as each page is finished, including the last one when the document
		 * closes.
		 */
		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			writeTheFooter(writer, document);
		}

		private void writeTheFooter(PdfWriter writer, Document document) {
			Font footerFont = FontFactory.getFont(FONT_NAME, TEXT_FONTSIZE, Font.NORMAL);
			PdfPTable bottom = new PdfPTable(3);

			// Each cell clears all borders and re-enables only a 1pt top border, drawing a rule
			// across the footer; the blank first cell balances the right-aligned name so the page
			// number sits in the middle column.
			PdfPCell cell = new PdfPCell(new Phrase(" ", footerFont));
			cell.setBorder(0);
			cell.setBorderWidthTop(1f);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			bottom.addCell(cell);

			cell = new PdfPCell(new Phrase("Seite: " + pageCount, footerFont));
			cell.setBorder(0);
			cell.setBorderWidthTop(1f);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			bottom.addCell(cell);

			cell = new PdfPCell(new Phrase(name, footerFont));
			cell.setBorder(0);
			cell.setBorderWidthTop(1f);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			bottom.addCell(cell);

			// writeSelectedRows needs an absolute width; from the 50pt left margin, 525pt reaches
			// x = 575 of the 595pt page. Rows 0 to -1 means all rows, drawn downward from y = 50
			// into the bottom margin.
			bottom.setTotalWidth(525);
			bottom.writeSelectedRows(0, -1, document.leftMargin(), document.bottomMargin(), writer.getDirectContent());
			pageCount ++;
		}

		/**
		 * Nothing to finish at close, since each footer is drawn when its page ends.
		 */
		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
		}

	  }


}

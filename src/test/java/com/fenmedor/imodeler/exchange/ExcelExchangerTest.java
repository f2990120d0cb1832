/*
 * Checks both directions of ExcelExchanger against workbooks built in memory. A posted JSON array
 * of named columns is exported and read back with POI. A sheet with a gap is written in both the
 * older and the newer Excel format and then imported as time series.
 */
package com.fenmedor.imodeler.exchange;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** The simulation data export to Excel (#36) and the time series import from Excel (#37). */
class ExcelExchangerTest {

	@Test
	void decimalValuesAreWritten() throws Exception {
		// as posted by the page
		JSONArray data = new JSONArray("[{\"name\":\"Time\",\"data\":[\"0\",\"1\"]},{\"name\":\"Sales\",\"data\":[100,101.5]}]");
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		new ExcelExchanger().exportSimulationData(data, out);

		// The export is read back as the older binary format, so exportSimulationData must write
		// HSSF. Row 0 holds the column names and each later row one time step, so 101.5 lands in
		// row 2, column 1.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
		assertEquals("Sales", sheet.getRow(0).getCell(1).getStringCellValue());
		// Sales values are posted as JSON numbers rather than strings and must come back as
		// numeric cells.
		assertEquals(100, sheet.getRow(1).getCell(1).getNumericCellValue(), 1e-9);
		assertEquals(101.5, sheet.getRow(2).getCell(1).getNumericCellValue(), 1e-9);
	}

	@Test
	void emptyCellOfAnImportedSheetKeepsTheFollowingValuesInTheirColumn() throws Exception {
		for (String filename : new String[] { "series.xls", "series.xlsx" }) {
			// The same sheet is built once per format, chosen by the extension, because
			// importTimeSeries takes the filename alongside the bytes.
			Workbook workbook = filename.endsWith("xlsx") ? new XSSFWorkbook() : new HSSFWorkbook();
			Sheet sheet = workbook.createSheet("Data");
			Row names = sheet.createRow(0);
			names.createCell(0).setCellValue("Time");
			names.createCell(1).setCellValue("Sales");
			names.createCell(2).setCellValue("Costs");
			Row values = sheet.createRow(1);
			values.createCell(0).setCellValue(1);
			// Cell 1 of the value row is never created, so Sales has no value there, but Costs
			// must still stay in its own column.
			values.createCell(2).setCellValue(3);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			workbook.write(out);

			JSONObject series = new ExcelExchanger().importTimeSeries("{\"box\":\"b\"}",
					new ByteArrayInputStream(out.toByteArray()), filename);

			// The Costs column comes back under the key "Data_2false" as its header followed by
			// the value as text, where the numeric 3 reads "3.0". The filename is passed as the
			// message, so a failure shows which format broke.
			assertEquals("[\"Costs\",\"3.0\"]", series.getJSONArray("Data_2false").toString(), filename);
		}
	}
}

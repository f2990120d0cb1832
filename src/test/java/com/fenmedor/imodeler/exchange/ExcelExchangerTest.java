package com.fenmedor.imodeler.exchange;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONArray;
import org.junit.jupiter.api.Test;

/** The simulation data export to Excel (#36). */
class ExcelExchangerTest {

	@Test
	void decimalValuesAreWritten() throws Exception {
		// as posted by the page
		JSONArray data = new JSONArray("[{\"name\":\"Time\",\"data\":[\"0\",\"1\"]},{\"name\":\"Sales\",\"data\":[100,101.5]}]");
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		new ExcelExchanger().exportSimulationData(data, out);

		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
		assertEquals("Sales", sheet.getRow(0).getCell(1).getStringCellValue());
		assertEquals(100, sheet.getRow(1).getCell(1).getNumericCellValue(), 1e-9);
		assertEquals(101.5, sheet.getRow(2).getCell(1).getNumericCellValue(), 1e-9);
	}
}

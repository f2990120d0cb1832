/*
 * Moves model data between JSON and Excel workbooks using Apache POI. The two export methods first
 * collect rows into an insertion-ordered map of cell arrays and then write that map to the only
 * sheet of a new XLS workbook, closing the caller's stream afterwards. The import methods read
 * every sheet of an uploaded workbook column by column into lists of strings. They return these
 * lists in one JSON object, keyed by sheet name, column index and a flag that tells whether the
 * column held dates. importTimeSeries(String, ...) chooses the XLSX or XLS reader by file
 * extension, and both readers run the same parsing steps.
 */
package com.fenmedor.imodeler.exchange;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExcelExchanger extends AbstractExchanger {

  /**
   * Writes the insight matrix as rows: a title row, a header row of the factor name and four mode
   * titles, then one row per factor with its short, medium, long and more-long values.
   */
  @Override
  public void exportInsightmatrixData(JSONArray matrixData, OutputStream out)
    throws Exception {
    HSSFWorkbook workbook = new HSSFWorkbook();
    HSSFSheet sheet = workbook.createSheet();

    // LinkedHashMap keeps insertion order, which is the order in which the rows are written below.
    Map<String, Object[]> data = new LinkedHashMap<String, Object[]>();

    for (int i = 0; i < matrixData.length(); i++) {
      JSONObject nextObj = (JSONObject) matrixData.get(i);

      // Element 0 carries only the titles and headers; every later element is one factor.
      if (i == 0) {
        String theTitle = nextObj.getString("title");
        data.put("1", new Object[] { theTitle });
        String factorname = nextObj.getString("factorname");
        String shortTitle = nextObj.getString("shortModus");
        String mediumTitle = nextObj.getString("mediumModus");
        String longTitle = nextObj.getString("longModus");
        String moreLongTitle = nextObj.getString("moreLongModus");
        data.put("2", new Object[] { factorname, shortTitle, mediumTitle, longTitle, moreLongTitle });
      } else {
        // Row keys jump from "2" to "4" (for example, i = 1 gives key "4"), but only insertion
        // order decides the sheet row, so this gap leaves no empty row in the sheet.
        int index = i + 3;
        String indexStr  = String.valueOf(index);
        String name = nextObj.getString("name");

        JSONArray nextShortData = nextObj.getJSONArray("shortModus");
        String nextShortVal = evaluateMatrixDatapair(nextShortData, 0);

        JSONArray nextMediumData = nextObj.getJSONArray("mediumModus");
        String nextMediumVal = evaluateMatrixDatapair(nextMediumData, 1);

        JSONArray nextLongData = nextObj.getJSONArray("longModus");
        String theLongVals = evaluateMatrixDatapair(nextLongData, 2);
        // The long-mode result holds two values separated by ';'. For example, "3;5" gives long
        // "3" and more-long "5".
        int theLongIndex = theLongVals.indexOf(";");
        String theLongVal = "";
        String theMoreLongVal = "";
        // If there is no ';', or the ';' is the first character, both the long and more-long cells
        // stay empty.
        if (theLongIndex > 0) {
          theLongVal = theLongVals.substring(0,theLongIndex);
          theMoreLongVal = theLongVals.substring(theLongIndex + 1,theLongVals.length());
        }

        data.put(indexStr, new Object[] { name, nextShortVal, nextMediumVal, theLongVal, theMoreLongVal });
      }
    }

    // Row numbers come from the loop counter, not from the map keys, so rows are numbered 0, 1, 2,
    // ... in insertion order.
    Set<String> keyset = data.keySet();
    int rownum = 0;
    for (String key : keyset) {
      Row row = sheet.createRow(rownum++);
      Object[] objArr = data.get(key);
      int cellnum = 0;
      for (Object obj : objArr) {
        Cell cell = row.createCell(cellnum++);
        // Only String, Double and Integer values get a cell value; for any other type the created
        // cell stays blank.
        if (obj instanceof String) {
          cell.setCellValue((String) obj);
        } else if (obj instanceof Double) {
          cell.setCellValue(((Double) obj).doubleValue());
        } else if (obj instanceof Integer) {
          cell.setCellValue(((Integer) obj).intValue());
        }
      }
    }
    workbook.write(out);
    out.close();
  }

  /**
   * Writes the simulation series side by side: the first row holds the series names, and each
   * following row holds the j-th value of every series, padded with empty strings where a series
   * is shorter.
   */
  @Override
  public void exportSimulationData(JSONArray seriesData, OutputStream out)
    throws Exception {
    HSSFWorkbook workbook = new HSSFWorkbook();
    HSSFSheet sheet = workbook.createSheet();

    int rownum = 0;
    String EMPTY = "";
    Map<String, Object[]> data = new LinkedHashMap<String, Object[]>();
    List<JSONArray> dataList = new ArrayList<JSONArray>();
    int maxLength = 0;
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < seriesData.length(); i++) {
      JSONObject nextObj = (JSONObject) seriesData.get(i);
      String nextName = nextObj.getString("name");
      // The "[filePath]" entry is not a series and adds neither a column nor a name.
      if ("[filePath]".equals(nextName)) continue;
      names.add(nextName);

      JSONArray nextData;
      // A series without a usable data array becomes an empty column, so it still keeps its place
      // under its name.
      try {
        nextData = nextObj.getJSONArray("data");
      } catch (JSONException ex) {
        nextData = new JSONArray();
      }
      // maxLength decides the number of value rows. For example, series of lengths 3 and 2 give
      // three value rows, and the shorter series is blank in the last one.
      maxLength = Math.max(maxLength, nextData.length());
      dataList.add(nextData);
    }
    data.put("1", names.toArray());

    // NumberFormat.format(Object) throws IllegalArgumentException for anything that is not a
    // Number. It is used below only as a numeric test; the formatted text is discarded and the raw
    // value is kept, so the two-fraction-digit setting does not affect the output.
    NumberFormat doubleFormat = NumberFormat.getNumberInstance();
    doubleFormat.setMaximumFractionDigits(2);
    for (int j = 0; j < maxLength; j++) {
      List<Object> nextDataString = new ArrayList<Object>();
      // values outside the first column that are not numeric are replaced with an empty String
      Object nextDataPiece = EMPTY;
      for (int i = 0; i < dataList.size(); i++) {
        JSONArray nextData = dataList.get(i);
        if (nextData.length() > j) {
          nextDataPiece = nextData.get(j);
          // The first column (i == 0) skips the numeric test, so it may hold text such as time
          // labels.
          if (nextDataPiece != null && i > 0) {
            try {
              doubleFormat.format(nextDataPiece);
            } catch (IllegalArgumentException ex) {
              nextDataPiece = EMPTY;
            }
          }
          nextDataString.add(nextDataPiece);
        } else {
          nextDataString.add(EMPTY);
        }
      }
      // Value rows are keyed from "2" upwards, which continues right after the name row "1".
      String theIndex = String.valueOf(j + 2);
      data.put(theIndex, nextDataString.toArray());
    }
    Set<String> keyset = data.keySet();
    rownum = 0;
    for (String key : keyset) {
      Row row = sheet.createRow(rownum++);
      Object[] objArr = data.get(key);
      int cellnum = 0;
      for (Object obj : objArr) {
        Cell cell = row.createCell(cellnum++);
        // Beyond String, Double and Integer, a Date is also written as a date cell; values of any
        // other type leave the cell blank.
        if (obj instanceof String) {
          cell.setCellValue((String) obj);
        } else if (obj instanceof Double) {
          cell.setCellValue(((Double) obj).doubleValue());
        } else if (obj instanceof Integer) {
          cell.setCellValue(((Integer) obj).intValue());
        } else if (obj instanceof Date){
          cell.setCellValue((Date) obj);
        }
      }
    }
    workbook.write(out);
    out.close();
  }

  /**
   * Reads an OOXML workbook, turning each sheet into a list of column lists in which each column
   * list holds one string per row in which that column was reached.
   */
  public JSONObject importXLSXTimeSeries(JSONObject uuidObj, InputStream in,
    String userFilename) throws Exception {
    XSSFWorkbook workbook = new XSSFWorkbook(in);
    int sheets = workbook.getNumberOfSheets();

    // Both lists are indexed by sheet: allData holds the columns and usesDates holds one date flag
    // per column.
    List<List> allData = new ArrayList<List>();
    List<List<Boolean>> usesDates = new ArrayList<List<Boolean>>();

    for (int i = 0; i < sheets; i++) {
      XSSFSheet nextSheet = workbook.getSheetAt(i);
      List<List> allSheetData = new ArrayList<List>();
      Iterator<Row> rowIterator = nextSheet.iterator();
      List<Boolean> usesDate = new ArrayList<Boolean>();
      usesDates.add(usesDate);

      int lineCounter = 0;
      while (rowIterator.hasNext()) {

        Row row = rowIterator.next();

        // For each row, iterate through each columns
        int tokenCounter = 0;
        // getLastCellNum is one past the last cell index, or -1 for a row with no cells, so cells
        // missing inside a row are visited and read as blank.
        for (int c = 0; c < row.getLastCellNum(); c++) {
          Cell cell = row.getCell(c, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);

          // A column starts with its date flag set to false the first time any row reaches that
          // column.
          if (usesDate.size() <= tokenCounter) usesDate.add(false);
          String nextToken = "";
          switch (cell.getCellType()) {

          case Cell.CELL_TYPE_STRING:

            nextToken = cell.getStringCellValue();

            break;

          case Cell.CELL_TYPE_NUMERIC:

            String cellString = cell.toString();
            double numVal = cell.getNumericCellValue();

            // test, if it may be a numeric value

            try {
              // A numeric cell whose text form does not parse as a double, such as a
              // date-formatted cell, is read as a Date instead.
              Double.parseDouble(cellString);
              nextToken = String.valueOf(numVal);
            } catch (NumberFormatException nfe) {
              // A date is stored as its millisecond timestamp text, and the column is flagged so
              // that the caller can tell timestamps from plain numbers.
              Date theDate = cell.getDateCellValue();
              nextToken = String.valueOf(theDate.getTime());
              usesDates.get(i).set(tokenCounter, true);
            }

            break;

          case Cell.CELL_TYPE_BOOLEAN:

            nextToken = String.valueOf(cell.getBooleanCellValue());
            break;

          default:
          }

          // The first row creates one list per column, so header cells become the first entries.
          if (lineCounter == 0) {
            List<String> nextData = new ArrayList<String>();
            nextData.add(nextToken);
            allSheetData.add(nextData);
          } else {
            // A column that first appears in a later row gets its list only then, so that list is
            // shorter than the others and its entries are not aligned with their rows.
            try {
              List<String> nextData = allSheetData.get(tokenCounter);
              nextData.add(nextToken);
            } catch (IndexOutOfBoundsException exc) {
              List<String> nextData = new ArrayList<String>();
              nextData.add(nextToken);
              allSheetData.add(nextData);
            }
          }
          tokenCounter++;
        }
        lineCounter++;
      }
      allData.add(allSheetData);
    }

    JSONObject resultObject = new JSONObject();
    // Replaces each backslash with '/', so Windows paths come back with forward slashes.
    userFilename = userFilename.replaceAll(Pattern.compile("\\\\").toString(),
      "/");
    resultObject.put("filename", userFilename);
    resultObject.put("box", uuidObj.get("box"));
    for (int i = 0; i < allData.size(); i++) {
      List<List> nextSheet = allData.get(i);
      List<Boolean> usesDate = usesDates.get(i);
      String sheetName = workbook.getSheetAt(i).getSheetName();

      for (int j = 0; j < nextSheet.size(); j++) {
        // The key is sheet name, "_", column index and the date flag. For example, column 2 of
        // "Sheet1" holding dates gives "Sheet1_2true".
        String key = new StringBuilder(sheetName).append("_").append(
          String.valueOf(j)).append(usesDate.get(j)).toString();
        resultObject.put(key, nextSheet.get(j));
      }
    }
    return resultObject;
  }

  /**
   * Parses uuid as JSON, because only its "box" value is copied into the result.
   */
  @Override
  public JSONObject importTimeSeries(String uuid, InputStream in,
    String userFilename) throws Exception {
    JSONObject uuidObj = new JSONObject(uuid);

    //Unterscheiden, ob es sich um XLSX (OOXML) oder XLS (OLE2) Datei handelt
    if (userFilename.toLowerCase().endsWith("xlsx"))
      return importXLSXTimeSeries(uuidObj, in, userFilename);
    else
      return importTimeSeries(uuidObj, in, userFilename);
  }

  /**
   * Reads an OLE2 (.xls) workbook using the same steps as importXLSXTimeSeries and produces the
   * same key layout in the result.
   */
  public JSONObject importTimeSeries(JSONObject uuidObj, InputStream in,
    String userFilename) throws Exception {
    HSSFWorkbook workbook = new HSSFWorkbook(in);
    int sheets = workbook.getNumberOfSheets();

    List<List> allData = new ArrayList<List>();
    List<List<Boolean>> usesDates = new ArrayList<List<Boolean>>();

    for (int i = 0; i < sheets; i++) {
      HSSFSheet nextSheet = workbook.getSheetAt(i);
      List<List> allSheetData = new ArrayList<List>();
      Iterator<Row> rowIterator = nextSheet.iterator();
      List<Boolean> usesDate = new ArrayList<Boolean>();
      usesDates.add(usesDate);

      int lineCounter = 0;
      while (rowIterator.hasNext()) {

        Row row = rowIterator.next();

        // For each row, iterate through each columns
        int tokenCounter = 0;
        for (int c = 0; c < row.getLastCellNum(); c++) {
          Cell cell = row.getCell(c, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);

          if (usesDate.size() <= tokenCounter) usesDate.add(false);
          String nextToken = "";
          switch (cell.getCellType()) {

          case Cell.CELL_TYPE_STRING:

            nextToken = cell.getStringCellValue();

            break;

          case Cell.CELL_TYPE_NUMERIC:

            String cellString = cell.toString();
            double numVal = cell.getNumericCellValue();

            // test, if it may be a numeric value

            try {
              Double.parseDouble(cellString);
              nextToken = String.valueOf(numVal);
            } catch (NumberFormatException nfe) {
              Date theDate = cell.getDateCellValue();
              nextToken = String.valueOf(theDate.getTime());
              usesDates.get(i).set(tokenCounter, true);
            }

            break;

          case Cell.CELL_TYPE_BOOLEAN:

            nextToken = String.valueOf(cell.getBooleanCellValue());
            break;

          default:
          }

          if (lineCounter == 0) {
            List<String> nextData = new ArrayList<String>();
            nextData.add(nextToken);
            allSheetData.add(nextData);
          } else {
            try {
              List<String> nextData = allSheetData.get(tokenCounter);
              nextData.add(nextToken);
            } catch (IndexOutOfBoundsException exc) {
              List<String> nextData = new ArrayList<String>();
              nextData.add(nextToken);
              allSheetData.add(nextData);
            }
          }
          tokenCounter++;
        }
        lineCounter++;
      }
      allData.add(allSheetData);
    }

    JSONObject resultObject = new JSONObject();
    userFilename = userFilename.replaceAll(Pattern.compile("\\\\").toString(),
      "/");
    resultObject.put("filename", userFilename);
    resultObject.put("box", uuidObj.get("box"));
    for (int i = 0; i < allData.size(); i++) {
      List<List> nextSheet = allData.get(i);
      if (usesDates.size() <= i) continue;
      List<Boolean> usesDate = usesDates.get(i);
      String sheetName = workbook.getSheetAt(i).getSheetName();

      for (int j = 0; j < nextSheet.size(); j++) {
        // A column without a recorded date flag is treated as not holding dates.
        boolean theUseVal = false;
        if (usesDate.size() > j) {
          theUseVal = usesDate.get(j);
        }
        String key = new StringBuilder(sheetName).append("_").append(//
          String.valueOf(j)).append(//
          theUseVal).toString();
        resultObject.put(key, nextSheet.get(j));
      }
    }
    return resultObject;
  }
}

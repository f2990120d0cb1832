/*
 * Writes simulation series and insight-matrix rows as semicolon-separated text with CRLF line
 * ends, and reads such text back as the columns of a time series. Each export writes bytes in the
 * platform default encoding, then flushes and closes the stream it was given. The import collects
 * one list per column of the first line and returns them in a JSON object keyed by column index.
 */
package com.fenmedor.imodeler.exchange;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsvExchanger extends AbstractExchanger {


	@Override
	public void exportSimulationData(JSONArray entries, OutputStream out) throws Exception {

		StringBuffer buf = new StringBuffer();

		List<JSONArray> dataList = new ArrayList<JSONArray>();


		int maxLength = 0;

		//first write the name line
		for (int i=0; i<entries.length(); i++) {
			JSONObject nextObj = (JSONObject) entries.get(i);
			String nextName = nextObj.getString("name");
			buf.append(nextName);
			// The header is one name per entry joined by ';' and is written when the last entry is
			// reached, so an empty entries array writes no header.
			if (i < entries.length() - 1) {
				buf.append(";");
			} else {
				out.write(buf.toString().getBytes());
				out.write("\r\n".getBytes());
			}
			JSONArray nextData;
			try {
				// An entry without a usable data array becomes an empty column, padded with spaces
				// in the rows below.
				nextData = nextObj.getJSONArray("data");			
			} catch (JSONException e) {
				nextData = new JSONArray();
			}
			// maxLength sets how many data rows follow; shorter columns are filled with single
			// spaces.
			maxLength = Math.max(maxLength, nextData.length());
			dataList.add(nextData);
		}

		NumberFormat doubleFormat = NumberFormat.getNumberInstance();
		doubleFormat.setMaximumFractionDigits(2);

		for (int j=0; j<maxLength; j++) {
			buf = new StringBuffer();
			for (int i=0; i<dataList.size(); i++) {
				JSONArray nextData = dataList.get(i);
				if (nextData.length() > j) {

					Object nextDataPiece =  nextData.get(j);

					// Column 0 is written as stored. Every other value is formatted with at most
					// two fraction digits, so 3.14159 becomes 3.14, and a non-numeric value such
					// as text becomes a space.
					if ((i > 0) && (nextDataPiece != null)) {
						try {
							nextDataPiece = doubleFormat.format(nextData.get(j));
						} catch (IllegalArgumentException e) {
							nextDataPiece = " ";
						}
					}

					buf.append(nextDataPiece);

				} else {
					buf.append(" ");
				}
				// A row is written when its last column is appended, so each row has
				// dataList.size() cells.
				if (i < dataList.size() - 1)
					buf.append(";");
				else { //i == dataList.size() - 1
					out.write(buf.toString().getBytes());
					out.write("\r\n".getBytes());
				}
			}
		}

		out.flush();
		out.close();
	}


	@Override
	public void exportInsightmatrixData(JSONArray entries, OutputStream out) throws Exception {

		// The first entry supplies the title line and the column captions; every later entry is
		// written as one factor row.
		for (int i=0; i<entries.length(); i++) {
			JSONObject nextObj = (JSONObject) entries.get(i);

			if (i==0) {
				String theTitle = nextObj.getString("title");
				out.write(theTitle.getBytes());
				out.write("\r\n".getBytes());

				StringBuffer buf =  new StringBuffer();
				buf.append(nextObj.getString("factorname"));
				buf.append(";");
				buf.append(nextObj.getString("shortModus"));
				buf.append(";");
				buf.append(nextObj.getString("mediumModus"));
				buf.append(";");
				buf.append(nextObj.getString("longModus"));
				buf.append(";");
				buf.append(nextObj.getString("moreLongModus"));

				out.write(buf.toString().getBytes());
				out.write("\r\n".getBytes());

			} else {
				StringBuffer buf =  new StringBuffer();

				buf.append(nextObj.getString("name"));
				buf.append(";");

				JSONArray nextShortData = nextObj.getJSONArray("shortModus");
				// Modes 0 and 1 return only the formatted x of the first pair.
				buf.append(evaluateMatrixDatapair(nextShortData, 0));
				buf.append(";");
				JSONArray nextMediumData = nextObj.getJSONArray("mediumModus");
				buf.append(evaluateMatrixDatapair(nextMediumData, 1));
				buf.append(";");
				JSONArray nextLongData = nextObj.getJSONArray("longModus");
				// Mode 2 returns "x;x+y", which fills the last two columns, so [[1, 2]] gives
				// "1;3". When it returns a space, which has no ';', the long cell gets a space and
				// the last cell stays empty.
				String theLongVals = evaluateMatrixDatapair(nextLongData, 2);				
				int theLongIndex = theLongVals.indexOf(";");
				if (theLongIndex <= 0) {
					buf.append(" ");
					buf.append(";");
				} else {
					String theLongVal = theLongVals.substring(0, theLongIndex);
					buf.append(theLongVal);
					buf.append(";");
					String theMoreLongVal = theLongVals.substring(theLongIndex+1, theLongVals.length());
					buf.append(theMoreLongVal);					
				}
				out.write(buf.toString().getBytes());
				out.write("\r\n".getBytes());
			}



		}

		out.flush();
		out.close();
	}



	@Override
	public JSONObject importTimeSeries(String uuid, InputStream in, String userFilename) throws Exception {
		// uuid is JSON text; only its box member is copied into the result.
		JSONObject uuidObj = new JSONObject(uuid);
		return importTimeSeries(uuidObj, in, userFilename);
	}

	public JSONObject importTimeSeries(JSONObject uuidObj, InputStream in, String userFilename) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String nextLine;
		int lineCounter = 0;
		List<List> allData = new ArrayList<List>();
		while ((nextLine = reader.readLine()) != null) {
			// An empty line yields no tokens instead of one empty token. String.split also drops
			// trailing empty fields, so "a;b;" gives two tokens.
			String[] tokens = nextLine.length() == 0 ? new String[0] : nextLine.split(";");
			int tokenCounter = 0;
			for (String nextToken : tokens) {
				// The first line defines the columns, and each of its tokens starts a new list.
				// Later tokens are appended by position, and a line with more tokens than the
				// first line ends the import with null.
				if (lineCounter == 0) {
					List<String> nextData = new ArrayList<String>();
					nextData.add(nextToken);
					allData.add(nextData);
				} else {
					try {
						List<String> nextData = allData.get(tokenCounter);
						nextData.add(nextToken);
					} catch (IndexOutOfBoundsException e) {
						System.out.println("index out of Bounds Exception!");
						return null;
					}
				}
				tokenCounter++;
			}
			lineCounter++;
		}

		JSONObject resultObject = new JSONObject();
		// The pattern text is a regex that matches one backslash, so C:\data\x.csv becomes
		// C:/data/x.csv.
		userFilename = userFilename.replaceAll(Pattern.compile("\\\\").toString(), "/");
		resultObject.put("filename", userFilename);
		resultObject.put("box", uuidObj.get("box"));
		// Columns are stored under the keys "0", "1", and so on, header cell first. For example,
		// the header "t;a" with one row "1;2" gives "0" = [t, 1] and "1" = [a, 2].
		for (int i=0; i<allData.size(); i++) {
			resultObject.put(String.valueOf(i), allData.get(i));
		}

		return resultObject;
	}

}

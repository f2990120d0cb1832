/*
 * Writes a presenter diagram as semicolon-separated text in which every field is wrapped in double
 * quotes and every record ends with CRLF. The file-based overload picks the target file and hands
 * a new stream to the stream-based overload, which does all the formatting. Output starts with one
 * line holding the diagram name and description, followed by one line per box or arrow element of
 * the model array; elements of any other type are skipped. At the end the writer is flushed and
 * closed, which also closes the stream that was passed in.
 */
package com.fenmedor.imodeler.exchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter Exporter, der Daten im CSV-Format liefert.
 *
 */
public class CsvPresenterExporter extends AbstractPresenterExporter {

  /**
   * Field separator, quote wrapped around each field, and record terminator, used for every line
   * written below.
   */
  private final String SEMICOLON = ";";
  private final String MASK_SYMBOL = "\"";
  private final String NULINE = "\r\n";

  /* (non-Javadoc)
   * @see com.fenmedor.imodeler.exchange.AbstractPresenterExporter#
   * exportPresenter(org.json.JSONArray, java.lang.String)
   */
  @Override
  public void exportPresenter(JSONArray presenterData, String userFilename)
    throws Exception {
    File file = null;
    // When the inherited isForDeveloper flag is set, output goes to a fixed path and userFilename
    // is ignored.
    if (isForDeveloper) {
      file = new File("D:\\ITextTest.csv");
    } else {
      file = new File(userFilename);
    }

    if (!file.exists()) {
      file.createNewFile();
    }

    // FileOutputStream truncates an existing file, so an earlier export to the same name is
    // overwritten rather than appended to.
    exportPresenter(presenterData, new FileOutputStream(file));
  }

  /* (non-Javadoc)
   * @see com.fenmedor.imodeler.exchange.AbstractPresenterExporter#
   * exportPresenter(org.json.JSONArray, java.io.OutputStream)
   */
  @Override
  public void exportPresenter(JSONArray presenterData, OutputStream outputStream)
    throws Exception {
    // UTF-8 is fixed here, so readers of the file must decode it as UTF-8 whatever the platform
    // default is.
    OutputStreamWriter out = new OutputStreamWriter(outputStream, "UTF-8");

    // The layout is positional: index 1 holds the name and index 2 the description. The casts
    // throw ClassCastException if either value is not a String.
    String diagName = (String) presenterData.get(1);
    String diagDescr = (String) presenterData.get(2);
    // The model element array is the second-to-last entry of presenterData, not the last.
    JSONArray modelData = (JSONArray) presenterData.get(presenterData.length() - 2);

    StringBuffer modelBuffer = new StringBuffer();
    modelBuffer.append(MASK_SYMBOL);
    modelBuffer.append(diagName);
    modelBuffer.append(MASK_SYMBOL);
    modelBuffer.append(SEMICOLON);
    modelBuffer.append(MASK_SYMBOL);
    modelBuffer.append(diagDescr);
    modelBuffer.append(MASK_SYMBOL);
    out.write(modelBuffer.toString());
    out.write(NULINE);

    // Starts at 1, so element 0 of the model array is never exported.
    for (int i = 1; i < modelData.length(); i++) {
      JSONObject nextData = (JSONObject) modelData.get(i);

      // A box line is name;description, then three fields per attribute, then one field per
      // category. For example, one attribute ["A", 5, "x"] and category "c" give
      // "N";"D";"A";"5";"x";"c".
      if ("box".equals(nextData.get("type"))) {
        StringBuffer buf = new StringBuffer();
        buf.append(MASK_SYMBOL);
        buf.append((String) nextData.get("name"));
        buf.append(MASK_SYMBOL);
        buf.append(SEMICOLON);
        buf.append(MASK_SYMBOL);
        buf.append((String) nextData.get("description"));
        buf.append(MASK_SYMBOL);
        JSONArray attributes = (JSONArray) nextData.get("attributes");
        if (attributes.length() > 0) {
          for (int j = 0; j < attributes.length(); j++) {
            JSONArray nextAttr = (JSONArray) attributes.get(j);
            buf.append(SEMICOLON);
            buf.append(MASK_SYMBOL);
            buf.append((String) nextAttr.get(0));
            buf.append(MASK_SYMBOL);
            buf.append(SEMICOLON);
            buf.append(MASK_SYMBOL);
            // String.valueOf accepts a non-String second attribute value, such as a number, while
            // the first and third values are cast and must be Strings.
            buf.append(String.valueOf(nextAttr.get(1)));
            buf.append(MASK_SYMBOL);
            buf.append(SEMICOLON);
            buf.append(MASK_SYMBOL);
            buf.append((String) nextAttr.get(2));
            buf.append(MASK_SYMBOL);
          }
        }
        // There is no length check here: an empty categories array simply adds no fields, but a
        // missing key makes get throw JSONException.
        JSONArray categories = (JSONArray) nextData.get("categories");
        for (int j = 0; j < categories.length(); j++) {
          buf.append(SEMICOLON);
          buf.append(MASK_SYMBOL);
          buf.append(categories.get(j));
          buf.append(MASK_SYMBOL);
        }

        out.write(buf.toString());
        out.write(NULINE);
      } else if ("arrow".equals(nextData.get("type"))) {
        StringBuffer buf = new StringBuffer();
        buf.append(MASK_SYMBOL);
        buf.append((String) nextData.get("fromName"));
        buf.append(MASK_SYMBOL);
        buf.append(SEMICOLON);
        buf.append(MASK_SYMBOL);
        buf.append((String) nextData.get("toName"));
        buf.append(MASK_SYMBOL);
        buf.append(SEMICOLON);
        buf.append(MASK_SYMBOL);
        buf.append((String) nextData.get("polarity"));
        buf.append(MASK_SYMBOL);
        buf.append(SEMICOLON);
        buf.append(MASK_SYMBOL);
        // The presence of a delay key selects the delay/impact variant; otherwise all three
        // weighting keys are required.
        if (nextData.has("delay")) {
          buf.append((String) nextData.get("delay"));
          buf.append(MASK_SYMBOL);
          buf.append(SEMICOLON);
          buf.append(MASK_SYMBOL);
          buf.append(nextData.get("impact").toString());
          buf.append(MASK_SYMBOL);
        } else {
          buf.append((String) nextData.get("weightingShort"));
          buf.append(MASK_SYMBOL);
          buf.append(SEMICOLON);
          buf.append(MASK_SYMBOL);
          buf.append(nextData.get("weightingMedium").toString());
          buf.append(MASK_SYMBOL);
          buf.append(SEMICOLON);
          buf.append(MASK_SYMBOL);
          buf.append(nextData.get("weightingLong").toString());
          buf.append(MASK_SYMBOL);
        }
        buf.append(SEMICOLON);
        buf.append(MASK_SYMBOL);
        buf.append((String) nextData.get("description"));
        buf.append(MASK_SYMBOL);

        out.write(buf.toString());
        out.write(NULINE);
      }
    }
    // Closing the writer also closes the underlying stream, so a caller cannot write anything
    // further to it.
    out.flush();
    out.close();

    System.out.println("csv export ist beendet");
  }
}

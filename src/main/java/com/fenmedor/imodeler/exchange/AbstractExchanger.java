/*
 * Base for exporters of simulation series and insight-matrix rows, and for importers of time
 * series. The filename overloads resolve a java.io.File and delegate to the abstract stream
 * overloads that subclasses implement. evaluateMatrixDatapair formats the first pair of a matrix
 * cell for the matrix export.
 */
package com.fenmedor.imodeler.exchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractExchanger {

  private boolean hasKnownPath = false;

  public boolean isHasKnownPath() {
    return hasKnownPath;
  }

  public void setHasKnownPath(boolean hasKnownPath) {
    this.hasKnownPath = hasKnownPath;
  }

  public void exportInsightmatrixData(JSONArray entries, String userFilename)
      throws Exception {
    // A missing file is created empty first; an existing one is truncated when FileOutputStream
    // opens it.
    File file = new File(userFilename);
    if (!file.exists()) {
      file.createNewFile();
    }
    exportInsightmatrixData(entries, new FileOutputStream(file));
  }

  public abstract void exportInsightmatrixData(JSONArray entries,
                                               OutputStream out)
      throws Exception;

  public void exportSimulationData(JSONArray entries, String userFilename)
      throws Exception {
    File file = new File(userFilename);
    if (!file.exists()) {
      file.createNewFile();
    }
    // Unlike the matrix export, nothing is written and no error is raised when the file is not
    // writable.
    if (file.canWrite()) {
      FileOutputStream fos = new FileOutputStream(file);
      exportSimulationData(entries, fos);
    }
  }

  public abstract void exportSimulationData(JSONArray entries, OutputStream out)
      throws Exception;

  public JSONObject importTimeSeries(String uuid, String userFilename)
      throws Exception {
    File file = new File(userFilename);
    // Returns null instead of throwing when the file does not exist. The unchanged path string is
    // passed on so the result can record it.
    if (!file.exists()) {
      return null;
    }
    return importTimeSeries(uuid, new FileInputStream(file), userFilename);
  }

  public abstract JSONObject importTimeSeries(String uuid, InputStream in,
                                              String userFilename)
      throws Exception;

  /**
   * Reads the first element of wrapperArray as an [x, y] pair. Modes 0 and 1 return x alone; any
   * other mode returns x and x+y joined by ';'. With [[1.5, 2.25]] and modus 2 the result in an
   * English locale is "1.5;3.75". Numbers use the default locale with at most two fraction digits,
   * and a missing element or a non-number yields a single space.
   */
  protected String evaluateMatrixDatapair(JSONArray wrapperArray, int modus) {
    NumberFormat doubleFormat = NumberFormat.getNumberInstance();
    doubleFormat.setMaximumFractionDigits(2);
    double nextx = 0d;
    String nextxval = "";
    try {
      JSONArray jsonArray = wrapperArray.getJSONArray(0);
      nextx = jsonArray.getDouble(0);
      nextxval = doubleFormat.format(nextx);
      if ((modus == 0) || (modus == 1))
        return nextxval;
    } catch (JSONException e) {
      return " ";
    }
    try {
      double nexty = wrapperArray.getJSONArray(0).getDouble(1);
      double beyondx = nextx + nexty;
      String beyondxval = doubleFormat.format(beyondx);
      return nextxval + ";" + beyondxval;
    } catch (JSONException e) {
      return " ";
    }
  }
}

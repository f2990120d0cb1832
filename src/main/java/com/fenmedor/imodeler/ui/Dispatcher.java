/*
 * Routes the "#NN" action codes that the embedded browser page posts to model, insight-matrix,
 * loop-search, presenter, image and Ajax managers, all built here around the same browser and
 * model manager. Most handlers read their argument from the page's iMOD.postArg variable at the
 * moment they run. Longer tasks go through runModal, whose shared processing flag stops a second
 * such task while one is in progress. The class also checks a remote server for newer versions and
 * stores the skipped version and a key in the model manager's preference object, flushing it after
 * each write.
 */
package com.fenmedor.imodeler.ui;

import com.fenmedor.core.base.Charsets;
import com.fenmedor.core.base.Strs;
import com.fenmedor.imodeler.ajax.AjaxDispatcher;
import com.fenmedor.imodeler.eapp.internal.iMApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import org.eclipse.swt.program.Program;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches the "#NN" action codes posted by the browser page to the matching managers.
 */

public final class Dispatcher {

  private final iMBrowser iMBrowser;
  private final iMModelManager modelMgr;
  private final InsightMatrixManager insightmatrixMgr;
  private final LoopSearchManager loopSearchMgr;
  private final PresenterManager presenterMgr;
  private final ImageManager imageMgr;
  private final AjaxDispatcher ajaxDispatcher;
  /**
   * True only while a task passed to runModal is running; handlers that bypass runModal neither
   * check nor set it.
   */
  private boolean processing;

  public Dispatcher(iMBrowser iMBrowser, iMModelManager modelMgr) {
    this.iMBrowser = iMBrowser;
    this.modelMgr = modelMgr;
    this.insightmatrixMgr = new InsightMatrixManager(iMBrowser, this.modelMgr);
    this.loopSearchMgr = new LoopSearchManager(iMBrowser, this.modelMgr);
    this.presenterMgr = new PresenterManager(iMBrowser, this.modelMgr);    
    this.imageMgr = new ImageManager(iMBrowser, this.modelMgr);
    // The image manager is registered on the model manager, so the same instance is reached both
    // through this dispatcher and through the model manager.
    modelMgr.setImageManager(imageMgr);
    this.ajaxDispatcher = new AjaxDispatcher(iMBrowser, this.modelMgr);
  }

  /**
   * Runs the given task unless another one started through this method is still
   * running; in that case the task is dropped.
   */
  private void runModal(Runnable runnable) {
    if (processing) {
      return;
    }

    // The flag is cleared in the finally block, so a task that throws does not leave every later
    // modal task blocked.
    processing = true;
    try {
      runnable.run();
    } finally {
      processing = false;
    }
  }

  private String getPostArg() {
    // Reads the value from the page each time it is called, so handlers wrapped in runModal see
    // the argument as it is when the task runs.
    String arg = (String) iMBrowser.evaluate("return iMOD.postArg;");
    return arg;
  }

  public void dispatch(String hash) {
    // Null, blank or non-hash input is ignored, and any code not matched below falls through
    // without effect.
    if (Strs.isBlank(hash) || hash.charAt(0) != '#') {
      return;
    }

    if (hash.equals("#10")) {
      modelMgr.saveModel(getPostArg(), null, true);
    } else if (hash.equals("#11")) {
      // Codes #11 and #14 both go to the Ajax dispatcher, which reads its own request data rather
      // than a post argument here.
      ajaxDispatcher.dispatch();
    } else if (hash.equals("#12")) {
      runModal(new Runnable() {
        @Override public void run() {
          modelMgr.importModel(getPostArg());
        }
      });
    } else if (hash.equals("#13")) {
      modelMgr.newModel(getPostArg());
    } else if (hash.equals("#14")) {
      ajaxDispatcher.dispatch();
    } else if (hash.equals("#15")) {
      modelMgr.requestExcelFileName(getPostArg());      
    } else if (hash.equals("#16")) {
      modelMgr.openModel(getPostArg());
    } else if (hash.equals("#17")) {
      runModal(new Runnable() {
        @Override public void run() {
          insightmatrixMgr.computeInsightMatrix(modelMgr.createCurrentModel(), getPostArg());
        }
      });
    } else if (hash.equals("#18")) {
      runModal(new Runnable() {
        @Override public void run() {
          loopSearchMgr.findLoops(modelMgr.createCurrentModel(), getPostArg());
        }
      });
    } else if (hash.equals("#19")) {
      // Opens the posted argument with the system's associated program.
      String arg = getPostArg();
      // A blank argument is skipped so that no empty path reaches Program.launch.
      if (!Strs.isBlank(arg)) {
        Program.launch(arg);
      }
    } else if (hash.equals("#20")) {
      iMUtil.openAboutPopup(iMBrowser);
    } else if (hash.equals("#21")) {
      String arg = getPostArg();
      modelMgr.saveLanguage(arg);
    } else if (hash.equals("#22")) {
      modelMgr.cacheAndOpenRemoteModel(getPostArg());
    } else if (hash.equals("#23")) {
      modelMgr.saveUsername(getPostArg());
    } else if (hash.equals("#24")) {
      String arg = getPostArg();
      modelMgr.saveColorSettings(arg);
    } else if (hash.equals("#25")) {
      runModal(new Runnable() {
        @Override public void run() {
          String arg = getPostArg();
          modelMgr.validateFormulaText(arg);
        }
      });
    } else if (hash.equals("#26")) {
      runModal(new Runnable() {
        @Override public void run() {
          String arg = getPostArg();
          modelMgr.startSimulation(arg);
        }
      });
    } else if (hash.equals("#27")) {
      runModal(new Runnable() {
        @Override public void run() {
          String arg = getPostArg();
          presenterMgr.newPresenterItem(arg);
        }
      });
    } else if (hash.equals("#28")) {
      runModal(new Runnable() {
        @Override public void run() {
          String arg = getPostArg();
          presenterMgr.getPresenterImages(arg);
        }
      });
    } else if (hash.equals("#29")) {
      // Deleting a presenter item is not wrapped in runModal, so it still runs while a modal task
      // such as an export is in progress.
      String arg = getPostArg();
      presenterMgr.deletePresenterItem(arg);
      
    } else if (hash.equals("#30")) {
      runModal(new Runnable() {
        @Override public void run() {
          String arg = getPostArg();
          presenterMgr.exportImage(arg);
        }
      });
    } else if (hash.equals("#31")) {
      runModal(new Runnable() {
        @Override public void run() {
          String arg = getPostArg();
          modelMgr.validateModel(arg);
        }
      });
    } else if (hash.equals("#32")) {
      requestCtVersionKey(getPostArg());
    } else if (hash.equals("#33")) {
      saveCtVersionKey();
    } else if (hash.equals("#34")) {
      runModal(new Runnable() {
        @Override public void run() {
          presenterMgr.replacePresenterImage(getPostArg());
        }
      });
    } else if (hash.equals("#35")) {
      runModal(new Runnable() {
        @Override public void run() {
          presenterMgr.exportPresenterData(getPostArg());
        }
      });
    } else if (hash.equals("#36")) {
      runModal(new Runnable() {
        @Override public void run() {
          modelMgr.exportSimulationData(getPostArg());
        }
      });
    } else if (hash.equals("#37")) {
      runModal(new Runnable() {
        @Override public void run() {
          modelMgr.importTimeSeries(getPostArg());
        }
      });
    } else if (hash.equals("#38")) {
      runModal(new Runnable() {
        @Override public void run() {
          modelMgr.exportInsightmatrixData(getPostArg());
        }
      });
    } else if (hash.equals("#39")) {
      skipThisVersion(getPostArg());
    } else if (hash.equals("#40")) {
      runModal(new Runnable() {
        @Override public void run() {
          String arg = getPostArg();
          modelMgr.validateProcessFormulaText(arg);
        }
      });
    } else if (hash.equals("#41")) {
        modelMgr.logout();
    } else if (hash.equals("#42")) {
        modelMgr.setPreference(getPostArg());
    } else if (hash.equals("#43")) {
        runModal(new Runnable() {
          @Override public void run() {
              imageMgr.configureImport(getPostArg());
          }
        });
    } else if (hash.equals("#44")) {
        runModal(new Runnable() {
          @Override public void run() {
              imageMgr.loadImages();
          }
        });
      } else if (hash.equals("#45")) {
        runModal(new Runnable() {
          @Override public void run() {
              imageMgr.deleteImage(getPostArg());
          }
        });
      } else if (hash.equals("#46")) {
          runModal(new Runnable() {
            @Override public void run() {
                imageMgr.readImageContent(getPostArg());
            }
          });
    } else if (hash.equals("#47")) {
        modelMgr.switchToLocal(getPostArg());            
    } else if (hash.equals("#48")) {
        runModal(new Runnable() {
          @Override public void run() {            
            imageMgr.readBackgroundImageContent(getPostArg());
          }
        });
    }
    
  }
  
  
  

  
  private void skipThisVersion(String version) {
    try {
      // The stored string is later compared for exact equality in checkNewVersion, so only that
      // exact version string is suppressed and any later version still triggers the popup.
      modelMgr.getPrefObject().put("skipVersion", version);
      modelMgr.flushImmsInfo();
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
  }

  private void saveCtVersionKey() {
    try {
       // Writes a fixed value under the "ctkey" preference and persists it at once with
       // flushImmsInfo.
       modelMgr.getPrefObject().put("ctkey", "iM2013ctQBoromSNY");
      modelMgr.flushImmsInfo();
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Sends the given e-mail address to the server to request a version key.
   */
  private void requestCtVersionKey(String email) {
    try {
      // String.valueOf turns a null address into the text "null" instead of throwing, and
      // URLEncoder escapes the value as UTF-8 so it fits in the query string.
      URL url = new URL("https://www.updates.example/ctuser?email=" + URLEncoder.encode(String.valueOf(email), "UTF-8"));
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");
      // Opening the input stream is what sends the request; the response body is never read, and
      // failures are only printed.
      InputStream in = conn.getInputStream();
      in.close();
    } catch (MalformedURLException ex) {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Checks whether there is a new version of iModeler.
   */
  public void checkNewVersion() {
    try {
      URL url = new URL("https://www.updates.example/imdesk/version");
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");
      // Only the connect step is limited to 15 seconds; reading the response has no timeout set
      // here.
      conn.setConnectTimeout(15000);
      InputStream in = conn.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charsets.UTF8));
      String version = reader.readLine();
      in.close();
      reader.close();
      if (Strs.isBlank(version)) {
        return;
      }

      // Accepts exactly three dot-separated digit groups such as "3.2.0", which also guarantees
      // three tokens for the comparison below and keeps the value to digits and dots.
      if (!version.matches("^(\\d)+\\.(\\d)+\\.(\\d)+$")) {
        return;
      }

      JSONObject prefs = modelMgr.getPrefObject();
      // A version the user chose to skip through #39 is never announced again.
      if (prefs.has("skipVersion") && version.equals(prefs.getString("skipVersion"))) {
        return;
      }

      StringTokenizer st1 = new StringTokenizer(version, ".");
      StringTokenizer st2 = new StringTokenizer(iMApplication.APP_VERSION, ".");

      // The components are compared as integers from left to right, so "3.10.0" is newer than
      // "3.9.9". For example, if the server reports "3.2.0" and the application version were
      // "3.1.5", the first parts tie at 3 and 2 > 1 opens a popup with majorUpdate false. Only a
      // larger first part marks a major update, and an equal or older server version shows
      // nothing.
      int v1 = Integer.parseInt(st1.nextToken());
      int v2 = Integer.parseInt(st2.nextToken());
      if (v1 > v2) {
        showNewVersionPopup(true, version);
      } else if (v1 == v2) {
        int u1 = Integer.parseInt(st1.nextToken());
        int u2 = Integer.parseInt(st2.nextToken());
        if (u1 > u2) {
          showNewVersionPopup(false, version);
        } else if (u1 == u2) {
          int w1 = Integer.parseInt(st1.nextToken());
          int w2 = Integer.parseInt(st2.nextToken());
          if (w1 > w2) {
            showNewVersionPopup(false, version);
          }
        }
      }

    } catch (IOException ioex) {
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void showNewVersionPopup(boolean majorUpdate, String version) {
    // The version passed in has already passed the digits-and-dots pattern, so inserting it into
    // the single-quoted script literal cannot end the string early.
    iMBrowser.execute("new iMOD.popup.NewVersionPopup(GLOBAL_EDITOR, " + majorUpdate + ", '" + version + "').open();");
  }
}

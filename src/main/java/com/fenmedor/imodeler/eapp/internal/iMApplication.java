/*
 * Runs the desktop application. On Windows, start first points the Mozilla engine at the bundled
 * xulrunner directory. It then creates the display, prepares a workspace directory seeded from the
 * html bundle, and builds a shell whose single stacked control is a browser handed to iMBrowser.
 * It pumps SWT events until the shell is disposed. Shell geometry is restored before the shell
 * opens and flushed after the display is disposed. Browser creation falls back to the Mozilla
 * engine when native creation fails, or on Windows when the native engine reports an Internet
 * Explorer version below 9.
 */
package com.fenmedor.imodeler.eapp.internal;

import com.fenmedor.core.base.io.IO;
import com.fenmedor.core.base.io.SysFileFilter;
import com.fenmedor.imodeler.ui.iMBrowser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

@SuppressWarnings({ "PMD.EmptyMethodInAbstractClassShouldBeAbstract",
    "PMD.AtLeastOneConstructor" })
public final class iMApplication implements IApplication {
  public static final boolean DEBUG = false;
  // True only when the platform reports the win32 OS; it gates the xulrunner setup and the probing
  // of the native browser engine.
  public static final boolean IS_WIN = "win32".equals(Platform.getOS());
  public static final String APP_VERSION = "7.0.5";
  public static final String EDITION = "+";
  public static final String APP_ID = "com.fenmedor.imodeler.eapp";
  // With EDITION "+" and APP_VERSION 7.0.5 this builds the shell title, which is also given to the
  // Display as the app name.
  public static final String APP_NAME =
      "iMODELER" + EDITION + " (Desktop-Version " + APP_VERSION + ")";
  public static final boolean CTVERSION = false;

  @Override
  public Object start(final IApplicationContext context) throws Exception {
    // Raises the UI thread to priority 6, capped at Thread.MAX_PRIORITY, which is 10 in Java.
    Thread.currentThread().setPriority(Math.min(Thread.MAX_PRIORITY, 6));
    // Runs before createShell, so the xulrunner.dir property is already set when the first browser
    // widget is created.
    setXulrunnerDir();
    final Display display = createDisplay();
    final IPath wsPath = initializeWorkspace();
    final Shell shell = createShell(display, wsPath);
    final ShellState shellState = new ShellState(shell);
    // Restoring before open means the window first appears at the stored bounds. The listeners are
    // attached after open, so the events raised while restoring and opening are not recorded.
    shellState.restore();
    shell.open();
    shellState.addSaveStateListeners();
    // Sleeps only when no event was dispatched, and leaves the loop once the shell has been closed
    // and disposed.
    while (!shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    display.dispose();
    // Writes to storage the geometry the listeners recorded during the session.
    shellState.flush();
    return EXIT_OK;
  }

  @Override
  public void stop() {
    // empty
  }

  private void setXulrunnerDir() throws IOException {
    if (IS_WIN) {
      // Resolves the Windows html bundle on disk; its xulrunner subdirectory becomes the engine
      // location.
      File file = FileLocator.getBundleFile(Platform.getBundle(
          APP_ID + ".html.win32"));
      System.setProperty("xulrunner.dir",
          (file.getAbsolutePath()) + "/xulrunner");
    }
  }

  // Picks the first usable workspace of three candidates: .imodeler under user.home, the platform
  // instance location, then .imodeler under java.io.tmpdir. The first two count as usable only if
  // they exist or mkdirs succeeds. The temp path is returned even when creating it fails.
  private IPath initializeWorkspaceDir() {
    // Try to store the workspace in the user.home dir.
    IPath wsPath = new Path(System.getProperty("user.home")).append(".imodeler");
    File wsFile = wsPath.toFile();
    if (wsFile.exists() || wsFile.mkdirs()) {
      // Store the workspace in the user.home dir.
    } else {
      // Try to store the workspace in the instance location.
      wsPath = new Path(Platform.getInstanceLocation().getURL().getFile());
      wsFile = wsPath.toFile();
      if (wsFile.exists() || wsFile.mkdirs()) {
        // Ok. Store the workspace in the instance location.
      } else {
        // Last try: Store it in the java.io.tmpdir.
        wsPath = new Path(System.getProperty("java.io.tmpdir"))
            .append(".imodeler");
        wsFile = wsPath.toFile();
        if (!wsFile.exists()) {
          wsFile.mkdirs();
        }
      }
    }
    return wsPath;
  }

  @SuppressWarnings("PMD.AvoidPrintStackTrace")
  private IPath initializeWorkspace() {
    final IPath wsPath = initializeWorkspaceDir();
    // Seeding runs only when no imms folder exists under the workspace.
    final IPath immsPath = wsPath.append("imms");
    final File immsDir = immsPath.toFile();
    if (immsDir.exists()) {
      // Already initialized.
    } else {
      // Copy the initial content from the html bundle
      try {
        final Bundle bundle = Platform.getBundle(APP_ID + ".html");
        final File rootDir = FileLocator.getBundleFile(bundle);
        final IPath rootPath = new Path(rootDir.getAbsolutePath());
        final File fromDir = rootPath.append("imms").toFile();
        // One 8 KB buffer is reused for every copy.
        final byte[] buf = new byte[8192];
        // Copies one level deep. Each top-level file of the bundle's imms folder lands directly in
        // the workspace, and each subfolder is recreated there with only its files; deeper folders
        // are skipped.
        for (final File fromFile : fromDir.listFiles(new SysFileFilter())) {
          if (fromFile.isDirectory()) {
            // copy only files into dir (!? nested dirs)
            final File toFile =
                wsPath.append(fromFile.getName()).toFile();
            toFile.mkdirs();
            for (final File file : fromFile
                .listFiles(new SysFileFilter())) {
              if (file.isDirectory()) {
                continue;
              }
              final BufferedInputStream from = new BufferedInputStream(
                  new FileInputStream(file));
              final BufferedOutputStream to = new BufferedOutputStream(
                  new FileOutputStream(wsPath.append(fromFile.getName())
                      .append(file.getName()).toFile()));
              IO.copy(from, to, buf);
              IO.close(from);
              IO.close(to);
            }
          } else {
            final BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(fromFile));
            final BufferedOutputStream out = new BufferedOutputStream(
                new FileOutputStream(wsPath.append(fromFile.getName())
                    .toFile()));
            IO.copy(in, out, buf);
            IO.close(in);
            IO.close(out);
          }
        }
      } catch (final IOException ex) {
        ex.printStackTrace();
      }
    }
    return wsPath;
  }

  private Shell createShell(final Display display, final IPath wsPath) {
    final Shell shell = new Shell(display);
    shell.setText(APP_NAME);
    // StackLayout shows only topControl, which createContents sets to the browser.
    final StackLayout layout = new StackLayout();
    shell.setLayout(layout);
    setShellImages(display, shell);
    createContents(shell, layout, wsPath);
    return shell;
  }

  @SuppressWarnings("PMD.AvoidPrintStackTrace")
  public static Browser createBrowser(final Shell shell, final boolean[] mozilla) { // NOPMD
    // On Windows, the system property imod.mozilla=true forces the Mozilla engine without probing
    // the native one.
    if (IS_WIN && "true".equals(System.getProperty("imod.mozilla"))) {
      mozilla[0] = true;
      return new Browser(shell, SWT.MOZILLA);
    }
    try {
      Browser browser = new Browser(shell, SWT.NONE);
      if (IS_WIN) {
        // An empty page is loaded before the script is evaluated. Any SWTError from creation,
        // loading or evaluation goes to the Mozilla fallback below.
        browser.setText("");
        // SWTError may get thrown
        String script =
            "  var rv = -1;\n"
                + "  if (navigator.appName == 'Microsoft Internet Explorer') {\n"
                + "    var ua = navigator.userAgent;\n"
                + "    var re  = new RegExp(\"MSIE ([0-9]{1,}[\\.0-9]{0,})\");\n"
                + "    if (re.exec(ua) != null)\n"
                + "      rv = parseFloat(RegExp.$1);\n" + "  }\n"
                + "  return rv;\n";
        // The script returns the MSIE version from the user agent, or -1 for any other browser.
        // For example, MSIE 8.0 yields 8.0 and triggers the fallback, while 9.0 or -1 keeps the
        // native browser.
        Object result = browser.evaluate(script);
        // Results that are not a Double, such as null, keep the native browser.
        if (result instanceof Double) {
          double iev = ((Double) result).doubleValue();
          if (iev > 0 && iev < 9) {
            // Internet Explorer is below version 9. use Mozilla instead
            browser.dispose();
            mozilla[0] = true;
            return new Browser(shell, SWT.MOZILLA);
          }
        }
      }
      mozilla[0] = false;
      return browser;
    } catch (SWTError e) {
      mozilla[0] = true; // it seems we have an old eclipse and old swt lib
      return new Browser(shell, SWT.MOZILLA);
    }
  }

  @SuppressWarnings("PMD.AvoidPrintStackTrace")
  private void createContents(final Shell shell, final StackLayout layout,
      final IPath wsPath) {
    // Browser
    boolean[] mozilla = new boolean[1];
    // The browser is used only through iMBrowser, which also receives the workspace path and the
    // engine flag.
    final Browser browser = createBrowser(shell, mozilla); // NOSONAR
    layout.topControl = browser;
    // Set the browser
    new iMBrowser(browser, wsPath, mozilla[0]);
  }

  @SuppressWarnings("PMD.AvoidPrintStackTrace")
  private void setShellImages(final Display display, final Shell shell) {
    final Bundle bundle = Platform.getBundle(APP_ID);
    // Both icons are looked up in this application's bundle. An IOException while reading them is
    // printed, and no custom images are set on the shell.
    final URL url16 =
        FileLocator.find(bundle, new Path("icons/im_window_16.png"), null);
    final URL url32 =
        FileLocator.find(bundle, new Path("icons/im_window_32.png"), null);
    try {
      shell.setImages(new Image[] {
          new Image(display, url16.openStream()),
          new Image(display, url32.openStream()) });
    } catch (final IOException ex) {
      ex.printStackTrace();
    }
  }

  private Display createDisplay() {
    // The app name and version are set on the Display class before the Display is constructed.
    Display.setAppName(APP_NAME);
    Display.setAppVersion(APP_VERSION);
    return new Display();
  }

}

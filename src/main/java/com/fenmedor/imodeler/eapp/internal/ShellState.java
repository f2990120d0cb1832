/*
 * Keeps the shell's position, size and maximized flag in configuration-scope preferences under the
 * application id, and reapplies them on the next start. The caller restores before opening the
 * shell, adds the listeners after opening, and flushes after the event loop ends. The listeners
 * only write to the preference node, and the values reach storage when flush runs.
 */
package com.fenmedor.imodeler.eapp.internal;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Saves Shell state (bounds and maximized flag).
 */
final class ShellState {
  private static final String KEY_X = "shell.x";
  private static final String KEY_Y = "shell.y";
  private static final String KEY_W = "shell.w";
  private static final String KEY_H = "shell.h";
  private static final String KEY_MAX = "shell.max";
  private final Shell shell;
  private final Preferences pref;

  public ShellState(final Shell shell) {
    this.shell = shell;
    this.pref = ConfigurationScope.INSTANCE.getNode(iMApplication.APP_ID);
  }

  public void addSaveStateListeners() {
    final Listener listener = new Listener() {
      @Override
      public void handleEvent(final Event event) { // currently resize and move
                                                   // events
        final boolean maximized = shell.getMaximized();
        // While maximized the bounds are not stored, so the saved rectangle stays the last normal
        // size. Restore applies that size before it maximizes the shell again.
        if (!maximized) { // when maximized use old shell bounds
          final Rectangle bounds = shell.getBounds();
          pref.putInt(KEY_X, bounds.x);
          pref.putInt(KEY_Y, bounds.y);
          pref.putInt(KEY_W, bounds.width);
          pref.putInt(KEY_H, bounds.height);
        }
        pref.putBoolean(KEY_MAX, maximized);
      }
    };
    shell.addListener(SWT.Resize, listener);
    shell.addListener(SWT.Move, listener);
  }

  /**
   * Saves the state.
   */
  public void flush() {
    try {
      pref.flush();
    } catch (final BackingStoreException e) {
      // irrelevant
    }
  }

  /**
   * Restores the state.
   */
  public void restore() {
    final int w = pref.getInt(KEY_W, -1);
    // A width of -1 means no width was ever stored, so no bounds are applied and only the
    // maximized flag (default false) is set.
    if (w == -1) {
      shell.setMaximized(pref.getBoolean(KEY_MAX, false));
    } else {
      final Rectangle shellRect = new Rectangle(pref.getInt(KEY_X, 0),//
          pref.getInt(KEY_Y, 0),//
          w,//
          pref.getInt(KEY_H, 600));
      final Rectangle displayRect = shell.getDisplay().getBounds();
      // Bounds that do not overlap the display are ignored so the shell stays visible. For
      // example, x=3000 with width 800 spans 3000..3800 and misses a 1920-wide display entirely.
      if (shellRect.intersects(displayRect)) {
        shell.setBounds(shellRect);
      }
      shell.setMaximized(pref.getBoolean(KEY_MAX, false));
    }
  }
}

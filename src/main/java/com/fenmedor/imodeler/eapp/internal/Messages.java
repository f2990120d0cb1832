/*
 * Binds each public static String field to the same-named key in the messages bundle, so callers
 * read localized text as plain constants once the class has loaded.
 */
package com.fenmedor.imodeler.eapp.internal;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings({ "PMD.UseUtilityClass", "PMD.VariableNamingConventions" })
public final class Messages extends NLS {
  private static final String BUNDLE_NAME =
      "com.fenmedor.imodeler.eapp.internal.messages"; //$NON-NLS-1$
  public static String SaveDialog_overwrite_msg;
  public static String SaveDialog_overwrite_title;
  public static String Confirm;
  public static String Checking_updates;
  public static String Wrong_Factors_In_Formula;
  static {
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {
  }
}

/*
 * Holds localized messages through Eclipse NLS. The static initializer fills each public static
 * String field from the key with the same name in the modeler_dyn_text bundle, so the fields hold
 * text once the class is loaded.
 */
package com.fenmedor.modeler.dyn.internal;

import org.eclipse.osgi.util.NLS;

public class ModelerDynText extends NLS {

    /**
     * The bundle base name is resolved as properties files in this package, with locale suffixes
     * picked by NLS.
     */
    private static final String BUNDLE_NAME = "com.fenmedor.modeler.dyn.internal.modeler_dyn_text"; //$NON-NLS-1$

    /**
     * Each field name must match a bundle key exactly, or the field gets no message text from the
     * bundle.
     */
    public static String Wrong_Parameters_Amount;
    public static String Wrong_Parameter_Type;
    public static String Unknown_Function;
    public static String Wrong_Factors_In_Formula;
    public static String Lexical_Error_in_Formula;
    public static String ParseException_initialise;
    public static String Missing_xyseries;
    public static String XYSeries_out_of_range;
    public static String Invalid_Loop;
    public static String Formula_null;
    public static String Process_Formula_null;
    public static String Process_Resourcename_expected;
    public static String Process_Resource_missing;
    public static String Process_and_or_or_expected;
    public static String Process_expected_at_last_position;
    public static String Process_and_or_missing;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, ModelerDynText.class);
    }

    /**
     * The private constructor stops instantiation, because only the static fields are used.
     */
    private ModelerDynText() {}
}

/*
 * Builds a fixed table that maps the tag and attribute names of the XML project format to integer
 * codes, so a reader can switch on numbers instead of comparing strings. The table is filled once
 * in the static initializer and then wrapped by Maps.unmodifiable. The anonymous HashMap overrides
 * get, so looking up a missing name gives -1 instead of null. Tags use codes below 100 and
 * attributes codes from 100 upward. The class only carries static members and cannot be
 * instantiated.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import com.fenmedor.core.base.Maps;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants of the XML project format (*.cons).
 */
public final class ElementConstants {

    /**
     * Length of the key <code>color=</code> in front of the value of a color style.
     */
    public static final int COLOR_KEY_LEN = "color=".length();

    /**
     * Number of a tag or attribute name that has no number of its own.
     */
    private static final Integer UNKNOWN = Integer.valueOf(-1);

    /**
     * Maps the names of the tags (0 - 99) and of the attributes (100 - ) to their numbers.
     * A name that is not known maps to -1.
     */
    public static final Map<String, Integer> tag2int;

    static {
        // A capacity of 128 for 87 entries: with the default load factor of 0.75 the resize
        // threshold is 96, so the map never rehashes while it is filled.
        final Map<String, Integer> map = new HashMap<String, Integer>(128) {
            // The anonymous subclass inherits Serializable from HashMap and therefore declares its
            // own serial version.
            private static final long serialVersionUID = 1L;

            // Only get is overridden; containsKey still reports a missing name as absent.
            @Override
            public Integer get(final Object key) {
                final Integer number = super.get(key);
                return (number != null) ? number : UNKNOWN;
            }
        };

        // tags
        map.put("project", 0);
        map.put("description", 1);
        map.put("boundary", 2);
        map.put("objective", 3);
        map.put("problem", 4);
        map.put("discussion", 5);
        map.put("exploration", 6);
        map.put("draft", 7);
        map.put("scenarios", 8);
        map.put("scenario", 9);
        map.put("model", 10);
        map.put("diagram", 11);
        map.put("simulation", 12);
        map.put("factorimpactconfig", 13);
        map.put("timeline", 14);
        map.put("inputmanip", 15);
        map.put("dim", 16);
        map.put("olapdatabase", 17);
        map.put("olapserver", 18);
        map.put("accessdata", 19);
        map.put("xlsdata", 20);
        map.put("sqldata", 21);
        // Code 22 is not assigned: csvdata follows sqldata with 23, so no name maps to 22.
        map.put("csvdata", 23);
        map.put("exchange", 24);
        map.put("path", 25);
        map.put("coord", 26);
        map.put("xyseries", 27);
        map.put("transformation", 28);
        map.put("statement", 29);
        map.put("simseries", 30);
        map.put("relation", 31);
        map.put("param", 32);
        map.put("card", 33);
        map.put("factor", 34);
        map.put("arrow", 35);
        map.put("curve", 36);
        map.put("box", 37);
        map.put("simcockpit", 38);
        map.put("chart", 39);
        map.put("curvegroup", 40);
        map.put("interaction", 41);
        map.put("subsystem", 42);
        map.put("label", 43);
        map.put("looplabel", 44);
        map.put("imagebox", 45);
        map.put("imageboxgroup", 46);
        map.put("table", 47);
        map.put("nonlevelresource", 48);
        map.put("resource", 49);
        map.put("milestone", 50);
        map.put("producer", 51);
        map.put("producergroup", 52);
        map.put("sign", 53);

        // attributes
        map.put("id", 100);
        // Attribute codes are not contiguous; for example, 101 and 107 are unused.
        map.put("delay", 102);
        map.put("delaytype", 103);
        map.put("from", 104);
        map.put("to", 105);
        map.put("ref", 106);
        map.put("initialValue", 108);
        map.put("unit", 109);
        map.put("formulaText", 110);
        map.put("formulaType", 111);
        map.put("width", 115);
        map.put("height", 116);
        map.put("refs", 119);
        map.put("startTime", 120);
        map.put("endTime", 121);
        map.put("stepSize", 122);
        map.put("timeUnit", 125);
        // Prefixed names are stored with their full qualified text, colon included, so a lookup
        // must use it, for example "xmlns:xsi" for 130.
        map.put("xmlns:xsi", 130);
        map.put("method", 131);
        map.put("defaultScenario", 136);
        map.put("interpolator", 137);
        map.put("style", 141);
        map.put("polarity", 142);
        map.put("name", 143);
        map.put("type", 145);
        map.put("staticImpact", 146);
        map.put("xsi:noNamespaceSchemaLocation", 147);
        map.put("version", 148);
        map.put("visible", 151);
        map.put("filename", 152);
        map.put("xlabel", 155);
        map.put("ylabel", 156);
        map.put("fontstyle", 158);
        map.put("monteCarloAmount", 159);

        // The wrapped table is assigned only after every put has run.
        tag2int = Maps.unmodifiable(map);
    }

    /**
     * Private so the constants holder cannot be instantiated.
     */
    private ElementConstants() {
    }
}

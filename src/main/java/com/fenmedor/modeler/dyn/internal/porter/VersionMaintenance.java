/*
 * Brings a project document up to the newest file format by chaining single-step upgraders. Each
 * VersionIncrementer knows the version it accepts and the version it produces. upgradeDocument
 * reads the document's version, runs the matching upgrader, adopts that upgrader's new version,
 * and keeps going as long as later entries in the ordered version list match. A document whose
 * version is unknown passes through untouched and the method still reports success. Any failed
 * step stops the chain at once.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import com.fenmedor.core.base.Maps;

import java.util.Map;

import org.w3c.dom.Document;

public final class VersionMaintenance {

    /**
     * One upgrade step: getOldVersion is the format it accepts, getNewVersion the format it
     * writes, and increment reports whether the document was changed successfully.
     */
    interface VersionIncrementer {
        String getOldVersion();

        String getNewVersion();

        boolean increment(Document d);
    }

    /**
     * The order here matters. upgradeDocument makes a single forward pass, so each step's new
     * version must appear after its old version, or the chain stops early. Every entry needs a
     * matching key in incrementors.
     */
    private static final String[] ALL_VERSIONS =
        {
            "0.4.0",
            "0.4.1",
            "0.4.2",
            "0.4.3",
            "0.4.4",
            "0.5.0",
            "0.5.1",
            "0.5.2",
            "0.5.3",
            "0.5.4",
            "0.5.5",
            "0.6.0",
            "1.0", "1.1", "1.2", "2.0", "2.1", "2.2", "2.3", "3.0", "3.1", "3.2", "3.3", "4.0", "4.5", "5.0", "5.5",
            "6.0", "6.1", "6.5" };

    private static final Map<String, VersionIncrementer>
        incrementors;

    static {
        // Keyed by the version each upgrader accepts, so upgradeDocument can look up the next step
        // from the document's current version string.
        final Map<String, VersionIncrementer>
            map = Maps.newHashMap();
        map.put("0.4.0", new VersionIncrementer_0_4_0());
        map.put("0.4.1", new VersionIncrementer_0_4_1());
        map.put("0.4.2", new VersionIncrementer_0_4_2());
        map.put("0.4.3", new VersionIncrementer_0_4_3());
        map.put("0.4.4", new VersionIncrementer_0_4_4());
        map.put("0.5.0", new VersionIncrementer_0_5_0());
        map.put("0.5.1", new VersionIncrementer_0_5_1());
        map.put("0.5.2", new VersionIncrementer_0_5_2());
        map.put("0.5.3", new VersionIncrementer_0_5_3());
        map.put("0.5.4", new VersionIncrementer_0_5_4());
        map.put("0.5.5", new VersionIncrementer_0_5_5());
        map.put("0.6.0", new VersionIncrementer_0_6_0());
        map.put("1.0", new VersionIncrementer_1_0());
        map.put("1.1", new VersionIncrementer_1_1());
        map.put("1.2", new VersionIncrementer_1_2());
        map.put("2.0", new VersionIncrementer_2_0());
        map.put("2.1", new VersionIncrementer_2_1());
        map.put("2.2", new VersionIncrementer_2_2());
        map.put("2.3", new VersionIncrementer_2_3());
        map.put("3.0", new VersionIncrementer_3_0());
        map.put("3.1", new VersionIncrementer_3_1());
        map.put("3.2", new VersionIncrementer_3_2());
        map.put("3.3", new VersionIncrementer_3_3());
        map.put("4.0", new VersionIncrementer_4_0());
        map.put("4.5", new VersionIncrementer_4_5());
        map.put("5.0", new VersionIncrementer_5_0());
        map.put("5.5", new VersionIncrementer_5_5());
        map.put("6.0", new VersionIncrementer_6_0());
        map.put("6.1", new VersionIncrementer_6_1());
        map.put("6.5", new VersionIncrementer_6_5());
        incrementors = Maps.unmodifiable(map);
    }

    /**
     * This method performs the upgrade to the most recent file format.
     *
     * @param inputDocument
     *
     * @return true, if successful
     */
    public boolean upgradeDocument(final Document inputDocument) {
        String version = ElementUtil.getProjectVersion(inputDocument);
        // Example: a "6.1" document matches at "6.1" and becomes "6.5", then matches at the next
        // index and becomes "7.0". Nothing further matches, so the result is true. A document
        // already at "7.0", or at an unlisted version, matches nothing and returns true unchanged.
        for (int index = 0; index < ALL_VERSIONS.length; index++) {
            final String v = ALL_VERSIONS[index];
            if (v.equals(version)) {
                final VersionIncrementer inc = incrementors.get(version);
                if (inc.increment(inputDocument)) {
                    version = inc.getNewVersion();
                } else {
                    return false;
                }
            }
        }
        return true;
    }

}

/*
 * Upgrades a project document from format 6.1 to 6.5 by passing "6.5" to
 * ElementUtil.setProjectVersion and returning its success flag.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_6_1 implements VersionMaintenance.VersionIncrementer {
    public String getNewVersion() {
        return "6.5";
    }

    public String getOldVersion() {
        return "6.1";
    }

    public boolean increment(final Document document) {
        return ElementUtil.setProjectVersion(document, getNewVersion());
    }
}

/*
 * Upgrades a project document from format 6.5 to 7.0 by passing "7.0" to
 * ElementUtil.setProjectVersion and returning its success flag.
 */
package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;

final class VersionIncrementer_6_5 implements VersionMaintenance.VersionIncrementer {
    public String getNewVersion() {
        return "7.0";
    }

    public String getOldVersion() {
        return "6.5";
    }

    public boolean increment(final Document document) {
        return ElementUtil.setProjectVersion(document, this.getNewVersion());
    }
}

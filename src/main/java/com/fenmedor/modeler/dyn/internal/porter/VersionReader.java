package com.fenmedor.modeler.dyn.internal.porter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class VersionReader extends DefaultHandler {

    private final int
        VERSION_GROUP_COUNT;

    private String
        version;

    /**
     * Instantiates a new version reader.
     *
     * @param versionGroupCount
     *            the version group count
     */
    public VersionReader(final int versionGroupCount) {
        VERSION_GROUP_COUNT = versionGroupCount;
    }

    @Override
    public void startElement(
        final String uri, final String name, final String qName, final Attributes atts)
        throws SAXException {
        if ("project".equals(qName) && atts != null) {
            version = atts.getValue("version");
        }
        // Thrown for every element, so parsing stops at the first start tag; the version is kept
        // only when that element is project.
        throw new SAXException();
    }

    /**
     * <b>Description: Get the version info. from the project.</b>
     *
     * @return the version groups, or null if no version was read
     */
    public int[] getVersion() {
        return (version != null) ? getVersionGroupsAsInt(version) : null;
    }

    /**
     * <b>Description: Converts the String groups of the version string to an array of int
     * groups.</b>
     *
     * @param version
     *
     * @return the version groups as int
     */
    private int[] getVersionGroupsAsInt(final String version) {
        final String[] stringGroups = ElementUtil.getVersionGroupsAsString(version);
        final int[] intGroups = new int[VERSION_GROUP_COUNT];
        // The result always has VERSION_GROUP_COUNT entries.
        for (int i = 0; i < VERSION_GROUP_COUNT; i++) {
            try {
                intGroups[i] = Integer.parseInt(stringGroups[i]);
            } catch (final NumberFormatException e) {
                // A group that is not an integer reads as 0 instead of failing.
                intGroups[i] = 0;
            }
        }
        return intGroups;
    }
}

package com.fenmedor.modeler.dyn.internal.porter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helpers for the DOM of a project document.
 */
public final class ElementUtil {

    private static final String PROJECT = "project";
    private static final String VERSION = "version";
    private static final String ID = "id";

    /**
     * Number of version groups: major, minor and micro version.
     */
    private static final int VERSION_GROUPS = 3;

    private ElementUtil() {
    }

    /**
     * <b>Description: Sets the version of the project document.</b>
     *
     * @param document
     * @param version
     *
     * @return true, if the document is a project whose version was set
     */
    public static boolean setProjectVersion(final Document document, final String version) {
        final Element project = document.getDocumentElement();
        // A missing root, or a root not named "project", leaves the document untouched and reports
        // false.
        if (project == null || !PROJECT.equals(project.getNodeName())) {
            return false;
        }
        project.setAttribute(VERSION, version);
        return true;
    }

    /**
     * <b>Description: Gets the version of the project document.</b>
     *
     * @param document
     *
     * @return the version, or null if the document is no project or has no version
     */
    public static String getProjectVersion(final Document document) {
        final Element project = document.getDocumentElement();
        if (project == null || !PROJECT.equals(project.getNodeName())) {
            return null;
        }
        final String version = project.getAttribute(VERSION);
        // DOM getAttribute returns "" for a missing attribute, so an absent and an empty version
        // both give null.
        return (version.length() > 0) ? version : null;
    }

    /**
     * <b>Description: Splits a version string like "6.1" or "0.4.2" into its groups.</b>
     * Missing groups are "0", so "6.1" gives "6", "1", "0".
     *
     * @param version
     *
     * @return the major, minor and micro group of the version
     */
    public static String[] getVersionGroupsAsString(final String version) {
        final String[] parts = version.trim().split("\\.");
        final String[] groups = new String[Math.max(VERSION_GROUPS, parts.length)];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = (i < parts.length) ? parts[i] : "0";
        }
        return groups;
    }

    /**
     * <b>Description: Inserts a node into the parent right after the given child.</b>
     * Without a child the node becomes the first child of the parent.
     *
     * @param parent
     * @param newChild
     *            the node to insert
     * @param refChild
     *            the child of the parent after which the node is inserted, may be null
     */
    public static void insertAfter(final Node parent, final Node newChild, final Node refChild) {
        // insertBefore with a null reference appends. A last child as refChild therefore puts
        // newChild at the end, and so does a null refChild on an empty parent.
        final Node next = (refChild != null) ? refChild.getNextSibling() : parent.getFirstChild();
        parent.insertBefore(newChild, next);
    }

    /**
     * <b>Description: Finds the prefix the ids of the document start with,
     * e.g. "r" for ids like "r1", "r2".</b>
     *
     * @param document
     *
     * @return the prefix of the first id in the document, or "" if there is none
     */
    public static String findIdPrefix(final Document document) {
        // "*" returns all elements in document order, so the prefix comes from the first element
        // with a non-empty id.
        final NodeList elements = document.getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            final String id = ((Element) elements.item(i)).getAttribute(ID);
            if (id.length() > 0) {
                int end = id.length();
                // Strips trailing digits only: "r12" gives "r", "a1b2" gives "a1b", and an
                // all-digit id gives "".
                while (end > 0 && Character.isDigit(id.charAt(end - 1))) {
                    end--;
                }
                return id.substring(0, end);
            }
        }
        return "";
    }
}

package com.fenmedor.modeler.dyn.porter;

import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.internal.porter.ElementUtil;
import com.fenmedor.modeler.dyn.internal.porter.VersionMaintenance;
import com.fenmedor.modeler.dyn.internal.porter.VersionReader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loads and saves projects in the XML project format (*.cons).
 */
public final class ProjectFactory {

    private static final int VERSION_GROUP_COUNT = 3;

    /**
     * Parser features switched off, so that a project file reads no external DTD or entity
     */
    private static final String[] EXTERNAL_FEATURES = {"http://xml.org/sax/features/external-general-entities",
        "http://xml.org/sax/features/external-parameter-entities",
        "http://apache.org/xml/features/nonvalidating/load-external-dtd"};

    private ProjectFactory() {
    }

    /**
     * Loads a project. A file of an older format version is upgraded to the current
     * format before it is read.
     *
     * @param filename
     *            the project file
     *
     * @return the project
     */
    public static Project loadProject(final String filename)
        throws IOException, ParserConfigurationException, SAXException {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        for (final String feature : EXTERNAL_FEATURES) {
            factory.setFeature(feature, false);
        }
        final Document document = factory.newDocumentBuilder().parse(new File(filename));
        if (!new VersionMaintenance().upgradeDocument(document)) {
            throw new SAXException("Cannot upgrade version " + ElementUtil.getProjectVersion(document) + " of "
                + filename);
        }

        final ElementReader reader = new ElementReader();
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new SAXResult(reader));
        } catch (final TransformerException e) {
            throw new SAXException(e);
        }
        return reader.getProject();
    }

    /**
     * Saves a project.
     *
     * @param project
     *            the project
     * @param filename
     *            the project file
     */
    public static void saveProject(final Project project, final String filename)
        throws IOException, TransformerException {
        final Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");

        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(filename))) {
            transformer.transform(new SAXSource(new ElementWriter(project), new InputSource()), new StreamResult(out));
        }
    }

    /**
     * Reads the version of a project document.
     *
     * @param in
     *            the content of the document
     *
     * @return the version groups joined by ".", e.g. "6.1.0", or null if the content
     *         is no project with a version
     */
    public static String getProjectVersion(final InputStream in) throws IOException {
        final VersionReader versionReader = new VersionReader(VERSION_GROUP_COUNT);
        try {
            final SAXParserFactory factory = SAXParserFactory.newInstance();
            for (final String feature : EXTERNAL_FEATURES) {
                factory.setFeature(feature, false);
            }
            factory.newSAXParser().parse(in, versionReader);
        } catch (final SAXException e) {
            // the version reader stops the parsing at the first element
        } catch (final ParserConfigurationException e) {
            throw new IOException(e);
        }

        final int[] groups = versionReader.getVersion();
        if (groups == null) {
            return null;
        }
        final StringBuilder version = new StringBuilder();
        for (int i = 0; i < groups.length; i++) {
            if (i > 0) {
                version.append('.');
            }
            version.append(groups[i]);
        }
        return version.toString();
    }
}

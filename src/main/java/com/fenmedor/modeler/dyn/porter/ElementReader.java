/*
 * Builds a Project object tree from an XML document in one SAX pass. Each start tag is turned into
 * a numeric code through ElementConstants.tag2int and sent to a parse method. That method creates
 * either a typed model object (project, model, subsystem, factor, interaction, path, simulation,
 * diagram, box, label, arrow) or a generic XmlNode, and pushes it on a stack whose top is the
 * parent for nested tags; each end tag pops it. Most handlers record the new element under its id
 * in element4id, but attribute values that name other elements are only queued as triples in
 * setList, addList and refList. endDocument resolves those queues once all ids are known and then
 * attaches XY series to factors, while unrecognised attributes of typed objects are kept as
 * details of a per-element annotation.
 */
package com.fenmedor.modeler.dyn.porter;

import com.fenmedor.core.base.Lists;
import com.fenmedor.core.base.Maps;
import com.fenmedor.core.base.Strs;
import com.fenmedor.core.base.types.Coord;
import com.fenmedor.core.base.types.Rect;
import com.fenmedor.modeler.dyn.Annotation;
import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.ArrowLabel;
import com.fenmedor.modeler.dyn.BlendType;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.DelayType;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DiagramElement;
import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.FormulaType;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.InterpolatorType;
import com.fenmedor.modeler.dyn.Label;
import com.fenmedor.modeler.dyn.LoopLabel;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.ShapeType;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.SubsystemElement;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.dyn.XmlNode;
import com.fenmedor.modeler.dyn.XmlReference;
import com.fenmedor.modeler.dyn.impl.XmlNodeImpl;
import com.fenmedor.modeler.dyn.internal.porter.ElementConstants;
import com.fenmedor.modeler.dyn.util.ModelFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds per-document state in its fields, so one instance parses one document at a time. Call
 * clear() before reusing it for another parse, because ids, queued references and the stack
 * otherwise carry over.
 */
final class ElementReader extends DefaultHandler {
    /**
     * Shared factory for the typed objects, XmlNodes, XmlReferences and XYSeries created here.
     * Arrows, boxes, labels, loop labels and annotations come from ModelFactory instead.
     */
    private static final DynFactory factory = DynFactory.eINSTANCE;

    /**
     * Prefix for the message written to standard error when a start tag's code has no case in
     * startElement; the tag name is appended.
     */
    private static final String NOT_HANDLED = "Import cons NOT HANDLED: ";

    /**
     * Fill value that isTransparent compares against by exact string equality, trailing space
     * included, so any other spelling of the same value is treated as a solid colour.
     */
    static final String TRANSPARENT = "color=-16777216 ";

    /**
     * Maps each id attribute value to the element created for it. It is filled as tags are parsed
     * and read in endDocument; a repeated id keeps the element parsed last.
     */
    private final HashMap element4id = Maps.newHashMap(1024);
    /**
     * Holds flat triples of element, feature and single id added by addToDoSet, so its size is
     * always a multiple of three.
     */
    private final List setList = Lists.newArrayList(512); // need to set elements
    /**
     * refList holds triples of node, attribute name and id list from addToDoRef. addList, declared
     * next, holds triples of element, list-valued feature and id list from addToDoAdd. stack holds
     * the open elements, one entry for every start tag not yet ended.
     */
    private final List refList = Lists.newArrayList(512); // have xml refs to
    // convert
    private final List addList = Lists.newArrayList(512); // nodes with
    // references
    private final List<ModelElement> stack = Lists.newArrayList(32);
    /**
     * Collects trimmed character data for the current element. characters appends to it only while
     * xmlType is 27, 28 or 29, and endElement moves it into the popped XmlNode.
     */
    private final StringBuilder textData = new StringBuilder(128);

    private Project project;
    /**
     * Code of the most recent start tag from tag2int; characters uses it to decide whether text is
     * kept.
     */
    private int xmlType;
    /**
     * Annotation cached by markAttribute for the element whose attributes are being read.
     * startElement sets it back to null after each tag, so the next element looks up or creates
     * its own.
     */
    private Annotation annotation;
    /**
     * Counts consecutive start tags with code 26, the coord tag handled by parseCoord: 1 for the
     * first in a row, 2 for the second, and so on. Any other start tag resets it to 0, which lets
     * parseCoord tell an arrow's start, bend and end points apart.
     */
    private int coordIndex;

    /**
     * Empties the id table, all three queues, the stack and the collected text, and drops the
     * project and the cached annotation. xmlType and coordIndex are left alone because the next
     * startElement overwrites both.
     */
    public void clear() {
        element4id.clear();
        setList.clear();
        refList.clear();
        addList.clear();
        stack.clear();
        textData.setLength(0);
        project = null;
        annotation = null;
    }

    /**
     * Returns the project built by the last parse, or null if no project start tag was seen since
     * construction or clear().
     */
    public Project getProject() {
        return project;
    }

    /**
     * Receives element text, which a SAX parser may split over several calls for one element. Only
     * text under codes 27, 28 and 29 is kept; these are the xyseries, transformation and statement
     * nodes.
     */
    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        switch (xmlType) {
        case 27:
        case 28:
        case 29:
            // Each chunk is trimmed before appending, so whitespace at chunk boundaries is dropped
            // and whitespace-only chunks add nothing.
            final String string = new String(ch, start, length).trim();
            // the characters method may be called more than once!
            if (string.length() > 0) {
                textData.append(string);
            }
            break;
        }
    }

    /**
     * Dispatches each start tag by its code to a parse method. Every branch pushes exactly one
     * element: the new object, the reused parent, or the project as a placeholder. That keeps each
     * endElement pop matched to its start tag and keeps the stack top as the parent of the next
     * nested tag.
     */
    @Override
    public void startElement(final String uri, final String name, final String qName, final Attributes atts) {
        // tag2int maps a tag name to its code; the parse methods use the same table for attribute
        // names.
        xmlType = ElementConstants.tag2int.get(qName).intValue();

        // The counter must be updated before dispatch because parseCoord reads it for the coord
        // being started. Example: three coord tags in a row give 1, 2 and 3.
        if (xmlType == 26) {
            coordIndex++;
        } else {
            coordIndex = 0;
        }

        switch (xmlType) {
        case 0:
            parseProject(atts);
            break;
        case 1:
            parseXmlNode(atts, "description");
            break;
        case 2:
            // The name attribute becomes the project's boundary, and the project is pushed only so
            // the matching end tag has something to pop. Cases 3 and 4 do the same for objective
            // and problem.
            project.setBoundary(atts.getValue("name"));
            push(project);
            break;
        case 3:
            project.setObjective(atts.getValue("name"));
            push(project);
            break;
        case 4:
            project.setProblem(atts.getValue("name"));
            push(project);
            break;
        case 5:
            parseXmlNode(atts, "discussion");
            break;
        case 6:
            parseXmlNode(atts, "exploration");
            break;
        case 7:
            parseXmlNode(atts, "draft");
            break;
        case 8:
            parseScenarios(atts);
            break;
        case 9:
            parseScenario(atts);
            break;
        case 10:
            parseModel(atts);
            break;
        case 11:
            parseDiagram(atts);
            break;
        case 12:
            parseSimulation(atts);
            break;
        case 13:
            parseFactorImpactConfig(atts);
            break;
        case 14:
            parseXmlNode(atts, "timeline");
            break;
        case 15:
            parseInputManip(atts);
            break;
        case 16:
            parseXmlNode(atts, "dim");
            break;
        case 17:
            parseXmlNode(atts, "olapdatabase");
            break;
        case 18:
            parseXmlNode(atts, "olapserver");
            break;
        case 19:
            parseAccessdata(atts);
            break;
        case 20:
            parseXlsdata(atts);
            break;
        case 21:
            parseSqldata(atts);
            break;
        // The tag is skipped, and the project is pushed as a placeholder to keep push and pop
        // paired. Any child tags then see the project as their parent.
        case 22:
            // ignore
            push(project);
            break;
        case 23:
            parseCsvData(atts);
            break;
        case 24:
            parseXmlNode(atts, "exchange");
            break;
        case 25:
            parsePath(atts);
            break;
        case 26:
            parseCoord(atts);
            break;
        case 27:
            parseXYSeries(atts);
            break;
        case 28:
            parseXmlNode(atts, "transformation");
            break;
        case 29:
            parseXmlNode(atts, "statement");
            break;
        case 30:
            parseSimseries(atts);
            break;
        case 31:
            parseRelation(atts);
            break;
        case 32:
            parseParam(atts);
            break;
        case 33:
            parseCard(atts);
            break;
        case 34:
            parseFactor(atts);
            break;
        case 35:
            parseArrow(atts);
            break;
        case 36:
            parseCurve(atts);
            break;
        case 37:
            parseBox(atts);
            break;
        case 38:
            parseSimcockpit(atts);
            break;
        case 39:
            parseChart(atts);
            break;
        case 40:
            parseCurveGroup(atts);
            break;
        case 41:
            parseInteraction(atts);
            break;
        case 42:
            parseSubsystem(atts);
            break;
        case 43:
            parseLabel(atts);
            break;
        case 44:
            parseLoopLabel(atts);
            break;
        case 45:
            parseImageBox(atts);
            break;
        case 46:
            // ignore
            push(project);
            break;
        case 47:
            parseTable(atts);
            break;
        case 48:
            parseXmlNode(atts, "nonlevelresource");
            break;
        case 49:
            parseXmlNode(atts, "resource");
            break;
        case 50:
            parseXmlNode(atts, "milestone");
            break;
        case 51:
            parseProducer(atts);
            break;
        case 52:
            parseProducerGroup(atts);
            break;
        case 53:
            // ignore
            push(project);
            break;
        // Codes without a case are reported and skipped the same way, with the project as
        // placeholder.
        default:
            System.err.println(NOT_HANDLED + qName);
            push(project);
        }
        // Cleared after every tag so that markAttribute never writes the next element's attributes
        // into this element's annotation.
        annotation = null;
    }

    /**
     * Runs once the whole document is read, when every id is in element4id. Four passes run in
     * order: single references, list-valued references, generic XmlNode references, then XY series
     * for factors. In the three reference passes, ids that match no element are skipped.
     */
    @Override
    public void endDocument() throws SAXException {
        // set single refs
        for (int i = 0, n = setList.size(); i < n;) {
            // Reads one queued triple per iteration, advancing i three times, in the order
            // addToDoSet stored them: element, feature, id.
            final ModelElement elem = (ModelElement) setList.get(i++);
            final EStructuralFeature feature = (EStructuralFeature) setList.get(i++);
            final String val = (String) setList.get(i++);
            final ModelElement arg = (ModelElement) element4id.get(val);
            if (arg == null) {
                continue;
            }

            // An id that resolves to an XmlNodeImpl named producer, resource, milestone or
            // nonlevelresource is not set on the feature; the entry is skipped.
            if ((arg instanceof XmlNodeImpl)) {
                final XmlNodeImpl nodeArg = (XmlNodeImpl) arg;
                final String nodeName = nodeArg.getName();

                if ("producer".equals(nodeName) || "resource".equals(nodeName) || "milestone".equals(nodeName)
                        || "nonlevelresource".equals(nodeName)) {
                    // part of TF declarations, so don't set
                    continue;
                }
            }

            // Sets the single-valued feature to the resolved element, replacing any earlier value.
            elem.eSet(feature, arg);

            // For an arrow's interaction, the interaction's annotation may carry userLabel and
            // label details. When userLabel equals Strs.TRUE, the arrow's primary label is marked
            // user-defined and takes the label text. Both details are removed either way, so they
            // do not stay behind as unrecognised attributes.
            if (feature == DynPackage.Literals.ARROW__INTERACTION) {
                // handle user-defined label
                final Annotation ann = arg.getAnnotation("http://www.fenmedor.com/model/2009/Dynamics");
                if (ann != null) {
                    final String userLabel = ann.getDetails().get("userLabel");
                    if (Strs.TRUE.equals(userLabel)) {
                        final Arrow arrow = (Arrow) elem;
                        final ArrowLabel label = arrow.getPrimaryLabel();
                        label.setUserLabel(true);
                        label.setText(ann.getDetails().get("label"));
                    }
                    ann.getDetails().remove("userLabel");
                    ann.getDetails().remove("label");
                }
            } else if (feature == DynPackage.Literals.BOX__SUBSYSTEM_ELEMENT) {
                // When the linked subsystem element has more than one box, this box's fill, line
                // and text styles are removed from the diagram's style list and replaced by those
                // of the first box, so the boxes share one set of styles.
                final Box box = (Box) elem;
                final SubsystemElement se = (SubsystemElement) arg;
                final EList<Box> boxs = se.getBoxs();
                if (boxs.size() > 1) {
                    final Diagram diagram = box.getDiagram();
                    diagram.getStyles().remove(box.getFillStyle());
                    diagram.getStyles().remove(box.getLineStyle());
                    diagram.getStyles().remove(box.getTextStyle());
                    final Box b0 = boxs.get(0);
                    box.setFillStyle(b0.getFillStyle());
                    box.setLineStyle(b0.getLineStyle());
                    box.setTextStyle(b0.getTextStyle());
                }
                // The ghost detail is removed from the box's annotation. When it is not Strs.TRUE
                // and the box is internal, the box moves to index 0 of its subsystem element's box
                // list, which also makes it the style source for boxes linked later in this pass.
                final Annotation ann = elem.getAnnotation("http://www.fenmedor.com/model/2009/Dynamics");
                if (ann != null) {
                    final String ghost = ann.getDetails().get("ghost");
                    ann.getDetails().remove("ghost");
                    if (!Strs.TRUE.equals(ghost) && box.isInternal()) {
                        box.getSubsystemElement().getBoxs().move(0, box);
                    }
                }
            }
        }

        // set multi refs
        for (int i = 0, n = addList.size(); i < n;) {
            // Same triple layout as the first pass, filled by addToDoAdd; the value is a
            // whitespace-separated id list.
            final ModelElement elem = (ModelElement) addList.get(i++);
            final EStructuralFeature feature = (EStructuralFeature) addList.get(i++);
            final String val = (String) addList.get(i++);

            // Each resolved id is appended to the element's list-valued feature in list order. For
            // example, "a b c" with b unknown adds the elements for a and c.
            final StringTokenizer token = new StringTokenizer(val);
            final EList list = (EList) elem.eGet(feature);
            while (token.hasMoreTokens()) {
                final ModelElement arg = (ModelElement) element4id.get(token.nextToken());
                if (arg != null) {
                    list.add(arg);
                }
            }
        }

        // handle all the unknown references
        for (int i = 0, n = refList.size(); i < n;) {
            // Triples from addToDoRef: node, attribute name, id list.
            final XmlNode node = (XmlNode) refList.get(i++);
            final String key = (String) refList.get(i++);
            final String val = (String) refList.get(i++);

            // One XmlReference is made per queued attribute, named after it and holding the
            // resolved elements in order.
            final XmlReference xmlRef = factory.createXmlReference();
            xmlRef.setName(key);

            final StringTokenizer token = new StringTokenizer(val);
            while (token.hasMoreTokens()) {
                final ModelElement arg = (ModelElement) element4id.get(token.nextToken());
                if (arg != null) {
                    xmlRef.getRefs().add(arg);
                }
            }
            // A reference whose ids all fail to resolve is not attached, so the node gains nothing
            // for that attribute.
            if (!xmlRef.getRefs().isEmpty()) {
                node.getReferences().add(xmlRef);
            }
        }

        // An input factor that uses XY series takes the first xyseries child node whose type
        // attribute is input. A non-input factor whose annotation has useDependencies parsing as
        // true takes the first one typed dependent. Boolean.parseBoolean treats a missing detail
        // as false.
        for (final Factor factor : project.getModel().getAllFactors()) {
            final Annotation ann = factor.getAnnotation("http://www.fenmedor.com/model/2009/Dynamics");
            final boolean isInput = factor.isInput();
            final boolean useDependencies = ann != null
                    && Boolean.parseBoolean(ann.getDetails().get("useDependencies"));

            if (isInput) {
                if (factor.isUseXYSeries()) {
                    final List<XmlNode> xyseriess = factor.getNodes("xyseries");
                    for (int j = 0; j < xyseriess.size(); j++) {
                        final XmlNode nextSeries = xyseriess.get(j);
                        final String theType = nextSeries.getAttributes().get("type");
                        // Only the first matching series is converted; later ones stay as plain
                        // xyseries nodes.
                        if (theType.equals("input")) {
                            factor.setXyseries(createXYSeries(nextSeries));
                            break;
                        }
                    }
                }
            } else if (useDependencies) {
                final List<XmlNode> xyseriess = factor.getNodes("xyseries");
                for (int j = 0; j < xyseriess.size(); j++) {
                    final XmlNode nextSeries = xyseriess.get(j);
                    final String theType = nextSeries.getAttributes().get("type");
                    if (theType.equals("dependent")) {
                        factor.setXyseries(createXYSeries(nextSeries));
                        break;
                    }
                }

                // Set even when no dependent series was found, so the flag follows the annotation
                // rather than the presence of data.
                factor.setUseXYSeries(true);
            }

        }
    }

    /**
     * Builds an XYSeries from an xyseries XmlNode. The node's attributes give the id mapping and
     * the interpolator, and its text content supplies the points.
     */
    private XYSeries createXYSeries(final XmlNode seriesNode) {
        final XYSeries series = factory.createXYSeries();

        final EMap<String, String> atts = seriesNode.getAttributes();
        for (int i = atts.size() - 1; i >= 0; i--) {
            final Map.Entry<String, String> nextAtt = atts.get(i);
            final String key = nextAtt.getKey();
            final String val = nextAtt.getValue();

            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                // Maps the series' id to the new XYSeries, replacing the mapping to the XmlNode
                // made when the tag was parsed.
                element4id.put(val, series);
                break;
            case 137:
                // Interpolator names are compared case-sensitively. Any value other than the seven
                // listed, such as "Linear", gives CONSTANT.
                if (val.equals("linear")) {
                    series.setInterpolator(InterpolatorType.LINEAR);
                } else if (val.equals("leftStep")) {
                    series.setInterpolator(InterpolatorType.LEFT_STEP);
                } else if (val.equals("midStep")) {
                    series.setInterpolator(InterpolatorType.MID_STEP);
                } else if (val.equals("rightStep")) {
                    series.setInterpolator(InterpolatorType.RIGHT_STEP);
                } else if (val.equals("null")) {
                    series.setInterpolator(InterpolatorType.NULL);
                } else if (val.equals("none")) {
                    series.setInterpolator(InterpolatorType.NONE);
                } else if (val.equals("spline")) {
                    series.setInterpolator(InterpolatorType.SPLINE);
                } else {
                    // set to constant by default
                    series.setInterpolator(InterpolatorType.CONSTANT);
                }
                break;
            }
        }
        // now for the content...
        final String theData = seriesNode.getContent();
        // Content is a comma-separated list read as alternating x and y values, and counter starts
        // at 2 so the first number is an x. Example: "0,1,2,4" adds (0,1) and (2,4); "0,1,2" adds
        // only (0,1) because the final x never gets its y.
        final StringTokenizer tokenizer = new StringTokenizer(theData, ",");
        int counter = 2;
        double x = Double.NaN;
        double y = Double.NaN;
        while (tokenizer.hasMoreTokens()) {
            final String nextToken = tokenizer.nextToken();
            double nextDouble = Double.NaN;
            // A token that fails to parse ends the loop and keeps the points read so far, so
            // "0,1,x,3,4" yields just (0,1).
            try {
                // Double.parseDouble ignores surrounding whitespace, so "0, 1" parses the same as
                // "0,1".
                nextDouble = Double.parseDouble(nextToken);
                if (counter % 2 == 0) {
                    x = nextDouble;
                } else {
                    y = nextDouble;
                    series.addValue(x, y);
                }
                counter++;
            } catch (final NumberFormatException e) {
                // stop at the first value that is not a number
                break;
            }
        }
        return series;
    }

    /**
     * Pops the element pushed by the matching start tag. Collected text goes to the popped element
     * only if it is an XmlNode; otherwise it is discarded.
     */
    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {

        final ModelElement elem = pop();

        // With no text collected the buffer is already empty, so returning early leaves nothing
        // behind for the next element.
        if (textData.length() == 0) {
            return;
        }

        if (elem instanceof XmlNode) {
            ((XmlNode) elem).setContent(textData.toString());
        }
        // Cleared here so text from one element never reaches the next.
        textData.setLength(0);
    }

    /**
     * Creates the project, which later handlers reach through the project field; cases 2 to 4, the
     * placeholder cases and parseDiagram need it to exist. Its version is set to the current one
     * instead of any value in the file, and codes 130, 143, 147, 148 and 149 are dropped.
     */
    private void parseProject(final Attributes atts) {
        project = factory.createProject();
        project.setVersion(Project.CURRENT_VERSION);

        // Attributes are visited from last to first, as in the other parse methods. When two
        // attributes map to the same code, the one listed first in the tag is applied last and
        // wins.
        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, project);
                break;
            case 130:
            case 143:
            case 147:
            case 148:
            case 149:
                break;
            default:
                markAttribute(project, key, val);
                break;
            }
        }

        push(project);
    }

    /**
     * Stores an unrecognised attribute as a detail of the element's annotation with the source
     * used throughout this class, creating and adding that annotation if the element has none. The
     * annotation is cached in the field for the rest of the current tag, and a repeated key
     * overwrites the earlier value.
     */
    private void markAttribute(final ModelElement element, final String key, final String val) {
        if (annotation == null) {
            annotation = element.getAnnotation("http://www.fenmedor.com/model/2009/Dynamics");
            if (annotation == null) {
                annotation = ModelFactory.createAnnotation();
                annotation.setSource("http://www.fenmedor.com/model/2009/Dynamics");
                element.getAnnotations().add(annotation);
            }
        }
        annotation.getDetails().put(key, val);
    }

    /**
     * Builds a generic XmlNode with the given name. Code 100 registers its id, code 130 is
     * dropped, and every other attribute is kept verbatim in the node's attribute map. The node
     * becomes a child of the current stack top and is pushed as parent for nested tags.
     */
    private void parseXmlNode(final Attributes atts, final String name) {
        final XmlNode node = factory.createXmlNode();
        node.setName(name);

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, node);
                break;
            case 130:
                break;
            default:
                node.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(node);
        push(node);
    }

    /**
     * Like parseXmlNode, but attributes coded 104 and 105 are queued for endDocument as references
     * instead of being stored as text.
     */
    private void parseRelation(final Attributes atts) {
        final XmlNode r = factory.createXmlNode();
        r.setName("relation");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, r);
                break;
            case 104:
            case 105:
                addToDoRef(r, key, val);
                break;
            case 130:
                break;
            default:
                r.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(r);
        push(r);
    }

    /**
     * Generic csvdata node whose code-106 attribute is queued as a reference. parseParam,
     * parseSimseries, parseXlsdata, parseSqldata and parseAccessdata follow the same pattern under
     * their own names.
     */
    private void parseCsvData(final Attributes atts) {
        final XmlNode cd = factory.createXmlNode();
        cd.setName("csvdata");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, cd);
                break;
            case 106:
                addToDoRef(cd, key, val);
                break;
            case 130:
                break;
            default:
                cd.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(cd);
        push(cd);
    }

    private void parseParam(final Attributes atts) {
        final XmlNode p = factory.createXmlNode();
        p.setName("param");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, p);
                break;
            case 106:
                addToDoRef(p, key, val);
                break;
            case 130:
                break;
            default:
                p.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(p);
        push(p);
    }

    private void parseSimseries(final Attributes atts) {
        final XmlNode s = factory.createXmlNode();
        s.setName("simseries");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, s);
                break;
            case 106:
                addToDoRef(s, key, val);
                break;
            case 130:
                break;
            default:
                s.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(s);
        push(s);
    }

    private void parseXlsdata(final Attributes atts) {
        final XmlNode xd = factory.createXmlNode();
        xd.setName("xlsdata");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, xd);
                break;
            case 106:
                addToDoRef(xd, key, val);
                break;
            case 130:
                break;
            default:
                xd.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(xd);
        push(xd);
    }

    private void parseSqldata(final Attributes atts) {
        final XmlNode sd = factory.createXmlNode();
        sd.setName("sqldata");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, sd);
                break;
            case 106:
                addToDoRef(sd, key, val);
                break;
            case 130:
                break;
            default:
                sd.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(sd);
        push(sd);
    }

    private void parseAccessdata(final Attributes atts) {
        final XmlNode ad = factory.createXmlNode();
        ad.setName("accessdata");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, ad);
                break;
            case 106:
                addToDoRef(ad, key, val);
                break;
            case 130:
                break;
            default:
                ad.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(ad);
        push(ad);
    }

    /**
     * Generic card node whose code-119 attribute is queued as a reference list.
     */
    private void parseCard(final Attributes atts) {
        final XmlNode c = factory.createXmlNode();
        c.setName("card");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, c);
                break;
            case 119:
                addToDoRef(c, key, val);
                break;
            case 130:
                break;
            default:
                c.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(c);
        push(c);
    }

    /**
     * A diagram directly inside an exploration node is kept as a generic node; any other diagram
     * becomes a typed Diagram. The cast requires the current stack top to be an XmlNode.
     */
    private void parseDiagram(final Attributes atts) {
        final XmlNode node = (XmlNode) getTop();
        if ("exploration".equals(node.getName())) {
            parseExplorationDiagram(node, atts);
            return;
        }

        final Diagram d = factory.createDiagram();

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, d);
                break;
            case 106:
                // The subsystem shown by the diagram is set in endDocument once its id is known.
                addToDoSet(d, DynPackage.Literals.DIAGRAM__SUBSYSTEM, val);
                break;
            case 130:
                break;
            default:
                markAttribute(d, key, val);
                break;
            }
        }

        // Added to the project's diagram list whatever node encloses the tag.
        project.getDiagrams().add(d);
        push(d);
    }

    /**
     * Generic diagram node under an exploration node, with code 106 queued as a reference. Its box
     * children go through parseExplorationBox because parseBox then finds an XmlNode on top.
     */
    private void parseExplorationDiagram(final XmlNode exploration, final Attributes atts) {
        final XmlNode d = factory.createXmlNode();
        d.setName("diagram");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, d);
                break;
            case 106:
                addToDoRef(d, key, val);
                break;
            case 130:
                break;
            default:
                d.getAttributes().put(key, val);
                break;
            }
        }
        exploration.getNodes().add(d);
        push(d);
    }

    /**
     * Generic box node for exploration diagrams, with the same attribute rules as
     * parseExplorationDiagram.
     */
    private void parseExplorationBox(final XmlNode diagram, final Attributes atts) {
        final XmlNode box = factory.createXmlNode();
        box.setName("box");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, box);
                break;
            case 106:
                addToDoRef(box, key, val);
                break;
            case 130:
                break;
            default:
                box.getAttributes().put(key, val);
                break;
            }
        }
        diagram.getNodes().add(box);
        push(box);
    }

    /**
     * Creates the model and sets it on the project, replacing any earlier one; code 143 gives its
     * name. parseSimulation and endDocument later read the model from the project.
     */
    private void parseModel(final Attributes atts) {
        final Model model = factory.createModel();

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, model);
                break;
            case 143:
                model.setName(val);
                break;
            case 130:
                break;
            default:
                markAttribute(model, key, val);
                break;
            }
        }

        project.setModel(model);
        push(model);
    }

    /**
     * Adds a subsystem to the elements of the enclosing Subsystem; the cast requires the stack top
     * to be one.
     */
    private void parseSubsystem(final Attributes atts) {
        final Subsystem s = factory.createSubsystem();

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, s);
                break;
            case 143:
                s.setName(val);
                break;
            case 130:
                break;
            default:
                markAttribute(s, key, val);
                break;
            }
        }

        ((Subsystem) getTop()).getElements().add(s);
        push(s);
    }

    /**
     * A factor inside a generic node is kept as a generic node; otherwise a typed Factor is added
     * to the enclosing Subsystem.
     */
    private void parseFactor(final Attributes atts) {
        final ModelElement parent = getTop();
        if (parent instanceof XmlNode) {
            parseFactorInUnkown((XmlNode) parent, atts);
            return;
        }

        final Factor f = factory.createFactor();
        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, f);
                break;
            case 108:
                // Parsed with Double.parseDouble, so a non-numeric value throws
                // NumberFormatException out of the handler.
                f.setInitialValue(Double.parseDouble(val));
                break;
            case 110:
                f.setFormulaText(convertFormula(val));
                break;
            case 111:
                // Any value other than manual means INPUT_SERIES, and useXYSeries is true exactly
                // when the type is INPUT_SERIES.
                f.setFormulaType("manual".equals(val) ? FormulaType.MANUAL : FormulaType.INPUT_SERIES);
                f.setUseXYSeries(f.getFormulaType().equals(FormulaType.INPUT_SERIES));
                break;
            case 143:
                f.setName(val);
                break;
            case 130:
                break;
            case 145:
                // The factor is a level only when the value is exactly level.
                f.setLevel("level".equals(val));
                break;
            case 109:
                markAttribute(f, key, val);
                break;
            default:
                markAttribute(f, key, val);
                break;
            }
        }

        ((Subsystem) parent).getElements().add(f);
        push(f);
    }

    /**
     * Rewrites a formula so that commas outside square brackets become semicolons, while bracketed
     * text keeps its commas; a formula with no bracket is returned unchanged. Example:
     * max(a,[x,y],b) gives the prefix max(a;, then the token x,y],b) splits at ] into [x,y] and
     * ;b), for max(a;[x,y];b).
     */
    private String convertFormula(final String formula) {
        final StringBuffer formulaBuffer = new StringBuffer();
        // only need to do anything if there's a bracket
        final int firstIndex = formula.indexOf("[");
        if (firstIndex < 0) {
            return formula;
        } else {
            // append the first non-bracketed string
            final String theFirst = formula.substring(0, firstIndex);
            formulaBuffer.append(theFirst.replaceAll(",", ";"));
        }
        final String remainingForm = formula.substring(firstIndex, formula.length());

        // Splitting the rest at [ gives one token per bracket. Splitting each token at ] gives the
        // bracketed part first and the trailing text, if any, second.
        final StringTokenizer tokenizer = new StringTokenizer(remainingForm, "[");
        while (tokenizer.hasMoreTokens()) {
            final String theNext = tokenizer.nextToken();
            final StringTokenizer tokenizer2 = new StringTokenizer(theNext, "]");
            int i = 0;
            while (tokenizer2.hasMoreTokens()) { // should only be either one or
                                                 // two
                final String theNext2 = tokenizer2.nextToken();
                if (i == 0) {
                    formulaBuffer.append("[");
                    formulaBuffer.append(theNext2);
                    formulaBuffer.append("]");
                } else {
                    final String theSmallerNext = theNext2.replaceAll(",", ";");
                    formulaBuffer.append(theSmallerNext);
                }
                i++;
            }
        }
        return formulaBuffer.toString();
    }

    /**
     * Generic factor node for factors nested in generic nodes. All attributes except codes 100 and
     * 130 are kept as text, so no reference is queued.
     */
    private void parseFactorInUnkown(final XmlNode parent, final Attributes atts) {
        final XmlNode f = factory.createXmlNode();
        f.setName("factor");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, f);
                break;
            case 130:
                break;
            default:
                f.getAttributes().put(key, val);
                break;
            }
        }
        parent.getNodes().add(f);
        push(f);
    }

    /**
     * Builds an Interaction and adds it to the Model on top of the stack. Its end points, codes
     * 104 and 105, are queued for endDocument. Delay, static impact and polarity are parsed as
     * numbers, and delay type and type are looked up by literal.
     */
    private void parseInteraction(final Attributes atts) {
        final Interaction ia = factory.createInteraction();

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 1:
                ia.setDescription(val);
                break;
            case 100:
                element4id.put(val, ia);
                break;
            case 102:
                ia.setDelay(Double.parseDouble(val));
                break;
            case 103:
                ia.setDelayType(DelayType.get(val));
                break;
            case 104:
                addToDoSet(ia, DynPackage.Literals.INTERACTION__FROM, val);
                break;
            case 105:
                addToDoSet(ia, DynPackage.Literals.INTERACTION__TO, val);
                break;
            case 143:
                ia.setName(val);
                break;
            case 130:
                break;
            case 142:
                ia.setPolarity(Integer.parseInt(val));
                break;
            case 145:
                ia.setType(InteractionType.get(val));
                break;
            case 146:
                ia.setStaticImpact(Double.parseDouble(val));
                break;
            default:
                markAttribute(ia, key, val);
                break;
            }
        }

        ((Model) getTop()).getInteractions().add(ia);
        push(ia);
    }

    /**
     * Builds an Arrow and pushes it so its nested coord tags set its geometry. The from, to and
     * interaction ids are queued and resolved in endDocument, where the interaction also supplies
     * any user label.
     */
    private void parseArrow(final Attributes atts) {
        final Arrow a = ModelFactory.createArrow();

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, a);
                break;
            case 104:
                addToDoSet(a, DynPackage.Literals.ARROW__FROM, val);
                break;
            case 105:
                addToDoSet(a, DynPackage.Literals.ARROW__TO, val);
                break;
            case 106:
                addToDoSet(a, DynPackage.Literals.ARROW__INTERACTION, val);
                break;
            case 130:
            case 141:
            case 154:
            case 155:
            case 156:
                break;
            case 153:
                // Code 153 gives the background colour, converted by parseColorStyle.
                a.setBgColor(parseColorStyle(val));
                break;
            default:
                markAttribute(a, key, val);
                break;
            }
        }
        push(a);
    }

    /**
     * Converts a color= style value to an int with the lowest and third-lowest bytes swapped and
     * the top byte dropped; a null value or one without the prefix gives 0. Example: a decoded
     * 0x00AABBCC becomes 0xCCBBAA. Integer.decode accepts decimal, hex with 0x or #, and a leading
     * minus; any other value throws NumberFormatException.
     */
    private int parseColorStyle(final String val) {
        if (val == null || !val.startsWith("color=")) {
            return 0;
        }
        // The text after the first COLOR_KEY_LEN characters is trimmed, which removes a trailing
        // space such as the one in TRANSPARENT.
        final int c = Integer.decode(val.substring(ElementConstants.COLOR_KEY_LEN).trim());
        return ((c & 0xFF) << 16) | (((c >> 8) & 0xFF) << 8) | (((c >> 16) & 0xFF));
    }

    /**
     * A box inside a generic node becomes a generic box. Otherwise the stack top must be a
     * Diagram, and a typed Box is created for it and added to its elements.
     */
    private void parseBox(final Attributes atts) {
        final ModelElement parent = getTop();
        if (parent instanceof XmlNode) {
            parseExplorationBox((XmlNode) parent, atts);
            return;
        }

        final Diagram d = (Diagram) parent;
        final Box box = ModelFactory.createBox(d);

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, box);
                break;
            case 106:
                addToDoSet(box, DynPackage.Literals.BOX__SUBSYSTEM_ELEMENT, val);
                break;
            case 130:
            case 154:
            case 157:
            case 160:
                break;
            // Width and height come as separate attributes, so each one replaces a single
            // dimension and keeps the rest of the current bounds; position comes from a nested
            // coord tag.
            case 115: {
                final Rect bounds = box.getBounds();
                box.setBounds(bounds.x, bounds.y, Integer.parseInt(val), bounds.height);
                break;
            }
            case 116: {
                final Rect bounds = box.getBounds();
                box.setBounds(bounds.x, bounds.y, bounds.width, Integer.parseInt(val));
                break;
            }
            // The fill attribute turns the fill off when it equals TRANSPARENT; otherwise it makes
            // the fill solid with the parsed colour.
            case 141:
                if (isTransparent(val)) {
                    box.getFillStyle().setBlendType(BlendType.NONE);
                } else {
                    box.getFillStyle().setBlendType(BlendType.SOLID);
                    box.getFillStyle().setBgColor(parseColorStyle(val));
                }
                break;
            // Code 158 sets the text colour.
            case 158:
                box.getTextStyle().setColor(parseColorStyle(val));
                break;
            default:
                markAttribute(box, key, val);
                break;
            }
        }

        d.getElements().add(box);
        push(box);
    }

    /**
     * Exact string comparison with TRANSPARENT; a null value gives false.
     */
    private boolean isTransparent(final String val) {
        return TRANSPARENT.equals(val);
    }

    /**
     * A label inside a generic node stays generic. Otherwise a dog-ear Label with line style 1 is
     * created for the Diagram on top, then width, height, text, fill and text colour come from the
     * attributes.
     */
    private void parseLabel(final Attributes atts) {
        final ModelElement parent = getTop();
        if (parent instanceof XmlNode) {
            parseSimcockpitLabel((XmlNode) parent, atts);
            return;
        }

        final Diagram diagram = (Diagram) parent;
        final Label label = ModelFactory.createLabel(diagram);
        label.setType(ShapeType.DOG_EAR);
        label.getLineStyle().setStyle(1);

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, label);
                break;
            case 115: {
                final Rect bounds = label.getBounds();
                label.setBounds(bounds.x, bounds.y, Integer.parseInt(val), bounds.height);
                break;
            }
            case 116: {
                final Rect bounds = label.getBounds();
                label.setBounds(bounds.x, bounds.y, bounds.width, Integer.parseInt(val));
                break;
            }
            case 143:
                label.setText(val);
                break;
            case 130:
                break;
            case 141:
                if (isTransparent(val)) {
                    label.getFillStyle().setBlendType(BlendType.NONE);
                } else {
                    label.getFillStyle().setBlendType(BlendType.SOLID);
                    label.getFillStyle().setBgColor(parseColorStyle(val));
                }
                break;
            case 158:
                label.getTextStyle().setColor(parseColorStyle(val));
                break;
            default:
                markAttribute(label, key, val);
                break;
                // no need to handle X and Y -- position handled by <position> tag
            }
        }

        diagram.getElements().add(label);
        push(label);
    }

    /**
     * Creates a loop label for the Diagram on top. Its code-106 attribute names a path that is set
     * in endDocument, and codes 130 and 151 are dropped.
     */
    private void parseLoopLabel(final Attributes atts) {
        final Diagram diagram = (Diagram) getTop();
        final LoopLabel label = ModelFactory.createLoopLabel(diagram);

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, label);
                break;
            case 106:
                addToDoSet(label, DynPackage.Literals.LOOP_LABEL__PATH, val);
                break;
            case 115:
                label.setBounds(label.getX(), label.getY(), Integer.parseInt(val), label.getHeight());
                break;
            case 116:
                label.setBounds(label.getX(), label.getY(), label.getWidth(), Integer.parseInt(val));
                break;
            case 130:
            case 151:
                break;
            default:
                markAttribute(label, key, val);
                break;
            }
        }

        diagram.getElements().add(label);
        push(label);
    }

    /**
     * An image box becomes a Label whose fill shows the image named by code 152. Attributes other
     * than the id, width, height and image are ignored rather than kept in the annotation.
     */
    private void parseImageBox(final Attributes atts) {
        final ModelElement parent = getTop();
        if (parent instanceof XmlNode) {
            parseSimcockpitImageBox((XmlNode) parent, atts);
            return;
        }

        final Diagram diagram = (Diagram) parent;
        final Label box = ModelFactory.createLabel(diagram);

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, box);
                break;
            case 115:
                box.setBounds(box.getX(), box.getY(), Integer.parseInt(val), box.getHeight());
                break;
            case 116:
                box.setBounds(box.getX(), box.getY(), box.getWidth(), Integer.parseInt(val));
                break;
            case 152:
                box.getFillStyle().setBgImage(val);
                break;
            }
        }

        diagram.getElements().add(box);
        push(box);
    }

    /**
     * Generic imagebox node for image boxes inside generic nodes; every attribute except codes 100
     * and 130 is kept verbatim, as in parseSimcockpitLabel.
     */
    private void parseSimcockpitImageBox(final XmlNode parent, final Attributes atts) {
        final XmlNode box = factory.createXmlNode();
        box.setName("imagebox");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);

            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, box);
                break;
            case 130:
                break;
            default:
                box.getAttributes().put(key, val);
                break;
            }
        }
        parent.getNodes().add(box);
        push(box);
    }

    private void parseSimcockpitLabel(final XmlNode parent, final Attributes atts) {
        final XmlNode label = factory.createXmlNode();
        label.setName("label");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);

            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, label);
                break;
            case 130:
                break;
            default:
                label.getAttributes().put(key, val);
                break;
            }
        }
        parent.getNodes().add(label);
        push(label);
    }

    /**
     * Handles a coord tag by giving its xpos and ypos to the enclosing element, then pushes that
     * element again so the coord's end tag pops it and leaves the parent on top. Both attributes
     * must be integers; Integer.parseInt throws on anything else, including a missing value.
     */
    private void parseCoord(final Attributes atts) {
        final ModelElement parent = getTop();

        final int x = Integer.parseInt(atts.getValue("xpos"));
        final int y = Integer.parseInt(atts.getValue("ypos"));

        // Arrow is tested before DiagramElement so arrows use the position index. The first coord
        // in a row is the start point, the second a bend and the third the end; a fourth or later
        // coord in the same row matches no case and changes nothing.
        if (parent instanceof Arrow) {
            final Arrow a = (Arrow) parent;
            switch (coordIndex) {
            case 1: // start coord
                a.setStartCoord(x, y);
                break;
            case 2: // add a bend
                a.getBendCoords().add(new Coord(x, y));
                break;
            case 3: // end coord
                a.setEndCoord(x, y);
                break;
            }
        } else if (parent instanceof DiagramElement) {
            final DiagramElement de = (DiagramElement) parent;
            de.setBounds(x, y, de.getWidth(), de.getHeight());
        } else if (parent instanceof XmlNode) {
            final XmlNode coord = factory.createXmlNode();
            coord.setName("coord");
            coord.getAttributes().put("xpos", atts.getValue("xpos"));
            coord.getAttributes().put("ypos", atts.getValue("ypos"));
            ((XmlNode) parent).getNodes().add(coord);
        }
        push(parent);
    }

    /**
     * Generic table node whose code-106 attribute is queued as a reference. Unlike the other
     * generic nodes, its remaining attributes go to the node's annotation instead of its attribute
     * map.
     */
    private void parseTable(final Attributes atts) {
        final XmlNode t = factory.createXmlNode();
        t.setName("table");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, t);
                break;
            case 106:
                addToDoRef(t, key, val);
                break;
            case 130:
                break;
            default:
                markAttribute(t, key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(t);
        push(t);
    }

    /**
     * Generic producer node whose code-119 attribute is queued as a reference list; endDocument
     * skips any single reference that resolves to a producer.
     */
    private void parseProducer(final Attributes atts) {
        final XmlNode p = factory.createXmlNode();
        p.setName("producer");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, p);
                break;
            case 119:
                addToDoRef(p, key, val);
                break;
            case 130:
                break;
            default:
                p.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(p);
        push(p);
    }

    /**
     * Generic producergroup node that keeps only an attribute named refs, matched by name rather
     * than by code. The loop stops once it is found, and all other attributes are dropped.
     */
    private void parseProducerGroup(final Attributes atts) {
        final XmlNode g = factory.createXmlNode();
        g.setName("producergroup");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            if ("refs".equals(key)) {
                addToDoRef(g, key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(g);
        push(g);
    }

    /**
     * Creates the simulation and sets it on the project's model, so the model tag must come first.
     * Times are parsed as doubles and truncated toward zero to long, so 10.9 becomes 10 and -1.5
     * becomes -1. Step size stays a double, and the Monte Carlo amount must be an integer.
     */
    private void parseSimulation(final Attributes atts) {
        final Simulation sim = factory.createSimulation();

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, sim);
                break;
            case 120:
                sim.setStartTime((long) Double.parseDouble(val));
                break;
            case 121:
                sim.setEndTime((long) Double.parseDouble(val));
                break;
            case 122:
                sim.setStepSize(Double.parseDouble(val));
                break;
            case 125:
                sim.setTimeUnit(getTimeUnit(val));
                break;
            case 159:
                sim.setMonteCarloAmount(Integer.parseInt(val));
                break;
            case 106:
            case 130:
            case 131:
                break;
            default:
                markAttribute(sim, key, val);
                break;
            }
        }

        project.getModel().setSimulation(sim);
        push(sim);
    }

    /**
     * Maps a time unit name to TimeUnit by exact, case-sensitive match; an unknown name or null
     * gives NOUNIT.
     */
    private TimeUnit getTimeUnit(final String val) {
        if ("nounit".equals(val)) {
            return TimeUnit.NOUNIT;
        } else if ("years".equals(val)) {
            return TimeUnit.YEAR;
        } else if ("halfYears".equals(val)) {
            return TimeUnit.HALF_YEAR;
        } else if ("quarters".equals(val)) {
            return TimeUnit.QUARTER;
        } else if ("months".equals(val)) {
            return TimeUnit.MONTH;
        } else if ("weeks".equals(val)) {
            return TimeUnit.WEEK;
        } else if ("days".equals(val)) {
            return TimeUnit.DAY;
        } else if ("hours".equals(val)) {
            return TimeUnit.HOUR;
        } else if ("minutes".equals(val)) {
            return TimeUnit.MINUTE;
        } else if ("seconds".equals(val)) {
            return TimeUnit.SECOND;
        }
        return TimeUnit.NOUNIT;
    }

    /**
     * Creates a Path in the Model on top. Code 119 holds a whitespace-separated list of
     * interaction ids that are added in endDocument, code 143 gives its name, and all other
     * attributes are dropped.
     */
    private void parsePath(final Attributes atts) {
        final Path p = factory.createPath();

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, p);
                break;
            case 119:
                addToDoAdd(p, DynPackage.Literals.PATH__INTERACTIONS, val);
                break;
            case 143:
                p.setName(val);
                break;
            }
        }
        ((Model) getTop()).getPaths().add(p);
        push(p);
    }

    /**
     * Generic inputmanip node with its code-106 attribute queued as a reference.
     */
    private void parseInputManip(final Attributes atts) {
        final XmlNode m = factory.createXmlNode();
        m.setName("inputmanip");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, m);
                break;
            case 106:
                addToDoRef(m, key, val);
                break;
            case 130:
                break;
            default:
                m.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(m);
        push(m);
    }

    /**
     * Stores an xyseries tag as a generic node. Its text content, collected through characters, is
     * turned into points only in endDocument by createXYSeries, and only for a series chosen for a
     * factor.
     */
    private void parseXYSeries(final Attributes atts) {
        final XmlNode xys = factory.createXmlNode();
        xys.setName("xyseries");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, xys);
                break;
            case 106:
                addToDoRef(xys, key, val);
                break;
            case 130:
                break;
            default:
                xys.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(xys);
        push(xys);
    }

    /**
     * Only accepted directly under a Factor; elsewhere the project is pushed as a placeholder and
     * the tag's attributes are ignored. Code 150 is queued as a reference.
     */
    private void parseFactorImpactConfig(final Attributes atts) {
        final ModelElement me = getTop();
        if (!(me instanceof Factor)) {
            // this tag is only valid as child of Factor
            push(project);
            return;
        }

        final XmlNode c = factory.createXmlNode();
        c.setName("factorimpactconfig");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, c);
                break;
            case 150:
                addToDoRef(c, key, val);
                break;
            case 130:
                break;
            default:
                c.getAttributes().put(key, val);
                break;
            }
        }
        // top is the same Factor checked above, since nothing is pushed in between.
        final ModelElement top = getTop();
        top.getNodes().add(c);
        push(c);
    }

    /**
     * Generic curve node with its code-106 attribute queued as a reference; parseChart does the
     * same for charts.
     */
    private void parseCurve(final Attributes atts) {
        final XmlNode c = factory.createXmlNode();
        c.setName("curve");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, c);
                break;
            case 106:
                addToDoRef(c, key, val);
                break;
            case 130:
                break;
            default:
                c.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(c);
        push(c);
    }

    /**
     * Generic scenarios node. Only the id and the code-136 reference list are read; any other
     * attribute is dropped.
     */
    private void parseScenarios(final Attributes atts) {
        final XmlNode ss = factory.createXmlNode();
        ss.setName("scenarios");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, ss);
                break;
            case 136:
                addToDoRef(ss, key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(ss);
        push(ss);
    }

    /**
     * Generic scenario node with its code-135 attribute queued as a reference; parseSimcockpit
     * treats its attributes the same way.
     */
    private void parseScenario(final Attributes atts) {
        final XmlNode s = factory.createXmlNode();
        s.setName("scenario");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, s);
                break;
            case 135:
                addToDoRef(s, key, val);
                break;
            case 130:
                break;
            default:
                s.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(s);
        push(s);
    }

    private void parseSimcockpit(final Attributes atts) {
        final XmlNode s = factory.createXmlNode();
        s.setName("simcockpit");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, s);
                break;
            case 135:
                addToDoRef(s, key, val);
                break;
            case 130:
                break;
            default:
                s.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(s);
        push(s);
    }

    private void parseChart(final Attributes atts) {
        final XmlNode c = factory.createXmlNode();
        c.setName("chart");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, c);
                break;
            case 106:
                addToDoRef(c, key, val);
                break;
            case 130:
                break;
            default:
                c.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(c);
        push(c);
    }

    /**
     * Generic curvegroup node whose code-119 attribute is queued as a reference list.
     */
    private void parseCurveGroup(final Attributes atts) {
        final XmlNode g = factory.createXmlNode();
        g.setName("curvegroup");

        for (int i = atts.getLength() - 1; i >= 0; i--) {
            final String key = atts.getQName(i);
            final String val = atts.getValue(i);
            switch (ElementConstants.tag2int.get(key).intValue()) {
            case 100:
                element4id.put(val, g);
                break;
            case 119:
                addToDoRef(g, key, val);
                break;
            case 130:
                break;
            default:
                g.getAttributes().put(key, val);
                break;
            }
        }
        final ModelElement top = getTop();
        top.getNodes().add(g);
        push(g);
    }

    /**
     * Returns the current parent. The stack must not be empty, so every handled tag except the
     * project needs an enclosing element.
     */
    private ModelElement getTop() {
        return stack.get(stack.size() - 1);
    }

    private void push(final ModelElement object) {
        stack.add(object);
    }

    /**
     * Removes and returns the top; endElement calls it once per end tag.
     */
    private ModelElement pop() {
        return stack.remove(stack.size() - 1);
    }

    /**
     * Queues a single-valued reference as three consecutive entries. endDocument reads them back
     * in the same order, so they must always be added together.
     */
    private void addToDoSet(final ModelElement elem, final EStructuralFeature feature, final String id) {
        setList.add(elem);
        setList.add(feature);
        setList.add(id);
    }

    /**
     * Queues a list-valued feature with a whitespace-separated id list, read back three entries at
     * a time in endDocument's second pass.
     */
    private void addToDoAdd(final ModelElement elem, final EStructuralFeature feature, final String val) {
        addList.add(elem);
        addList.add(feature);
        addList.add(val);
    }

    /**
     * Queues an attribute of a generic node whose ids become an XmlReference named key in
     * endDocument's third pass.
     */
    private void addToDoRef(final XmlNode node, final String key, final String val) {
        refList.add(node);
        refList.add(key);
        refList.add(val);
    }
}

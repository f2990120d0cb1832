/*
 * Turns an in-memory Project model into a stream of SAX events sent to the registered
 * ContentHandler, posing as an XMLReader whose parse method reads no input. parse(InputSource)
 * first prunes XmlNode references that point only at dangling elements, under the project and
 * under each diagram. It then walks the model top-down: description, discussion, exchange,
 * exploration, scenarios (diagrams, model, simulation) and a closing sign element. Every visit
 * method shares one AttributesImpl buffer. Each clears it, adds the element's own attributes, then
 * appends restored annotation or XmlNode attributes, and only then calls startElement. Element IDs
 * come from one counter, and a ModelElement keeps the same ID everywhere it is written or
 * referenced.
 */
package com.fenmedor.modeler.dyn.porter;

import com.fenmedor.core.base.Its;
import com.fenmedor.core.base.Lists;
import com.fenmedor.core.base.Objs;
import com.fenmedor.core.base.Sets;
import com.fenmedor.core.base.Strs;
import com.fenmedor.core.base.types.Coord;
import com.fenmedor.modeler.dyn.Annotation;
import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.ArrowLabel;
import com.fenmedor.modeler.dyn.ArrowType;
import com.fenmedor.modeler.dyn.BlendType;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DiagramElement;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.FillStyle;
import com.fenmedor.modeler.dyn.FormulaType;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InterpolatorType;
import com.fenmedor.modeler.dyn.Label;
import com.fenmedor.modeler.dyn.LoopLabel;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.QuadratureMethod;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.dyn.XmlNode;
import com.fenmedor.modeler.dyn.XmlReference;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Only setContentHandler and parse(InputSource) have effect. The other XMLReader members are
 * inert.
 */
final class ElementWriter implements XMLReader {

    /**
     * Namespace value written on the root element as the xmlns:xsi attribute.
     */
    private static final String XSD = "http://www.w3.org/2001/XMLSchema-instance";
    /**
     * Value written as xsi:noNamespaceSchemaLocation on the root element.
     */
    private static final String LOC = "file:/de/fenmedor/resources/dtd/project.xsd";

    private final Project project;
    /**
     * Single attribute buffer reused for every element. It must be cleared before each element is
     * built, or attributes from the previous element leak into the next.
     */
    private final AttributesImpl atts;

    /**
     * Keyed by object identity rather than equals, so two distinct elements that compare equal
     * still get separate IDs. One element keeps its ID across its own element and every reference
     * to it.
     */
    private final Map<ModelElement, String> element2id;
    /**
     * Holds the prefix "r". setLength(1) truncates back to that prefix before the counter is
     * appended.
     */
    private final StringBuilder idBuf;
    /**
     * XmlNodes already processed by the dangling-reference pass. This stops repeated work and
     * endless recursion when nodes reference each other.
     */
    private final Set<XmlNode> cleanedXmlNodes;

    private ContentHandler handler;
    /**
     * Shared by both nextID variants and pre-incremented, so the first ID handed out is "r1". It
     * is never reset, so a second parse call would continue the numbering.
     */
    private int id;

    /**
     * Maps the enum to its file literal. SIMPLE_EULER and any other constant fall to
     * "simple_Euler".
     */
    static String method(final QuadratureMethod m) {
        switch (m) {
        case RUNGE_KUTTA_2: return "Runge_Kutta_2";
        case RUNGE_KUTTA_4: return "Runge_Kutta_4";
        default: return "simple_Euler";
        }
    }

    /**
     * Inverse of the mapping above. Any unrecognised string, including null, yields SIMPLE_EULER,
     * so the three literals round-trip.
     */
    static QuadratureMethod method(final String m) {
        if ("Runge_Kutta_4".equals(m)) return QuadratureMethod.RUNGE_KUTTA_4;
        if ("Runge_Kutta_2".equals(m)) return QuadratureMethod.RUNGE_KUTTA_2;
        return QuadratureMethod.SIMPLE_EULER;
    }

    /**
     * The ID map and cleaned-node set start sized for 1024 entries. The ID buffer starts with the
     * prefix that every generated ID shares.
     */
    public ElementWriter(final Project project) {
        this.project = project;
        this.atts = new AttributesImpl();
        this.element2id = new IdentityHashMap<ModelElement, String>(1024);
        this.idBuf = new StringBuilder("r");
        this.cleanedXmlNodes = Sets.newHashSet(1024);
    }

    /**
     * The input source is ignored; the model given to the constructor is the only source of data.
     * Cleaning must run before any events are emitted. Later writing drops nodes whose references
     * are empty, so pruning first decides which nodes survive. If diagrams are also reached
     * through the project's contents, the cleaned set keeps them from being processed twice.
     */
    public void parse(final InputSource input) throws SAXException {
       // Clean dangling references before writing
       recursiveCleanDanglingReferences(project);
       for (final Diagram diagram : project.getDiagrams())
          recursiveCleanDanglingReferences(diagram);

       handler.startDocument();
       visitProject();
       handler.endDocument();
    }

    /**
     * Walks the containment tree depth-first, from the last child to the first. Iterating
     * backwards keeps the remaining lower indices valid when a child XmlNode is removed from its
     * parent's nodes during the loop.
     */
    private void recursiveCleanDanglingReferences(final ModelElement element) {
       final EList<EObject> contents = element.eContents();
       for (int k = contents.size() - 1; k >= 0; k--) {
          final EObject eObject = contents.get(k);
          if (eObject instanceof XmlNode) {
             cleanDanglingReferences(element, (XmlNode) eObject);
          }
          if (eObject instanceof ModelElement) {
             recursiveCleanDanglingReferences((ModelElement) eObject);
          }
       }
    }

    /**
     * Returns true only when xmlNode itself was removed from parentElement's nodes. Each
     * reference's targets are scanned backwards. Dangling targets are dropped, and so is any
     * XmlNode target that this same method removes from its own container. As soon as one
     * reference ends up with no targets, the whole node is removed and the remaining references
     * are left unprocessed. Example: a node whose single reference lists two dangling elements
     * loses both, is removed, and reports true. A node referencing it then drops that entry. A
     * node seen before returns false, which breaks reference cycles.
     */
    private boolean cleanDanglingReferences(final ModelElement parentElement, final XmlNode xmlNode) {
       if (cleanedXmlNodes.contains(xmlNode)) return false;
       cleanedXmlNodes.add(xmlNode);

       final EList<XmlReference> references = xmlNode.getReferences();
       for (int k = references.size() - 1; k >= 0; k--) {
          final XmlReference reference = references.get(k);
          final EList<ModelElement> refs = reference.getRefs();
          for (int j = refs.size() - 1; j >= 0; j--) {
             final ModelElement element = refs.get(j);
             if (element.isDangling()) refs.remove(j); // Remove dangling reference
             else if (element instanceof XmlNode && cleanDanglingReferences((ModelElement) element.eContainer(), (XmlNode) element)) {
                 refs.remove(j);
             }
          }
          if (refs.isEmpty()) {
             parentElement.getNodes().remove(xmlNode);
             return true;
          }
       }

       return false;
    }

    /**
     * Appends every detail stored under the given annotation source as an extra attribute. Callers
     * invoke it after their standard attributes so that stored extras come last.
     */
    private void restoreAnnotationAttributes(final ModelElement element) {
        final Annotation ann = element.getAnnotation("http://www.fenmedor.com/model/2009/Dynamics");
        if (ann == null) return;
        for (Map.Entry<String, String> entry : ann.getDetails()) {
            atts.addAttribute("", "", entry.getKey(), "", entry.getValue());
        }
    }

    /**
     * The buffer is not cleared here; it is empty on a fresh writer. Cleaning consumes no IDs, so
     * the project is always given "r1" on a first parse.
     */
    private void visitProject() throws SAXException {
        atts.addAttribute("", "", "id", "", nextID(project));
        atts.addAttribute("", "", "name", "", project.getModel().getName());
        atts.addAttribute("", "", "xmlns:xsi", "", XSD);
        atts.addAttribute("", "", "xsi:noNamespaceSchemaLocation", "", LOC);
        atts.addAttribute("", "", "version", "", "7.5");
        atts.addAttribute("", "", "sign", "", "nSet");

        restoreAnnotationAttributes(project);

        // Child elements are emitted in this fixed order after the root start tag. Each child
        // method clears the buffer itself, so the root attributes must be complete before this
        // call.
        handler.startElement("", "", "project", atts);

        visitDescription();
        visitDiscussion();
        visitExchange(project);
        visitExploration();
        visitScenarios();

        // Closing sign element with a fresh ID and an empty verify attribute.
        atts.clear();
        atts.addAttribute("", "", "id", "", nextID());
        atts.addAttribute("", "", "verify", "", "");
        handler.startElement("", "", "sign", atts);
        handler.endElement("", "", "sign");

        handler.endElement("", "", "project");
    }

    /**
     * Only the first stored "scenarios" node and its first "scenario" child are used. The
     * scenario's ID is drawn here, before the scenarios start tag, so defaultScenario matches the
     * id that visitScenario writes. When no stored node exists, both IDs are fresh, and the
     * scenario stays null so that defaults are written.
     */
    private void visitScenarios() throws SAXException {
        atts.clear();
        XmlNode ss = null;
        XmlNode s = null;
        String dftScenId = null;
        final EList<XmlNode> list = project.getNodes("scenarios");
        if (list.size() > 0) {
            ss = list.get(0);
            atts.addAttribute("", "", "id", "", nextID(ss));
            s = ss.getNodes("scenario").get(0); // TODO : Support multiple scenarios!
            dftScenId = nextID(s);
        } else {
            atts.addAttribute("", "", "id", "", nextID());
            dftScenId = nextID();
        }
        atts.addAttribute("", "", "defaultScenario", "", dftScenId);
        handler.startElement("", "", "scenarios", atts);

        visitScenario(s, dftScenId); //TODO, iterate all scenarios

        handler.endElement("", "", "scenarios");
    }

    /**
     * With a stored scenario, its attributes and references are restored and its curve nodes
     * written. Reference restoring stops at the first reference with no live targets, and its
     * result is ignored here, so the scenario element is written regardless. Without a stored
     * scenario, only the fixed name is added.
     */
    private void visitScenario(final XmlNode scenario, final String dftScenId)
            throws SAXException {
        atts.clear();
        atts.addAttribute("", "", "id", "", dftScenId);
        if (scenario != null) {
            restoreXmlNodeAttributes(scenario);
            restoreXmlNodeReferences(scenario);
        } else {
            atts.addAttribute("", "", "name", "", "Mainscenario");
        }
        handler.startElement("", "", "scenario", atts);
        if (scenario != null) {
            visitXmlNodes(scenario.getNodes("curve"));
        }

        // For a many-valued feature, eIsSet is true only when the list is non-empty. With no
        // diagrams, one empty placeholder diagram is written that refers to the model's ID.
        // Because that ID is mapped, visitModel later reuses it.
        if (project.eIsSet(DynPackage.Literals.PROJECT__DIAGRAMS)) {
           for (final Diagram diagram : project.getDiagrams()) {
              visitDiagram(diagram);
           }
        } else {
           atts.clear();
           atts.addAttribute("", "", "id", "", nextID());
           atts.addAttribute("", "", "type", "", "cld");
           atts.addAttribute("", "", "ref", "", nextID(project.getModel()));
           handler.startElement("", "", "diagram", atts);
           handler.endElement("", "", "diagram");
        }

        // A null scenario falls through to an empty exchange element.
        visitExchange(scenario);

        visitModel(project.getModel());

        if (scenario != null) {
            visitXmlNodes(scenario.getNodes("simcockpit"));
        } else {
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID());
            handler.startElement("", "", "simcockpit", atts);
            handler.endElement("", "", "simcockpit");
        }

        visitSimulation(project.getModel().getSimulation());

        handler.endElement("", "", "scenario");
    }

    /**
     * Refers to the model's mapped ID. The method attribute is always the simple-Euler literal,
     * whatever the simulation holds, and stored annotation details are appended after it.
     */
    private void visitSimulation(final Simulation sim) throws SAXException {
        atts.clear();
        atts.addAttribute("", "", "id", "", nextID(sim));
        atts.addAttribute("", "", "ref", "", nextID(project.getModel()));
        atts.addAttribute("", "", "startTime", "", Objs.toString(sim.getStartTime()));
        atts.addAttribute("", "", "endTime", "", Objs.toString(sim.getEndTime()));
        atts.addAttribute("", "", "stepSize", "", Objs.toString(sim.getStepSize()));
        atts.addAttribute("", "", "monteCarloAmount", "", Objs.toString(sim.getMonteCarloAmount()));
        // TODO : remove the following lines!
        atts.addAttribute("", "", "timeUnit", "", convertTimeUnitToString(sim.getTimeUnit()));
        atts.addAttribute("", "", "method", "", method(QuadratureMethod.SIMPLE_EULER));
        restoreAnnotationAttributes(sim);

        handler.startElement("", "", "simulation", atts);
        handler.endElement("", "", "simulation");
    }

    /**
     * Every listed unit has a fixed literal. Any other value is written as "nounit".
     */
    private String convertTimeUnitToString(final TimeUnit unit) {
        switch (unit) {
            case NOUNIT:    return "nounit";
            case YEAR:      return "years";
            case HALF_YEAR: return "halfYears";
            case QUARTER:   return "quarters";
            case MONTH:     return "months";
            case WEEK:      return "weeks";
            case DAY:       return "days";
            case HOUR:      return "hours";
            case MINUTE:    return "minutes";
            case SECOND:    return "seconds";
            default:        return "nounit";
        }
    }

    /**
     * Time settings are copied from the model's simulation onto the model element. The child
     * groups appear in this fixed order, and the stored XmlNode groups are selected by element
     * name.
     */
    private void visitModel(final Model model) throws SAXException {
        assert model != null;
        atts.clear();
        atts.addAttribute("", "", "id", "", nextID(model));
        atts.addAttribute("", "", "name", "", model.getName());
        atts.addAttribute("", "", "startTime", "", Objs.toString(model.getSimulation().getStartTime()));
        atts.addAttribute("", "", "endTime", "", Objs.toString(model.getSimulation().getEndTime()));
        atts.addAttribute("", "", "stepSize", "", Double.toString(model.getSimulation().getStepSize()));
        atts.addAttribute("", "", "timeUnit", "", convertTimeUnitToString(model.getSimulation().getTimeUnit()));
        // TODO : remove this!
        restoreAnnotationAttributes(model);

        handler.startElement("", "", "model", atts);
        visitFactors(model.getFactors());
        visitInteractions(model.getInteractions());
        visitXmlNodes(model.getNodes("milestone"));
        visitXmlNodes(model.getNodes("nonlevelresource"));
        visitXmlNodes(model.getNodes("param"));
        visitPaths(model.getPaths());
        visitXmlNodes(model.getNodes("producer"));
        visitXmlNodes(model.getNodes("producergroup"));
        visitXmlNodes(model.getNodes("resource"));
        visitSubsystems(model.getSubsystems());

        handler.endElement("", "", "model");
    }

    /**
     * A path is written only if at least one of its interactions is not dangling. Example:
     * interactions [a, b] with b dangling gives refs "rA", where rA is a's ID. A path whose
     * interactions are all dangling, or that has none, produces no element.
     */
    private void visitPaths(final EList<Path> paths) throws SAXException {
        for (final Path path : paths) {
            final EList<Interaction> ias = path.getInteractions();
            final String ids = nextIDs(ias);
            if (Strs.isEmpty(ids)) continue;
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID(path));
            atts.addAttribute("", "", "name", "", path.getName());
            atts.addAttribute("", "", "refs", "", ids);
            handler.startElement("", "", "path", atts);
            handler.endElement("", "", "path");
        }
    }

    /**
     * Writes nested subsystems depth-first inside their parent's element. Unlike the model,
     * subsystems carry no interactions, paths or producer groups.
     */
    private void visitSubsystems(final EList<Subsystem> subsystems) throws SAXException {
        for (final Subsystem s : subsystems) {
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID(s));
            atts.addAttribute("", "", "name", "", s.getName());
            restoreAnnotationAttributes(s);
            handler.startElement("", "", "subsystem", atts);

            visitFactors(s.getFactors());
            visitXmlNodes(s.getNodes("milestone"));
            visitXmlNodes(s.getNodes("nonlevelresource"));
            visitXmlNodes(s.getNodes("param"));
            visitXmlNodes(s.getNodes("producer"));
            visitXmlNodes(s.getNodes("resource"));
            visitSubsystems(s.getSubsystems());
            handler.endElement("", "", "subsystem");
        }
    }

    /**
     * From and to use the endpoints' mapped IDs, or a fresh unmapped ID when an endpoint is null.
     * Label data comes only from the primary label of the first arrow. It is added after the
     * annotation details and only when the interaction has arrows.
     */
    private void visitInteractions(final EList<Interaction> interactions)
            throws SAXException {
        for (final Interaction ia : interactions) {
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID(ia));
            atts.addAttribute("", "", "from", "", nextID(ia.getFrom()));
            atts.addAttribute("", "", "to", "", nextID(ia.getTo()));
            atts.addAttribute("", "", "type", "", ia.getType().getLiteral());
            atts.addAttribute("", "", "name", "", ia.getName());
            atts.addAttribute("", "", "staticImpact", "",
                    Double.toString(ia.getStaticImpact()));
            atts.addAttribute("", "", "polarity", "",
                    Integer.toString(ia.getPolarity()));
            atts.addAttribute("", "", "delay", "", Double.toString(ia.getDelay()));
            atts.addAttribute("", "", "delaytype", "", ia.getDelayType().getLiteral());
            restoreAnnotationAttributes(ia);

            final EList<Arrow> arrows = ia.getArrows();
            if (!Its.isEmpty(arrows)) {
                final ArrowLabel label = arrows.get(0).getPrimaryLabel();
                atts.addAttribute("", "", "userLabel", "",
                        Boolean.toString(label.isUserLabel()));
                atts.addAttribute("", "", "label", "", label.getText());
            }

            handler.startElement("", "", "interaction", atts);
            visitXmlNodes(ia.getNodes("param"));
            visitXmlNodes(ia.getNodes("simseries"));

            handler.endElement("", "", "interaction");
        }
    }

    /**
     * Interpolators not listed in the switch keep "linear". The series type follows the owning
     * factor: input or dependent.
     */
    private void visitXYSeries(final XYSeries xyseries, final Factor parent)
            throws SAXException {
        atts.clear();
        atts.addAttribute("", "", "id", "", nextID(xyseries));
        String interpol = "linear";
        switch (xyseries.getInterpolator().getValue()) {
        case InterpolatorType.CONSTANT_VALUE:
            interpol = "constant";
            break;
        case InterpolatorType.MID_STEP_VALUE:
            interpol = "midStep";
            break;
        case InterpolatorType.LEFT_STEP_VALUE:
            interpol = "leftStep";
            break;
        case InterpolatorType.RIGHT_STEP_VALUE:
            interpol = "rightStep";
            break;
        case InterpolatorType.NONE_VALUE:
            interpol = "none";
            break;
        case InterpolatorType.SPLINE_VALUE:
            interpol = "spline";
            break;
        case InterpolatorType.NULL_VALUE:
            interpol = "null";
            break;
        }
        atts.addAttribute("", "", "interpolator", "", interpol);

        final String theType = parent.isInput() ? "input" : "dependent";

        atts.addAttribute("", "", "type", "", theType);
        final List<Double> xValues = xyseries.getXValues();
        final List<Double> yValues = xyseries.getYValues();
        // When the lists differ in length, the method returns before startElement, so no element
        // is written. The ID drawn above is still consumed, and its attributes are left in the
        // buffer until the next clear.
        if (xValues.size() != yValues.size()) {
            return;
        }
        // Flattens the points into x,y pairs. Example: x [0.0, 1.0] and y [2.0, 3.0] give
        // "0.0,2.0,1.0,3.0". Empty lists give empty text content.
        final StringBuffer buf = new StringBuffer();
        for (int i = 0; i < xValues.size(); i++) {
            buf.append(xValues.get(i));
            buf.append(",");
            buf.append(yValues.get(i));
            if (i < xValues.size() - 1) {
                buf.append(",");
            }
        }
        final String theContent = buf.toString();
        handler.startElement("", "", "xyseries", atts);

        handler.characters(theContent.toCharArray(), 0, theContent.length());
        handler.endElement("", "", "xyseries");
    }

    private void visitFactors(final EList<Factor> factors) throws SAXException {
        for (final Factor f : factors) {
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID(f));
            atts.addAttribute("", "", "name", "", f.getName());
            atts.addAttribute("", "", "type", "", getFactorType(f));
            atts.addAttribute("", "", "initialValue", "",
                    Double.toString(f.getInitialValue()));
            atts.addAttribute("", "", "formulaText", "",
                    convertFormula(f.getFormulaText()));
            atts.addAttribute("", "", "formulaType", "",
                    (f.getFormulaType() == FormulaType.MANUAL) ? "manual" : "inputSeries");

            // Example: unit "kg" is written as "[kg]". An empty unit stays empty, with no
            // brackets.
            final String theUnit = (f.getUnit().length() > 0) ? "[" + f.getUnit() + "]"
                : "";
            atts.addAttribute("", "", "unit", "", theUnit);

            // TODO : remove this!
            restoreAnnotationAttributes(f);
            // useDependencies is added only for non-input factors that use an XY series. It comes
            // after the annotation details.
            if (!f.isInput() && f.isUseXYSeries()) {
               atts.addAttribute("", "", "useDependencies", "", Strs.TRUE);
            }
    
            // Stored child nodes precede the XY series, in this fixed order.
            handler.startElement("", "", "factor", atts);
    
            visitXmlNodes(f.getNodes("factorimpactconfig"));
            visitXmlNodes(f.getNodes("param"));
            visitXmlNodes(f.getNodes("simseries"));
            visitXmlNodes(f.getNodes("transformation"));
            if (f.getXyseries() != null) {
                visitXYSeries(f.getXyseries(), f);
            }


            handler.endElement("", "", "factor");
        }
    }

    /**
     * Keeps the formulaText attribute from ever being null.
     */
    private String convertFormula(final String formula) {
        if (formula == null) {
            return "";
        } else {
            return formula;
        }
    }

    /**
     * Level is tested before rate, so a factor flagged as both is written as "level".
     */
    private String getFactorType(final Factor f) {
        if (f.isLevel()) {
            return "level";
        } else if (f.isRate()) {
            return "rate";
        } else {
            return "auxiliary";
        }
    }

    /**
     * Uses the first stored exploration node. Without one, it writes a placeholder holding a
     * brainstorming diagram, its draft and an empty exchange.
     */
    private void visitExploration() throws SAXException {
        final EList<XmlNode> list = project.getNodes("exploration");
        if (list.size() > 0) {
            visitXmlNode(list.get(0));
        } else {
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID());
            handler.startElement("", "", "exploration", atts);

            // The draft's ID is drawn before the diagram's own ID, which lets the diagram refer
            // forward to it. Example: with the counter at 10, the draft gets "r11" and the diagram
            // "r12".
            final String draftId = nextID();
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID());
            atts.addAttribute("", "", "ref", "", draftId);
            atts.addAttribute("", "", "type", "", "brainstorming");
            handler.startElement("", "", "diagram", atts);
            handler.endElement("", "", "diagram");

            atts.clear();
            atts.addAttribute("", "", "id", "", draftId);
            atts.addAttribute("", "", "name", "", "Brainstorming Diagram");
            handler.startElement("", "", "draft", atts);
            handler.endElement("", "", "draft");

            visitExchange();
            handler.endElement("", "", "exploration");
        }
    }

    /**
     * Refers to the diagram's subsystem ID. Children are written as arrows, boxes, image boxes,
     * labels, then loop labels.
     */
    private void visitDiagram(final Diagram diagram) throws SAXException {
        assert diagram != null;
        atts.clear();
        atts.addAttribute("", "", "id", "", nextID(diagram));
        atts.addAttribute("", "", "ref", "", nextID(diagram.getSubsystem()));
        atts.addAttribute("", "", "type", "", "cld");
        restoreAnnotationAttributes(diagram);
        handler.startElement("", "", "diagram", atts);

        visitArrows(diagram.getArrows());
        visitBoxs(diagram.getBoxs());
        visitImageBoxs(diagram);
        visitLabels(diagram);
        visitLoopLabels(diagram.getLoopLabels());

        handler.endElement("", "", "diagram");
    }

    /**
     * Each loop label refers to its path's mapped ID and is always written as not visible.
     */
    private void visitLoopLabels(final EList<LoopLabel> loopLabels) throws SAXException {
        for (final LoopLabel label : loopLabels) {
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID(label));
            atts.addAttribute("", "", "ref", "", nextID(label.getPath()));
            atts.addAttribute("", "", "visible", "", Strs.FALSE);
            atts.addAttribute("", "", "width", "", String.valueOf(label.getWidth()));
            atts.addAttribute("", "", "height", "", String.valueOf(label.getHeight()));
            restoreAnnotationAttributes(label);
            handler.startElement("", "", "looplabel", atts);
            visitCoord(label);
            handler.endElement("", "", "looplabel");
        }
    }

    /**
     * Labels with a background image are skipped here. visitImageBoxs writes those, so each label
     * lands in exactly one of the two groups.
     */
    private void visitLabels(final Diagram diagram) throws SAXException {
        for (final Label label : diagram.getLabels()) {
            if (!Strs.isEmpty(label.getFillStyle().getBgImage())) continue;
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID(label));
            atts.addAttribute("", "", "name", "", label.getText());
            atts.addAttribute("", "", "width", "", String.valueOf(label.getWidth()));
            atts.addAttribute("", "", "height", "", String.valueOf(label.getHeight()));
            atts.addAttribute("", "", "fontstyle", "", toColorStyle(label.getTextStyle().getColor()));
            atts.addAttribute("", "", "style", "", toColorStyle(label.getFillStyle()));
            restoreAnnotationAttributes(label);
            handler.startElement("", "", "label", atts);
            visitCoord(label);
            handler.endElement("", "", "label");
        }
    }

    /**
     * Writes only size, position and file name for image labels. No styles or annotation details
     * are added.
     */
    private void visitImageBoxs(final Diagram diagram) throws SAXException {
        for (final Label frame : diagram.getLabels()) {
            final String image = frame.getFillStyle().getBgImage();
            if (Strs.isEmpty(image)) continue;
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID(frame));
            atts.addAttribute("", "", "width", "", String.valueOf(frame.getWidth()));
            atts.addAttribute("", "", "height", "", String.valueOf(frame.getHeight()));
            atts.addAttribute("", "", "filename", "", image);
            handler.startElement("", "", "imagebox", atts);
            visitCoord(frame);
            handler.endElement("", "", "imagebox");
        }
    }

    /**
     * Each box refers to its subsystem element's mapped ID. The ghost flag is written as true or
     * false.
     */
    private void visitBoxs(final EList<Box> boxs) throws SAXException {
        for (final Box box : boxs) {
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID(box));
            atts.addAttribute("", "", "width", "", String.valueOf(box.getWidth()));
            atts.addAttribute("", "", "height", "", String.valueOf(box.getHeight()));
            atts.addAttribute("", "", "ref", "", nextID(box.getSubsystemElement()));
            atts.addAttribute("", "", "fontstyle", "", toColorStyle(box.getTextStyle().getColor()));
            atts.addAttribute("", "", "style", "", toColorStyle(box.getFillStyle()));
            atts.addAttribute("", "", "ghost", "", Boolean.toString(box.isGhost()));
            restoreAnnotationAttributes(box);
            handler.startElement("", "", "box", atts);
            visitCoord(box);
            handler.endElement("", "", "box");
        }
    }

    /**
     * Swaps the lowest and third bytes and drops everything above 24 bits. Example: 0x112233
     * becomes 0x332211, giving "color=3351057 " with the trailing space.
     */
    private String toColorStyle(final int c) {
       final int v = (c & 0xFF) << 16 | (c >> 8 & 0xFF) << 8 | (c >> 16) & 0xFF;
       return new StringBuilder("color=").append(v).append(" ").toString();
    }

    /**
     * A fill with no blend type is written as the reader's transparency marker. Otherwise the
     * background colour is byte-swapped as above.
     */
    private String toColorStyle(final FillStyle style) {
        if (style.getBlendType() == BlendType.NONE) return ElementReader.TRANSPARENT;
        return toColorStyle(style.getBgColor());
    }

    /**
     * Writes a coord child with a fresh ID. Coords are never mapped to elements.
     */
    private void visitCoord(final DiagramElement f) throws SAXException {
        atts.clear();
        atts.addAttribute("", "", "id", "", nextID());
        atts.addAttribute("", "", "xpos", "", String.valueOf(f.getX()));
        atts.addAttribute("", "", "ypos", "", String.valueOf(f.getY()));
        handler.startElement("", "", "coord", atts);
        handler.endElement("", "", "coord");
    }

    /**
     * Every arrow is written with the curve style and fixed label positions of -1. It refers to
     * its interaction and to the from and to elements by mapped ID.
     */
    private void visitArrows(final EList<Arrow> arrows) throws SAXException {
        for (final Arrow arrow : arrows) {
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID(arrow));
            atts.addAttribute("", "", "ref", "", nextID(arrow.getInteraction()));
            atts.addAttribute("", "", "from", "", nextID(arrow.getFrom()));
            atts.addAttribute("", "", "to", "", nextID(arrow.getTo()));
            atts.addAttribute("", "", "style", "", ArrowType.CURVE.getLiteral());
            // Label positions are not exported
            atts.addAttribute("", "", "xlabel", "", "-1");
            atts.addAttribute("", "", "ylabel", "", "-1");
            restoreAnnotationAttributes(arrow);
            handler.startElement("", "", "arrow", atts);
            visitCoords(arrow);
            handler.endElement("", "", "arrow");
        }
    }

    /**
     * Writes nothing if either endpoint is missing. Otherwise it writes start, at most one bend,
     * then end.
     */
    private void visitCoords(final Arrow a) throws SAXException {
        if (a.getStartCoord() == null || a.getEndCoord() == null) return;
        atts.clear();
        atts.addAttribute("", "", "id", "", nextID());
        atts.addAttribute("", "", "xpos", "", String.valueOf(a.getStartCoord().x));
        atts.addAttribute("", "", "ypos", "", String.valueOf(a.getStartCoord().y));
        handler.startElement("", "", "coord", atts);
        handler.endElement("", "", "coord");
        // Only the middle bend is kept, at index N/2. Example: 4 bends use index 2, and 3 bends
        // use index 1.
        final int N = a.getBendCoords().size();
        if (N > 0) { // Pick *one* bend point if we have them
            final int index = N / 2;
            final Coord coord = a.getBendCoords().get(index);
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID());
            atts.addAttribute("", "", "xpos", "", String.valueOf(coord.x));
            atts.addAttribute("", "", "ypos", "", String.valueOf(coord.y));
            handler.startElement("", "", "coord", atts);
            handler.endElement("", "", "coord");
        }
        atts.clear();
        atts.addAttribute("", "", "id", "", nextID());
        atts.addAttribute("", "", "xpos", "", String.valueOf(a.getEndCoord().x));
        atts.addAttribute("", "", "ypos", "", String.valueOf(a.getEndCoord().y));
        handler.startElement("", "", "coord", atts);
        handler.endElement("", "", "coord");
    }

    /**
     * Writes the first stored exchange node of the parent. If the parent is null or has none, an
     * empty exchange is written. If the stored node's references have no live targets, nothing is
     * written.
     */
    private void visitExchange(final ModelElement parent) throws SAXException {
       if (parent != null) {
          final EList<XmlNode> list = parent.getNodes("exchange");
          if (list.size() > 0) {
             visitXmlNode(list.get(0));
             return;
          }
       }
       visitExchange();
    }

    /**
     * Placeholder exchange element carrying only a fresh ID.
     */
    private void visitExchange() throws SAXException {
        atts.clear();
        atts.addAttribute("", "", "id", "", nextID());
        handler.startElement("", "", "exchange", atts);
        handler.endElement("", "", "exchange");
    }

    /**
     * A stored description node contributes its ID and attributes only. Its references and
     * children are not written. The boundary, objective and problem children are always rebuilt
     * from the project fields.
     */
    private void visitDescription() throws SAXException {
        atts.clear();
        final List<XmlNode> list = project.getNodes("description");
        if (list.size() > 0) {
            final XmlNode d = list.get(0);
            atts.addAttribute("", "", "id", "", nextID(d));
            restoreXmlNodeAttributes(d);
        } else {
            atts.addAttribute("", "", "id", "", nextID());
        }
        handler.startElement("", "", "description", atts);

        atts.clear();
        atts.addAttribute("", "", "id", "", nextID());
        atts.addAttribute("", "", "name", "", Strs.safe(project.getBoundary()));
        handler.startElement("", "", "boundary", atts);
        handler.endElement("", "", "boundary");

        atts.clear();
        atts.addAttribute("", "", "id", "", nextID());
        atts.addAttribute("", "", "name", "", Strs.safe(project.getObjective()));
        handler.startElement("", "", "objective", atts);
        handler.endElement("", "", "objective");

        atts.clear();
        atts.addAttribute("", "", "id", "", nextID());
        atts.addAttribute("", "", "name", "", Strs.safe(project.getProblem()));
        handler.startElement("", "", "problem", atts);
        handler.endElement("", "", "problem");
        handler.endElement("", "", "description");
    }

    /**
     * Writes the first stored discussion node, or an empty placeholder.
     */
    private void visitDiscussion() throws SAXException {
        final EList<XmlNode> list = project.getNodes("discussion");
        if (list.size() > 0) {
            visitXmlNode(list.get(0));
        } else {
            atts.clear();
            atts.addAttribute("", "", "id", "", nextID());
            handler.startElement("", "", "discussion", atts);
            handler.endElement("", "", "discussion");
        }
    }

    /**
     * Nodes that fail their reference check are collected and removed only after the loop, so the
     * list is not changed while it is being iterated. The removal mutates the given list.
     */
    private void visitXmlNodes(final List<XmlNode> nodes) throws SAXException {
        List<XmlNode> deletion = Lists.newArrayList();
        for (final XmlNode node : nodes) {
            if (!visitXmlNode(node)) deletion.add(node);
        }
        nodes.removeAll(deletion);
    }

    /**
     * References are checked before the node's own ID is drawn, so a skipped node consumes no ID
     * for itself. Resolving its targets can still assign IDs to them. Text content is emitted
     * before child nodes, which are written recursively.
     */
    private boolean visitXmlNode(final XmlNode node) throws SAXException {
       atts.clear();
       if (!restoreXmlNodeReferences(node)) return false;
       atts.addAttribute("", "", "id", "", nextID(node));
       restoreXmlNodeAttributes(node);
       handler.startElement("", "", node.getName(), atts);
       final String content = node.getContent();
       if (!Strs.isEmpty(content)) {
          handler.characters(content.toCharArray(), 0, content.length());
       }
       visitXmlNodes(node.getNodes());
       handler.endElement("", "", node.getName());
       return true;
    }

    /**
     * Copies the stored attributes in the node's own iteration order, after whatever the caller
     * already added.
     */
    private void restoreXmlNodeAttributes(final XmlNode node) {
       for (final Map.Entry<String, String> entry: node.getAttributes()) {
          atts.addAttribute("", "", entry.getKey(), "", entry.getValue());
       }
    }

    /**
     * Adds one attribute per reference, named after it, holding space-separated IDs. It returns
     * false at the first reference with no live targets, possibly after earlier references were
     * already added.
     */
    private boolean restoreXmlNodeReferences(final XmlNode node) {
       for (final XmlReference ref : node.getReferences()) {
          final String ids = nextIDs(ref.getRefs());
          if (Strs.isEmpty(ids)) return false;
          atts.addAttribute("", "", ref.getName(), "", ids);
       }
       return true;
    }

    /**
     * Skips dangling targets and assigns IDs to unseen ones as a side effect. Example: [A mapped
     * to r5, a dangling element, unseen B] gives "r5 r9" when the counter was at 8. An empty or
     * all-dangling list returns an empty string.
     */
    private String nextIDs(final List<? extends ModelElement> refs) {
        final StringBuilder buf = new StringBuilder();
        for (int i = 0, n = refs.size(); i < n; i++) {
           final ModelElement me = refs.get(i);
           if (!me.isDangling()) {
              if (buf.length() == 0) buf.append(nextID(me));
              else buf.append(new StringBuilder(String.valueOf(' ')).append(nextID(me)).toString());
           }
        }
        return buf.toString();
    }

    /**
     * A null element gets a fresh ID that is not stored in the map. Example: with the counter at
     * 7, an unseen element becomes "r8", and later calls return "r8" without advancing the
     * counter.
     */
    private String nextID(final ModelElement me) {
        if (me == null) return nextID();
        String meID = element2id.get(me);
        if (meID == null) {
            idBuf.setLength(1);
            idBuf.append(++id);
            meID = idBuf.toString();
            element2id.put(me, meID);
        }
        return meID;
    }

    /**
     * Fresh ID for synthetic elements that nothing refers back to. Each call advances the shared
     * counter.
     */
    private String nextID() {
        idBuf.setLength(1);
        idBuf.append(++id);
        return idBuf.toString();
    }

    /**
     * Must be set before parse(InputSource), which sends every event to this handler.
     */
    public void setContentHandler(final ContentHandler handler) {
        this.handler = handler;
    }

    public ContentHandler getContentHandler() {
        return handler;
    }

    // dummies

    public void parse(final String systemId) throws IOException, SAXException {
       // dummy
    }

    /**
     * No DTD handler, entity resolver or error handler is ever held. The setters below discard
     * their arguments.
     */
    public DTDHandler getDTDHandler() {
        return null;
    }

    public EntityResolver getEntityResolver() {
        return null;
    }

    public ErrorHandler getErrorHandler() {
        return null;
    }

    /**
     * Reports every feature as off and every property as absent, and accepts any name without
     * throwing.
     */
    public boolean getFeature(final String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        return false;
    }

    public Object getProperty(final String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        return null;
    }

    public void setDTDHandler(final DTDHandler handler) {
       // dummy
    }

    public void setEntityResolver(final EntityResolver resolver) {
       // dummy
    }

    public void setErrorHandler(final ErrorHandler handler) {
       // dummy
    }

    public void setFeature(final String name, final boolean value) throws SAXNotRecognizedException, SAXNotSupportedException {
       // dummy
    }

    public void setProperty(final String name, final Object value) throws SAXNotRecognizedException, SAXNotSupportedException {
       // dummy
    }
}

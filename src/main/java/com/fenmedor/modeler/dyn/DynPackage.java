/*
 * Defines the metadata contract for the dyn EMF package. It gives integer IDs for every classifier
 * and for each structural feature slot of each class, plus accessors that return the matching
 * EClass, EAttribute, EReference, EEnum and EDataType objects. The single package object comes
 * from one call to DynPackageImpl.init(), held in eINSTANCE. Every accessor is called on that
 * object, and the nested Literals interface stores the accessor results as constants the first
 * time it is touched. Feature IDs are laid out so that a class repeats the slot numbers of the
 * class whose layout it shares, numbers its own features after them, and ends at its
 * FEATURE_COUNT.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.modeler.dyn.impl.DynPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Extends EPackage, so the object in eINSTANCE can be passed wherever EMF expects a package, for
 * example to look up classifiers by name. The int constants below and the accessor methods further
 * down describe the same model, once as numbers and once as Ecore objects.
 */
public interface DynPackage extends EPackage
{

   /**
    * Package name. It has the same text as eNS_PREFIX, but the two are separate constants, so
    * changing one does not change the other.
    */
   String eNAME = "dyn";
   /**
    * Namespace URI of the package. With EMF XML serialization this URI names the package inside
    * saved documents, and it is the usual key for EPackage.Registry lookups. Altering it can stop
    * files written with the current value from resolving to this package.
    */
   String eNS_URI = "http://www.fenmedor.com/model/2010/Dynamics";
   String eNS_PREFIX = "dyn";
   /**
    * Content-type identifier kept as a plain string; nothing in this interface reads it.
    */
   String eCONTENT_TYPE = "com.fenmedor.modeler.dynamics";
   /**
    * Set when DynPackage itself is first initialized, by calling DynPackageImpl.init(). Every
    * Literals constant reads its value through this field, so Literals cannot finish initializing
    * before it. Interface fields are implicitly public static final, so the reference cannot be
    * reassigned once set.
    */
   DynPackage eINSTANCE = DynPackageImpl.init();
   /**
    * Classifier ID 0. Its two feature IDs, ANNOTATIONS at 0 and NODES at 1, open the layout of
    * every other class block below except STRING_TO_STRING_MAP_ENTRY, which is why most blocks
    * start with the same two constants.
    */
   int MODEL_ELEMENT = 0;
   int MODEL_ELEMENT__ANNOTATIONS = 0;
   int MODEL_ELEMENT__NODES = 1;
   /**
    * Every FEATURE_COUNT in this interface equals the highest feature ID of its class plus one,
    * here 1 + 1 = 2. A class that adds features numbers them from the count of the layout it
    * repeats, so NAMED_ELEMENT puts NAME at 2.
    */
   int MODEL_ELEMENT_FEATURE_COUNT = 2;
   /**
    * Classifier ID 1. It keeps MODEL_ELEMENT's slots 0 and 1 and adds NAME as 2. Every block below
    * that has a NAME constant places it at 2.
    */
   int NAMED_ELEMENT = 1;
   int NAMED_ELEMENT__ANNOTATIONS = 0;
   int NAMED_ELEMENT__NODES = 1;
   int NAMED_ELEMENT__NAME = 2;
   int NAMED_ELEMENT_FEATURE_COUNT = 3;
   /**
    * Classifier ID 2. NAMED_ELEMENT's three slots are followed by MODEL_ELEMENT at 3, DETAILS at 4
    * and SOURCE at 5. The accessors further down list Source first, then Details, then
    * ModelElement, so a feature's ID cannot be read off from where its accessor sits.
    */
   int ANNOTATION = 2;
   int ANNOTATION__ANNOTATIONS = 0;
   int ANNOTATION__NODES = 1;
   int ANNOTATION__NAME = 2;
   int ANNOTATION__MODEL_ELEMENT = 3;
   int ANNOTATION__DETAILS = 4;
   int ANNOTATION__SOURCE = 5;
   int ANNOTATION_FEATURE_COUNT = 6;
   /**
    * Classifier ID 3. After the shared slots 0 to 2 it numbers ATTRIBUTES, REFERENCES,
    * MODEL_ELEMENT and CONTENT from 3 to 6, giving 3 + 4 = 7. CONTENT is the only attribute among
    * the four.
    */
   int XML_NODE = 3;
   int XML_NODE__ANNOTATIONS = 0;
   int XML_NODE__NODES = 1;
   int XML_NODE__NAME = 2;
   int XML_NODE__ATTRIBUTES = 3;
   int XML_NODE__REFERENCES = 4;
   int XML_NODE__MODEL_ELEMENT = 5;
   int XML_NODE__CONTENT = 6;
   int XML_NODE_FEATURE_COUNT = 7;
   /**
    * Classifier ID 4. REFS at 3 and NODE at 4 follow the named layout, so the count is 3 + 2 = 5;
    * both are references.
    */
   int XML_REFERENCE = 4;
   int XML_REFERENCE__ANNOTATIONS = 0;
   int XML_REFERENCE__NODES = 1;
   int XML_REFERENCE__NAME = 2;
   int XML_REFERENCE__REFS = 3;
   int XML_REFERENCE__NODE = 4;
   int XML_REFERENCE_FEATURE_COUNT = 5;
   /**
    * Classifier ID 5. Unlike every other class here, its features start at KEY 0 and VALUE 1, so
    * it has no ANNOTATIONS or NODES slot. Code that relies on slots 0 and 1 meaning annotations
    * and nodes does not apply to this class.
    */
   int STRING_TO_STRING_MAP_ENTRY = 5;
   int STRING_TO_STRING_MAP_ENTRY__KEY = 0;
   int STRING_TO_STRING_MAP_ENTRY__VALUE = 1;
   int STRING_TO_STRING_MAP_ENTRY_FEATURE_COUNT = 2;
   /**
    * Classifier ID 6. The references MODEL and DIAGRAMS take IDs 2 and 3, ahead of the attributes
    * VERSION, OBJECTIVE, BOUNDARY and PROBLEM at 4 to 7. The getProject accessors list those
    * attributes first, so accessor order and ID order differ.
    */
   int PROJECT = 6;
   int PROJECT__ANNOTATIONS = 0;
   int PROJECT__NODES = 1;
   int PROJECT__MODEL = 2;
   int PROJECT__DIAGRAMS = 3;
   int PROJECT__VERSION = 4;
   int PROJECT__OBJECTIVE = 5;
   int PROJECT__BOUNDARY = 6;
   int PROJECT__PROBLEM = 7;
   int PROJECT_FEATURE_COUNT = 8;
   /**
    * Classifier ID 7. It has eight features of its own, from SUBSYSTEM at 2 to STYLES at 9, so the
    * count is 2 + 8 = 10. All eight are references, as the getDiagram accessors show.
    */
   int DIAGRAM = 7;
   int DIAGRAM__ANNOTATIONS = 0;
   int DIAGRAM__NODES = 1;
   int DIAGRAM__SUBSYSTEM = 2;
   int DIAGRAM__PROJECT = 3;
   int DIAGRAM__ELEMENTS = 4;
   int DIAGRAM__BOXS = 5;
   int DIAGRAM__ARROWS = 6;
   int DIAGRAM__LABELS = 7;
   int DIAGRAM__LOOP_LABELS = 8;
   int DIAGRAM__STYLES = 9;
   int DIAGRAM_FEATURE_COUNT = 10;
   /**
    * Classifier ID 8. Its slots 0 to 6, ANNOTATIONS through BOUNDS, reappear unchanged in SHAPE,
    * TEXT_SHAPE, BOX, LABEL, LOOP_LABEL and ARROW. A slot such as 6 for bounds therefore means the
    * same feature across all of them.
    */
   int DIAGRAM_ELEMENT = 8;
   int DIAGRAM_ELEMENT__ANNOTATIONS = 0;
   int DIAGRAM_ELEMENT__NODES = 1;
   int DIAGRAM_ELEMENT__DIAGRAM = 2;
   int DIAGRAM_ELEMENT__EFFECTS = 3;
   int DIAGRAM_ELEMENT__ALPHA = 4;
   int DIAGRAM_ELEMENT__ROTATION = 5;
   int DIAGRAM_ELEMENT__BOUNDS = 6;
   int DIAGRAM_ELEMENT_FEATURE_COUNT = 7;
   /**
    * Classifier ID 9. Adds LINE_STYLE, FILL_STYLE, TYPE, CORNER_WIDTH and CORNER_HEIGHT at 7 to 11
    * on top of the seven diagram-element slots, so the count is 7 + 5 = 12.
    */
   int SHAPE = 9;
   int SHAPE__ANNOTATIONS = 0;
   int SHAPE__NODES = 1;
   int SHAPE__DIAGRAM = 2;
   int SHAPE__EFFECTS = 3;
   int SHAPE__ALPHA = 4;
   int SHAPE__ROTATION = 5;
   int SHAPE__BOUNDS = 6;
   int SHAPE__LINE_STYLE = 7;
   int SHAPE__FILL_STYLE = 8;
   int SHAPE__TYPE = 9;
   int SHAPE__CORNER_WIDTH = 10;
   int SHAPE__CORNER_HEIGHT = 11;
   int SHAPE_FEATURE_COUNT = 12;
   /**
    * Classifier ID 10. Repeats SHAPE's slots 0 to 11 and appends TEXT_STYLE at 12, for a count of
    * 13. BOX, LABEL and LOOP_LABEL all carry this same 0 to 12 prefix.
    */
   int TEXT_SHAPE = 10;
   int TEXT_SHAPE__ANNOTATIONS = 0;
   int TEXT_SHAPE__NODES = 1;
   int TEXT_SHAPE__DIAGRAM = 2;
   int TEXT_SHAPE__EFFECTS = 3;
   int TEXT_SHAPE__ALPHA = 4;
   int TEXT_SHAPE__ROTATION = 5;
   int TEXT_SHAPE__BOUNDS = 6;
   int TEXT_SHAPE__LINE_STYLE = 7;
   int TEXT_SHAPE__FILL_STYLE = 8;
   int TEXT_SHAPE__TYPE = 9;
   int TEXT_SHAPE__CORNER_WIDTH = 10;
   int TEXT_SHAPE__CORNER_HEIGHT = 11;
   int TEXT_SHAPE__TEXT_STYLE = 12;
   int TEXT_SHAPE_FEATURE_COUNT = 13;
   /**
    * Classifier ID 11. SUBSYSTEM_ELEMENT, INCOMING and OUTGOING take slots 13, 14 and 15 after the
    * text-shape prefix, so the count is 13 + 3 = 16.
    */
   int BOX = 11;
   int BOX__ANNOTATIONS = 0;
   int BOX__NODES = 1;
   int BOX__DIAGRAM = 2;
   int BOX__EFFECTS = 3;
   int BOX__ALPHA = 4;
   int BOX__ROTATION = 5;
   int BOX__BOUNDS = 6;
   int BOX__LINE_STYLE = 7;
   int BOX__FILL_STYLE = 8;
   int BOX__TYPE = 9;
   int BOX__CORNER_WIDTH = 10;
   int BOX__CORNER_HEIGHT = 11;
   int BOX__TEXT_STYLE = 12;
   int BOX__SUBSYSTEM_ELEMENT = 13;
   int BOX__INCOMING = 14;
   int BOX__OUTGOING = 15;
   int BOX_FEATURE_COUNT = 16;
   /**
    * The classifier IDs for ARROW and ARROW_LABEL are declared here, ahead of LABEL and
    * LOOP_LABEL, but their values 14 and 15 come after LOOP_LABEL's 13. The numeric value, not the
    * place of declaration, identifies a classifier. Their feature constants appear further down,
    * after LOOP_LABEL's block.
    */
   int ARROW = 14;
   int ARROW_LABEL = 15;
   /**
    * Classifier ID 12. TEXT at 13 follows the text-shape prefix, so the count is 14.
    */
   int LABEL = 12;
   int LABEL__ANNOTATIONS = 0;
   int LABEL__NODES = 1;
   int LABEL__DIAGRAM = 2;
   int LABEL__EFFECTS = 3;
   int LABEL__ALPHA = 4;
   int LABEL__ROTATION = 5;
   int LABEL__BOUNDS = 6;
   int LABEL__LINE_STYLE = 7;
   int LABEL__FILL_STYLE = 8;
   int LABEL__TYPE = 9;
   int LABEL__CORNER_WIDTH = 10;
   int LABEL__CORNER_HEIGHT = 11;
   int LABEL__TEXT_STYLE = 12;
   int LABEL__TEXT = 13;
   int LABEL_FEATURE_COUNT = 14;
   /**
    * Classifier ID 13. Its count of 14 matches LABEL, but slot 13 is the PATH reference rather
    * than TEXT, so ID 13 names different features in these two classes.
    */
   int LOOP_LABEL = 13;
   int LOOP_LABEL__ANNOTATIONS = 0;
   int LOOP_LABEL__NODES = 1;
   int LOOP_LABEL__DIAGRAM = 2;
   int LOOP_LABEL__EFFECTS = 3;
   int LOOP_LABEL__ALPHA = 4;
   int LOOP_LABEL__ROTATION = 5;
   int LOOP_LABEL__BOUNDS = 6;
   int LOOP_LABEL__LINE_STYLE = 7;
   int LOOP_LABEL__FILL_STYLE = 8;
   int LOOP_LABEL__TYPE = 9;
   int LOOP_LABEL__CORNER_WIDTH = 10;
   int LOOP_LABEL__CORNER_HEIGHT = 11;
   int LOOP_LABEL__TEXT_STYLE = 12;
   int LOOP_LABEL__PATH = 13;
   int LOOP_LABEL_FEATURE_COUNT = 14;
   /**
    * Feature IDs for ARROW, classifier 14. Slots 0 to 6 match DIAGRAM_ELEMENT, but from slot 7
    * onward the features are its own: INTERACTION at 7, FROM and TO at 8 and 9, up to END_COORD at
    * 15. It does not share SHAPE's slots 7 to 11, so ID 9 is TYPE in SHAPE but TO here.
    */
   int ARROW__ANNOTATIONS = 0;
   int ARROW__NODES = 1;
   int ARROW__DIAGRAM = 2;
   int ARROW__EFFECTS = 3;
   int ARROW__ALPHA = 4;
   int ARROW__ROTATION = 5;
   int ARROW__BOUNDS = 6;
   int ARROW__INTERACTION = 7;
   int ARROW__FROM = 8;
   int ARROW__TO = 9;
   int ARROW__PRIMARY_LABEL = 10;
   int ARROW__TYPE = 11;
   int ARROW__BG_COLOR = 12;
   int ARROW__START_COORD = 13;
   int ARROW__BEND_COORDS = 14;
   int ARROW__END_COORD = 15;
   int ARROW_FEATURE_COUNT = 16;
   /**
    * Feature IDs for ARROW_LABEL, classifier 15. After the two base slots come ARROW at 2, then
    * TEXT, USER_LABEL and DELTA_COORD. None of the diagram-element slots, such as BOUNDS, exist on
    * it.
    */
   int ARROW_LABEL__ANNOTATIONS = 0;
   int ARROW_LABEL__NODES = 1;
   int ARROW_LABEL__ARROW = 2;
   int ARROW_LABEL__TEXT = 3;
   int ARROW_LABEL__USER_LABEL = 4;
   int ARROW_LABEL__DELTA_COORD = 5;
   int ARROW_LABEL_FEATURE_COUNT = 6;
   /**
    * Classifier ID 16. ENABLED at 2 is kept at the same position by SHADOW_EFFECT and GLOW_EFFECT.
    * Their other slots differ: ALPHA is 4 in the shadow block and 5 in the glow block.
    */
   int EFFECT = 16;
   int EFFECT__ANNOTATIONS = 0;
   int EFFECT__NODES = 1;
   int EFFECT__ENABLED = 2;
   int EFFECT_FEATURE_COUNT = 3;
   /**
    * Classifier ID 17. SIZE, ALPHA, ANGLE, DISTANCE and COLOR take 3 to 7, giving 3 + 5 = 8.
    */
   int SHADOW_EFFECT = 17;
   int SHADOW_EFFECT__ANNOTATIONS = 0;
   int SHADOW_EFFECT__NODES = 1;
   int SHADOW_EFFECT__ENABLED = 2;
   int SHADOW_EFFECT__SIZE = 3;
   int SHADOW_EFFECT__ALPHA = 4;
   int SHADOW_EFFECT__ANGLE = 5;
   int SHADOW_EFFECT__DISTANCE = 6;
   int SHADOW_EFFECT__COLOR = 7;
   int SHADOW_EFFECT_FEATURE_COUNT = 8;
   /**
    * Classifier ID 18. RADIUS, HIGHLIGHT, ALPHA and COLOR take 3 to 6, giving 3 + 4 = 7.
    */
   int GLOW_EFFECT = 18;
   int GLOW_EFFECT__ANNOTATIONS = 0;
   int GLOW_EFFECT__NODES = 1;
   int GLOW_EFFECT__ENABLED = 2;
   int GLOW_EFFECT__RADIUS = 3;
   int GLOW_EFFECT__HIGHLIGHT = 4;
   int GLOW_EFFECT__ALPHA = 5;
   int GLOW_EFFECT__COLOR = 6;
   int GLOW_EFFECT_FEATURE_COUNT = 7;
   /**
    * Classifier ID 19. The DIAGRAM reference at 2 is kept by LINE_STYLE, TEXT_STYLE and
    * FILL_STYLE, and each of them numbers its own features from 3.
    */
   int STYLE = 19;
   int STYLE__ANNOTATIONS = 0;
   int STYLE__NODES = 1;
   int STYLE__DIAGRAM = 2;
   int STYLE_FEATURE_COUNT = 3;
   /**
    * Classifier ID 20, count 3 + 4 = 7. Its STYLE attribute at slot 6 is a feature of this class
    * and is unrelated to the STYLE classifier ID 19.
    */
   int LINE_STYLE = 20;
   int LINE_STYLE__ANNOTATIONS = 0;
   int LINE_STYLE__NODES = 1;
   int LINE_STYLE__DIAGRAM = 2;
   int LINE_STYLE__WIDTH = 3;
   int LINE_STYLE__ALPHA = 4;
   int LINE_STYLE__COLOR = 5;
   int LINE_STYLE__STYLE = 6;
   int LINE_STYLE_FEATURE_COUNT = 7;
   /**
    * Classifier ID 21. Ten attributes, from FONT_NAMES at 3 to HEIGHT at 12, give 3 + 10 = 13.
    * They appear in the same order here, in the getTextStyle accessors and in Literals.
    */
   int TEXT_STYLE = 21;
   int TEXT_STYLE__ANNOTATIONS = 0;
   int TEXT_STYLE__NODES = 1;
   int TEXT_STYLE__DIAGRAM = 2;
   int TEXT_STYLE__FONT_NAMES = 3;
   int TEXT_STYLE__HALIGN = 4;
   int TEXT_STYLE__VALIGN = 5;
   int TEXT_STYLE__STRIKETHROUGH = 6;
   int TEXT_STYLE__UNDERLINE = 7;
   int TEXT_STYLE__OVERLIE = 8;
   int TEXT_STYLE__COLOR = 9;
   int TEXT_STYLE__ITALIC = 10;
   int TEXT_STYLE__BOLD = 11;
   int TEXT_STYLE__HEIGHT = 12;
   int TEXT_STYLE_FEATURE_COUNT = 13;
   /**
    * Classifier ID 22. Nine attributes, from BLEND_TYPE at 3 to BG_IMAGE at 11, give 3 + 9 = 12.
    */
   int FILL_STYLE = 22;
   int FILL_STYLE__ANNOTATIONS = 0;
   int FILL_STYLE__NODES = 1;
   int FILL_STYLE__DIAGRAM = 2;
   int FILL_STYLE__BLEND_TYPE = 3;
   int FILL_STYLE__BG_COLOR = 4;
   int FILL_STYLE__GRAD_START_COLOR = 5;
   int FILL_STYLE__GRAD_END_COLOR = 6;
   int FILL_STYLE__ALPHA = 7;
   int FILL_STYLE__ANGLE = 8;
   int FILL_STYLE__RADIUS = 9;
   int FILL_STYLE__MIDPOINT = 10;
   int FILL_STYLE__BG_IMAGE = 11;
   int FILL_STYLE_FEATURE_COUNT = 12;
   /**
    * Classifier ID 23. Its ten slots are the named layout plus BOXS, INCOMING, OUTGOING,
    * PARENT_SUBSYSTEM, CREATED_AT, UPDATED_AT and DESCRIPTION at 3 to 9. FACTOR, SUBSYSTEM, MODEL
    * and every factor and resource block below repeat this prefix.
    */
   int SUBSYSTEM_ELEMENT = 23;
   int SUBSYSTEM_ELEMENT__ANNOTATIONS = 0;
   int SUBSYSTEM_ELEMENT__NODES = 1;
   int SUBSYSTEM_ELEMENT__NAME = 2;
   int SUBSYSTEM_ELEMENT__BOXS = 3;
   int SUBSYSTEM_ELEMENT__INCOMING = 4;
   int SUBSYSTEM_ELEMENT__OUTGOING = 5;
   int SUBSYSTEM_ELEMENT__PARENT_SUBSYSTEM = 6;
   int SUBSYSTEM_ELEMENT__CREATED_AT = 7;
   int SUBSYSTEM_ELEMENT__UPDATED_AT = 8;
   int SUBSYSTEM_ELEMENT__DESCRIPTION = 9;
   int SUBSYSTEM_ELEMENT_FEATURE_COUNT = 10;
   /**
    * Classifier ID 24. Fourteen features, from INPUT at 10 to UNIT at 23, follow the
    * subsystem-element prefix, so the count is 10 + 14 = 24. FACTOR and FACTOR_FEATURE_COUNT
    * therefore both equal 24 but mean different things. XYSERIES and SIMSERIES are the only
    * references among the fourteen.
    */
   int FACTOR = 24;
   int FACTOR__ANNOTATIONS = 0;
   int FACTOR__NODES = 1;
   int FACTOR__NAME = 2;
   int FACTOR__BOXS = 3;
   int FACTOR__INCOMING = 4;
   int FACTOR__OUTGOING = 5;
   int FACTOR__PARENT_SUBSYSTEM = 6;
   int FACTOR__CREATED_AT = 7;
   int FACTOR__UPDATED_AT = 8;
   int FACTOR__DESCRIPTION = 9;
   int FACTOR__INPUT = 10;
   int FACTOR__RATE = 11;
   int FACTOR__AUXILIARY = 12;
   int FACTOR__LEVEL = 13;
   int FACTOR__FORMULA_TEXT = 14;
   int FACTOR__INITIAL_VALUE = 15;
   int FACTOR__FORMULA_TYPE = 16;
   int FACTOR__INSIGHTMATRIX_MODE = 17;
   int FACTOR__TARJAN_INDEX = 18;
   int FACTOR__XYSERIES = 19;
   int FACTOR__USE_XY_SERIES = 20;
   int FACTOR__SIMSERIES = 21;
   int FACTOR__ANALYSE_FACTOR = 22;
   int FACTOR__UNIT = 23;
   int FACTOR_FEATURE_COUNT = 24;
   /**
    * Classifier ID 25. It continues from 10 with DIAGRAM, ELEMENTS, SUBSYSTEMS and FACTORS, for a
    * count of 14. Slot 10 is therefore DIAGRAM here but INPUT in FACTOR.
    */
   int SUBSYSTEM = 25;
   int SUBSYSTEM__ANNOTATIONS = 0;
   int SUBSYSTEM__NODES = 1;
   int SUBSYSTEM__NAME = 2;
   int SUBSYSTEM__BOXS = 3;
   int SUBSYSTEM__INCOMING = 4;
   int SUBSYSTEM__OUTGOING = 5;
   int SUBSYSTEM__PARENT_SUBSYSTEM = 6;
   int SUBSYSTEM__CREATED_AT = 7;
   int SUBSYSTEM__UPDATED_AT = 8;
   int SUBSYSTEM__DESCRIPTION = 9;
   int SUBSYSTEM__DIAGRAM = 10;
   int SUBSYSTEM__ELEMENTS = 11;
   int SUBSYSTEM__SUBSYSTEMS = 12;
   int SUBSYSTEM__FACTORS = 13;
   int SUBSYSTEM_FEATURE_COUNT = 14;
   /**
    * Classifier ID 26. Repeats SUBSYSTEM's slots 0 to 13, then PROJECT, INTERACTIONS, PATHS,
    * SIMULATION and MAX_TREE at 14 to 18, giving 14 + 5 = 19. MAX_TREE is the only attribute of
    * the five.
    */
   int MODEL = 26;
   int MODEL__ANNOTATIONS = 0;
   int MODEL__NODES = 1;
   int MODEL__NAME = 2;
   int MODEL__BOXS = 3;
   int MODEL__INCOMING = 4;
   int MODEL__OUTGOING = 5;
   int MODEL__PARENT_SUBSYSTEM = 6;
   int MODEL__CREATED_AT = 7;
   int MODEL__UPDATED_AT = 8;
   int MODEL__DESCRIPTION = 9;
   int MODEL__DIAGRAM = 10;
   int MODEL__ELEMENTS = 11;
   int MODEL__SUBSYSTEMS = 12;
   int MODEL__FACTORS = 13;
   int MODEL__PROJECT = 14;
   int MODEL__INTERACTIONS = 15;
   int MODEL__PATHS = 16;
   int MODEL__SIMULATION = 17;
   int MODEL__MAX_TREE = 18;
   int MODEL_FEATURE_COUNT = 19;
   /**
    * Classifier ID 27. The base slots are followed by START_TIME, END_TIME, STEP_SIZE, TIME_UNIT,
    * MONTE_CARLO_AMOUNT and the MODEL reference at 2 to 7. It has no NAME slot, so ID 2 here is
    * START_TIME.
    */
   int SIMULATION = 27;
   int SIMULATION__ANNOTATIONS = 0;
   int SIMULATION__NODES = 1;
   int SIMULATION__START_TIME = 2;
   int SIMULATION__END_TIME = 3;
   int SIMULATION__STEP_SIZE = 4;
   int SIMULATION__TIME_UNIT = 5;
   int SIMULATION__MONTE_CARLO_AMOUNT = 6;
   int SIMULATION__MODEL = 7;
   int SIMULATION_FEATURE_COUNT = 8;
   /**
    * Classifier ID 28. MODEL, ARROWS, FROM and TO at 3 to 6 are references. Everything from
    * POLARITY at 7 to WEIGHTING_LONG at 15 is an attribute, for 16 slots in all.
    */
   int INTERACTION = 28;
   int INTERACTION__ANNOTATIONS = 0;
   int INTERACTION__NODES = 1;
   int INTERACTION__NAME = 2;
   int INTERACTION__MODEL = 3;
   int INTERACTION__ARROWS = 4;
   int INTERACTION__FROM = 5;
   int INTERACTION__TO = 6;
   int INTERACTION__POLARITY = 7;
   int INTERACTION__STATIC_IMPACT = 8;
   int INTERACTION__DELAY_TYPE = 9;
   int INTERACTION__DELAY = 10;
   int INTERACTION__TYPE = 11;
   int INTERACTION__DESCRIPTION = 12;
   int INTERACTION__WEIGHTING_SHORT = 13;
   int INTERACTION__WEIGHTING_MEDIUM = 14;
   int INTERACTION__WEIGHTING_LONG = 15;
   int INTERACTION_FEATURE_COUNT = 16;
   /**
    * Classifier ID 29. The INTERACTIONS, MODEL and LABEL references take 3 to 5, so the count is
    * 6.
    */
   int PATH = 29;
   int PATH__ANNOTATIONS = 0;
   int PATH__NODES = 1;
   int PATH__NAME = 2;
   int PATH__INTERACTIONS = 3;
   int PATH__MODEL = 4;
   int PATH__LABEL = 5;
   int PATH_FEATURE_COUNT = 6;
   /**
    * Classifier ID 30. XVALUES, YVALUES and INTERPOLATOR take 2 to 4 and the FACTOR reference
    * takes 5, with no NAME slot.
    */
   int XY_SERIES = 30;
   int XY_SERIES__ANNOTATIONS = 0;
   int XY_SERIES__NODES = 1;
   int XY_SERIES__XVALUES = 2;
   int XY_SERIES__YVALUES = 3;
   int XY_SERIES__INTERPOLATOR = 4;
   int XY_SERIES__FACTOR = 5;
   int XY_SERIES_FEATURE_COUNT = 6;
   /**
    * Classifier ID 31. It has the same six slots in the same order as XY_SERIES and no features of
    * its own. That is why getSimSeries has no feature accessors and Literals holds only its
    * EClass.
    */
   int SIM_SERIES = 31;
   int SIM_SERIES__ANNOTATIONS = 0;
   int SIM_SERIES__NODES = 1;
   int SIM_SERIES__XVALUES = 2;
   int SIM_SERIES__YVALUES = 3;
   int SIM_SERIES__INTERPOLATOR = 4;
   int SIM_SERIES__FACTOR = 5;
   int SIM_SERIES_FEATURE_COUNT = 6;
   /**
    * Classifier ID 32. Repeats FACTOR's slots 0 to 23 and adds COSTS at 24, so the count is 24 + 1
    * = 25.
    */
   int PM_FACTOR = 32;
   int PM_FACTOR__ANNOTATIONS = 0;
   int PM_FACTOR__NODES = 1;
   int PM_FACTOR__NAME = 2;
   int PM_FACTOR__BOXS = 3;
   int PM_FACTOR__INCOMING = 4;
   int PM_FACTOR__OUTGOING = 5;
   int PM_FACTOR__PARENT_SUBSYSTEM = 6;
   int PM_FACTOR__CREATED_AT = 7;
   int PM_FACTOR__UPDATED_AT = 8;
   int PM_FACTOR__DESCRIPTION = 9;
   int PM_FACTOR__INPUT = 10;
   int PM_FACTOR__RATE = 11;
   int PM_FACTOR__AUXILIARY = 12;
   int PM_FACTOR__LEVEL = 13;
   int PM_FACTOR__FORMULA_TEXT = 14;
   int PM_FACTOR__INITIAL_VALUE = 15;
   int PM_FACTOR__FORMULA_TYPE = 16;
   int PM_FACTOR__INSIGHTMATRIX_MODE = 17;
   int PM_FACTOR__TARJAN_INDEX = 18;
   int PM_FACTOR__XYSERIES = 19;
   int PM_FACTOR__USE_XY_SERIES = 20;
   int PM_FACTOR__SIMSERIES = 21;
   int PM_FACTOR__ANALYSE_FACTOR = 22;
   int PM_FACTOR__UNIT = 23;
   int PM_FACTOR__COSTS = 24;
   int PM_FACTOR_FEATURE_COUNT = 25;
   /**
    * Classifier ID 33. After PM_FACTOR's 25 slots come START_VALUE, STOP_VALUE and PRIORITY as
    * attributes and START_FACTOR and STOP_FACTOR as references, at 25 to 29. The count is 25 + 5 =
    * 30.
    */
   int PROCESS = 33;
   int PROCESS__ANNOTATIONS = 0;
   int PROCESS__NODES = 1;
   int PROCESS__NAME = 2;
   int PROCESS__BOXS = 3;
   int PROCESS__INCOMING = 4;
   int PROCESS__OUTGOING = 5;
   int PROCESS__PARENT_SUBSYSTEM = 6;
   int PROCESS__CREATED_AT = 7;
   int PROCESS__UPDATED_AT = 8;
   int PROCESS__DESCRIPTION = 9;
   int PROCESS__INPUT = 10;
   int PROCESS__RATE = 11;
   int PROCESS__AUXILIARY = 12;
   int PROCESS__LEVEL = 13;
   int PROCESS__FORMULA_TEXT = 14;
   int PROCESS__INITIAL_VALUE = 15;
   int PROCESS__FORMULA_TYPE = 16;
   int PROCESS__INSIGHTMATRIX_MODE = 17;
   int PROCESS__TARJAN_INDEX = 18;
   int PROCESS__XYSERIES = 19;
   int PROCESS__USE_XY_SERIES = 20;
   int PROCESS__SIMSERIES = 21;
   int PROCESS__ANALYSE_FACTOR = 22;
   int PROCESS__UNIT = 23;
   int PROCESS__COSTS = 24;
   int PROCESS__START_VALUE = 25;
   int PROCESS__STOP_VALUE = 26;
   int PROCESS__PRIORITY = 27;
   int PROCESS__START_FACTOR = 28;
   int PROCESS__STOP_FACTOR = 29;
   int PROCESS_FEATURE_COUNT = 30;
   /**
    * Classifier ID 34. Repeats PROCESS's thirty slots one for one and adds none; PROJECT_FACTOR
    * below does the same under ID 35.
    */
   int PROCESS_FACTOR = 34;
   int PROCESS_FACTOR__ANNOTATIONS = 0;
   int PROCESS_FACTOR__NODES = 1;
   int PROCESS_FACTOR__NAME = 2;
   int PROCESS_FACTOR__BOXS = 3;
   int PROCESS_FACTOR__INCOMING = 4;
   int PROCESS_FACTOR__OUTGOING = 5;
   int PROCESS_FACTOR__PARENT_SUBSYSTEM = 6;
   int PROCESS_FACTOR__CREATED_AT = 7;
   int PROCESS_FACTOR__UPDATED_AT = 8;
   int PROCESS_FACTOR__DESCRIPTION = 9;
   int PROCESS_FACTOR__INPUT = 10;
   int PROCESS_FACTOR__RATE = 11;
   int PROCESS_FACTOR__AUXILIARY = 12;
   int PROCESS_FACTOR__LEVEL = 13;
   int PROCESS_FACTOR__FORMULA_TEXT = 14;
   int PROCESS_FACTOR__INITIAL_VALUE = 15;
   int PROCESS_FACTOR__FORMULA_TYPE = 16;
   int PROCESS_FACTOR__INSIGHTMATRIX_MODE = 17;
   int PROCESS_FACTOR__TARJAN_INDEX = 18;
   int PROCESS_FACTOR__XYSERIES = 19;
   int PROCESS_FACTOR__USE_XY_SERIES = 20;
   int PROCESS_FACTOR__SIMSERIES = 21;
   int PROCESS_FACTOR__ANALYSE_FACTOR = 22;
   int PROCESS_FACTOR__UNIT = 23;
   int PROCESS_FACTOR__COSTS = 24;
   int PROCESS_FACTOR__START_VALUE = 25;
   int PROCESS_FACTOR__STOP_VALUE = 26;
   int PROCESS_FACTOR__PRIORITY = 27;
   int PROCESS_FACTOR__START_FACTOR = 28;
   int PROCESS_FACTOR__STOP_FACTOR = 29;
   int PROCESS_FACTOR_FEATURE_COUNT = 30;
   /**
    * Classifier ID 35. It has the same thirty slots as PROCESS and PROCESS_FACTOR, with nothing
    * added.
    */
   int PROJECT_FACTOR = 35;
   int PROJECT_FACTOR__ANNOTATIONS = 0;
   int PROJECT_FACTOR__NODES = 1;
   int PROJECT_FACTOR__NAME = 2;
   int PROJECT_FACTOR__BOXS = 3;
   int PROJECT_FACTOR__INCOMING = 4;
   int PROJECT_FACTOR__OUTGOING = 5;
   int PROJECT_FACTOR__PARENT_SUBSYSTEM = 6;
   int PROJECT_FACTOR__CREATED_AT = 7;
   int PROJECT_FACTOR__UPDATED_AT = 8;
   int PROJECT_FACTOR__DESCRIPTION = 9;
   int PROJECT_FACTOR__INPUT = 10;
   int PROJECT_FACTOR__RATE = 11;
   int PROJECT_FACTOR__AUXILIARY = 12;
   int PROJECT_FACTOR__LEVEL = 13;
   int PROJECT_FACTOR__FORMULA_TEXT = 14;
   int PROJECT_FACTOR__INITIAL_VALUE = 15;
   int PROJECT_FACTOR__FORMULA_TYPE = 16;
   int PROJECT_FACTOR__INSIGHTMATRIX_MODE = 17;
   int PROJECT_FACTOR__TARJAN_INDEX = 18;
   int PROJECT_FACTOR__XYSERIES = 19;
   int PROJECT_FACTOR__USE_XY_SERIES = 20;
   int PROJECT_FACTOR__SIMSERIES = 21;
   int PROJECT_FACTOR__ANALYSE_FACTOR = 22;
   int PROJECT_FACTOR__UNIT = 23;
   int PROJECT_FACTOR__COSTS = 24;
   int PROJECT_FACTOR__START_VALUE = 25;
   int PROJECT_FACTOR__STOP_VALUE = 26;
   int PROJECT_FACTOR__PRIORITY = 27;
   int PROJECT_FACTOR__START_FACTOR = 28;
   int PROJECT_FACTOR__STOP_FACTOR = 29;
   int PROJECT_FACTOR_FEATURE_COUNT = 30;
   /**
    * Classifier ID 36. Takes PM_FACTOR's 25 slots and adds the COSTS_FACTOR reference at 25, for a
    * count of 26. Slot 25 is therefore COSTS_FACTOR here but START_VALUE in PROCESS.
    */
   int RESOURCE = 36;
   int RESOURCE__ANNOTATIONS = 0;
   int RESOURCE__NODES = 1;
   int RESOURCE__NAME = 2;
   int RESOURCE__BOXS = 3;
   int RESOURCE__INCOMING = 4;
   int RESOURCE__OUTGOING = 5;
   int RESOURCE__PARENT_SUBSYSTEM = 6;
   int RESOURCE__CREATED_AT = 7;
   int RESOURCE__UPDATED_AT = 8;
   int RESOURCE__DESCRIPTION = 9;
   int RESOURCE__INPUT = 10;
   int RESOURCE__RATE = 11;
   int RESOURCE__AUXILIARY = 12;
   int RESOURCE__LEVEL = 13;
   int RESOURCE__FORMULA_TEXT = 14;
   int RESOURCE__INITIAL_VALUE = 15;
   int RESOURCE__FORMULA_TYPE = 16;
   int RESOURCE__INSIGHTMATRIX_MODE = 17;
   int RESOURCE__TARJAN_INDEX = 18;
   int RESOURCE__XYSERIES = 19;
   int RESOURCE__USE_XY_SERIES = 20;
   int RESOURCE__SIMSERIES = 21;
   int RESOURCE__ANALYSE_FACTOR = 22;
   int RESOURCE__UNIT = 23;
   int RESOURCE__COSTS = 24;
   int RESOURCE__COSTS_FACTOR = 25;
   int RESOURCE_FEATURE_COUNT = 26;
   /**
    * Classifier ID 37. It has the same 26 slots as RESOURCE with nothing added, as do
    * CUMULATE_RESOURCE, LEVEL_RESOURCE and MILESTONE.
    */
   int NONLEVEL_RESOURCE = 37;
   int NONLEVEL_RESOURCE__ANNOTATIONS = 0;
   int NONLEVEL_RESOURCE__NODES = 1;
   int NONLEVEL_RESOURCE__NAME = 2;
   int NONLEVEL_RESOURCE__BOXS = 3;
   int NONLEVEL_RESOURCE__INCOMING = 4;
   int NONLEVEL_RESOURCE__OUTGOING = 5;
   int NONLEVEL_RESOURCE__PARENT_SUBSYSTEM = 6;
   int NONLEVEL_RESOURCE__CREATED_AT = 7;
   int NONLEVEL_RESOURCE__UPDATED_AT = 8;
   int NONLEVEL_RESOURCE__DESCRIPTION = 9;
   int NONLEVEL_RESOURCE__INPUT = 10;
   int NONLEVEL_RESOURCE__RATE = 11;
   int NONLEVEL_RESOURCE__AUXILIARY = 12;
   int NONLEVEL_RESOURCE__LEVEL = 13;
   int NONLEVEL_RESOURCE__FORMULA_TEXT = 14;
   int NONLEVEL_RESOURCE__INITIAL_VALUE = 15;
   int NONLEVEL_RESOURCE__FORMULA_TYPE = 16;
   int NONLEVEL_RESOURCE__INSIGHTMATRIX_MODE = 17;
   int NONLEVEL_RESOURCE__TARJAN_INDEX = 18;
   int NONLEVEL_RESOURCE__XYSERIES = 19;
   int NONLEVEL_RESOURCE__USE_XY_SERIES = 20;
   int NONLEVEL_RESOURCE__SIMSERIES = 21;
   int NONLEVEL_RESOURCE__ANALYSE_FACTOR = 22;
   int NONLEVEL_RESOURCE__UNIT = 23;
   int NONLEVEL_RESOURCE__COSTS = 24;
   int NONLEVEL_RESOURCE__COSTS_FACTOR = 25;
   int NONLEVEL_RESOURCE_FEATURE_COUNT = 26;
   /**
    * Classifier ID 41, even though it is declared between IDs 37 and 38. IDs 38, 39 and 40 belong
    * to LEVEL_RESOURCE, MILESTONE and PM_INTERACTION below, so a classifier's ID cannot be found
    * by counting declarations.
    */
   int CUMULATE_RESOURCE = 41;
   int CUMULATE_RESOURCE__ANNOTATIONS = 0;
   int CUMULATE_RESOURCE__NODES = 1;
   int CUMULATE_RESOURCE__NAME = 2;
   int CUMULATE_RESOURCE__BOXS = 3;
   int CUMULATE_RESOURCE__INCOMING = 4;
   int CUMULATE_RESOURCE__OUTGOING = 5;
   int CUMULATE_RESOURCE__PARENT_SUBSYSTEM = 6;
   int CUMULATE_RESOURCE__CREATED_AT = 7;
   int CUMULATE_RESOURCE__UPDATED_AT = 8;
   int CUMULATE_RESOURCE__DESCRIPTION = 9;
   int CUMULATE_RESOURCE__INPUT = 10;
   int CUMULATE_RESOURCE__RATE = 11;
   int CUMULATE_RESOURCE__AUXILIARY = 12;
   int CUMULATE_RESOURCE__LEVEL = 13;
   int CUMULATE_RESOURCE__FORMULA_TEXT = 14;
   int CUMULATE_RESOURCE__INITIAL_VALUE = 15;
   int CUMULATE_RESOURCE__FORMULA_TYPE = 16;
   int CUMULATE_RESOURCE__INSIGHTMATRIX_MODE = 17;
   int CUMULATE_RESOURCE__TARJAN_INDEX = 18;
   int CUMULATE_RESOURCE__XYSERIES = 19;
   int CUMULATE_RESOURCE__USE_XY_SERIES = 20;
   int CUMULATE_RESOURCE__SIMSERIES = 21;
   int CUMULATE_RESOURCE__ANALYSE_FACTOR = 22;
   int CUMULATE_RESOURCE__UNIT = 23;
   int CUMULATE_RESOURCE__COSTS = 24;
   int CUMULATE_RESOURCE__COSTS_FACTOR = 25;
   int CUMULATE_RESOURCE_FEATURE_COUNT = 26;
   /**
    * Classifier ID 38. Its 26 slots are identical to RESOURCE's.
    */
   int LEVEL_RESOURCE = 38;
   int LEVEL_RESOURCE__ANNOTATIONS = 0;
   int LEVEL_RESOURCE__NODES = 1;
   int LEVEL_RESOURCE__NAME = 2;
   int LEVEL_RESOURCE__BOXS = 3;
   int LEVEL_RESOURCE__INCOMING = 4;
   int LEVEL_RESOURCE__OUTGOING = 5;
   int LEVEL_RESOURCE__PARENT_SUBSYSTEM = 6;
   int LEVEL_RESOURCE__CREATED_AT = 7;
   int LEVEL_RESOURCE__UPDATED_AT = 8;
   int LEVEL_RESOURCE__DESCRIPTION = 9;
   int LEVEL_RESOURCE__INPUT = 10;
   int LEVEL_RESOURCE__RATE = 11;
   int LEVEL_RESOURCE__AUXILIARY = 12;
   int LEVEL_RESOURCE__LEVEL = 13;
   int LEVEL_RESOURCE__FORMULA_TEXT = 14;
   int LEVEL_RESOURCE__INITIAL_VALUE = 15;
   int LEVEL_RESOURCE__FORMULA_TYPE = 16;
   int LEVEL_RESOURCE__INSIGHTMATRIX_MODE = 17;
   int LEVEL_RESOURCE__TARJAN_INDEX = 18;
   int LEVEL_RESOURCE__XYSERIES = 19;
   int LEVEL_RESOURCE__USE_XY_SERIES = 20;
   int LEVEL_RESOURCE__SIMSERIES = 21;
   int LEVEL_RESOURCE__ANALYSE_FACTOR = 22;
   int LEVEL_RESOURCE__UNIT = 23;
   int LEVEL_RESOURCE__COSTS = 24;
   int LEVEL_RESOURCE__COSTS_FACTOR = 25;
   int LEVEL_RESOURCE_FEATURE_COUNT = 26;
   /**
    * Classifier ID 39. It again has RESOURCE's 26 slots, with none added.
    */
   int MILESTONE = 39;
   int MILESTONE__ANNOTATIONS = 0;
   int MILESTONE__NODES = 1;
   int MILESTONE__NAME = 2;
   int MILESTONE__BOXS = 3;
   int MILESTONE__INCOMING = 4;
   int MILESTONE__OUTGOING = 5;
   int MILESTONE__PARENT_SUBSYSTEM = 6;
   int MILESTONE__CREATED_AT = 7;
   int MILESTONE__UPDATED_AT = 8;
   int MILESTONE__DESCRIPTION = 9;
   int MILESTONE__INPUT = 10;
   int MILESTONE__RATE = 11;
   int MILESTONE__AUXILIARY = 12;
   int MILESTONE__LEVEL = 13;
   int MILESTONE__FORMULA_TEXT = 14;
   int MILESTONE__INITIAL_VALUE = 15;
   int MILESTONE__FORMULA_TYPE = 16;
   int MILESTONE__INSIGHTMATRIX_MODE = 17;
   int MILESTONE__TARJAN_INDEX = 18;
   int MILESTONE__XYSERIES = 19;
   int MILESTONE__USE_XY_SERIES = 20;
   int MILESTONE__SIMSERIES = 21;
   int MILESTONE__ANALYSE_FACTOR = 22;
   int MILESTONE__UNIT = 23;
   int MILESTONE__COSTS = 24;
   int MILESTONE__COSTS_FACTOR = 25;
   int MILESTONE_FEATURE_COUNT = 26;
   /**
    * Classifier ID 40. Repeats INTERACTION's slots 0 to 15, then adds USE_INTEGER, DURATION and
    * NEED as attributes and NEED_FACTOR and DURATION_FACTOR as references, at 16 to 20. The count
    * is 16 + 5 = 21.
    */
   int PM_INTERACTION = 40;
   int PM_INTERACTION__ANNOTATIONS = 0;
   int PM_INTERACTION__NODES = 1;
   int PM_INTERACTION__NAME = 2;
   int PM_INTERACTION__MODEL = 3;
   int PM_INTERACTION__ARROWS = 4;
   int PM_INTERACTION__FROM = 5;
   int PM_INTERACTION__TO = 6;
   int PM_INTERACTION__POLARITY = 7;
   int PM_INTERACTION__STATIC_IMPACT = 8;
   int PM_INTERACTION__DELAY_TYPE = 9;
   int PM_INTERACTION__DELAY = 10;
   int PM_INTERACTION__TYPE = 11;
   int PM_INTERACTION__DESCRIPTION = 12;
   int PM_INTERACTION__WEIGHTING_SHORT = 13;
   int PM_INTERACTION__WEIGHTING_MEDIUM = 14;
   int PM_INTERACTION__WEIGHTING_LONG = 15;
   int PM_INTERACTION__USE_INTEGER = 16;
   int PM_INTERACTION__DURATION = 17;
   int PM_INTERACTION__NEED = 18;
   int PM_INTERACTION__NEED_FACTOR = 19;
   int PM_INTERACTION__DURATION_FACTOR = 20;
   int PM_INTERACTION_FEATURE_COUNT = 21;
   /**
    * Enumeration IDs run from 42 to 52. SHAPE_TYPE takes 42 and is declared last, below;
    * ARROW_TYPE through INTERPOLATOR_TYPE take 43 to 52. An EEnum has literals rather than
    * structural features, so these have no feature constants.
    */
   int ARROW_TYPE = 43;
   int ALIGNMENT = 44;
   int BLEND_TYPE = 45;
   int INSIGHTMATRIX_MODE = 46;
   int TIME_UNIT = 47;
   int QUADRATURE_METHOD = 48;
   int INTERACTION_TYPE = 49;
   int FORMULA_TYPE = 50;
   int DELAY_TYPE = 51;
   int INTERPOLATOR_TYPE = 52;
   /**
    * COORD and RECT take 53 and 54, the last two IDs. Classifier IDs therefore cover 0 to 54, each
    * used exactly once.
    */
   int COORD = 53;
   int RECT = 54;
   /**
    * Declared last but numbered 42, directly after CUMULATE_RESOURCE's 41 and before ARROW_TYPE's
    * 43.
    */
   int SHAPE_TYPE = 42;

   /**
    * Each EClass getter is followed only by getters for the features that class declares itself,
    * not for slots it repeats from another layout. So getNamedElement has getNamedElement_Name but
    * no annotations getter.
    */
   EClass getModelElement();

   EReference getModelElement_Annotations();

   EReference getModelElement_Nodes();

   EClass getNamedElement();

   EAttribute getNamedElement_Name();

   EClass getAnnotation();

   EAttribute getAnnotation_Source();

   EReference getAnnotation_Details();

   EReference getAnnotation_ModelElement();

   EClass getXmlNode();

   EReference getXmlNode_Attributes();

   EReference getXmlNode_References();

   EReference getXmlNode_ModelElement();

   EAttribute getXmlNode_Content();

   EClass getXmlReference();

   EReference getXmlReference_Refs();

   EReference getXmlReference_Node();

   EClass getStringToStringMapEntry();

   EAttribute getStringToStringMapEntry_Key();

   EAttribute getStringToStringMapEntry_Value();

   EClass getProject();

   EAttribute getProject_Version();

   EAttribute getProject_Objective();

   EAttribute getProject_Boundary();

   EAttribute getProject_Problem();

   EReference getProject_Model();

   EReference getProject_Diagrams();

   EClass getDiagram();

   EReference getDiagram_Subsystem();

   EReference getDiagram_Project();

   EReference getDiagram_Elements();

   EReference getDiagram_Boxs();

   EReference getDiagram_Arrows();

   EReference getDiagram_Labels();

   EReference getDiagram_LoopLabels();

   EReference getDiagram_Styles();

   EClass getDiagramElement();

   EReference getDiagramElement_Diagram();

   EAttribute getDiagramElement_Alpha();

   EAttribute getDiagramElement_Rotation();

   EReference getDiagramElement_Effects();

   /**
    * Bounds is returned as an EAttribute, so it is a value held on the element rather than a link
    * to another object. The same holds for ARROW's start, bend and end coordinates below.
    */
   EAttribute getDiagramElement_Bounds();

   EClass getShape();

   EAttribute getShape_Type();

   EAttribute getShape_CornerWidth();

   EAttribute getShape_CornerHeight();

   /**
    * Line and fill styles are EReferences, while the shape type and corner sizes are EAttributes.
    * This matches the style classes above, which carry their own DIAGRAM reference.
    */
   EReference getShape_LineStyle();

   EReference getShape_FillStyle();

   EClass getTextShape();

   EReference getTextShape_TextStyle();

   EClass getBox();

   EReference getBox_SubsystemElement();

   EReference getBox_Incoming();

   EReference getBox_Outgoing();

   EClass getArrow();

   /**
    * Arrow's TYPE is an attribute at slot 11. Its accessor comes first here even though
    * INTERACTION (7), FROM (8) and TO (9) have lower IDs.
    */
   EAttribute getArrow_Type();

   EReference getArrow_Interaction();

   EReference getArrow_From();

   EReference getArrow_To();

   EReference getArrow_PrimaryLabel();

   EAttribute getArrow_BgColor();

   EAttribute getArrow_StartCoord();

   EAttribute getArrow_BendCoords();

   EAttribute getArrow_EndCoord();

   EClass getArrowLabel();

   EReference getArrowLabel_Arrow();

   EAttribute getArrowLabel_Text();

   EAttribute getArrowLabel_UserLabel();

   EAttribute getArrowLabel_DeltaCoord();

   EClass getEffect();

   EAttribute getEffect_Enabled();

   EClass getShadowEffect();

   EAttribute getShadowEffect_Size();

   EAttribute getShadowEffect_Alpha();

   EAttribute getShadowEffect_Angle();

   EAttribute getShadowEffect_Distance();

   EAttribute getShadowEffect_Color();

   EClass getGlowEffect();

   EAttribute getGlowEffect_Radius();

   EAttribute getGlowEffect_Highlight();

   EAttribute getGlowEffect_Alpha();

   EAttribute getGlowEffect_Color();

   EClass getLabel();

   EAttribute getLabel_Text();

   EClass getLoopLabel();

   EReference getLoopLabel_Path();

   EClass getStyle();

   EReference getStyle_Diagram();

   EClass getLineStyle();

   EAttribute getLineStyle_Width();

   EAttribute getLineStyle_Alpha();

   EAttribute getLineStyle_Color();

   EAttribute getLineStyle_Style();

   EClass getTextStyle();

   EAttribute getTextStyle_FontNames();

   EAttribute getTextStyle_HAlign();

   EAttribute getTextStyle_VAlign();

   EAttribute getTextStyle_Strikethrough();

   EAttribute getTextStyle_Underline();

   EAttribute getTextStyle_Overlie();

   EAttribute getTextStyle_Color();

   EAttribute getTextStyle_Italic();

   EAttribute getTextStyle_Bold();

   EAttribute getTextStyle_Height();

   EClass getFillStyle();

   EAttribute getFillStyle_BlendType();

   EAttribute getFillStyle_BgColor();

   EAttribute getFillStyle_GradStartColor();

   EAttribute getFillStyle_GradEndColor();

   EAttribute getFillStyle_Alpha();

   EAttribute getFillStyle_Angle();

   EAttribute getFillStyle_Radius();

   EAttribute getFillStyle_Midpoint();

   EAttribute getFillStyle_BgImage();

   EClass getSubsystemElement();

   EReference getSubsystemElement_Boxs();

   EReference getSubsystemElement_Incoming();

   EReference getSubsystemElement_Outgoing();

   EReference getSubsystemElement_ParentSubsystem();

   EAttribute getSubsystemElement_CreatedAt();

   EAttribute getSubsystemElement_UpdatedAt();

   EAttribute getSubsystemElement_Description();

   EClass getFactor();

   EAttribute getFactor_Input();

   EAttribute getFactor_Rate();

   EAttribute getFactor_Auxiliary();

   EAttribute getFactor_Level();

   EAttribute getFactor_FormulaText();

   EAttribute getFactor_InitialValue();

   EAttribute getFactor_FormulaType();

   EAttribute getFactor_InsightmatrixMode();

   EAttribute getFactor_TarjanIndex();

   /**
    * Returned as an EReference, unlike the neighbouring factor features. Only this one and
    * getFactor_Simseries are references among the fourteen.
    */
   EReference getFactor_Xyseries();

   EAttribute getFactor_UseXYSeries();

   EReference getFactor_Simseries();

   EAttribute getFactor_AnalyseFactor();

   EAttribute getFactor_Unit();

   EClass getSubsystem();

   EReference getSubsystem_Subsystems();

   EReference getSubsystem_Diagram();

   EReference getSubsystem_Elements();

   EReference getSubsystem_Factors();

   EClass getModel();

   EReference getModel_Project();

   EReference getModel_Interactions();

   EReference getModel_Paths();

   EReference getModel_Simulation();

   EAttribute getModel_MaxTree();

   EClass getSimulation();

   EAttribute getSimulation_StartTime();

   EAttribute getSimulation_EndTime();

   EAttribute getSimulation_StepSize();

   EAttribute getSimulation_TimeUnit();

   EAttribute getSimulation_MonteCarloAmount();

   EReference getSimulation_Model();

   EClass getInteraction();

   EReference getInteraction_Model();

   EReference getInteraction_Arrows();

   EReference getInteraction_From();

   EReference getInteraction_To();

   EAttribute getInteraction_Polarity();

   EAttribute getInteraction_StaticImpact();

   EAttribute getInteraction_DelayType();

   EAttribute getInteraction_Delay();

   EAttribute getInteraction_Type();

   EAttribute getInteraction_Description();

   EAttribute getInteraction_WeightingShort();

   EAttribute getInteraction_WeightingMedium();

   EAttribute getInteraction_WeightingLong();

   EClass getPath();

   EReference getPath_Interactions();

   EReference getPath_Model();

   EReference getPath_Label();

   EClass getXYSeries();

   EAttribute getXYSeries_XValues();

   EAttribute getXYSeries_YValues();

   EAttribute getXYSeries_Interpolator();

   EReference getXYSeries_Factor();

   EClass getSimSeries();

   /**
    * Only COSTS has its own accessor here. The other 24 PM_FACTOR slots have accessors only under
    * the classes whose layouts they repeat, such as getFactor_Input for slot 10.
    */
   EClass getPMFactor();

   EAttribute getPMFactor_Costs();

   EClass getProcess();

   EAttribute getProcess_StartValue();

   EAttribute getProcess_StopValue();

   EAttribute getProcess_Priority();

   EReference getProcess_StartFactor();

   EReference getProcess_StopFactor();

   /**
    * No feature accessors follow, matching its ID block, which adds no slots. The same is true of
    * getProjectFactor, getNonlevelResource, getLevelResource, getMilestone and
    * getCumulateResource.
    */
   EClass getProcessFactor();

   EClass getProjectFactor();

   EClass getResource();

   EReference getResource_CostsFactor();

   EClass getNonlevelResource();

   EClass getLevelResource();

   EClass getMilestone();

   EClass getPMInteraction();

   EAttribute getPMInteraction_UseInteger();

   EAttribute getPMInteraction_Duration();

   EAttribute getPMInteraction_Need();

   EReference getPMInteraction_NeedFactor();

   EReference getPMInteraction_DurationFactor();

   /**
    * Placed after the PM_INTERACTION accessors. This mirrors its classifier ID of 41 coming after
    * PM_INTERACTION's 40, rather than its position among the resource constants.
    */
   EClass getCumulateResource();

   /**
    * EEnum getters return the enumeration metaobjects. Unlike the EClass getters, none of them is
    * followed by feature accessors.
    */
   EEnum getArrowType();

   EEnum getAlignment();

   EEnum getBlendType();

   EEnum getInsightmatrixMode();

   EEnum getTimeUnit();

   EEnum getQuadratureMethod();

   EEnum getInteractionType();

   EEnum getFormulaType();

   EEnum getDelayType();

   EEnum getInterpolatorType();

   /**
    * Typed EDataType rather than EEnum: COORD and RECT are data types without enumerated literals.
    */
   EDataType getCoord();

   EDataType getRect();

   /**
    * Last among the classifier getters even though its ID, 42, is the lowest of the enumerations.
    */
   EEnum getShapeType();

   /**
    * The one accessor here that returns a factory rather than an Ecore metaobject; its result is
    * typed DynFactory.
    */
   DynFactory getDynFactory();

   /**
    * Nested interface whose fields are implicitly static final. Java initializes them the first
    * time any Literals field is used. Each initializer calls a getter on eINSTANCE, which forces
    * DynPackage, and so DynPackageImpl.init(), to run first. Each constant then holds the object
    * its getter returned at that moment. Names mirror the ID constants: Literals.BOX is the
    * EClass, while DynPackage.BOX is the int 11.
    */
   interface Literals
   {
      /**
       * Like the getters, Literals has an entry for each class and for each feature that class
       * declares itself. Repeated slots, such as NAMED_ELEMENT's ANNOTATIONS, get no entry of
       * their own.
       */
      EClass MODEL_ELEMENT = eINSTANCE.getModelElement();

      EReference MODEL_ELEMENT__ANNOTATIONS = eINSTANCE.getModelElement_Annotations();

      EReference MODEL_ELEMENT__NODES = eINSTANCE.getModelElement_Nodes();

      EClass NAMED_ELEMENT = eINSTANCE.getNamedElement();

      EAttribute NAMED_ELEMENT__NAME = eINSTANCE.getNamedElement_Name();

      EClass ANNOTATION = eINSTANCE.getAnnotation();

      /**
       * Entries follow the getter order rather than the ID order, so ANNOTATION__SOURCE, slot 5,
       * precedes ANNOTATION__DETAILS, slot 4.
       */
      EAttribute ANNOTATION__SOURCE = eINSTANCE.getAnnotation_Source();

      EReference ANNOTATION__DETAILS = eINSTANCE.getAnnotation_Details();

      EReference ANNOTATION__MODEL_ELEMENT = eINSTANCE.getAnnotation_ModelElement();

      EClass XML_NODE = eINSTANCE.getXmlNode();

      EReference XML_NODE__ATTRIBUTES = eINSTANCE.getXmlNode_Attributes();

      EReference XML_NODE__REFERENCES = eINSTANCE.getXmlNode_References();

      EReference XML_NODE__MODEL_ELEMENT = eINSTANCE.getXmlNode_ModelElement();

      EAttribute XML_NODE__CONTENT = eINSTANCE.getXmlNode_Content();

      EClass XML_REFERENCE = eINSTANCE.getXmlReference();

      EReference XML_REFERENCE__REFS = eINSTANCE.getXmlReference_Refs();

      EReference XML_REFERENCE__NODE = eINSTANCE.getXmlReference_Node();

      EClass STRING_TO_STRING_MAP_ENTRY = eINSTANCE.getStringToStringMapEntry();

      EAttribute STRING_TO_STRING_MAP_ENTRY__KEY = eINSTANCE.getStringToStringMapEntry_Key();

      EAttribute STRING_TO_STRING_MAP_ENTRY__VALUE = eINSTANCE.getStringToStringMapEntry_Value();

      EClass PROJECT = eINSTANCE.getProject();

      EAttribute PROJECT__VERSION = eINSTANCE.getProject_Version();

      EAttribute PROJECT__OBJECTIVE = eINSTANCE.getProject_Objective();

      EAttribute PROJECT__BOUNDARY = eINSTANCE.getProject_Boundary();

      EAttribute PROJECT__PROBLEM = eINSTANCE.getProject_Problem();

      EReference PROJECT__MODEL = eINSTANCE.getProject_Model();

      EReference PROJECT__DIAGRAMS = eINSTANCE.getProject_Diagrams();

      EClass DIAGRAM = eINSTANCE.getDiagram();

      EReference DIAGRAM__SUBSYSTEM = eINSTANCE.getDiagram_Subsystem();

      EReference DIAGRAM__PROJECT = eINSTANCE.getDiagram_Project();

      EReference DIAGRAM__ELEMENTS = eINSTANCE.getDiagram_Elements();

      EReference DIAGRAM__BOXS = eINSTANCE.getDiagram_Boxs();

      EReference DIAGRAM__ARROWS = eINSTANCE.getDiagram_Arrows();

      EReference DIAGRAM__LABELS = eINSTANCE.getDiagram_Labels();

      EReference DIAGRAM__LOOP_LABELS = eINSTANCE.getDiagram_LoopLabels();

      EReference DIAGRAM__STYLES = eINSTANCE.getDiagram_Styles();

      EClass DIAGRAM_ELEMENT = eINSTANCE.getDiagramElement();

      EReference DIAGRAM_ELEMENT__DIAGRAM = eINSTANCE.getDiagramElement_Diagram();

      EAttribute DIAGRAM_ELEMENT__ALPHA = eINSTANCE.getDiagramElement_Alpha();

      EAttribute DIAGRAM_ELEMENT__ROTATION = eINSTANCE.getDiagramElement_Rotation();

      EReference DIAGRAM_ELEMENT__EFFECTS = eINSTANCE.getDiagramElement_Effects();

      EAttribute DIAGRAM_ELEMENT__BOUNDS = eINSTANCE.getDiagramElement_Bounds();

      EClass SHAPE = eINSTANCE.getShape();

      EAttribute SHAPE__TYPE = eINSTANCE.getShape_Type();

      EAttribute SHAPE__CORNER_WIDTH = eINSTANCE.getShape_CornerWidth();

      EAttribute SHAPE__CORNER_HEIGHT = eINSTANCE.getShape_CornerHeight();

      EReference SHAPE__LINE_STYLE = eINSTANCE.getShape_LineStyle();

      EReference SHAPE__FILL_STYLE = eINSTANCE.getShape_FillStyle();

      EClass TEXT_SHAPE = eINSTANCE.getTextShape();

      EReference TEXT_SHAPE__TEXT_STYLE = eINSTANCE.getTextShape_TextStyle();

      EClass BOX = eINSTANCE.getBox();

      EReference BOX__SUBSYSTEM_ELEMENT = eINSTANCE.getBox_SubsystemElement();

      EReference BOX__INCOMING = eINSTANCE.getBox_Incoming();

      EReference BOX__OUTGOING = eINSTANCE.getBox_Outgoing();

      /**
       * Inside Literals the simple name ARROW refers to this EClass field, which shadows the
       * enclosing int constant 14. Code written in this nested interface gets the metaobject, not
       * the number.
       */
      EClass ARROW = eINSTANCE.getArrow();

      EAttribute ARROW__TYPE = eINSTANCE.getArrow_Type();

      EReference ARROW__INTERACTION = eINSTANCE.getArrow_Interaction();

      EReference ARROW__FROM = eINSTANCE.getArrow_From();

      EReference ARROW__TO = eINSTANCE.getArrow_To();

      EReference ARROW__PRIMARY_LABEL = eINSTANCE.getArrow_PrimaryLabel();

      EAttribute ARROW__BG_COLOR = eINSTANCE.getArrow_BgColor();

      EAttribute ARROW__START_COORD = eINSTANCE.getArrow_StartCoord();

      EAttribute ARROW__BEND_COORDS = eINSTANCE.getArrow_BendCoords();

      EAttribute ARROW__END_COORD = eINSTANCE.getArrow_EndCoord();

      EClass ARROW_LABEL = eINSTANCE.getArrowLabel();

      EReference ARROW_LABEL__ARROW = eINSTANCE.getArrowLabel_Arrow();

      EAttribute ARROW_LABEL__TEXT = eINSTANCE.getArrowLabel_Text();

      EAttribute ARROW_LABEL__USER_LABEL = eINSTANCE.getArrowLabel_UserLabel();

      EAttribute ARROW_LABEL__DELTA_COORD = eINSTANCE.getArrowLabel_DeltaCoord();

      EClass EFFECT = eINSTANCE.getEffect();

      EAttribute EFFECT__ENABLED = eINSTANCE.getEffect_Enabled();

      EClass SHADOW_EFFECT = eINSTANCE.getShadowEffect();

      EAttribute SHADOW_EFFECT__SIZE = eINSTANCE.getShadowEffect_Size();

      EAttribute SHADOW_EFFECT__ALPHA = eINSTANCE.getShadowEffect_Alpha();

      EAttribute SHADOW_EFFECT__ANGLE = eINSTANCE.getShadowEffect_Angle();

      EAttribute SHADOW_EFFECT__DISTANCE = eINSTANCE.getShadowEffect_Distance();

      EAttribute SHADOW_EFFECT__COLOR = eINSTANCE.getShadowEffect_Color();

      EClass GLOW_EFFECT = eINSTANCE.getGlowEffect();

      EAttribute GLOW_EFFECT__RADIUS = eINSTANCE.getGlowEffect_Radius();

      EAttribute GLOW_EFFECT__HIGHLIGHT = eINSTANCE.getGlowEffect_Highlight();

      EAttribute GLOW_EFFECT__ALPHA = eINSTANCE.getGlowEffect_Alpha();

      EAttribute GLOW_EFFECT__COLOR = eINSTANCE.getGlowEffect_Color();

      EClass LABEL = eINSTANCE.getLabel();

      EAttribute LABEL__TEXT = eINSTANCE.getLabel_Text();

      EClass LOOP_LABEL = eINSTANCE.getLoopLabel();

      EReference LOOP_LABEL__PATH = eINSTANCE.getLoopLabel_Path();

      EClass STYLE = eINSTANCE.getStyle();

      EReference STYLE__DIAGRAM = eINSTANCE.getStyle_Diagram();

      EClass LINE_STYLE = eINSTANCE.getLineStyle();

      EAttribute LINE_STYLE__WIDTH = eINSTANCE.getLineStyle_Width();

      EAttribute LINE_STYLE__ALPHA = eINSTANCE.getLineStyle_Alpha();

      EAttribute LINE_STYLE__COLOR = eINSTANCE.getLineStyle_Color();

      EAttribute LINE_STYLE__STYLE = eINSTANCE.getLineStyle_Style();

      EClass TEXT_STYLE = eINSTANCE.getTextStyle();

      EAttribute TEXT_STYLE__FONT_NAMES = eINSTANCE.getTextStyle_FontNames();

      EAttribute TEXT_STYLE__HALIGN = eINSTANCE.getTextStyle_HAlign();

      EAttribute TEXT_STYLE__VALIGN = eINSTANCE.getTextStyle_VAlign();

      EAttribute TEXT_STYLE__STRIKETHROUGH = eINSTANCE.getTextStyle_Strikethrough();

      EAttribute TEXT_STYLE__UNDERLINE = eINSTANCE.getTextStyle_Underline();

      EAttribute TEXT_STYLE__OVERLIE = eINSTANCE.getTextStyle_Overlie();

      EAttribute TEXT_STYLE__COLOR = eINSTANCE.getTextStyle_Color();

      EAttribute TEXT_STYLE__ITALIC = eINSTANCE.getTextStyle_Italic();

      EAttribute TEXT_STYLE__BOLD = eINSTANCE.getTextStyle_Bold();

      EAttribute TEXT_STYLE__HEIGHT = eINSTANCE.getTextStyle_Height();

      EClass FILL_STYLE = eINSTANCE.getFillStyle();

      EAttribute FILL_STYLE__BLEND_TYPE = eINSTANCE.getFillStyle_BlendType();

      EAttribute FILL_STYLE__BG_COLOR = eINSTANCE.getFillStyle_BgColor();

      EAttribute FILL_STYLE__GRAD_START_COLOR = eINSTANCE.getFillStyle_GradStartColor();

      EAttribute FILL_STYLE__GRAD_END_COLOR = eINSTANCE.getFillStyle_GradEndColor();

      EAttribute FILL_STYLE__ALPHA = eINSTANCE.getFillStyle_Alpha();

      EAttribute FILL_STYLE__ANGLE = eINSTANCE.getFillStyle_Angle();

      EAttribute FILL_STYLE__RADIUS = eINSTANCE.getFillStyle_Radius();

      EAttribute FILL_STYLE__MIDPOINT = eINSTANCE.getFillStyle_Midpoint();

      EAttribute FILL_STYLE__BG_IMAGE = eINSTANCE.getFillStyle_BgImage();

      EClass SUBSYSTEM_ELEMENT = eINSTANCE.getSubsystemElement();

      EReference SUBSYSTEM_ELEMENT__BOXS = eINSTANCE.getSubsystemElement_Boxs();

      EReference SUBSYSTEM_ELEMENT__INCOMING = eINSTANCE.getSubsystemElement_Incoming();

      EReference SUBSYSTEM_ELEMENT__OUTGOING = eINSTANCE.getSubsystemElement_Outgoing();

      EReference SUBSYSTEM_ELEMENT__PARENT_SUBSYSTEM = eINSTANCE.getSubsystemElement_ParentSubsystem();

      EAttribute SUBSYSTEM_ELEMENT__CREATED_AT = eINSTANCE.getSubsystemElement_CreatedAt();

      EAttribute SUBSYSTEM_ELEMENT__UPDATED_AT = eINSTANCE.getSubsystemElement_UpdatedAt();

      EAttribute SUBSYSTEM_ELEMENT__DESCRIPTION = eINSTANCE.getSubsystemElement_Description();

      EClass FACTOR = eINSTANCE.getFactor();

      EAttribute FACTOR__INPUT = eINSTANCE.getFactor_Input();

      EAttribute FACTOR__RATE = eINSTANCE.getFactor_Rate();

      EAttribute FACTOR__AUXILIARY = eINSTANCE.getFactor_Auxiliary();

      EAttribute FACTOR__LEVEL = eINSTANCE.getFactor_Level();

      EAttribute FACTOR__FORMULA_TEXT = eINSTANCE.getFactor_FormulaText();

      EAttribute FACTOR__INITIAL_VALUE = eINSTANCE.getFactor_InitialValue();

      EAttribute FACTOR__FORMULA_TYPE = eINSTANCE.getFactor_FormulaType();

      EAttribute FACTOR__INSIGHTMATRIX_MODE = eINSTANCE.getFactor_InsightmatrixMode();

      EAttribute FACTOR__TARJAN_INDEX = eINSTANCE.getFactor_TarjanIndex();

      EReference FACTOR__XYSERIES = eINSTANCE.getFactor_Xyseries();

      EAttribute FACTOR__USE_XY_SERIES = eINSTANCE.getFactor_UseXYSeries();

      EReference FACTOR__SIMSERIES = eINSTANCE.getFactor_Simseries();

      EAttribute FACTOR__ANALYSE_FACTOR = eINSTANCE.getFactor_AnalyseFactor();

      EAttribute FACTOR__UNIT = eINSTANCE.getFactor_Unit();

      EClass SUBSYSTEM = eINSTANCE.getSubsystem();

      EReference SUBSYSTEM__SUBSYSTEMS = eINSTANCE.getSubsystem_Subsystems();

      EReference SUBSYSTEM__DIAGRAM = eINSTANCE.getSubsystem_Diagram();

      EReference SUBSYSTEM__ELEMENTS = eINSTANCE.getSubsystem_Elements();

      EReference SUBSYSTEM__FACTORS = eINSTANCE.getSubsystem_Factors();

      EClass MODEL = eINSTANCE.getModel();

      EReference MODEL__PROJECT = eINSTANCE.getModel_Project();

      EReference MODEL__INTERACTIONS = eINSTANCE.getModel_Interactions();

      EReference MODEL__PATHS = eINSTANCE.getModel_Paths();

      EReference MODEL__SIMULATION = eINSTANCE.getModel_Simulation();

      EAttribute MODEL__MAX_TREE = eINSTANCE.getModel_MaxTree();

      EClass SIMULATION = eINSTANCE.getSimulation();

      EAttribute SIMULATION__START_TIME = eINSTANCE.getSimulation_StartTime();

      EAttribute SIMULATION__END_TIME = eINSTANCE.getSimulation_EndTime();

      EAttribute SIMULATION__STEP_SIZE = eINSTANCE.getSimulation_StepSize();

      EAttribute SIMULATION__TIME_UNIT = eINSTANCE.getSimulation_TimeUnit();

      EAttribute SIMULATION__MONTE_CARLO_AMOUNT = eINSTANCE.getSimulation_MonteCarloAmount();

      EReference SIMULATION__MODEL = eINSTANCE.getSimulation_Model();

      EClass INTERACTION = eINSTANCE.getInteraction();

      EReference INTERACTION__MODEL = eINSTANCE.getInteraction_Model();

      EReference INTERACTION__ARROWS = eINSTANCE.getInteraction_Arrows();

      EReference INTERACTION__FROM = eINSTANCE.getInteraction_From();

      EReference INTERACTION__TO = eINSTANCE.getInteraction_To();

      EAttribute INTERACTION__POLARITY = eINSTANCE.getInteraction_Polarity();

      EAttribute INTERACTION__STATIC_IMPACT = eINSTANCE.getInteraction_StaticImpact();

      EAttribute INTERACTION__DELAY_TYPE = eINSTANCE.getInteraction_DelayType();

      EAttribute INTERACTION__DELAY = eINSTANCE.getInteraction_Delay();

      EAttribute INTERACTION__TYPE = eINSTANCE.getInteraction_Type();

      EAttribute INTERACTION__DESCRIPTION = eINSTANCE.getInteraction_Description();

      EAttribute INTERACTION__WEIGHTING_SHORT = eINSTANCE.getInteraction_WeightingShort();

      EAttribute INTERACTION__WEIGHTING_MEDIUM = eINSTANCE.getInteraction_WeightingMedium();

      EAttribute INTERACTION__WEIGHTING_LONG = eINSTANCE.getInteraction_WeightingLong();

      EClass PATH = eINSTANCE.getPath();

      EReference PATH__INTERACTIONS = eINSTANCE.getPath_Interactions();

      EReference PATH__MODEL = eINSTANCE.getPath_Model();

      EReference PATH__LABEL = eINSTANCE.getPath_Label();

      EClass XY_SERIES = eINSTANCE.getXYSeries();

      EAttribute XY_SERIES__XVALUES = eINSTANCE.getXYSeries_XValues();

      EAttribute XY_SERIES__YVALUES = eINSTANCE.getXYSeries_YValues();

      EAttribute XY_SERIES__INTERPOLATOR = eINSTANCE.getXYSeries_Interpolator();

      EReference XY_SERIES__FACTOR = eINSTANCE.getXYSeries_Factor();

      EClass SIM_SERIES = eINSTANCE.getSimSeries();

      EClass PM_FACTOR = eINSTANCE.getPMFactor();

      EAttribute PM_FACTOR__COSTS = eINSTANCE.getPMFactor_Costs();

      EClass PROCESS = eINSTANCE.getProcess();

      EAttribute PROCESS__START_VALUE = eINSTANCE.getProcess_StartValue();

      EAttribute PROCESS__STOP_VALUE = eINSTANCE.getProcess_StopValue();

      EAttribute PROCESS__PRIORITY = eINSTANCE.getProcess_Priority();

      EReference PROCESS__START_FACTOR = eINSTANCE.getProcess_StartFactor();

      EReference PROCESS__STOP_FACTOR = eINSTANCE.getProcess_StopFactor();

      /**
       * PROCESS_FACTOR and PROJECT_FACTOR get only their EClass entries, since their ID blocks add
       * no slots.
       */
      EClass PROCESS_FACTOR = eINSTANCE.getProcessFactor();

      EClass PROJECT_FACTOR = eINSTANCE.getProjectFactor();

      EClass RESOURCE = eINSTANCE.getResource();

      EReference RESOURCE__COSTS_FACTOR = eINSTANCE.getResource_CostsFactor();

      EClass NONLEVEL_RESOURCE = eINSTANCE.getNonlevelResource();

      EClass LEVEL_RESOURCE = eINSTANCE.getLevelResource();

      EClass MILESTONE = eINSTANCE.getMilestone();

      EClass PM_INTERACTION = eINSTANCE.getPMInteraction();

      EAttribute PM_INTERACTION__USE_INTEGER = eINSTANCE.getPMInteraction_UseInteger();

      EAttribute PM_INTERACTION__DURATION = eINSTANCE.getPMInteraction_Duration();

      EAttribute PM_INTERACTION__NEED = eINSTANCE.getPMInteraction_Need();

      EReference PM_INTERACTION__NEED_FACTOR = eINSTANCE.getPMInteraction_NeedFactor();

      EReference PM_INTERACTION__DURATION_FACTOR = eINSTANCE.getPMInteraction_DurationFactor();

      /**
       * CUMULATE_RESOURCE appears after the PM_INTERACTION entries, the same place its getter
       * holds.
       */
      EClass CUMULATE_RESOURCE = eINSTANCE.getCumulateResource();

      /**
       * Enumeration and data type entries are typed EEnum and EDataType, as their getters return,
       * and none of them has feature entries.
       */
      EEnum ARROW_TYPE = eINSTANCE.getArrowType();

      EEnum ALIGNMENT = eINSTANCE.getAlignment();

      EEnum BLEND_TYPE = eINSTANCE.getBlendType();

      EEnum INSIGHTMATRIX_MODE = eINSTANCE.getInsightmatrixMode();

      EEnum TIME_UNIT = eINSTANCE.getTimeUnit();

      EEnum QUADRATURE_METHOD = eINSTANCE.getQuadratureMethod();

      EEnum INTERACTION_TYPE = eINSTANCE.getInteractionType();

      EEnum FORMULA_TYPE = eINSTANCE.getFormulaType();

      EEnum DELAY_TYPE = eINSTANCE.getDelayType();

      EEnum INTERPOLATOR_TYPE = eINSTANCE.getInterpolatorType();

      EDataType COORD = eINSTANCE.getCoord();

      EDataType RECT = eINSTANCE.getRect();

      /**
       * The final literal, matching the final getter, even though its ID of 42 is the lowest among
       * the enumerations.
       */
      EEnum SHAPE_TYPE = eINSTANCE.getShapeType();
   }

}

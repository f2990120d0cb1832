/*
 * Builds, at run time, the Ecore metadata for a metamodel whose classes describe projects, models,
 * subsystems, factors, interactions, paths, simulations and their diagrams, and registers it so
 * EMF can create, reflect on and save such objects. init() makes or reuses the one package object,
 * then runs createPackageContents, which creates empty classes, enums and data types with their
 * numbered feature slots, and then initializePackageContents, which adds supertypes, names, types,
 * bounds, opposites and flags. The finished package is frozen and put in the global package
 * registry under its namespace URI. The many getters read the classifier fields or index into a
 * class's own feature list, so they work only after createPackageContents has run. Their indexes
 * must match that method's creation order.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.core.base.types.Coord;
import com.fenmedor.core.base.types.Rect;
import com.fenmedor.modeler.dyn.Alignment;
import com.fenmedor.modeler.dyn.Annotation;
import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.ArrowLabel;
import com.fenmedor.modeler.dyn.ArrowType;
import com.fenmedor.modeler.dyn.BlendType;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.CumulateResource;
import com.fenmedor.modeler.dyn.DelayType;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DiagramElement;
import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Effect;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.FillStyle;
import com.fenmedor.modeler.dyn.FormulaType;
import com.fenmedor.modeler.dyn.GlowEffect;
import com.fenmedor.modeler.dyn.InsightmatrixMode;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.InteractionType;
import com.fenmedor.modeler.dyn.InterpolatorType;
import com.fenmedor.modeler.dyn.Label;
import com.fenmedor.modeler.dyn.LevelResource;
import com.fenmedor.modeler.dyn.LineStyle;
import com.fenmedor.modeler.dyn.LoopLabel;
import com.fenmedor.modeler.dyn.Milestone;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.NamedElement;
import com.fenmedor.modeler.dyn.NonlevelResource;
import com.fenmedor.modeler.dyn.PMFactor;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.ProcessFactor;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.ProjectFactor;
import com.fenmedor.modeler.dyn.QuadratureMethod;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.ShadowEffect;
import com.fenmedor.modeler.dyn.Shape;
import com.fenmedor.modeler.dyn.ShapeType;
import com.fenmedor.modeler.dyn.SimSeries;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.Style;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.SubsystemElement;
import com.fenmedor.modeler.dyn.TextShape;
import com.fenmedor.modeler.dyn.TextStyle;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.dyn.XmlNode;
import com.fenmedor.modeler.dyn.XmlReference;

import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Subclasses EMF's EPackageImpl, which owns the classifier list and provides the createEClass,
 * initEClass, initEReference and similar helpers used below, and implements the DynPackage
 * interface through getters that hand out each classifier and feature.
 */
public class DynPackageImpl extends EPackageImpl implements DynPackage {

    /**
     * Classifier handles filled in by createPackageContents. They stay null until then, so a class
     * getter called earlier returns null and a feature getter throws NullPointerException when it
     * indexes into the class's feature list.
     */
    private EClass modelElementEClass = null;
    private EClass namedElementEClass = null;
    private EClass annotationEClass = null;
    private EClass xmlNodeEClass = null;
    private EClass xmlReferenceEClass = null;
    private EClass stringToStringMapEntryEClass = null;
    private EClass projectEClass = null;
    private EClass diagramEClass = null;
    private EClass diagramElementEClass = null;
    private EClass shapeEClass = null;
    private EClass textShapeEClass = null;
    private EClass boxEClass = null;
    private EClass arrowEClass = null;
    private EClass arrowLabelEClass = null;
    private EClass effectEClass = null;
    private EClass shadowEffectEClass = null;
    private EClass glowEffectEClass = null;
    private EClass labelEClass = null;
    private EClass loopLabelEClass = null;
    private EClass styleEClass = null;
    private EClass lineStyleEClass = null;
    private EClass textStyleEClass = null;
    private EClass fillStyleEClass = null;
    private EClass subsystemElementEClass = null;
    private EClass factorEClass = null;
    private EClass subsystemEClass = null;
    private EClass modelEClass = null;
    private EClass simulationEClass = null;
    private EClass interactionEClass = null;
    private EClass pathEClass = null;
    private EClass xySeriesEClass = null;
    private EClass simSeriesEClass = null;
    private EClass pmFactorEClass = null;
    private EClass processEClass = null;
    private EClass processFactorEClass = null;
    private EClass projectFactorEClass = null;
    private EClass resourceEClass = null;
    private EClass nonlevelResourceEClass = null;
    private EClass levelResourceEClass = null;
    private EClass milestoneEClass = null;
    private EClass pmInteractionEClass = null;
    private EClass cumulateResourceEClass = null;
    /**
     * Enum handles. The declaration order here differs from the creation order: shapeType is
     * created first with classifier ID 42, and the others follow with IDs 43 to 52 in the order
     * listed here.
     */
    private EEnum arrowTypeEEnum = null;
    private EEnum alignmentEEnum = null;
    private EEnum blendTypeEEnum = null;
    private EEnum insightmatrixModeEEnum = null;
    private EEnum timeUnitEEnum = null;
    private EEnum quadratureMethodEEnum = null;
    private EEnum interactionTypeEEnum = null;
    private EEnum formulaTypeEEnum = null;
    private EEnum delayTypeEEnum = null;
    private EEnum interpolatorTypeEEnum = null;
    /**
     * Data type handles for the Coord and Rect value classes, created last with classifier IDs 53
     * and 54 and typed as plain EDataType rather than EEnum.
     */
    private EDataType coordEDataType = null;
    private EDataType rectEDataType = null;
    /**
     * Declared after the data types but created before every other enum, so its classifier ID is
     * 42.
     */
    private EEnum shapeTypeEEnum = null;

    /**
     * Private, so instances come only from init(). It hands the namespace URI and
     * DynFactory.eINSTANCE to EPackageImpl, which is why getDynFactory can later cast
     * getEFactoryInstance() to DynFactory.
     */
    private DynPackageImpl() {
        super("http://www.fenmedor.com/model/2010/Dynamics", DynFactory.eINSTANCE);
    }

    /**
     * Class-wide flag set by init(). Once it is true, init() stops building and only looks the
     * package up in the global registry by namespace URI.
     */
    private static boolean isInited = false;

    /**
     * Returns the package object and builds it on the first call in this order: reuse or construct
     * the instance, mark it as inited, create the contents, initialize them, freeze, then
     * register. Changing this order breaks the getters, which depend on the create step.
     */
    public static DynPackage init() {
        // A repeat call returns whatever the global registry holds under the namespace URI. The
        // cast assumes that entry is this package, and the put at the end of the first call puts
        // it there.
        if (isInited) return (DynPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.fenmedor.com/model/2010/Dynamics");

        // An entry already registered under the URI is reused only if it is a DynPackageImpl. Any
        // other registry value, such as a descriptor or null, leads to a new instance, which the
        // final put then replaces.
        DynPackageImpl theDynPackage = (DynPackageImpl)(EPackage.Registry.INSTANCE.get("http://www.fenmedor.com/model/2010/Dynamics") instanceof DynPackageImpl 
                ? EPackage.Registry.INSTANCE.get("http://www.fenmedor.com/model/2010/Dynamics")
                : new DynPackageImpl());

        // Set before the build steps, so a nested call to init() made while the contents are being
        // created or initialized takes the early return instead of starting a second build.
        isInited = true;

        // Must run before initialization. initializePackageContents calls the getters, and they
        // index into feature lists that exist only once this step has created the slots.
        theDynPackage.createPackageContents();

        // Fills in names, types, multiplicities, supertypes, opposites and operations for the
        // empty classifiers and slots made by the previous call.
        theDynPackage.initializePackageContents();

        // Freezes the package only after it is fully initialized, marking the built metadata as
        // complete before other code can reach it through the registry.
        theDynPackage.freeze();

        // Puts the finished package into the global registry, so later init() calls and EMF
        // lookups by this namespace URI find this instance.
        EPackage.Registry.INSTANCE.put("http://www.fenmedor.com/model/2010/Dynamics", theDynPackage);
        return theDynPackage;
    }

    /**
     * Returns the handle created with classifier ID 0. It is null before createPackageContents has
     * run.
     */
    public EClass getModelElement() {
        return modelElementEClass;
    }

    /**
     * The index is a position in this class's own feature list, not the feature ID.
     * getEStructuralFeatures holds only the features created for this class, in creation order, so
     * annotations (ID 0) is at position 0 and nodes (ID 1) at position 1.
     */
    public EReference getModelElement_Annotations() {
        return (EReference)modelElementEClass.getEStructuralFeatures().get(0);
    }

    public EReference getModelElement_Nodes() {
        return (EReference)modelElementEClass.getEStructuralFeatures().get(1);
    }

    public EClass getNamedElement() {
        return namedElementEClass;
    }

    /**
     * name is NamedElement's only own feature, so its index is 0, although its feature ID is 2
     * because ModelElement's annotations and nodes come first in the inherited numbering.
     */
    public EAttribute getNamedElement_Name() {
        return (EAttribute)namedElementEClass.getEStructuralFeatures().get(0);
    }

    public EClass getAnnotation() {
        return annotationEClass;
    }

    /**
     * Source is at index 2 because Annotation's features are created as modelElement, details and
     * then source. The getters in this file are not listed in list order, so check each index
     * against createPackageContents.
     */
    public EAttribute getAnnotation_Source() {
        return (EAttribute)annotationEClass.getEStructuralFeatures().get(2);
    }

    public EReference getAnnotation_Details() {
        return (EReference)annotationEClass.getEStructuralFeatures().get(1);
    }

    /**
     * modelElement is the first feature created for Annotation, so it is at index 0 with feature
     * ID 3. It is the opposite of ModelElement.annotations.
     */
    public EReference getAnnotation_ModelElement() {
        return (EReference)annotationEClass.getEStructuralFeatures().get(0);
    }

    public EClass getXmlNode() {
        return xmlNodeEClass;
    }

    /**
     * XmlNode creates attributes, references, modelElement and content in that order, so they take
     * indexes 0 to 3 and feature IDs 3 to 6, after the three features inherited through
     * NamedElement.
     */
    public EReference getXmlNode_Attributes() {
        return (EReference)xmlNodeEClass.getEStructuralFeatures().get(0);
    }

    public EReference getXmlNode_References() {
        return (EReference)xmlNodeEClass.getEStructuralFeatures().get(1);
    }

    public EReference getXmlNode_ModelElement() {
        return (EReference)xmlNodeEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getXmlNode_Content() {
        return (EAttribute)xmlNodeEClass.getEStructuralFeatures().get(3);
    }

    public EClass getXmlReference() {
        return xmlReferenceEClass;
    }

    /**
     * refs and node are created in that order, at indexes 0 and 1 with IDs 3 and 4. node is the
     * back pointer of XmlNode.references.
     */
    public EReference getXmlReference_Refs() {
        return (EReference)xmlReferenceEClass.getEStructuralFeatures().get(0);
    }

    public EReference getXmlReference_Node() {
        return (EReference)xmlReferenceEClass.getEStructuralFeatures().get(1);
    }

    /**
     * The map-entry class, whose instances back the string-to-string maps held by
     * Annotation.details and XmlNode.attributes.
     */
    public EClass getStringToStringMapEntry() {
        return stringToStringMapEntryEClass;
    }

    /**
     * This class has no supertype, so index and feature ID are the same: key is 0 and value is 1.
     */
    public EAttribute getStringToStringMapEntry_Key() {
        return (EAttribute)stringToStringMapEntryEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getStringToStringMapEntry_Value() {
        return (EAttribute)stringToStringMapEntryEClass.getEStructuralFeatures().get(1);
    }

    public EClass getProject() {
        return projectEClass;
    }

    /**
     * Version is at index 2 because Project creates its two references, model and diagrams, before
     * its four attributes. The attributes take indexes 2 to 5 and feature IDs 4 to 7.
     */
    public EAttribute getProject_Version() {
        return (EAttribute)projectEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getProject_Objective() {
        return (EAttribute)projectEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getProject_Boundary() {
        return (EAttribute)projectEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getProject_Problem() {
        return (EAttribute)projectEClass.getEStructuralFeatures().get(5);
    }

    /**
     * model is the first feature created for Project, at index 0 with ID 2, after ModelElement's
     * two inherited references.
     */
    public EReference getProject_Model() {
        return (EReference)projectEClass.getEStructuralFeatures().get(0);
    }

    public EReference getProject_Diagrams() {
        return (EReference)projectEClass.getEStructuralFeatures().get(1);
    }

    public EClass getDiagram() {
        return diagramEClass;
    }

    /**
     * Diagram's eight references are created in the same order as these getters, so subsystem to
     * styles take indexes 0 to 7 and feature IDs 2 to 9.
     */
    public EReference getDiagram_Subsystem() {
        return (EReference)diagramEClass.getEStructuralFeatures().get(0);
    }

    public EReference getDiagram_Project() {
        return (EReference)diagramEClass.getEStructuralFeatures().get(1);
    }

    public EReference getDiagram_Elements() {
        return (EReference)diagramEClass.getEStructuralFeatures().get(2);
    }

    /**
     * One of four read-only derived lists on Diagram, along with arrows, labels and loopLabels.
     * initializePackageContents gives them no storage and no setter.
     */
    public EReference getDiagram_Boxs() {
        return (EReference)diagramEClass.getEStructuralFeatures().get(3);
    }

    public EReference getDiagram_Arrows() {
        return (EReference)diagramEClass.getEStructuralFeatures().get(4);
    }

    public EReference getDiagram_Labels() {
        return (EReference)diagramEClass.getEStructuralFeatures().get(5);
    }

    public EReference getDiagram_LoopLabels() {
        return (EReference)diagramEClass.getEStructuralFeatures().get(6);
    }

    public EReference getDiagram_Styles() {
        return (EReference)diagramEClass.getEStructuralFeatures().get(7);
    }

    public EClass getDiagramElement() {
        return diagramElementEClass;
    }

    /**
     * DiagramElement creates its references diagram and effects first (indexes 0 and 1), then
     * alpha, rotation and bounds (indexes 2 to 4), with feature IDs 2 to 6.
     */
    public EReference getDiagramElement_Diagram() {
        return (EReference)diagramElementEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getDiagramElement_Alpha() {
        return (EAttribute)diagramElementEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getDiagramElement_Rotation() {
        return (EAttribute)diagramElementEClass.getEStructuralFeatures().get(3);
    }

    /**
     * Effects is at index 1 even though its getter comes after alpha and rotation, because both
     * references were created before any attribute.
     */
    public EReference getDiagramElement_Effects() {
        return (EReference)diagramElementEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getDiagramElement_Bounds() {
        return (EAttribute)diagramElementEClass.getEStructuralFeatures().get(4);
    }

    public EClass getShape() {
        return shapeEClass;
    }

    /**
     * Shape's own features start at ID 7 because DiagramElement has seven in all, two from
     * ModelElement and five of its own. The references lineStyle and fillStyle come first, so type
     * is at index 2 with ID 9.
     */
    public EAttribute getShape_Type() {
        return (EAttribute)shapeEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getShape_CornerWidth() {
        return (EAttribute)shapeEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getShape_CornerHeight() {
        return (EAttribute)shapeEClass.getEStructuralFeatures().get(4);
    }

    /**
     * lineStyle is index 0 and fillStyle index 1, feature IDs 7 and 8.
     */
    public EReference getShape_LineStyle() {
        return (EReference)shapeEClass.getEStructuralFeatures().get(0);
    }

    public EReference getShape_FillStyle() {
        return (EReference)shapeEClass.getEStructuralFeatures().get(1);
    }

    public EClass getTextShape() {
        return textShapeEClass;
    }

    /**
     * TextShape's only own feature, textStyle, has ID 12, after the twelve features Shape ends
     * with.
     */
    public EReference getTextShape_TextStyle() {
        return (EReference)textShapeEClass.getEStructuralFeatures().get(0);
    }

    public EClass getBox() {
        return boxEClass;
    }

    /**
     * Box's three references take IDs 13 to 15, after the thirteen features inherited through
     * TextShape. They are created as subsystemElement, incoming, outgoing at indexes 0 to 2.
     */
    public EReference getBox_SubsystemElement() {
        return (EReference)boxEClass.getEStructuralFeatures().get(0);
    }

    public EReference getBox_Incoming() {
        return (EReference)boxEClass.getEStructuralFeatures().get(1);
    }

    public EReference getBox_Outgoing() {
        return (EReference)boxEClass.getEStructuralFeatures().get(2);
    }

    public EClass getArrow() {
        return arrowEClass;
    }

    /**
     * Arrow extends DiagramElement directly, so its own IDs restart at 7. Four references (indexes
     * 0 to 3) come before type, which is at index 4 with ID 11.
     */
    public EAttribute getArrow_Type() {
        return (EAttribute)arrowEClass.getEStructuralFeatures().get(4);
    }

    public EReference getArrow_Interaction() {
        return (EReference)arrowEClass.getEStructuralFeatures().get(0);
    }

    public EReference getArrow_From() {
        return (EReference)arrowEClass.getEStructuralFeatures().get(1);
    }

    public EReference getArrow_To() {
        return (EReference)arrowEClass.getEStructuralFeatures().get(2);
    }

    public EReference getArrow_PrimaryLabel() {
        return (EReference)arrowEClass.getEStructuralFeatures().get(3);
    }

    /**
     * bgColor, startCoord, bendCoords and endCoord follow type at indexes 5 to 8, IDs 12 to 15.
     */
    public EAttribute getArrow_BgColor() {
        return (EAttribute)arrowEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getArrow_StartCoord() {
        return (EAttribute)arrowEClass.getEStructuralFeatures().get(6);
    }

    public EAttribute getArrow_BendCoords() {
        return (EAttribute)arrowEClass.getEStructuralFeatures().get(7);
    }

    public EAttribute getArrow_EndCoord() {
        return (EAttribute)arrowEClass.getEStructuralFeatures().get(8);
    }

    public EClass getArrowLabel() {
        return arrowLabelEClass;
    }

    /**
     * ArrowLabel extends ModelElement, so arrow is at index 0 with ID 2. text, userLabel and
     * deltaCoord follow at indexes 1 to 3, IDs 3 to 5.
     */
    public EReference getArrowLabel_Arrow() {
        return (EReference)arrowLabelEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getArrowLabel_Text() {
        return (EAttribute)arrowLabelEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getArrowLabel_UserLabel() {
        return (EAttribute)arrowLabelEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getArrowLabel_DeltaCoord() {
        return (EAttribute)arrowLabelEClass.getEStructuralFeatures().get(3);
    }

    public EClass getEffect() {
        return effectEClass;
    }

    /**
     * enabled is Effect's only own feature: index 0, ID 2.
     */
    public EAttribute getEffect_Enabled() {
        return (EAttribute)effectEClass.getEStructuralFeatures().get(0);
    }

    public EClass getShadowEffect() {
        return shadowEffectEClass;
    }

    /**
     * ShadowEffect extends Effect, so its own IDs start at 3. size to color take indexes 0 to 4
     * and IDs 3 to 7.
     */
    public EAttribute getShadowEffect_Size() {
        return (EAttribute)shadowEffectEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getShadowEffect_Alpha() {
        return (EAttribute)shadowEffectEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getShadowEffect_Angle() {
        return (EAttribute)shadowEffectEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getShadowEffect_Distance() {
        return (EAttribute)shadowEffectEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getShadowEffect_Color() {
        return (EAttribute)shadowEffectEClass.getEStructuralFeatures().get(4);
    }

    public EClass getGlowEffect() {
        return glowEffectEClass;
    }

    /**
     * GlowEffect also extends Effect separately, so its features radius to color reuse IDs 3 to 6,
     * at indexes 0 to 3. Feature IDs are unique only along one inheritance line.
     */
    public EAttribute getGlowEffect_Radius() {
        return (EAttribute)glowEffectEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getGlowEffect_Highlight() {
        return (EAttribute)glowEffectEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getGlowEffect_Alpha() {
        return (EAttribute)glowEffectEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getGlowEffect_Color() {
        return (EAttribute)glowEffectEClass.getEStructuralFeatures().get(3);
    }

    public EClass getLabel() {
        return labelEClass;
    }

    /**
     * Label and LoopLabel both extend TextShape, so text here and LoopLabel's path each have ID
     * 13, the same number as Box's first reference.
     */
    public EAttribute getLabel_Text() {
        return (EAttribute)labelEClass.getEStructuralFeatures().get(0);
    }

    public EClass getLoopLabel() {
        return loopLabelEClass;
    }

    /**
     * path is LoopLabel's only own feature, index 0. Its opposite is Path.label.
     */
    public EReference getLoopLabel_Path() {
        return (EReference)loopLabelEClass.getEStructuralFeatures().get(0);
    }

    public EClass getStyle() {
        return styleEClass;
    }

    /**
     * diagram is Style's only own feature (ID 2). It is the back pointer of Diagram.styles, so a
     * style's container is its diagram.
     */
    public EReference getStyle_Diagram() {
        return (EReference)styleEClass.getEStructuralFeatures().get(0);
    }

    public EClass getLineStyle() {
        return lineStyleEClass;
    }

    /**
     * LineStyle's four attributes, width to style, take indexes 0 to 3 and IDs 3 to 6, after the
     * three inherited through Style.
     */
    public EAttribute getLineStyle_Width() {
        return (EAttribute)lineStyleEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getLineStyle_Alpha() {
        return (EAttribute)lineStyleEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getLineStyle_Color() {
        return (EAttribute)lineStyleEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getLineStyle_Style() {
        return (EAttribute)lineStyleEClass.getEStructuralFeatures().get(3);
    }

    public EClass getTextStyle() {
        return textStyleEClass;
    }

    /**
     * TextStyle has ten attributes at indexes 0 to 9 and IDs 3 to 12. fontNames is multi-valued,
     * and initializePackageContents caps it at three entries.
     */
    public EAttribute getTextStyle_FontNames() {
        return (EAttribute)textStyleEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getTextStyle_HAlign() {
        return (EAttribute)textStyleEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getTextStyle_VAlign() {
        return (EAttribute)textStyleEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getTextStyle_Strikethrough() {
        return (EAttribute)textStyleEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getTextStyle_Underline() {
        return (EAttribute)textStyleEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getTextStyle_Overlie() {
        return (EAttribute)textStyleEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getTextStyle_Color() {
        return (EAttribute)textStyleEClass.getEStructuralFeatures().get(6);
    }

    public EAttribute getTextStyle_Italic() {
        return (EAttribute)textStyleEClass.getEStructuralFeatures().get(7);
    }

    public EAttribute getTextStyle_Bold() {
        return (EAttribute)textStyleEClass.getEStructuralFeatures().get(8);
    }

    public EAttribute getTextStyle_Height() {
        return (EAttribute)textStyleEClass.getEStructuralFeatures().get(9);
    }

    public EClass getFillStyle() {
        return fillStyleEClass;
    }

    /**
     * FillStyle's nine attributes, blendType to bgImage, take indexes 0 to 8 and IDs 3 to 11.
     */
    public EAttribute getFillStyle_BlendType() {
        return (EAttribute)fillStyleEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getFillStyle_BgColor() {
        return (EAttribute)fillStyleEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getFillStyle_GradStartColor() {
        return (EAttribute)fillStyleEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getFillStyle_GradEndColor() {
        return (EAttribute)fillStyleEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getFillStyle_Alpha() {
        return (EAttribute)fillStyleEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getFillStyle_Angle() {
        return (EAttribute)fillStyleEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getFillStyle_Radius() {
        return (EAttribute)fillStyleEClass.getEStructuralFeatures().get(6);
    }

    public EAttribute getFillStyle_Midpoint() {
        return (EAttribute)fillStyleEClass.getEStructuralFeatures().get(7);
    }

    public EAttribute getFillStyle_BgImage() {
        return (EAttribute)fillStyleEClass.getEStructuralFeatures().get(8);
    }

    public EClass getSubsystemElement() {
        return subsystemElementEClass;
    }

    /**
     * SubsystemElement creates four references (boxs, incoming, outgoing, parentSubsystem at
     * indexes 0 to 3, IDs 3 to 6) before three attributes (indexes 4 to 6, IDs 7 to 9).
     */
    public EReference getSubsystemElement_Boxs() {
        return (EReference)subsystemElementEClass.getEStructuralFeatures().get(0);
    }

    public EReference getSubsystemElement_Incoming() {
        return (EReference)subsystemElementEClass.getEStructuralFeatures().get(1);
    }

    public EReference getSubsystemElement_Outgoing() {
        return (EReference)subsystemElementEClass.getEStructuralFeatures().get(2);
    }

    public EReference getSubsystemElement_ParentSubsystem() {
        return (EReference)subsystemElementEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getSubsystemElement_CreatedAt() {
        return (EAttribute)subsystemElementEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getSubsystemElement_UpdatedAt() {
        return (EAttribute)subsystemElementEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getSubsystemElement_Description() {
        return (EAttribute)subsystemElementEClass.getEStructuralFeatures().get(6);
    }

    public EClass getFactor() {
        return factorEClass;
    }

    /**
     * Factor's fourteen own features run from ID 10 to 23, after ten inherited through
     * SubsystemElement, so the index is the ID minus 10. For example, unit has ID 23 and index 13.
     */
    public EAttribute getFactor_Input() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getFactor_Rate() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getFactor_Auxiliary() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getFactor_Level() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getFactor_FormulaText() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getFactor_InitialValue() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getFactor_FormulaType() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(6);
    }

    public EAttribute getFactor_InsightmatrixMode() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(7);
    }

    public EAttribute getFactor_TarjanIndex() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(8);
    }

    /**
     * A reference sits at index 9 among the attributes because createPackageContents places
     * xyseries (ID 19) and simseries (ID 21) between them. The cast type has to match what was
     * created at that position.
     */
    public EReference getFactor_Xyseries() {
        return (EReference)factorEClass.getEStructuralFeatures().get(9);
    }

    public EAttribute getFactor_UseXYSeries() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(10);
    }

    public EReference getFactor_Simseries() {
        return (EReference)factorEClass.getEStructuralFeatures().get(11);
    }

    public EAttribute getFactor_AnalyseFactor() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(12);
    }

    public EAttribute getFactor_Unit() {
        return (EAttribute)factorEClass.getEStructuralFeatures().get(13);
    }

    public EClass getSubsystem() {
        return subsystemEClass;
    }

    /**
     * Subsystems is at index 2 although it is listed first. Creation order is diagram, elements,
     * subsystems, factors, with IDs 10 to 13 after SubsystemElement's ten.
     */
    public EReference getSubsystem_Subsystems() {
        return (EReference)subsystemEClass.getEStructuralFeatures().get(2);
    }

    public EReference getSubsystem_Diagram() {
        return (EReference)subsystemEClass.getEStructuralFeatures().get(0);
    }

    public EReference getSubsystem_Elements() {
        return (EReference)subsystemEClass.getEStructuralFeatures().get(1);
    }

    public EReference getSubsystem_Factors() {
        return (EReference)subsystemEClass.getEStructuralFeatures().get(3);
    }

    public EClass getModel() {
        return modelEClass;
    }

    /**
     * Model inherits Subsystem's fourteen features, so project starts at ID 14. The four
     * references take indexes 0 to 3, and maxTree is at index 4 with ID 18.
     */
    public EReference getModel_Project() {
        return (EReference)modelEClass.getEStructuralFeatures().get(0);
    }

    public EReference getModel_Interactions() {
        return (EReference)modelEClass.getEStructuralFeatures().get(1);
    }

    public EReference getModel_Paths() {
        return (EReference)modelEClass.getEStructuralFeatures().get(2);
    }

    public EReference getModel_Simulation() {
        return (EReference)modelEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getModel_MaxTree() {
        return (EAttribute)modelEClass.getEStructuralFeatures().get(4);
    }

    public EClass getSimulation() {
        return simulationEClass;
    }

    /**
     * Simulation extends ModelElement. Its five attributes (indexes 0 to 4, IDs 2 to 6) come
     * before the model reference at index 5, ID 7.
     */
    public EAttribute getSimulation_StartTime() {
        return (EAttribute)simulationEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getSimulation_EndTime() {
        return (EAttribute)simulationEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getSimulation_StepSize() {
        return (EAttribute)simulationEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getSimulation_TimeUnit() {
        return (EAttribute)simulationEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getSimulation_MonteCarloAmount() {
        return (EAttribute)simulationEClass.getEStructuralFeatures().get(4);
    }

    public EReference getSimulation_Model() {
        return (EReference)simulationEClass.getEStructuralFeatures().get(5);
    }

    public EClass getInteraction() {
        return interactionEClass;
    }

    /**
     * Interaction creates four references (model, arrows, from, to at indexes 0 to 3, IDs 3 to 6)
     * and then nine attributes (indexes 4 to 12, IDs 7 to 15).
     */
    public EReference getInteraction_Model() {
        return (EReference)interactionEClass.getEStructuralFeatures().get(0);
    }

    public EReference getInteraction_Arrows() {
        return (EReference)interactionEClass.getEStructuralFeatures().get(1);
    }

    public EReference getInteraction_From() {
        return (EReference)interactionEClass.getEStructuralFeatures().get(2);
    }

    public EReference getInteraction_To() {
        return (EReference)interactionEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getInteraction_Polarity() {
        return (EAttribute)interactionEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getInteraction_StaticImpact() {
        return (EAttribute)interactionEClass.getEStructuralFeatures().get(5);
    }

    public EAttribute getInteraction_DelayType() {
        return (EAttribute)interactionEClass.getEStructuralFeatures().get(6);
    }

    public EAttribute getInteraction_Delay() {
        return (EAttribute)interactionEClass.getEStructuralFeatures().get(7);
    }

    public EAttribute getInteraction_Type() {
        return (EAttribute)interactionEClass.getEStructuralFeatures().get(8);
    }

    public EAttribute getInteraction_Description() {
        return (EAttribute)interactionEClass.getEStructuralFeatures().get(9);
    }

    public EAttribute getInteraction_WeightingShort() {
        return (EAttribute)interactionEClass.getEStructuralFeatures().get(10);
    }

    public EAttribute getInteraction_WeightingMedium() {
        return (EAttribute)interactionEClass.getEStructuralFeatures().get(11);
    }

    public EAttribute getInteraction_WeightingLong() {
        return (EAttribute)interactionEClass.getEStructuralFeatures().get(12);
    }

    public EClass getPath() {
        return pathEClass;
    }

    /**
     * Path's interactions, model and label take indexes 0 to 2 and IDs 3 to 5.
     */
    public EReference getPath_Interactions() {
        return (EReference)pathEClass.getEStructuralFeatures().get(0);
    }

    public EReference getPath_Model() {
        return (EReference)pathEClass.getEStructuralFeatures().get(1);
    }

    public EReference getPath_Label() {
        return (EReference)pathEClass.getEStructuralFeatures().get(2);
    }

    public EClass getXYSeries() {
        return xySeriesEClass;
    }

    /**
     * XYSeries creates three attributes and then the factor reference, which is at index 3 with ID
     * 5.
     */
    public EAttribute getXYSeries_XValues() {
        return (EAttribute)xySeriesEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getXYSeries_YValues() {
        return (EAttribute)xySeriesEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getXYSeries_Interpolator() {
        return (EAttribute)xySeriesEClass.getEStructuralFeatures().get(2);
    }

    public EReference getXYSeries_Factor() {
        return (EReference)xySeriesEClass.getEStructuralFeatures().get(3);
    }

    /**
     * SimSeries adds no features of its own. Its features are those inherited from XYSeries.
     */
    public EClass getSimSeries() {
        return simSeriesEClass;
    }

    public EClass getPMFactor() {
        return pmFactorEClass;
    }

    /**
     * costs has ID 24, following Factor's twenty-four features numbered 0 to 23, and is PMFactor's
     * only own feature.
     */
    public EAttribute getPMFactor_Costs() {
        return (EAttribute)pmFactorEClass.getEStructuralFeatures().get(0);
    }

    public EClass getProcess() {
        return processEClass;
    }

    /**
     * Process's features take IDs 25 to 29: three attributes at indexes 0 to 2, then startFactor
     * and stopFactor at indexes 3 and 4.
     */
    public EAttribute getProcess_StartValue() {
        return (EAttribute)processEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getProcess_StopValue() {
        return (EAttribute)processEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getProcess_Priority() {
        return (EAttribute)processEClass.getEStructuralFeatures().get(2);
    }

    public EReference getProcess_StartFactor() {
        return (EReference)processEClass.getEStructuralFeatures().get(3);
    }

    public EReference getProcess_StopFactor() {
        return (EReference)processEClass.getEStructuralFeatures().get(4);
    }

    /**
     * ProcessFactor and ProjectFactor both extend Process and add no features, so only their class
     * handles are exposed.
     */
    public EClass getProcessFactor() {
        return processFactorEClass;
    }

    public EClass getProjectFactor() {
        return projectFactorEClass;
    }

    public EClass getResource() {
        return resourceEClass;
    }

    /**
     * costsFactor has ID 25, the same number as Process's startValue, because Resource and Process
     * both extend PMFactor directly.
     */
    public EReference getResource_CostsFactor() {
        return (EReference)resourceEClass.getEStructuralFeatures().get(0);
    }

    /**
     * NonlevelResource, LevelResource and Milestone declare no own features, so only class getters
     * exist for them.
     */
    public EClass getNonlevelResource() {
        return nonlevelResourceEClass;
    }

    public EClass getLevelResource() {
        return levelResourceEClass;
    }

    public EClass getMilestone() {
        return milestoneEClass;
    }

    public EClass getPMInteraction() {
        return pmInteractionEClass;
    }

    /**
     * PMInteraction inherits Interaction's sixteen features, so useInteger is ID 16. Its three
     * attributes (indexes 0 to 2) come before its two references (indexes 3 and 4, IDs 19 and 20).
     */
    public EAttribute getPMInteraction_UseInteger() {
        return (EAttribute)pmInteractionEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getPMInteraction_Duration() {
        return (EAttribute)pmInteractionEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getPMInteraction_Need() {
        return (EAttribute)pmInteractionEClass.getEStructuralFeatures().get(2);
    }

    public EReference getPMInteraction_NeedFactor() {
        return (EReference)pmInteractionEClass.getEStructuralFeatures().get(3);
    }

    public EReference getPMInteraction_DurationFactor() {
        return (EReference)pmInteractionEClass.getEStructuralFeatures().get(4);
    }

    /**
     * CumulateResource has no own features. It is the supertype of LevelResource and Milestone.
     */
    public EClass getCumulateResource() {
        return cumulateResourceEClass;
    }

    /**
     * The enum and data type getters return handles created with classifier IDs 42 to 54. These
     * have no feature lists, so no index lookup is involved.
     */
    public EEnum getArrowType() {
        return arrowTypeEEnum;
    }

    public EEnum getAlignment() {
        return alignmentEEnum;
    }

    public EEnum getBlendType() {
        return blendTypeEEnum;
    }

    public EEnum getInsightmatrixMode() {
        return insightmatrixModeEEnum;
    }

    public EEnum getTimeUnit() {
        return timeUnitEEnum;
    }

    public EEnum getQuadratureMethod() {
        return quadratureMethodEEnum;
    }

    public EEnum getInteractionType() {
        return interactionTypeEEnum;
    }

    public EEnum getFormulaType() {
        return formulaTypeEEnum;
    }

    public EEnum getDelayType() {
        return delayTypeEEnum;
    }

    public EEnum getInterpolatorType() {
        return interpolatorTypeEEnum;
    }

    public EDataType getCoord() {
        return coordEDataType;
    }

    public EDataType getRect() {
        return rectEDataType;
    }

    public EEnum getShapeType() {
        return shapeTypeEEnum;
    }

    /**
     * The cast holds because the constructor passes DynFactory.eINSTANCE to EPackageImpl as the
     * package's factory.
     */
    public DynFactory getDynFactory() {
        return (DynFactory)getEFactoryInstance();
    }

    /**
     * Per-instance guard. A second call to createPackageContents would otherwise add a second set
     * of classifiers to the package's list.
     */
    private boolean isCreated = false;

    /**
     * Creates empty classifiers in ascending classifier ID order, 0 to 54, and the feature slots
     * of each class, each with the feature ID passed in. Names, types, bounds and supertypes stay
     * unset until initializePackageContents runs.
     */
    public void createPackageContents() {
        if (isCreated) return;
        isCreated = true;

        // ModelElement's two references take feature IDs 0 and 1. Each class that extends it,
        // directly or indirectly, inherits them, so its own IDs start later.
        modelElementEClass = createEClass(0);
        createEReference(modelElementEClass, 0);
        createEReference(modelElementEClass, 1);

        // NamedElement's name gets ID 2 because the class is later made a subtype of ModelElement,
        // whose two features come first.
        namedElementEClass = createEClass(1);
        createEAttribute(namedElementEClass, 2);

        // Annotation, XmlNode and XmlReference extend NamedElement (IDs 0 to 2), so their own
        // feature IDs start at 3.
        annotationEClass = createEClass(2);
        createEReference(annotationEClass, 3);
        createEReference(annotationEClass, 4);
        createEAttribute(annotationEClass, 5);

        xmlNodeEClass = createEClass(3);
        createEReference(xmlNodeEClass, 3);
        createEReference(xmlNodeEClass, 4);
        createEReference(xmlNodeEClass, 5);
        createEAttribute(xmlNodeEClass, 6);

        xmlReferenceEClass = createEClass(4);
        createEReference(xmlReferenceEClass, 3);
        createEReference(xmlReferenceEClass, 4);

        // The map-entry class has no supertype, so its key and value take feature IDs 0 and 1.
        stringToStringMapEntryEClass = createEClass(5);
        createEAttribute(stringToStringMapEntryEClass, 0);
        createEAttribute(stringToStringMapEntryEClass, 1);

        // Project creates two references and then four attributes, IDs 2 to 7. This order is what
        // the Project getters' indexes 0 to 5 rely on.
        projectEClass = createEClass(6);
        createEReference(projectEClass, 2);
        createEReference(projectEClass, 3);
        createEAttribute(projectEClass, 4);
        createEAttribute(projectEClass, 5);
        createEAttribute(projectEClass, 6);
        createEAttribute(projectEClass, 7);

        // Diagram creates eight references, IDs 2 to 9, including the four derived lists that
        // initializePackageContents marks as volatile.
        diagramEClass = createEClass(7);
        createEReference(diagramEClass, 2);
        createEReference(diagramEClass, 3);
        createEReference(diagramEClass, 4);
        createEReference(diagramEClass, 5);
        createEReference(diagramEClass, 6);
        createEReference(diagramEClass, 7);
        createEReference(diagramEClass, 8);
        createEReference(diagramEClass, 9);

        // IDs 2 to 6 bring DiagramElement to seven features in all, which is why Shape and Arrow
        // both start their own numbering at 7.
        diagramElementEClass = createEClass(8);
        createEReference(diagramElementEClass, 2);
        createEReference(diagramElementEClass, 3);
        createEAttribute(diagramElementEClass, 4);
        createEAttribute(diagramElementEClass, 5);
        createEAttribute(diagramElementEClass, 6);

        // Shape creates two references and three attributes, IDs 7 to 11, giving TextShape a
        // starting ID of 12.
        shapeEClass = createEClass(9);
        createEReference(shapeEClass, 7);
        createEReference(shapeEClass, 8);
        createEAttribute(shapeEClass, 9);
        createEAttribute(shapeEClass, 10);
        createEAttribute(shapeEClass, 11);

        textShapeEClass = createEClass(10);
        createEReference(textShapeEClass, 12);

        // Box's IDs 13 to 15 continue after TextShape's textStyle (12).
        boxEClass = createEClass(11);
        createEReference(boxEClass, 13);
        createEReference(boxEClass, 14);
        createEReference(boxEClass, 15);

        // Label, LoopLabel and Box all extend TextShape, so each starts its own numbering at 13
        // independently.
        labelEClass = createEClass(12);
        createEAttribute(labelEClass, 13);

        loopLabelEClass = createEClass(13);
        createEReference(loopLabelEClass, 13);

        // Arrow gets classifier ID 14, after Label and LoopLabel, although its field is declared
        // before theirs. Its feature IDs 7 to 15 follow DiagramElement's seven.
        arrowEClass = createEClass(14);
        createEReference(arrowEClass, 7);
        createEReference(arrowEClass, 8);
        createEReference(arrowEClass, 9);
        createEReference(arrowEClass, 10);
        createEAttribute(arrowEClass, 11);
        createEAttribute(arrowEClass, 12);
        createEAttribute(arrowEClass, 13);
        createEAttribute(arrowEClass, 14);
        createEAttribute(arrowEClass, 15);

        // ArrowLabel extends ModelElement, so its features are numbered 2 to 5.
        arrowLabelEClass = createEClass(15);
        createEReference(arrowLabelEClass, 2);
        createEAttribute(arrowLabelEClass, 3);
        createEAttribute(arrowLabelEClass, 4);
        createEAttribute(arrowLabelEClass, 5);

        // Effect's enabled is ID 2. ShadowEffect and GlowEffect below both continue from 3.
        effectEClass = createEClass(16);
        createEAttribute(effectEClass, 2);

        shadowEffectEClass = createEClass(17);
        createEAttribute(shadowEffectEClass, 3);
        createEAttribute(shadowEffectEClass, 4);
        createEAttribute(shadowEffectEClass, 5);
        createEAttribute(shadowEffectEClass, 6);
        createEAttribute(shadowEffectEClass, 7);

        glowEffectEClass = createEClass(18);
        createEAttribute(glowEffectEClass, 3);
        createEAttribute(glowEffectEClass, 4);
        createEAttribute(glowEffectEClass, 5);
        createEAttribute(glowEffectEClass, 6);

        // Style's diagram reference is ID 2. LineStyle, TextStyle and FillStyle below each
        // continue from 3.
        styleEClass = createEClass(19);
        createEReference(styleEClass, 2);

        lineStyleEClass = createEClass(20);
        createEAttribute(lineStyleEClass, 3);
        createEAttribute(lineStyleEClass, 4);
        createEAttribute(lineStyleEClass, 5);
        createEAttribute(lineStyleEClass, 6);

        // Ten TextStyle attributes, IDs 3 to 12, created in the order fontNames, hAlign, vAlign,
        // strikethrough, underline, overlie, color, italic, bold, height.
        textStyleEClass = createEClass(21);
        createEAttribute(textStyleEClass, 3);
        createEAttribute(textStyleEClass, 4);
        createEAttribute(textStyleEClass, 5);
        createEAttribute(textStyleEClass, 6);
        createEAttribute(textStyleEClass, 7);
        createEAttribute(textStyleEClass, 8);
        createEAttribute(textStyleEClass, 9);
        createEAttribute(textStyleEClass, 10);
        createEAttribute(textStyleEClass, 11);
        createEAttribute(textStyleEClass, 12);

        fillStyleEClass = createEClass(22);
        createEAttribute(fillStyleEClass, 3);
        createEAttribute(fillStyleEClass, 4);
        createEAttribute(fillStyleEClass, 5);
        createEAttribute(fillStyleEClass, 6);
        createEAttribute(fillStyleEClass, 7);
        createEAttribute(fillStyleEClass, 8);
        createEAttribute(fillStyleEClass, 9);
        createEAttribute(fillStyleEClass, 10);
        createEAttribute(fillStyleEClass, 11);

        // SubsystemElement extends NamedElement (IDs 0 to 2), so its features are 3 to 9, and
        // Factor and Subsystem both continue from 10.
        subsystemElementEClass = createEClass(23);
        createEReference(subsystemElementEClass, 3);
        createEReference(subsystemElementEClass, 4);
        createEReference(subsystemElementEClass, 5);
        createEReference(subsystemElementEClass, 6);
        createEAttribute(subsystemElementEClass, 7);
        createEAttribute(subsystemElementEClass, 8);
        createEAttribute(subsystemElementEClass, 9);

        // Two references, IDs 19 and 21, are placed between the attributes. This order fixes
        // getter indexes 9 and 11, so it cannot be rearranged without updating those getters.
        factorEClass = createEClass(24);
        createEAttribute(factorEClass, 10);
        createEAttribute(factorEClass, 11);
        createEAttribute(factorEClass, 12);
        createEAttribute(factorEClass, 13);
        createEAttribute(factorEClass, 14);
        createEAttribute(factorEClass, 15);
        createEAttribute(factorEClass, 16);
        createEAttribute(factorEClass, 17);
        createEAttribute(factorEClass, 18);
        createEReference(factorEClass, 19);
        createEAttribute(factorEClass, 20);
        createEReference(factorEClass, 21);
        createEAttribute(factorEClass, 22);
        createEAttribute(factorEClass, 23);

        // Subsystem's four references take IDs 10 to 13. Model, created next, inherits them and
        // continues from 14.
        subsystemEClass = createEClass(25);
        createEReference(subsystemEClass, 10);
        createEReference(subsystemEClass, 11);
        createEReference(subsystemEClass, 12);
        createEReference(subsystemEClass, 13);

        // Model's four references (IDs 14 to 17) come before maxTree (ID 18).
        modelEClass = createEClass(26);
        createEReference(modelEClass, 14);
        createEReference(modelEClass, 15);
        createEReference(modelEClass, 16);
        createEReference(modelEClass, 17);
        createEAttribute(modelEClass, 18);

        // Simulation's five attributes (IDs 2 to 6) are created before its model reference (ID 7).
        simulationEClass = createEClass(27);
        createEAttribute(simulationEClass, 2);
        createEAttribute(simulationEClass, 3);
        createEAttribute(simulationEClass, 4);
        createEAttribute(simulationEClass, 5);
        createEAttribute(simulationEClass, 6);
        createEReference(simulationEClass, 7);

        // Interaction's references take IDs 3 to 6 and its nine attributes IDs 7 to 15, so
        // PMInteraction continues from 16.
        interactionEClass = createEClass(28);
        createEReference(interactionEClass, 3);
        createEReference(interactionEClass, 4);
        createEReference(interactionEClass, 5);
        createEReference(interactionEClass, 6);
        createEAttribute(interactionEClass, 7);
        createEAttribute(interactionEClass, 8);
        createEAttribute(interactionEClass, 9);
        createEAttribute(interactionEClass, 10);
        createEAttribute(interactionEClass, 11);
        createEAttribute(interactionEClass, 12);
        createEAttribute(interactionEClass, 13);
        createEAttribute(interactionEClass, 14);
        createEAttribute(interactionEClass, 15);

        pathEClass = createEClass(29);
        createEReference(pathEClass, 3);
        createEReference(pathEClass, 4);
        createEReference(pathEClass, 5);

        // XYSeries creates three attributes and then its factor reference, IDs 2 to 5. SimSeries
        // below adds nothing.
        xySeriesEClass = createEClass(30);
        createEAttribute(xySeriesEClass, 2);
        createEAttribute(xySeriesEClass, 3);
        createEAttribute(xySeriesEClass, 4);
        createEReference(xySeriesEClass, 5);

        simSeriesEClass = createEClass(31);

        // PMFactor's costs is ID 24 because Factor already has features 0 to 23.
        pmFactorEClass = createEClass(32);
        createEAttribute(pmFactorEClass, 24);

        // Process continues from 25: startValue, stopValue and priority, then startFactor (28) and
        // stopFactor (29).
        processEClass = createEClass(33);
        createEAttribute(processEClass, 25);
        createEAttribute(processEClass, 26);
        createEAttribute(processEClass, 27);
        createEReference(processEClass, 28);
        createEReference(processEClass, 29);

        processFactorEClass = createEClass(34);

        projectFactorEClass = createEClass(35);

        // Resource also extends PMFactor, so its costsFactor reuses ID 25.
        resourceEClass = createEClass(36);
        createEReference(resourceEClass, 25);

        // NonlevelResource, LevelResource and Milestone get classifier IDs 37 to 39 and no own
        // features.
        nonlevelResourceEClass = createEClass(37);

        levelResourceEClass = createEClass(38);

        milestoneEClass = createEClass(39);

        // PMInteraction continues from Interaction's sixteen features, with three attributes (16
        // to 18) and then two references (19, 20).
        pmInteractionEClass = createEClass(40);
        createEAttribute(pmInteractionEClass, 16);
        createEAttribute(pmInteractionEClass, 17);
        createEAttribute(pmInteractionEClass, 18);
        createEReference(pmInteractionEClass, 19);
        createEReference(pmInteractionEClass, 20);

        // Created after LevelResource and Milestone, which name it as their supertype. That works
        // because supertypes are linked only in initializePackageContents, once every class
        // exists.
        cumulateResourceEClass = createEClass(41);

        // Enums take classifier IDs 42 to 52, starting with ShapeType. That differs from the order
        // in which the fields are declared.
        shapeTypeEEnum = createEEnum(42);
        arrowTypeEEnum = createEEnum(43);
        alignmentEEnum = createEEnum(44);
        blendTypeEEnum = createEEnum(45);
        insightmatrixModeEEnum = createEEnum(46);
        timeUnitEEnum = createEEnum(47);
        quadratureMethodEEnum = createEEnum(48);
        interactionTypeEEnum = createEEnum(49);
        formulaTypeEEnum = createEEnum(50);
        delayTypeEEnum = createEEnum(51);
        interpolatorTypeEEnum = createEEnum(52);

        // The two data types take the last classifier IDs, 53 and 54.
        coordEDataType = createEDataType(53);
        rectEDataType = createEDataType(54);
    }

    /**
     * Per-instance guard. A repeat call to initializePackageContents would otherwise add
     * supertypes, operations and enum literals a second time.
     */
    private boolean isInitialized = false;

    /**
     * Completes the classifiers in three phases: package identity and supertype links, then each
     * class with its features and operations, then enum literals and data types. It calls the
     * getters, so createPackageContents must have run first.
     */
    public void initializePackageContents() {
        if (isInitialized) return;
        isInitialized = true;

        // The name, prefix and namespace URI are used when instances are saved and loaded. The URI
        // is the same one init() registers the package under.
        setName("dyn");
        setNsPrefix("dyn");
        setNsURI("http://www.fenmedor.com/model/2010/Dynamics");

        // Supertypes are linked only now that every class exists, so a class can name one created
        // after it. These links make the inherited counts match createPackageContents: Factor,
        // through SubsystemElement and NamedElement to ModelElement, inherits 2 + 1 + 7 = 10
        // features, so its own start at 10.
        namedElementEClass.getESuperTypes().add(this.getModelElement());
        annotationEClass.getESuperTypes().add(this.getNamedElement());
        xmlNodeEClass.getESuperTypes().add(this.getNamedElement());
        xmlReferenceEClass.getESuperTypes().add(this.getNamedElement());
        projectEClass.getESuperTypes().add(this.getModelElement());
        diagramEClass.getESuperTypes().add(this.getModelElement());
        diagramElementEClass.getESuperTypes().add(this.getModelElement());
        // Shape and Arrow both extend DiagramElement, and Box, Label and LoopLabel extend
        // TextShape, which extends Shape. All of these are kept in the elements of a Diagram.
        shapeEClass.getESuperTypes().add(this.getDiagramElement());
        textShapeEClass.getESuperTypes().add(this.getShape());
        boxEClass.getESuperTypes().add(this.getTextShape());
        labelEClass.getESuperTypes().add(this.getTextShape());
        loopLabelEClass.getESuperTypes().add(this.getTextShape());
        arrowEClass.getESuperTypes().add(this.getDiagramElement());
        arrowLabelEClass.getESuperTypes().add(this.getModelElement());
        effectEClass.getESuperTypes().add(this.getModelElement());
        shadowEffectEClass.getESuperTypes().add(this.getEffect());
        glowEffectEClass.getESuperTypes().add(this.getEffect());
        styleEClass.getESuperTypes().add(this.getModelElement());
        lineStyleEClass.getESuperTypes().add(this.getStyle());
        textStyleEClass.getESuperTypes().add(this.getStyle());
        fillStyleEClass.getESuperTypes().add(this.getStyle());
        subsystemElementEClass.getESuperTypes().add(this.getNamedElement());
        // Factor and Subsystem both extend SubsystemElement, and Model extends Subsystem, so a
        // Model can be used wherever a subsystem or subsystem element is expected.
        factorEClass.getESuperTypes().add(this.getSubsystemElement());
        subsystemEClass.getESuperTypes().add(this.getSubsystemElement());
        modelEClass.getESuperTypes().add(this.getSubsystem());
        simulationEClass.getESuperTypes().add(this.getModelElement());
        interactionEClass.getESuperTypes().add(this.getNamedElement());
        pathEClass.getESuperTypes().add(this.getNamedElement());
        xySeriesEClass.getESuperTypes().add(this.getModelElement());
        simSeriesEClass.getESuperTypes().add(this.getXYSeries());
        // The factor chain runs PMFactor under Factor, then Process and Resource under PMFactor,
        // and CumulateResource under Resource. LevelResource and Milestone sit four levels below
        // Factor.
        pmFactorEClass.getESuperTypes().add(this.getFactor());
        processEClass.getESuperTypes().add(this.getPMFactor());
        processFactorEClass.getESuperTypes().add(this.getProcess());
        projectFactorEClass.getESuperTypes().add(this.getProcess());
        resourceEClass.getESuperTypes().add(this.getPMFactor());
        nonlevelResourceEClass.getESuperTypes().add(this.getResource());
        levelResourceEClass.getESuperTypes().add(this.getCumulateResource());
        milestoneEClass.getESuperTypes().add(this.getCumulateResource());
        // PMInteraction extends Interaction and not a factor class, so its numbering continues
        // from Interaction's sixteen features.
        pmInteractionEClass.getESuperTypes().add(this.getInteraction());
        cumulateResourceEClass.getESuperTypes().add(this.getResource());

        // Abstract, so ModelElement itself is not instantiated. Its two references are
        // containments whose opposites on Annotation and XmlNode point back to the owning element.
        initEClass(modelElementEClass, ModelElement.class, "ModelElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // An upper bound of -1 means unbounded. Because this is a containment with opposite
        // Annotation.modelElement, adding an annotation here sets that back pointer and takes the
        // annotation away from any former container.
        initEReference(getModelElement_Annotations(), this.getAnnotation(), this.getAnnotation_ModelElement(), "annotations", null, 0, -1, ModelElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getModelElement_Nodes(), this.getXmlNode(), this.getXmlNode_ModelElement(), "nodes", null, 0, -1, ModelElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // Declares the operation getAnnotation(String source), which returns at most one
        // Annotation. The op variable is reused so that each following addEParameter attaches to
        // the operation just declared.
        EOperation op = addEOperation(modelElementEClass, this.getAnnotation(), "getAnnotation", 0, 1, IS_UNIQUE, IS_ORDERED);
        addEParameter(op, ecorePackage.getEString(), "source", 0, 1, IS_UNIQUE, IS_ORDERED);

        // getNodes(String name) returns an XmlNode list, as the upper bound of -1 shows.
        op = addEOperation(modelElementEClass, this.getXmlNode(), "getNodes", 0, -1, IS_UNIQUE, IS_ORDERED);
        addEParameter(op, ecorePackage.getEString(), "name", 0, 1, IS_UNIQUE, IS_ORDERED);

        // isDangling takes no parameters and returns a boolean.
        addEOperation(modelElementEClass, ecorePackage.getEBoolean(), "isDangling", 0, 1, IS_UNIQUE, IS_ORDERED);

        initEClass(namedElementEClass, NamedElement.class, "NamedElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // name is single-valued and not marked as an ID, so EMF does not use it to identify
        // objects in references or lookups.
        initEAttribute(getNamedElement_Name(), ecorePackage.getEString(), "name", "", 0, 1, NamedElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(annotationEClass, Annotation.class, "Annotation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // modelElement is the non-containment side of ModelElement.annotations, so it serves as
        // the annotation's container reference.
        initEReference(getAnnotation_ModelElement(), this.getModelElement(), this.getModelElement_Annotations(), "modelElement", null, 0, 1, Annotation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // details has no opposite and targets the Map.Entry-backed class, so EMF presents it as a
        // string-to-string map whose entries the annotation owns.
        initEReference(getAnnotation_Details(), this.getStringToStringMapEntry(), null, "details", null, 0, -1, Annotation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getAnnotation_Source(), ecorePackage.getEString(), "source", null, 0, 1, Annotation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(xmlNodeEClass, XmlNode.class, "XmlNode", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // attributes, like Annotation.details, is an owned map of string keys to string values.
        initEReference(getXmlNode_Attributes(), this.getStringToStringMapEntry(), null, "attributes", null, 0, -1, XmlNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // references contains XmlReference objects. Their node field is the opposite and points
        // back to this node.
        initEReference(getXmlNode_References(), this.getXmlReference(), this.getXmlReference_Node(), "references", null, 0, -1, XmlNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getXmlNode_ModelElement(), this.getModelElement(), this.getModelElement_Nodes(), "modelElement", null, 0, 1, XmlNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getXmlNode_Content(), ecorePackage.getEString(), "content", null, 0, 1, XmlNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(xmlReferenceEClass, XmlReference.class, "XmlReference", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // refs points at ModelElements without owning them and resolves proxies, so its targets
        // may sit in another resource and be loaded on access.
        initEReference(getXmlReference_Refs(), this.getModelElement(), null, "refs", null, 0, -1, XmlReference.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getXmlReference_Node(), this.getXmlNode(), this.getXmlNode_References(), "node", null, 0, 1, XmlReference.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // An instance class of Map.Entry with attributes named key and value follows EMF's
        // map-entry pattern. The instance class is flagged as not generated, so no model-specific
        // entry class stands behind it.
        initEClass(stringToStringMapEntryEClass, Map.Entry.class, "StringToStringMapEntry", !IS_ABSTRACT, !IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getStringToStringMapEntry_Key(), ecorePackage.getEString(), "key", null, 0, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getStringToStringMapEntry_Value(), ecorePackage.getEString(), "value", null, 0, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(projectEClass, Project.class, "Project", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Lower bound 1: a valid project holds exactly one Model, contained here, with
        // Model.project as the back pointer.
        initEReference(getProject_Model(), this.getModel(), this.getModel_Project(), "model", null, 1, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // diagrams is not a containment and resolves proxies, so a project refers to its diagrams
        // rather than owning them. Diagram.project is the opposite.
        initEReference(getProject_Diagrams(), this.getDiagram(), this.getDiagram_Project(), "diagrams", null, 0, -1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getProject_Version(), ecorePackage.getEInt(), "version", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getProject_Objective(), ecorePackage.getEString(), "objective", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getProject_Boundary(), ecorePackage.getEString(), "boundary", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getProject_Problem(), ecorePackage.getEString(), "problem", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(diagramEClass, Diagram.class, "Diagram", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Diagram.subsystem and Subsystem.diagram point at each other, and neither owns the other.
        initEReference(getDiagram_Subsystem(), this.getSubsystem(), this.getSubsystem_Diagram(), "subsystem", null, 0, 1, Diagram.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getDiagram_Project(), this.getProject(), this.getProject_Diagrams(), "project", null, 0, 1, Diagram.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // elements owns the diagram's shapes, labels and arrows, and adding one sets its diagram
        // back pointer through the opposite.
        initEReference(getDiagram_Elements(), this.getDiagramElement(), this.getDiagramElement_Diagram(), "elements", null, 0, -1, Diagram.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // boxs, arrows, labels and loopLabels are transient, volatile, derived and unchangeable.
        // They have no storage and no setter and are not saved, so their contents are computed on
        // each access.
        initEReference(getDiagram_Boxs(), this.getBox(), null, "boxs", null, 0, -1, Diagram.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        initEReference(getDiagram_Arrows(), this.getArrow(), null, "arrows", null, 0, -1, Diagram.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        initEReference(getDiagram_Labels(), this.getLabel(), null, "labels", null, 0, -1, Diagram.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        initEReference(getDiagram_LoopLabels(), this.getLoopLabel(), null, "loopLabels", null, 0, -1, Diagram.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        // styles owns the diagram's Style objects. Shape's lineStyle and fillStyle and TextShape's
        // textStyle refer to these styles without owning them.
        initEReference(getDiagram_Styles(), this.getStyle(), this.getStyle_Diagram(), "styles", null, 0, -1, Diagram.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(diagramElementEClass, DiagramElement.class, "DiagramElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // diagram is the container side of Diagram.elements, so setting it moves the element into
        // that list.
        initEReference(getDiagramElement_Diagram(), this.getDiagram(), this.getDiagram_Elements(), "diagram", null, 0, 1, DiagramElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // effects owns the element's effects and has no opposite, so an Effect has no field
        // leading back to its element.
        initEReference(getDiagramElement_Effects(), this.getEffect(), null, "effects", null, 0, -1, DiagramElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Default literals are strings converted through the attribute's type, so "255" becomes
        // the int 255 for a new element. rotation has no default literal and starts at the int
        // default 0.
        initEAttribute(getDiagramElement_Alpha(), ecorePackage.getEInt(), "alpha", "255", 0, 1, DiagramElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getDiagramElement_Rotation(), ecorePackage.getEInt(), "rotation", null, 0, 1, DiagramElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // bounds is typed with the Rect data type created in this package, not a built-in Ecore
        // type.
        initEAttribute(getDiagramElement_Bounds(), this.getRect(), "bounds", "", 0, 1, DiagramElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // setBounds has a null return type, meaning void, and four int parameters x, y, width and
        // height. Only its signature is recorded here.
        op = addEOperation(diagramElementEClass, null, "setBounds", 0, 1, IS_UNIQUE, IS_ORDERED);
        addEParameter(op, ecorePackage.getEInt(), "x", 0, 1, IS_UNIQUE, IS_ORDERED);
        addEParameter(op, ecorePackage.getEInt(), "y", 0, 1, IS_UNIQUE, IS_ORDERED);
        addEParameter(op, ecorePackage.getEInt(), "width", 0, 1, IS_UNIQUE, IS_ORDERED);
        addEParameter(op, ecorePackage.getEInt(), "height", 0, 1, IS_UNIQUE, IS_ORDERED);

        initEClass(shapeEClass, Shape.class, "Shape", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // lineStyle and fillStyle have lower bound 1, so a valid shape references one of each.
        // They resolve proxies and do not contain the style.
        initEReference(getShape_LineStyle(), this.getLineStyle(), null, "lineStyle", null, 1, 1, Shape.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getShape_FillStyle(), this.getFillStyle(), null, "fillStyle", null, 1, 1, Shape.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getShape_Type(), this.getShapeType(), "type", null, 0, 1, Shape.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // cornerWidth and cornerHeight both default to 8.
        initEAttribute(getShape_CornerWidth(), ecorePackage.getEInt(), "cornerWidth", "8", 0, 1, Shape.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getShape_CornerHeight(), ecorePackage.getEInt(), "cornerHeight", "8", 0, 1, Shape.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(textShapeEClass, TextShape.class, "TextShape", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // textStyle also has lower bound 1: a valid text shape references exactly one TextStyle,
        // which is held by the diagram's styles.
        initEReference(getTextShape_TextStyle(), this.getTextStyle(), null, "textStyle", null, 1, 1, TextShape.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(boxEClass, Box.class, "Box", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // subsystemElement links the box to a subsystem element. The opposite
        // SubsystemElement.boxs is many-valued, so one element can be linked to several boxes.
        initEReference(getBox_SubsystemElement(), this.getSubsystemElement(), this.getSubsystemElement_Boxs(), "subsystemElement", null, 0, 1, Box.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // incoming is not a containment. Its opposite Arrow.to is kept in step when either side
        // changes.
        initEReference(getBox_Incoming(), this.getArrow(), this.getArrow_To(), "incoming", null, 0, -1, Box.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // outgoing is a containment whose opposite is Arrow.from, so an arrow added here gets its
        // source box as container, and Arrow.from acts as the container reference.
        initEReference(getBox_Outgoing(), this.getArrow(), this.getArrow_From(), "outgoing", null, 0, -1, Box.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(labelEClass, Label.class, "Label", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getLabel_Text(), ecorePackage.getEString(), "text", "", 0, 1, Label.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(loopLabelEClass, LoopLabel.class, "LoopLabel", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // path and Path.label form a one-to-one pair that resolves proxies, and neither contains
        // the other.
        initEReference(getLoopLabel_Path(), this.getPath(), this.getPath_Label(), "path", null, 0, 1, LoopLabel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(arrowEClass, Arrow.class, "Arrow", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // interaction is the single side of Interaction.arrows, so several arrows can refer to the
        // same interaction.
        initEReference(getArrow_Interaction(), this.getInteraction(), this.getInteraction_Arrows(), "interaction", null, 0, 1, Arrow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getArrow_From(), this.getBox(), this.getBox_Outgoing(), "from", null, 0, 1, Arrow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getArrow_To(), this.getBox(), this.getBox_Incoming(), "to", null, 0, 1, Arrow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // primaryLabel has lower bound 1 and is a containment: an arrow owns exactly one
        // ArrowLabel, whose arrow field is set through the opposite.
        initEReference(getArrow_PrimaryLabel(), this.getArrowLabel(), this.getArrowLabel_Arrow(), "primaryLabel", null, 1, 1, Arrow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getArrow_Type(), this.getArrowType(), "type", null, 0, 1, Arrow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getArrow_BgColor(), ecorePackage.getEInt(), "bgColor", null, 0, 1, Arrow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // startCoord and endCoord are single Coord values, and bendCoords holds any number of
        // Coords between them.
        initEAttribute(getArrow_StartCoord(), this.getCoord(), "startCoord", null, 0, 1, Arrow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // bendCoords is non-unique, so the same Coord value can appear more than once in the list.
        initEAttribute(getArrow_BendCoords(), this.getCoord(), "bendCoords", null, 0, -1, Arrow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getArrow_EndCoord(), this.getCoord(), "endCoord", null, 0, 1, Arrow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // setFromTo has no return type and takes a source Box and a target Box.
        op = addEOperation(arrowEClass, null, "setFromTo", 0, 1, IS_UNIQUE, IS_ORDERED);
        addEParameter(op, this.getBox(), "from", 0, 1, IS_UNIQUE, IS_ORDERED);
        addEParameter(op, this.getBox(), "to", 0, 1, IS_UNIQUE, IS_ORDERED);

        initEClass(arrowLabelEClass, ArrowLabel.class, "ArrowLabel", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEReference(getArrowLabel_Arrow(), this.getArrow(), this.getArrow_PrimaryLabel(), "arrow", null, 0, 1, ArrowLabel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getArrowLabel_Text(), ecorePackage.getEString(), "text", "", 0, 1, ArrowLabel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // userLabel is a plain boolean with no default literal, so a new label starts as false.
        initEAttribute(getArrowLabel_UserLabel(), ecorePackage.getEBoolean(), "userLabel", null, 0, 1, ArrowLabel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getArrowLabel_DeltaCoord(), this.getCoord(), "deltaCoord", "", 0, 1, ArrowLabel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(effectEClass, Effect.class, "Effect", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // enabled defaults to true, so a newly created ShadowEffect or GlowEffect starts enabled.
        initEAttribute(getEffect_Enabled(), ecorePackage.getEBoolean(), "enabled", "true", 0, 1, Effect.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(shadowEffectEClass, ShadowEffect.class, "ShadowEffect", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // ShadowEffect defaults: size 5, alpha 255, angle 45, distance 12. color has no default
        // literal, so it starts at the int default 0.
        initEAttribute(getShadowEffect_Size(), ecorePackage.getEInt(), "size", "5", 0, 1, ShadowEffect.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getShadowEffect_Alpha(), ecorePackage.getEInt(), "alpha", "255", 0, 1, ShadowEffect.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getShadowEffect_Angle(), ecorePackage.getEInt(), "angle", "45", 0, 1, ShadowEffect.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getShadowEffect_Distance(), ecorePackage.getEInt(), "distance", "12", 0, 1, ShadowEffect.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getShadowEffect_Color(), ecorePackage.getEInt(), "color", null, 0, 1, ShadowEffect.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(glowEffectEClass, GlowEffect.class, "GlowEffect", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // GlowEffect defaults: radius 5, highlight 5, alpha 255. color again starts at 0.
        initEAttribute(getGlowEffect_Radius(), ecorePackage.getEInt(), "radius", "5", 0, 1, GlowEffect.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getGlowEffect_Highlight(), ecorePackage.getEInt(), "highlight", "5", 0, 1, GlowEffect.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getGlowEffect_Alpha(), ecorePackage.getEInt(), "alpha", "255", 0, 1, GlowEffect.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getGlowEffect_Color(), ecorePackage.getEInt(), "color", null, 0, 1, GlowEffect.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(styleEClass, Style.class, "Style", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // diagram is the container side of Diagram.styles, and setting it moves the style into
        // that list.
        initEReference(getStyle_Diagram(), this.getDiagram(), this.getDiagram_Styles(), "diagram", null, 0, 1, Style.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(lineStyleEClass, LineStyle.class, "LineStyle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // LineStyle defaults: width 2, alpha 255. color and style have no default literal.
        initEAttribute(getLineStyle_Width(), ecorePackage.getEInt(), "width", "2", 0, 1, LineStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getLineStyle_Alpha(), ecorePackage.getEInt(), "alpha", "255", 0, 1, LineStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getLineStyle_Color(), ecorePackage.getEInt(), "color", null, 0, 1, LineStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getLineStyle_Style(), ecorePackage.getEInt(), "style", null, 0, 1, LineStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(textStyleEClass, TextStyle.class, "TextStyle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // fontNames has an upper bound of 3, so it holds at most three strings, and it is unique,
        // so one name cannot appear twice.
        initEAttribute(getTextStyle_FontNames(), ecorePackage.getEString(), "fontNames", null, 0, 3, TextStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // hAlign and vAlign share the Alignment enum, which holds horizontal and vertical literals
        // together.
        initEAttribute(getTextStyle_HAlign(), this.getAlignment(), "hAlign", null, 0, 1, TextStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTextStyle_VAlign(), this.getAlignment(), "vAlign", null, 0, 1, TextStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTextStyle_Strikethrough(), ecorePackage.getEBoolean(), "strikethrough", null, 0, 1, TextStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTextStyle_Underline(), ecorePackage.getEBoolean(), "underline", null, 0, 1, TextStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTextStyle_Overlie(), ecorePackage.getEBoolean(), "overlie", null, 0, 1, TextStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTextStyle_Color(), ecorePackage.getEInt(), "color", null, 0, 1, TextStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTextStyle_Italic(), ecorePackage.getEBoolean(), "italic", null, 0, 1, TextStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getTextStyle_Bold(), ecorePackage.getEBoolean(), "bold", null, 0, 1, TextStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // height has an explicit default of "0", the same value an int attribute without a default
        // would get.
        initEAttribute(getTextStyle_Height(), ecorePackage.getEInt(), "height", "0", 0, 1, TextStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(fillStyleEClass, FillStyle.class, "FillStyle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getFillStyle_BlendType(), this.getBlendType(), "blendType", null, 0, 1, FillStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // bgColor, gradStartColor and gradEndColor all default to the same literal, 16777215.
        initEAttribute(getFillStyle_BgColor(), ecorePackage.getEInt(), "bgColor", "16777215", 0, 1, FillStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFillStyle_GradStartColor(), ecorePackage.getEInt(), "gradStartColor", "16777215", 0, 1, FillStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFillStyle_GradEndColor(), ecorePackage.getEInt(), "gradEndColor", "16777215", 0, 1, FillStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFillStyle_Alpha(), ecorePackage.getEInt(), "alpha", "255", 0, 1, FillStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // angle defaults to 270 and midpoint to 0.5. radius is a float with no default literal.
        initEAttribute(getFillStyle_Angle(), ecorePackage.getEInt(), "angle", "270", 0, 1, FillStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFillStyle_Radius(), ecorePackage.getEFloat(), "radius", null, 0, 1, FillStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFillStyle_Midpoint(), ecorePackage.getEFloat(), "midpoint", "0.5", 0, 1, FillStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFillStyle_BgImage(), ecorePackage.getEString(), "bgImage", null, 0, 1, FillStyle.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(subsystemElementEClass, SubsystemElement.class, "SubsystemElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // boxs is the many side of Box.subsystemElement and resolves proxies, so linked boxes may
        // be loaded from another resource.
        initEReference(getSubsystemElement_Boxs(), this.getBox(), this.getBox_SubsystemElement(), "boxs", null, 0, -1, SubsystemElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // incoming and outgoing are the opposites of Interaction.to and Interaction.from. They
        // list the interactions ending and starting at this element, without containing them.
        initEReference(getSubsystemElement_Incoming(), this.getInteraction(), this.getInteraction_To(), "incoming", null, 0, -1, SubsystemElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getSubsystemElement_Outgoing(), this.getInteraction(), this.getInteraction_From(), "outgoing", null, 0, -1, SubsystemElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // parentSubsystem is the container side of Subsystem.elements.
        initEReference(getSubsystemElement_ParentSubsystem(), this.getSubsystem(), this.getSubsystem_Elements(), "parentSubsystem", null, 0, 1, SubsystemElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // createdAt and updatedAt use Ecore's EDate type and have no default.
        initEAttribute(getSubsystemElement_CreatedAt(), ecorePackage.getEDate(), "createdAt", null, 0, 1, SubsystemElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getSubsystemElement_UpdatedAt(), ecorePackage.getEDate(), "updatedAt", null, 0, 1, SubsystemElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getSubsystemElement_Description(), ecorePackage.getEString(), "description", null, 0, 1, SubsystemElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // getModel takes no parameters and returns at most one Model.
        addEOperation(subsystemElementEClass, this.getModel(), "getModel", 0, 1, IS_UNIQUE, IS_ORDERED);

        // isConnectTo takes another SubsystemElement named to and returns a boolean.
        op = addEOperation(subsystemElementEClass, ecorePackage.getEBoolean(), "isConnectTo", 0, 1, IS_UNIQUE, IS_ORDERED);
        addEParameter(op, this.getSubsystemElement(), "to", 0, 1, IS_UNIQUE, IS_ORDERED);

        initEClass(factorEClass, Factor.class, "Factor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // input, rate and auxiliary are derived, transient, volatile and unchangeable: they have
        // no storage or setter and are not saved. level, by contrast, is stored and settable.
        initEAttribute(getFactor_Input(), ecorePackage.getEBoolean(), "input", null, 0, 1, Factor.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        initEAttribute(getFactor_Rate(), ecorePackage.getEBoolean(), "rate", null, 0, 1, Factor.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        initEAttribute(getFactor_Auxiliary(), ecorePackage.getEBoolean(), "auxiliary", null, 0, 1, Factor.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        initEAttribute(getFactor_Level(), ecorePackage.getEBoolean(), "level", null, 0, 1, Factor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // formulaText and initialValue are stored plainly. initialValue is a double with no
        // default literal, so it starts at 0.0.
        initEAttribute(getFactor_FormulaText(), ecorePackage.getEString(), "formulaText", null, 0, 1, Factor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFactor_InitialValue(), ecorePackage.getEDouble(), "initialValue", null, 0, 1, Factor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFactor_FormulaType(), this.getFormulaType(), "formulaType", null, 0, 1, Factor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFactor_InsightmatrixMode(), this.getInsightmatrixMode(), "insightmatrixMode", null, 0, 1, Factor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // tarjanIndex is transient but not volatile: it has storage and a setter and starts at -1,
        // but it is not saved, so a loaded factor starts at -1 again.
        initEAttribute(getFactor_TarjanIndex(), ecorePackage.getEInt(), "tarjanIndex", "-1", 0, 1, Factor.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // xyseries is an owned series whose factor field points back through the opposite.
        initEReference(getFactor_Xyseries(), this.getXYSeries(), this.getXYSeries_Factor(), "xyseries", null, 0, 1, Factor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFactor_UseXYSeries(), ecorePackage.getEBoolean(), "useXYSeries", "false", 0, 1, Factor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // simseries is an owned SimSeries that declares no opposite.
        initEReference(getFactor_Simseries(), this.getSimSeries(), null, "simseries", null, 0, 1, Factor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFactor_AnalyseFactor(), ecorePackage.getEBoolean(), "analyseFactor", null, 0, 1, Factor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getFactor_Unit(), ecorePackage.getEString(), "unit", null, 0, 1, Factor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(subsystemEClass, Subsystem.class, "Subsystem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // diagram resolves proxies, so a subsystem's diagram may be in another resource.
        initEReference(getSubsystem_Diagram(), this.getDiagram(), this.getDiagram_Subsystem(), "diagram", null, 0, 1, Subsystem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // elements owns the subsystem's members, and parentSubsystem points back. Since Subsystem
        // is itself a SubsystemElement, subsystems can nest inside one another.
        initEReference(getSubsystem_Elements(), this.getSubsystemElement(), this.getSubsystemElement_ParentSubsystem(), "elements", null, 0, -1, Subsystem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // subsystems and factors are derived, read-only and unsaved lists, computed on each
        // access.
        initEReference(getSubsystem_Subsystems(), this.getSubsystem(), null, "subsystems", null, 0, -1, Subsystem.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        initEReference(getSubsystem_Factors(), this.getFactor(), null, "factors", null, 0, -1, Subsystem.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

        // getProject takes no parameters and returns at most one Project.
        addEOperation(subsystemEClass, this.getProject(), "getProject", 0, 1, IS_UNIQUE, IS_ORDERED);

        initEClass(modelEClass, Model.class, "Model", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // project is the container side of Project.model.
        initEReference(getModel_Project(), this.getProject(), this.getProject_Model(), "project", null, 0, 1, Model.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // A model owns its interactions and paths, and each has a model back pointer through the
        // opposite.
        initEReference(getModel_Interactions(), this.getInteraction(), this.getInteraction_Model(), "interactions", null, 0, -1, Model.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getModel_Paths(), this.getPath(), this.getPath_Model(), "paths", null, 0, -1, Model.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // simulation holds at most one owned Simulation, whose model field points back.
        initEReference(getModel_Simulation(), this.getSimulation(), this.getSimulation_Model(), "simulation", null, 0, 1, Model.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // maxTree defaults to -1.
        initEAttribute(getModel_MaxTree(), ecorePackage.getEInt(), "maxTree", "-1", 0, 1, Model.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(simulationEClass, Simulation.class, "Simulation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Simulation defaults: startTime 1, endTime 10, stepSize 1 and monteCarloAmount 1. The
        // times are doubles and the amount is an int.
        initEAttribute(getSimulation_StartTime(), ecorePackage.getEDouble(), "startTime", "1", 0, 1, Simulation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getSimulation_EndTime(), ecorePackage.getEDouble(), "endTime", "10", 0, 1, Simulation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getSimulation_StepSize(), ecorePackage.getEDouble(), "stepSize", "1", 0, 1, Simulation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // timeUnit uses the TimeUnit enum and has no default literal.
        initEAttribute(getSimulation_TimeUnit(), this.getTimeUnit(), "timeUnit", null, 0, 1, Simulation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getSimulation_MonteCarloAmount(), ecorePackage.getEInt(), "monteCarloAmount", "1", 0, 1, Simulation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getSimulation_Model(), this.getModel(), this.getModel_Simulation(), "model", null, 0, 1, Simulation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(interactionEClass, Interaction.class, "Interaction", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEReference(getInteraction_Model(), this.getModel(), this.getModel_Interactions(), "model", null, 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getInteraction_Arrows(), this.getArrow(), this.getArrow_Interaction(), "arrows", null, 0, -1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // from and to pair with SubsystemElement.outgoing and incoming, so setting either end of
        // an interaction updates the element's list.
        initEReference(getInteraction_From(), this.getSubsystemElement(), this.getSubsystemElement_Outgoing(), "from", null, 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getInteraction_To(), this.getSubsystemElement(), this.getSubsystemElement_Incoming(), "to", null, 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // polarity defaults to 1 and staticImpact to 17.
        initEAttribute(getInteraction_Polarity(), ecorePackage.getEInt(), "polarity", "1", 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteraction_StaticImpact(), ecorePackage.getEDouble(), "staticImpact", "17", 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // delayType and type use the DelayType and InteractionType enums and have no default
        // literals.
        initEAttribute(getInteraction_DelayType(), this.getDelayType(), "delayType", null, 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteraction_Delay(), ecorePackage.getEDouble(), "delay", null, 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteraction_Type(), this.getInteractionType(), "type", null, 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteraction_Description(), ecorePackage.getEString(), "description", null, 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // The three weightings are independent doubles with no default literal, so they start at
        // 0.0.
        initEAttribute(getInteraction_WeightingShort(), ecorePackage.getEDouble(), "weightingShort", null, 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteraction_WeightingMedium(), ecorePackage.getEDouble(), "weightingMedium", null, 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getInteraction_WeightingLong(), ecorePackage.getEDouble(), "weightingLong", null, 0, 1, Interaction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(pathEClass, Path.class, "Path", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // interactions is neither a containment nor unique, so a path can list the same
        // interaction more than once.
        initEReference(getPath_Interactions(), this.getInteraction(), null, "interactions", null, 0, -1, Path.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getPath_Model(), this.getModel(), this.getModel_Paths(), "model", null, 0, 1, Path.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // label pairs one-to-one with LoopLabel.path and resolves proxies.
        initEReference(getPath_Label(), this.getLoopLabel(), this.getLoopLabel_Path(), "label", null, 0, 1, Path.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // isClosed takes no parameters and returns a boolean.
        addEOperation(pathEClass, ecorePackage.getEBoolean(), "isClosed", 0, 1, IS_UNIQUE, IS_ORDERED);

        initEClass(xySeriesEClass, XYSeries.class, "XYSeries", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // xValues is a unique ordered list of doubles. yValues is non-unique, so repeated y values
        // are kept.
        initEAttribute(getXYSeries_XValues(), ecorePackage.getEDouble(), "xValues", null, 0, -1, XYSeries.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getXYSeries_YValues(), ecorePackage.getEDouble(), "yValues", null, 0, -1, XYSeries.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        // interpolator uses the InterpolatorType enum and has no default literal.
        initEAttribute(getXYSeries_Interpolator(), this.getInterpolatorType(), "interpolator", null, 0, 1, XYSeries.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getXYSeries_Factor(), this.getFactor(), this.getFactor_Xyseries(), "factor", null, 0, 1, XYSeries.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(simSeriesEClass, SimSeries.class, "SimSeries", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        // PMFactor is abstract. Its costs attribute is inherited by every process and resource
        // class.
        initEClass(pmFactorEClass, PMFactor.class, "PMFactor", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getPMFactor_Costs(), ecorePackage.getEDouble(), "costs", null, 0, 1, PMFactor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // Process is written with its full name because the simple name would refer to
        // java.lang.Process, which is imported implicitly.
        initEClass(processEClass, com.fenmedor.modeler.dyn.Process.class, "Process", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getProcess_StartValue(), ecorePackage.getEDouble(), "startValue", null, 0, 1, com.fenmedor.modeler.dyn.Process.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getProcess_StopValue(), ecorePackage.getEDouble(), "stopValue", null, 0, 1, com.fenmedor.modeler.dyn.Process.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getProcess_Priority(), ecorePackage.getEInt(), "priority", null, 0, 1, com.fenmedor.modeler.dyn.Process.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // startFactor and stopFactor each refer to one Factor without owning it and resolve
        // proxies. They declare no opposites.
        initEReference(getProcess_StartFactor(), this.getFactor(), null, "startFactor", null, 0, 1, com.fenmedor.modeler.dyn.Process.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getProcess_StopFactor(), this.getFactor(), null, "stopFactor", null, 0, 1, com.fenmedor.modeler.dyn.Process.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // ProcessFactor and ProjectFactor are concrete subclasses of the abstract Process and have
        // no features of their own.
        initEClass(processFactorEClass, ProcessFactor.class, "ProcessFactor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(projectFactorEClass, ProjectFactor.class, "ProjectFactor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(resourceEClass, Resource.class, "Resource", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // costsFactor refers to one Factor, declares no opposite and resolves proxies.
        initEReference(getResource_CostsFactor(), this.getFactor(), null, "costsFactor", null, 0, 1, Resource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // NonlevelResource, LevelResource and Milestone are concrete classes with no own features.
        initEClass(nonlevelResourceEClass, NonlevelResource.class, "NonlevelResource", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(levelResourceEClass, LevelResource.class, "LevelResource", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(milestoneEClass, Milestone.class, "Milestone", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(pmInteractionEClass, PMInteraction.class, "PMInteraction", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // useInteger, duration and need are stored values. needFactor and durationFactor refer to
        // Factors without owning them.
        initEAttribute(getPMInteraction_UseInteger(), ecorePackage.getEBoolean(), "useInteger", null, 0, 1, PMInteraction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getPMInteraction_Duration(), ecorePackage.getEDouble(), "duration", null, 0, 1, PMInteraction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getPMInteraction_Need(), ecorePackage.getEDouble(), "need", null, 0, 1, PMInteraction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getPMInteraction_NeedFactor(), this.getFactor(), null, "needFactor", null, 0, 1, PMInteraction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getPMInteraction_DurationFactor(), this.getFactor(), null, "durationFactor", null, 0, 1, PMInteraction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // CumulateResource is abstract, so only its subclasses LevelResource and Milestone are
        // meant to be instantiated.
        initEClass(cumulateResourceEClass, CumulateResource.class, "CumulateResource", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        // Literals are added in the listed order, and each takes the value, name and literal of
        // the matching Java enum constant.
        initEEnum(shapeTypeEEnum, ShapeType.class, "ShapeType");
        addEEnumLiteral(shapeTypeEEnum, ShapeType.RECTANGLE);
        addEEnumLiteral(shapeTypeEEnum, ShapeType.ROUND_RECTANGLE);
        addEEnumLiteral(shapeTypeEEnum, ShapeType.ELLIPSE);
        addEEnumLiteral(shapeTypeEEnum, ShapeType.DIAMOND);
        addEEnumLiteral(shapeTypeEEnum, ShapeType.TRIANGLE);
        addEEnumLiteral(shapeTypeEEnum, ShapeType.BEVEL_RECTANGLE);
        addEEnumLiteral(shapeTypeEEnum, ShapeType.DOG_EAR);

        initEEnum(arrowTypeEEnum, ArrowType.class, "ArrowType");
        addEEnumLiteral(arrowTypeEEnum, ArrowType.CURVE);
        addEEnumLiteral(arrowTypeEEnum, ArrowType.STRAIGHT);

        // Alignment holds horizontal and vertical literals together because TextStyle uses it for
        // both hAlign and vAlign.
        initEEnum(alignmentEEnum, Alignment.class, "Alignment");
        addEEnumLiteral(alignmentEEnum, Alignment.CENTER);
        addEEnumLiteral(alignmentEEnum, Alignment.LEFT);
        addEEnumLiteral(alignmentEEnum, Alignment.RIGHT);
        addEEnumLiteral(alignmentEEnum, Alignment.TOP);
        addEEnumLiteral(alignmentEEnum, Alignment.BOTTOM);
        addEEnumLiteral(alignmentEEnum, Alignment.LEADING);
        addEEnumLiteral(alignmentEEnum, Alignment.TRAILING);

        initEEnum(blendTypeEEnum, BlendType.class, "BlendType");
        addEEnumLiteral(blendTypeEEnum, BlendType.NONE);
        addEEnumLiteral(blendTypeEEnum, BlendType.SOLID);
        addEEnumLiteral(blendTypeEEnum, BlendType.LINEAR);
        addEEnumLiteral(blendTypeEEnum, BlendType.RADIAL);
        addEEnumLiteral(blendTypeEEnum, BlendType.DOUBLE_LINEAR);
        addEEnumLiteral(blendTypeEEnum, BlendType.DOUBLE_RADIAL);

        initEEnum(insightmatrixModeEEnum, InsightmatrixMode.class, "InsightmatrixMode");
        addEEnumLiteral(insightmatrixModeEEnum, InsightmatrixMode.SHORT);
        addEEnumLiteral(insightmatrixModeEEnum, InsightmatrixMode.MEDIUM);
        addEEnumLiteral(insightmatrixModeEEnum, InsightmatrixMode.LONG);

        // TimeUnit has eleven literals, from NOUNIT down to SECOND, in the order added here.
        initEEnum(timeUnitEEnum, TimeUnit.class, "TimeUnit");
        addEEnumLiteral(timeUnitEEnum, TimeUnit.NOUNIT);
        addEEnumLiteral(timeUnitEEnum, TimeUnit.DECADE);
        addEEnumLiteral(timeUnitEEnum, TimeUnit.YEAR);
        addEEnumLiteral(timeUnitEEnum, TimeUnit.HALF_YEAR);
        addEEnumLiteral(timeUnitEEnum, TimeUnit.QUARTER);
        addEEnumLiteral(timeUnitEEnum, TimeUnit.MONTH);
        addEEnumLiteral(timeUnitEEnum, TimeUnit.WEEK);
        addEEnumLiteral(timeUnitEEnum, TimeUnit.DAY);
        addEEnumLiteral(timeUnitEEnum, TimeUnit.HOUR);
        addEEnumLiteral(timeUnitEEnum, TimeUnit.MINUTE);
        addEEnumLiteral(timeUnitEEnum, TimeUnit.SECOND);

        // QuadratureMethod is created and filled here, but no attribute in this package uses it as
        // its type.
        initEEnum(quadratureMethodEEnum, QuadratureMethod.class, "QuadratureMethod");
        addEEnumLiteral(quadratureMethodEEnum, QuadratureMethod.SIMPLE_EULER);
        addEEnumLiteral(quadratureMethodEEnum, QuadratureMethod.RUNGE_KUTTA_2);
        addEEnumLiteral(quadratureMethodEEnum, QuadratureMethod.RUNGE_KUTTA_4);

        initEEnum(interactionTypeEEnum, InteractionType.class, "InteractionType");
        addEEnumLiteral(interactionTypeEEnum, InteractionType.INFORMATION);
        addEEnumLiteral(interactionTypeEEnum, InteractionType.FLOW);
        addEEnumLiteral(interactionTypeEEnum, InteractionType.DELAY);
        addEEnumLiteral(interactionTypeEEnum, InteractionType.DERIVED);

        initEEnum(formulaTypeEEnum, FormulaType.class, "FormulaType");
        addEEnumLiteral(formulaTypeEEnum, FormulaType.MANUAL);
        addEEnumLiteral(formulaTypeEEnum, FormulaType.INPUT_SERIES);

        // DelayType types Interaction.delayType, and InsightmatrixMode types
        // Factor.insightmatrixMode. Both list their three literals in the same short, medium, long
        // order.
        initEEnum(delayTypeEEnum, DelayType.class, "DelayType");
        addEEnumLiteral(delayTypeEEnum, DelayType.SHORTTERM);
        addEEnumLiteral(delayTypeEEnum, DelayType.MEDIUMTERM);
        addEEnumLiteral(delayTypeEEnum, DelayType.LONGTERM);

        // InterpolatorType types XYSeries.interpolator and has eight literals.
        initEEnum(interpolatorTypeEEnum, InterpolatorType.class, "InterpolatorType");
        addEEnumLiteral(interpolatorTypeEEnum, InterpolatorType.LINEAR);
        addEEnumLiteral(interpolatorTypeEEnum, InterpolatorType.CONSTANT);
        addEEnumLiteral(interpolatorTypeEEnum, InterpolatorType.MID_STEP);
        addEEnumLiteral(interpolatorTypeEEnum, InterpolatorType.LEFT_STEP);
        addEEnumLiteral(interpolatorTypeEEnum, InterpolatorType.RIGHT_STEP);
        addEEnumLiteral(interpolatorTypeEEnum, InterpolatorType.NONE);
        addEEnumLiteral(interpolatorTypeEEnum, InterpolatorType.SPLINE);
        addEEnumLiteral(interpolatorTypeEEnum, InterpolatorType.NULL);

        // Coord and Rect are serializable data types whose instance classes come from outside this
        // model, as the not-generated flag shows. Their string form for saving therefore goes
        // through the factory's data-type conversion.
        initEDataType(coordEDataType, Coord.class, "Coord", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
        initEDataType(rectEDataType, Rect.class, "Rect", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

        // Places the package in a resource identified by its namespace URI, so references from
        // saved instances to this metamodel's classifiers can be written as URIs.
        createResource("http://www.fenmedor.com/model/2010/Dynamics");
    }

} //DynPackageImpl

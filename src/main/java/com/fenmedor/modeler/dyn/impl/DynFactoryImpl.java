/*
 * Factory that turns model class and data type identifiers into objects. create maps each concrete
 * class ID of the package to a new Impl instance, and createFromString and convertToString map
 * each data type ID to a parser and printer pair. The static init first asks the global EMF
 * package registry for a factory registered under the package namespace URI. It builds a new one
 * only when none is found or the lookup throws, and logs the exception in that case. Enum types
 * are parsed by literal lookup and rejected with IllegalArgumentException when unknown, while
 * Coord and Rect delegate to their own fromString.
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
import com.fenmedor.modeler.dyn.DelayType;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.DynPackage;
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
import com.fenmedor.modeler.dyn.NonlevelResource;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.ProcessFactor;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.ProjectFactor;
import com.fenmedor.modeler.dyn.QuadratureMethod;
import com.fenmedor.modeler.dyn.ShadowEffect;
import com.fenmedor.modeler.dyn.ShapeType;
import com.fenmedor.modeler.dyn.SimSeries;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.TextStyle;
import com.fenmedor.modeler.dyn.TimeUnit;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.dyn.XmlNode;
import com.fenmedor.modeler.dyn.XmlReference;

import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class DynFactoryImpl extends EFactoryImpl implements DynFactory {

	/**
	 * Prefers the registered factory, so callers share one instance per namespace URI. Any
	 * exception during lookup, such as a ClassCastException from an entry that is not a
	 * DynFactory, is logged, and a fresh, unregistered factory is returned instead.
	 */
	public static DynFactory init() {
		try {
			DynFactory theDynFactory = (DynFactory)EPackage.Registry.INSTANCE.getEFactory(DynPackage.eNS_URI);
			if (theDynFactory != null) {
				return theDynFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new DynFactoryImpl();
	}

	/**
	 * getDynPackage returns whatever package has been set on this factory through EFactoryImpl,
	 * cast to DynPackage.
	 */
	public DynFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// Dispatches on the classifier ID, so only the class IDs listed here can be built. Any
		// other ID ends in IllegalArgumentException naming the class.
		switch (eClass.getClassifierID()) {
			case DynPackage.ANNOTATION: return createAnnotation();
			case DynPackage.XML_NODE: return createXmlNode();
			case DynPackage.XML_REFERENCE: return createXmlReference();
			// The map-entry factory method is typed as Map.Entry, so its result is cast to EObject
			// to fit the return type of create.
			case DynPackage.STRING_TO_STRING_MAP_ENTRY: return (EObject)createStringToStringMapEntry();
			case DynPackage.PROJECT: return createProject();
			case DynPackage.DIAGRAM: return createDiagram();
			case DynPackage.BOX: return createBox();
			case DynPackage.LABEL: return createLabel();
			case DynPackage.LOOP_LABEL: return createLoopLabel();
			case DynPackage.ARROW: return createArrow();
			case DynPackage.ARROW_LABEL: return createArrowLabel();
			case DynPackage.SHADOW_EFFECT: return createShadowEffect();
			case DynPackage.GLOW_EFFECT: return createGlowEffect();
			case DynPackage.LINE_STYLE: return createLineStyle();
			case DynPackage.TEXT_STYLE: return createTextStyle();
			case DynPackage.FILL_STYLE: return createFillStyle();
			case DynPackage.FACTOR: return createFactor();
			case DynPackage.SUBSYSTEM: return createSubsystem();
			case DynPackage.MODEL: return createModel();
			case DynPackage.SIMULATION: return createSimulation();
			case DynPackage.INTERACTION: return createInteraction();
			case DynPackage.PATH: return createPath();
			case DynPackage.XY_SERIES: return createXYSeries();
			case DynPackage.SIM_SERIES: return createSimSeries();
			case DynPackage.PROCESS_FACTOR: return createProcessFactor();
			case DynPackage.PROJECT_FACTOR: return createProjectFactor();
			case DynPackage.NONLEVEL_RESOURCE: return createNonlevelResource();
			case DynPackage.LEVEL_RESOURCE: return createLevelResource();
			case DynPackage.MILESTONE: return createMilestone();
			case DynPackage.PM_INTERACTION: return createPMInteraction();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// Each data type ID goes to its own parser. A value that parser rejects surfaces as its
		// own exception, and an unknown ID throws here.
		switch (eDataType.getClassifierID()) {
			case DynPackage.SHAPE_TYPE:
				return createShapeTypeFromString(eDataType, initialValue);
			case DynPackage.ARROW_TYPE:
				return createArrowTypeFromString(eDataType, initialValue);
			case DynPackage.ALIGNMENT:
				return createAlignmentFromString(eDataType, initialValue);
			case DynPackage.BLEND_TYPE:
				return createBlendTypeFromString(eDataType, initialValue);
			case DynPackage.INSIGHTMATRIX_MODE:
				return createInsightmatrixModeFromString(eDataType, initialValue);
			case DynPackage.TIME_UNIT:
				return createTimeUnitFromString(eDataType, initialValue);
			case DynPackage.QUADRATURE_METHOD:
				return createQuadratureMethodFromString(eDataType, initialValue);
			case DynPackage.INTERACTION_TYPE:
				return createInteractionTypeFromString(eDataType, initialValue);
			case DynPackage.FORMULA_TYPE:
				return createFormulaTypeFromString(eDataType, initialValue);
			case DynPackage.DELAY_TYPE:
				return createDelayTypeFromString(eDataType, initialValue);
			case DynPackage.INTERPOLATOR_TYPE:
				return createInterpolatorTypeFromString(eDataType, initialValue);
			case DynPackage.COORD:
				return createCoordFromString(eDataType, initialValue);
			// This is the path DiagramElementImpl takes to build its default bounds when that
			// class loads.
			case DynPackage.RECT:
				return createRectFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		// Inverse of createFromString for the same data types. Printed text loads back only if the
		// matching parser accepts it.
		switch (eDataType.getClassifierID()) {
			case DynPackage.SHAPE_TYPE:
				return convertShapeTypeToString(eDataType, instanceValue);
			case DynPackage.ARROW_TYPE:
				return convertArrowTypeToString(eDataType, instanceValue);
			case DynPackage.ALIGNMENT:
				return convertAlignmentToString(eDataType, instanceValue);
			case DynPackage.BLEND_TYPE:
				return convertBlendTypeToString(eDataType, instanceValue);
			case DynPackage.INSIGHTMATRIX_MODE:
				return convertInsightmatrixModeToString(eDataType, instanceValue);
			case DynPackage.TIME_UNIT:
				return convertTimeUnitToString(eDataType, instanceValue);
			case DynPackage.QUADRATURE_METHOD:
				return convertQuadratureMethodToString(eDataType, instanceValue);
			case DynPackage.INTERACTION_TYPE:
				return convertInteractionTypeToString(eDataType, instanceValue);
			case DynPackage.FORMULA_TYPE:
				return convertFormulaTypeToString(eDataType, instanceValue);
			case DynPackage.DELAY_TYPE:
				return convertDelayTypeToString(eDataType, instanceValue);
			case DynPackage.INTERPOLATOR_TYPE:
				return convertInterpolatorTypeToString(eDataType, instanceValue);
			case DynPackage.COORD:
				return convertCoordToString(eDataType, instanceValue);
			case DynPackage.RECT:
				return convertRectToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Every create method in this factory only calls the no-argument constructor and sets no
	 * feature. Each new object starts with the defaults declared in its Impl fields, for example
	 * alpha 255 and rotation 0 for diagram elements.
	 */
	public Annotation createAnnotation() {
		AnnotationImpl annotation = new AnnotationImpl();
		return annotation;
	}

	public XmlNode createXmlNode() {
		XmlNodeImpl xmlNode = new XmlNodeImpl();
		return xmlNode;
	}

	public XmlReference createXmlReference() {
		XmlReferenceImpl xmlReference = new XmlReferenceImpl();
		return xmlReference;
	}

	public Map.Entry<String, String> createStringToStringMapEntry() {
		StringToStringMapEntryImpl stringToStringMapEntry = new StringToStringMapEntryImpl();
		return stringToStringMapEntry;
	}

	public Project createProject() {
		ProjectImpl project = new ProjectImpl();
		return project;
	}

	public Diagram createDiagram() {
		// DiagramImpl's constructor is protected, so code outside this package that is not a
		// subclass gets diagrams through this method or create(EClass). The new diagram has no
		// project, subsystem, elements or styles yet.
		DiagramImpl diagram = new DiagramImpl();
		return diagram;
	}

	public Box createBox() {
		BoxImpl box = new BoxImpl();
		return box;
	}

	public Label createLabel() {
		LabelImpl label = new LabelImpl();
		return label;
	}

	public LoopLabel createLoopLabel() {
		LoopLabelImpl loopLabel = new LoopLabelImpl();
		return loopLabel;
	}

	public Arrow createArrow() {
		ArrowImpl arrow = new ArrowImpl();
		return arrow;
	}

	public ArrowLabel createArrowLabel() {
		ArrowLabelImpl arrowLabel = new ArrowLabelImpl();
		return arrowLabel;
	}

	public ShadowEffect createShadowEffect() {
		ShadowEffectImpl shadowEffect = new ShadowEffectImpl();
		return shadowEffect;
	}

	public GlowEffect createGlowEffect() {
		GlowEffectImpl glowEffect = new GlowEffectImpl();
		return glowEffect;
	}

	public LineStyle createLineStyle() {
		LineStyleImpl lineStyle = new LineStyleImpl();
		return lineStyle;
	}

	public TextStyle createTextStyle() {
		TextStyleImpl textStyle = new TextStyleImpl();
		return textStyle;
	}

	public FillStyle createFillStyle() {
		FillStyleImpl fillStyle = new FillStyleImpl();
		return fillStyle;
	}

	public Factor createFactor() {
		FactorImpl factor = new FactorImpl();
		return factor;
	}

	public Subsystem createSubsystem() {
		SubsystemImpl subsystem = new SubsystemImpl();
		return subsystem;
	}

	public Model createModel() {
		ModelImpl model = new ModelImpl();
		return model;
	}

	public Simulation createSimulation() {
		SimulationImpl simulation = new SimulationImpl();
		return simulation;
	}

	public Interaction createInteraction() {
		InteractionImpl interaction = new InteractionImpl();
		return interaction;
	}

	public Path createPath() {
		PathImpl path = new PathImpl();
		return path;
	}

	public XYSeries createXYSeries() {
		XYSeriesImpl xySeries = new XYSeriesImpl();
		return xySeries;
	}

	public SimSeries createSimSeries() {
		SimSeriesImpl simSeries = new SimSeriesImpl();
		return simSeries;
	}

	public ProcessFactor createProcessFactor() {
		ProcessFactorImpl processFactor = new ProcessFactorImpl();
		return processFactor;
	}

	public ProjectFactor createProjectFactor() {
		ProjectFactorImpl projectFactor = new ProjectFactorImpl();
		return projectFactor;
	}

	public NonlevelResource createNonlevelResource() {
		NonlevelResourceImpl nonlevelResource = new NonlevelResourceImpl();
		return nonlevelResource;
	}

	public LevelResource createLevelResource() {
		LevelResourceImpl levelResource = new LevelResourceImpl();
		return levelResource;
	}

	public Milestone createMilestone() {
		MilestoneImpl milestone = new MilestoneImpl();
		return milestone;
	}

	public PMInteraction createPMInteraction() {
		PMInteractionImpl pmInteraction = new PMInteractionImpl();
		return pmInteraction;
	}

	public ShapeType createShapeTypeFromString(EDataType eDataType, String initialValue) {
		// Looks the text up with ShapeType.get. Any string that get does not recognize produces an
		// IllegalArgumentException quoting the value and the data type name, instead of yielding
		// null.
		ShapeType result = ShapeType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertShapeTypeToString(EDataType eDataType, Object instanceValue) {
		// A null value prints as null rather than throwing; anything else uses toString.
		return instanceValue == null ? null : instanceValue.toString();
	}

	public ArrowType createArrowTypeFromString(EDataType eDataType, String initialValue) {
		// Same literal lookup for ArrowType; an unrecognized string fails instead of returning
		// null.
		ArrowType result = ArrowType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertArrowTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public Alignment createAlignmentFromString(EDataType eDataType, String initialValue) {
		Alignment result = Alignment.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertAlignmentToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public BlendType createBlendTypeFromString(EDataType eDataType, String initialValue) {
		BlendType result = BlendType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertBlendTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public InsightmatrixMode createInsightmatrixModeFromString(EDataType eDataType, String initialValue) {
		InsightmatrixMode result = InsightmatrixMode.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertInsightmatrixModeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public TimeUnit createTimeUnitFromString(EDataType eDataType, String initialValue) {
		TimeUnit result = TimeUnit.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertTimeUnitToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public QuadratureMethod createQuadratureMethodFromString(EDataType eDataType, String initialValue) {
		// The QuadratureMethod lookup follows the same rule: a null from get is turned into an
		// exception, so callers never receive null from this method.
		QuadratureMethod result = QuadratureMethod.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertQuadratureMethodToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public InteractionType createInteractionTypeFromString(EDataType eDataType, String initialValue) {
		InteractionType result = InteractionType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertInteractionTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public FormulaType createFormulaTypeFromString(EDataType eDataType, String initialValue) {
		FormulaType result = FormulaType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertFormulaTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public DelayType createDelayTypeFromString(EDataType eDataType, String initialValue) {
		DelayType result = DelayType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertDelayTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public InterpolatorType createInterpolatorTypeFromString(EDataType eDataType, String initialValue) {
		InterpolatorType result = InterpolatorType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertInterpolatorTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public Coord createCoordFromString(EDataType eDataType, String initialValue) {
		// Parsing is left entirely to Coord.fromString, and no extra check is added here, so
		// invalid text behaves however fromString treats it.
		return Coord.fromString(initialValue);
	}

	public String convertCoordToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public Rect createRectFromString(EDataType eDataType, String initialValue) {
		// Same delegation for Rect; DiagramElementImpl's default bounds comes through here.
		return Rect.fromString(initialValue);
	}

	public String convertRectToString(EDataType eDataType, Object instanceValue) {
		// Paired with createRectFromString: a Rect saved through this method loads back only if
		// Rect.fromString accepts its toString text.
		return instanceValue == null ? null : instanceValue.toString();
	}

	public DynPackage getDynPackage() {
		// Casts the package set on this factory; the cast throws ClassCastException if that
		// package is not a DynPackage.
		return (DynPackage)getEPackage();
	}

} //DynFactoryImpl

/*
 * Declares the factory for the dyn model, with one create method for each object type, from
 * annotations and diagram shapes to factors, simulations and resources, plus access to the
 * package.
 */
package com.fenmedor.modeler.dyn;

import org.eclipse.emf.ecore.EFactory;

public interface DynFactory extends EFactory {

	/**
	 * Shared factory instance, obtained from DynFactoryImpl.init() when this interface is
	 * initialised.
	 */
	DynFactory eINSTANCE = com.fenmedor.modeler.dyn.impl.DynFactoryImpl.init();

	Annotation createAnnotation();

	XmlNode createXmlNode();

	XmlReference createXmlReference();

	Project createProject();

	Diagram createDiagram();

	Box createBox();

	Label createLabel();

	LoopLabel createLoopLabel();

	Arrow createArrow();

	ArrowLabel createArrowLabel();

	ShadowEffect createShadowEffect();

	GlowEffect createGlowEffect();

	LineStyle createLineStyle();

	TextStyle createTextStyle();

	FillStyle createFillStyle();

	Factor createFactor();

	Subsystem createSubsystem();

	Model createModel();

	Simulation createSimulation();

	Interaction createInteraction();

	Path createPath();

	XYSeries createXYSeries();

	SimSeries createSimSeries();

	ProcessFactor createProcessFactor();

	ProjectFactor createProjectFactor();

	NonlevelResource createNonlevelResource();

	LevelResource createLevelResource();

	Milestone createMilestone();

	PMInteraction createPMInteraction();

	DynPackage getDynPackage();

}

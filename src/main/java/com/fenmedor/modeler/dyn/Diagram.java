/*
 * Declares a diagram model element linked to a subsystem and a project, holding its elements both
 * as one list and as lists of boxes, arrows, labels, loop labels and styles.
 */
package com.fenmedor.modeler.dyn;

import org.eclipse.emf.common.util.EList;

public interface Diagram extends ModelElement {

	Subsystem getSubsystem();

	void setSubsystem(Subsystem value);

	Project getProject();

	void setProject(Project value);

	EList<DiagramElement> getElements();

	EList<Box> getBoxs();

	EList<Arrow> getArrows();

	EList<Label> getLabels();

	EList<LoopLabel> getLoopLabels();

	EList<Style> getStyles();

	EList<DiagramElement> getAllElements();

}

/*
 * Named interaction chain in a model with a loop label, tests for closure, sameness and derived
 * edges, and an int polarity.
 */
package com.fenmedor.modeler.dyn;

import java.util.List;

import org.eclipse.emf.common.util.EList;

public interface Path extends NamedElement {

	/**
	 * Interface fields, so implicitly public static final.
	 */
	static int POLARITY_POSITIVE = 0;
	static int POLARITY_NEGATIVE = 1;
	static int POLARITY_UNDEF = -1;

	EList<Interaction> getInteractions();

	Model getModel();

	void setModel(Model model);

	LoopLabel getLabel();

	void setLabel(LoopLabel value);

	boolean isClosed();

	boolean samePath(Path p);

	boolean samePath(List<Interaction> interactions);

	boolean containsDerivedEdge();

	int getPolarity();

}

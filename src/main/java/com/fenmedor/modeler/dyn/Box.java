/*
 * Text shape for a subsystem element, with its incoming and outgoing arrows and internal, external
 * and ghost tests.
 */
package com.fenmedor.modeler.dyn;

import org.eclipse.emf.common.util.EList;

public interface Box extends TextShape {

	SubsystemElement getSubsystemElement();

	void setSubsystemElement(SubsystemElement value);

	EList<Arrow> getIncoming();

	EList<Arrow> getOutgoing();

	boolean isInternal();

	boolean isExternal();

	boolean isGhost();

}

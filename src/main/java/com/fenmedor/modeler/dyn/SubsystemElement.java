/*
 * Named element in a parent subsystem, shown by boxes with a principal one, linked through
 * incoming and outgoing interactions, and carrying creation and update dates, a description and a
 * connection test.
 */
package com.fenmedor.modeler.dyn;

import java.util.Date;

import org.eclipse.emf.common.util.EList;

public interface SubsystemElement extends NamedElement {

	EList<Box> getBoxs();

	EList<Interaction> getIncoming();

	EList<Interaction> getOutgoing();

	Subsystem getParentSubsystem();

	void setParentSubsystem(Subsystem value);

	Date getCreatedAt();

	void setCreatedAt(Date value);

	Date getUpdatedAt();

	void setUpdatedAt(Date value);

	String getDescription();

	void setDescription(String value);

	Model getModel();

	boolean isConnectTo(SubsystemElement target);

	Box getPrincipalBox();
}

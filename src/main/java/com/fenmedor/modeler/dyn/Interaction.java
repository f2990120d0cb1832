/*
 * Declares a named interaction between two subsystem elements within a model: polarity, static
 * impact, delay and delay type, interaction type, description, short, medium and long weightings,
 * and the arrows that draw it.
 */
package com.fenmedor.modeler.dyn;

import org.eclipse.emf.common.util.EList;

public interface Interaction extends NamedElement {

	Model getModel();

	void setModel(Model value);

	EList<Arrow> getArrows();

	SubsystemElement getFrom();

	void setFrom(SubsystemElement value);

	SubsystemElement getTo();

	void setTo(SubsystemElement value);

	int getPolarity();

	void setPolarity(int value);

	double getStaticImpact();

	void setStaticImpact(double value);

	DelayType getDelayType();

	void setDelayType(DelayType value);

	double getDelay();

	void setDelay(double value);

	InteractionType getType();

	void setType(InteractionType value);

	String getDescription();

	void setDescription(String value);

	double getWeightingShort();

	void setWeightingShort(double value);

	double getWeightingMedium();

	void setWeightingMedium(double value);

	double getWeightingLong();

	void setWeightingLong(double value);

	boolean isMediumTermDelay();

	boolean isLongTermDelay();

}

/*
 * Diagram arrow from one box to another, holding its interaction, type, primary label, background
 * colour and its path as start, bend and end coords.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.core.base.types.Coord;

import org.eclipse.emf.common.util.EList;

public interface Arrow extends DiagramElement {

	ArrowType getType();

	void setType(ArrowType value);

	Interaction getInteraction();

	void setInteraction(Interaction value);

	Box getFrom();

	void setFrom(Box value);

	Box getTo();

	void setTo(Box value);

	ArrowLabel getPrimaryLabel();

	void setPrimaryLabel(ArrowLabel value);

	int getBgColor();

	void setBgColor(int value);

	Coord getStartCoord();

	void setStartCoord(Coord value);

	void setStartCoord(int x, int y);

	/**
	 * The bend points have no setter, so they are changed in place through this list.
	 */
	EList<Coord> getBendCoords();

	Coord getEndCoord();

	void setEndCoord(Coord value);

	void setEndCoord(int x, int y);

	void setFromTo(Box from, Box to);

}

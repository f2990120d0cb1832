/*
 * Declares a diagram element: its diagram, alpha, rotation and effects, and bounds settable as a
 * Rect or as four ints, with separate coordinate getters.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.core.base.types.Rect;

import org.eclipse.emf.common.util.EList;

public interface DiagramElement extends ModelElement {

	Diagram getDiagram();

	void setDiagram(Diagram value);

	int getAlpha();

	void setAlpha(int value);

	int getRotation();

	void setRotation(int value);

	EList<Effect> getEffects();

	Rect getBounds();

	void setBounds(Rect value);

	void setBounds(int x, int y, int width, int height);

	int getX();

	int getY();

	int getWidth();

	int getHeight();

}

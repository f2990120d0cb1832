/*
 * Declares a glow effect with int radius, highlight, alpha and colour.
 */
package com.fenmedor.modeler.dyn;

public interface GlowEffect extends Effect {

	int getRadius();

	void setRadius(int value);

	int getHighlight();

	void setHighlight(int value);

	int getAlpha();

	void setAlpha(int value);

	int getColor();

	void setColor(int value);

}

/*
 * Style with int width, alpha, color and line style properties, each read and set separately.
 */
package com.fenmedor.modeler.dyn;

public interface LineStyle extends Style {

	int getWidth();

	void setWidth(int value);

	int getAlpha();

	void setAlpha(int value);

	int getColor();

	void setColor(int value);

	int getStyle();

	void setStyle(int value);
}

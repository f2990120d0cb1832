/*
 * Diagram element drawn as a ShapeType, with corner width and height and separate line and fill
 * styles.
 */
package com.fenmedor.modeler.dyn;

public interface Shape extends DiagramElement {

	ShapeType getType();

	void setType(ShapeType value);

	int getCornerWidth();

	void setCornerWidth(int value);

	int getCornerHeight();

	void setCornerHeight(int value);

	LineStyle getLineStyle();

	void setLineStyle(LineStyle value);

	FillStyle getFillStyle();

	void setFillStyle(FillStyle value);
}

/*
 * Style for text with font names, horizontal and vertical alignment, strikethrough, underline,
 * overlie, italic and bold flags, and int color and height.
 */
package com.fenmedor.modeler.dyn;

import org.eclipse.emf.common.util.EList;

public interface TextStyle extends Style {

	/**
	 * Only the font names have no setter here.
	 */
	EList<String> getFontNames();

	Alignment getHAlign();

	void setHAlign(Alignment value);

	Alignment getVAlign();

	void setVAlign(Alignment value);

	boolean isStrikethrough();

	void setStrikethrough(boolean value);

	boolean isUnderline();

	void setUnderline(boolean value);

	boolean isOverlie();

	void setOverlie(boolean value);

	int getColor();

	void setColor(int value);

	boolean isItalic();

	void setItalic(boolean value);

	boolean isBold();

	void setBold(boolean value);

	int getHeight();

	void setHeight(int value);
}

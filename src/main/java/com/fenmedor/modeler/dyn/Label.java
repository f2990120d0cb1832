/*
 * Text shape that adds a single readable and writable text string.
 */
package com.fenmedor.modeler.dyn;

public interface Label extends TextShape {

	String getText();

	void setText(String value);
}

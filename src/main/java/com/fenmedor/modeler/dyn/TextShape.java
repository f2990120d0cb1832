/*
 * Shape that adds a single readable and writable TextStyle.
 */
package com.fenmedor.modeler.dyn;

public interface TextShape extends Shape {

	TextStyle getTextStyle();

	void setTextStyle(TextStyle value);
}

/*
 * Declares a fill style with blend type, colours held as ints for background and gradient start
 * and end, alpha, angle, float radius and midpoint, and a background image string.
 */
package com.fenmedor.modeler.dyn;

public interface FillStyle extends Style {

	BlendType getBlendType();

	void setBlendType(BlendType value);

	int getBgColor();

	void setBgColor(int value);

	int getGradStartColor();

	void setGradStartColor(int value);

	int getGradEndColor();

	void setGradEndColor(int value);

	int getAlpha();

	void setAlpha(int value);

	int getAngle();

	void setAngle(int value);

	float getRadius();

	void setRadius(float value);

	float getMidpoint();

	void setMidpoint(float value);

	String getBgImage();

	void setBgImage(String value);

}

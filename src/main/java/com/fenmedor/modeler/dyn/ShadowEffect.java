/*
 * Effect with int size, alpha, angle, distance and color properties, each read and set separately.
 */
package com.fenmedor.modeler.dyn;

public interface ShadowEffect extends Effect {

	int getSize();

	void setSize(int value);

	int getAlpha();

	void setAlpha(int value);

	int getAngle();

	void setAngle(int value);

	int getDistance();

	void setDistance(int value);

	int getColor();

	void setColor(int value);
}

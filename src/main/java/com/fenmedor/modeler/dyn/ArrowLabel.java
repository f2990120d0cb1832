/*
 * Text label of an arrow, flagged when set by the user, placed by a delta coord.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.core.base.types.Coord;

public interface ArrowLabel extends ModelElement {

	Arrow getArrow();

	void setArrow(Arrow value);

	String getText();

	void setText(String value);

	boolean isUserLabel();

	void setUserLabel(boolean value);

	Coord getDeltaCoord();

	void setDeltaCoord(Coord value);

}

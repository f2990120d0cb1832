package com.fenmedor.modeler.dyn;

import java.util.List;

/**
 * Model element bound to a diagram that reports the boxes owning it.
 */
public interface Style extends ModelElement {

	Diagram getDiagram();

	void setDiagram(Diagram value);

	List<Box> getBoxOwners();
}

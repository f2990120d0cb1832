/*
 * Declares a named reference that belongs to an XML node and points to a list of model elements.
 */
package com.fenmedor.modeler.dyn;

import org.eclipse.emf.common.util.EList;

public interface XmlReference extends NamedElement {

	EList<ModelElement> getRefs();

	XmlNode getNode();

	void setNode(XmlNode value);

}

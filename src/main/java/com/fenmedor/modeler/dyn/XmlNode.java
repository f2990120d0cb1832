/*
 * Declares a named XML node with string attributes, references, text content and a link to a model
 * element.
 */
package com.fenmedor.modeler.dyn;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;

public interface XmlNode extends NamedElement {

	EMap<String, String> getAttributes();

	EList<XmlReference> getReferences();

	ModelElement getModelElement();

	void setModelElement(ModelElement value);

	String getContent();

	void setContent(String value);

}

/*
 * A named element carrying a source, key-value string details and a link to one model element.
 */
package com.fenmedor.modeler.dyn;

import org.eclipse.emf.common.util.EMap;

public interface Annotation extends NamedElement {

	String getSource();

	void setSource(String value);

	EMap<String, String> getDetails();

	ModelElement getModelElement();

	void setModelElement(ModelElement value);

}

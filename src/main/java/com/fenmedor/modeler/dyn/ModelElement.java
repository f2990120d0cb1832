/*
 * Base EMF object with annotations and XML nodes, lookup by source or node name, an ID, a dangling
 * test, destroy, and affected elements.
 */
package com.fenmedor.modeler.dyn;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ModelElement extends EObject {

	EList<Annotation> getAnnotations();

	EList<XmlNode> getNodes();

	Annotation getAnnotation(String source);

	EList<XmlNode> getNodes(String nodeName);

	boolean isDangling();

	void destroy();

	List<ModelElement> affectedElements();

	String getID();

}

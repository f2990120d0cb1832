/*
 * Model element adding one readable and writable name string.
 */
package com.fenmedor.modeler.dyn;

public interface NamedElement extends ModelElement {

	String getName();

	void setName(String value);
}

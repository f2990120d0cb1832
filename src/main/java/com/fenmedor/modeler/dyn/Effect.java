/*
 * Declares a model element for a visual effect that can be enabled or disabled.
 */
package com.fenmedor.modeler.dyn;

public interface Effect extends ModelElement {

	boolean isEnabled();

	void setEnabled(boolean value);

}

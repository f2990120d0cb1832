/*
 * Text shape linked to a single Path through a get and set pair.
 */
package com.fenmedor.modeler.dyn;

public interface LoopLabel extends TextShape {

	Path getPath();

	void setPath(Path value);
}

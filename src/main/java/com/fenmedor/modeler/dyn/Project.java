/*
 * Model element holding one model, its diagrams, an int version, and objective, boundary and
 * problem texts.
 */
package com.fenmedor.modeler.dyn;

import org.eclipse.emf.common.util.EList;

public interface Project extends ModelElement {
	/**
	 * Interface field, so implicitly public static final.
	 */
	public final static int CURRENT_VERSION = 0;

	int getVersion();

	void setVersion(int value);

	String getObjective();

	void setObjective(String value);

	String getBoundary();

	void setBoundary(String value);

	String getProblem();

	void setProblem(String value);

	Model getModel();

	void setModel(Model value);

	EList<Diagram> getDiagrams();
}

/*
 * Subsystem that also holds interactions, paths, a simulation, an int max tree setting, and a list
 * of Process arrays built up through addToWrongProcesses.
 */
package com.fenmedor.modeler.dyn;

import java.util.List;

import org.eclipse.emf.common.util.EList;

public interface Model extends Subsystem {

	Project getProject();

	void setProject(Project value);

	EList<Interaction> getInteractions();

	EList<Path> getPaths();

	Simulation getSimulation();

	void setSimulation(Simulation value);

	int getMaxTree();

	void setMaxTree(int value);

	void addToWrongProcesses(com.fenmedor.modeler.dyn.Process[] p);

	List<com.fenmedor.modeler.dyn.Process[]> getWrongProcesses();

}

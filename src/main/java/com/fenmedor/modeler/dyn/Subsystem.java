/*
 * Subsystem element that nests subsystems and owns elements and factors, with its own diagram.
 * Lookups come in find, getAll and iterate forms, each giving either a list or an Iterable over
 * subsystems, factors or elements. List finders cover processes and resources, and
 * rebuildProcesses is a separate step.
 */
package com.fenmedor.modeler.dyn;

import java.util.List;

import org.eclipse.emf.common.util.EList;

public interface Subsystem extends SubsystemElement {

	EList<Subsystem> getSubsystems();

	Diagram getDiagram();

	void setDiagram(Diagram value);

	EList<SubsystemElement> getElements();

	EList<Factor> getFactors();

	Project getProject();

	Iterable<SubsystemElement> findElementIterable();

	EList<SubsystemElement> findElements();

	Iterable<Factor> findFactorIterable();

	List<Factor> findFactors();

	Iterable<Subsystem> findSubsystemIterable();

	EList<Subsystem> findSubsystems();

	EList<Subsystem> getAllSubsystems();

	List<Factor> getAllFactors();

	Iterable<Subsystem> iterateAllSubsystems();

	Iterable<Factor> iterateAllFactors();

	Iterable<SubsystemElement> iterateAllElements();

	EList<SubsystemElement> getAllElements();

	List<Process> findProcesses();

	List<Resource> findResources();

	void rebuildProcesses();
}

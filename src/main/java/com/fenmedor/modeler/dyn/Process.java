/*
 * Cost-bearing factor with start and stop values and factors, a priority and resource lists.
 * Runtime data is keyed by an int: start triggers by amount of resource, each with a temporary
 * copy, and chosen and neglected resources, min values and potential-evaluation flags by index. A
 * process can link to one predecessor and one follower.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.List;

public interface Process extends PMFactor {
	
	double getStartValue();
	void setStartValue(double startValue);
	double getStopValue();
	void setStopValue(double stopValue);
	int getPriority();
	void setPriority(int priority);
	Factor getStartFactor();
	void setStartFactor(Factor factor);
	Factor getStopFactor();
	void setStopFactor(Factor factor);

	List<Resource> getResources();
	List<PMInteraction> getPMInteractions();
	Resource getCompletedResource();
	
	List<List<Resource>> getResourcesList();
	void setResourcesList(List<List<Resource>> resourcesList);
	
	int getStartTrigger(int amountOfResource);
	/**
	 * The value comes first and the key second, as in setStartTriggerTemp and setMinValue.
	 */
	void setStartTrigger(int startTrigger, int amountOfResource);
	int getStartTriggerTemp(int amountOfResource);
	void setStartTriggerTemp(int startTrigger, int amountOfResource);

	String getFormulaTextTemp();
	void setFormulaTextTemp(String formulaText);

	void addChosenResource(Resource resource, int index);
	List<Resource> getChosenResources(int index);
	void setNeglectedResources(List<Resource> neglectedResources, int index);
	List<Resource> getNeglectedResources(int index);

	void addResource(Resource resource);
	List<Resource> getAllResources();
	
	Process getPredecessor();
	void setPredecessor(Process process);
	Process getFollower();
	void setFollower(Process process);
	boolean isPredecessor();
	boolean isFollower();
	double getMinValue(int index);
	void setMinValue(double d, int index);
	boolean hasLevelResourceWithInt();
	/**
	 * Boolean setter paired with isEvaluatePotentialP, which takes the same index.
	 */
	void evaluatePotentialP(boolean evaluatePotentialP, int index);
	boolean isEvaluatePotentialP(int index);
	double evaluateStartValue(IModelState state);

	double evaluateStopValue(IModelState state);

}

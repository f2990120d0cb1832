/*
 * Cost-bearing factor with an optional costs factor, cost evaluation against a model state, and an
 * extension amount per index.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.modeler.dyn.sim.IModelState;

public interface Resource extends PMFactor {
	
	Factor getCostsFactor();
	void setCostsFactor(Factor factor);
	double evaluateCosts(IModelState state);
	double getExtension(int index);
	void addExtension(double add, int index);
	void setExtension(double value, int index);
	void resetExtension(int index);
	
}

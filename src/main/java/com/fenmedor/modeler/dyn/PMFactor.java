/*
 * Factor with a stored cost and a cost value evaluated against a model state.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.modeler.dyn.sim.IModelState;

public interface PMFactor extends Factor {
	
	double getCosts();
	void setCosts(double costs);
	double getCostsValue(IModelState state);
	
}

/*
 * A resource that also holds a follower value per process, read through a model state and set or
 * reset per mci.
 */
package com.fenmedor.modeler.dyn;

import com.fenmedor.modeler.dyn.sim.IModelState;

public interface CumulateResource extends Resource {

	double getFollowerValue(IModelState ms, com.fenmedor.modeler.dyn.Process process);

	void setFollowerValue(int mci, com.fenmedor.modeler.dyn.Process process, double val);

	void resetFollowerValue(int mci);

	boolean isCompletedResource();

}

package com.fenmedor.modeler.dyn.loops;

import com.fenmedor.modeler.dyn.Path;

import java.util.List;

/**
 * getLoops returns the last searchLoops result; isDirty reports when that result should be
 * recomputed.
 */
public interface ILoopAnalysis {

	/**
	 * Compute loops analysis for this model.
	 */
	void searchLoops();

	/**
	 * Get the {@link Path paths} representing the loops.
	 * 
	 * @return the loops
	 */
	List<Path> getLoops();

	/**
	 * Mark this analysis not dirty.
	 */
	void markDirtyFalse();

	/**
	 * If true, the analysis should be re computed.
	 * 
	 * @return true if the analysis is dirty
	 */
	boolean isDirty();

}

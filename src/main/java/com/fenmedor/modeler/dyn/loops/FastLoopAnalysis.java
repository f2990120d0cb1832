/*
 * Loop analysis that inherits model listening and dirty tracking, but searchLoops does nothing and
 * getLoops returns null.
 */
package com.fenmedor.modeler.dyn.loops;

import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Path;

import java.util.List;

public final class FastLoopAnalysis extends AbstractLoopAnalysis {

	public FastLoopAnalysis(Model model) {
		super(model);
	}

	@Override
	public void searchLoops() {
	}

	@Override
	public List<Path> getLoops() {
		return null;
	}

}

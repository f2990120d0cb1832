/*
 * Accumulates impact totals per insight-matrix mode for one loop, which is described by a factor
 * and the trees along it. A loop's id is the hash of the factor's name followed by the names of
 * the tree factors in sorted order. Two instances built from the same trees in any order therefore
 * get the same id.
 */
package com.fenmedor.modeler.insightmatrix;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.InsightmatrixMode;
import com.fenmedor.modeler.tree.Tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InsightMatrixLoopData {

	private Factor factor;
	private List<Tree> trees;
	private double[] impacts;

	public InsightMatrixLoopData(Factor factor, List<Tree> trees) {
		this.factor = factor;
		this.trees = trees;
		// One slot per mode, indexed by mode.getValue(); a mode value outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		this.impacts = new double[3];
		this.impacts[0] = 0;
		this.impacts[1] = 0;
		this.impacts[2] = 0;
	}

	/**
	 * Used only to create the inner comparator instance; factor, trees and impacts stay null.
	 */
	protected InsightMatrixLoopData() {
		// empty
	}

	public double getImpact(InsightmatrixMode mode) {
		return this.impacts[mode.getValue()];
	}

	public void addImpact(InsightmatrixMode mode, double value) {
		this.impacts[mode.getValue()] += value;
	}

	public List<Tree> getTrees() {
		return trees;
	}

	public int getId() {
		return constructId(this.factor, this.trees);
	}

	/**
	 * Example: factor named "A" with trees whose factors are named "C" and "B" builds "A:B->C->",
	 * and its String hashCode is the id.
	 */
	public static int constructId(Factor factor, List<Tree> trees) {
		StringBuffer retValBuffer = new StringBuffer();
		retValBuffer.append(factor.getName());
		retValBuffer.append(":");
		List<Factor> fax = new ArrayList<>();
		for (int i = 0; i < trees.size(); i++) {
			Tree nextTree = trees.get(i);
			// Each tree's model element must be a Factor, or the cast throws ClassCastException.
			fax.add((Factor) nextTree.getModelElement());
		}
		InsightMatrixLoopData loopDataInstance = new InsightMatrixLoopData();
		Collections.sort(fax, loopDataInstance.new FactorComparer());
		for (int i = 0; i < fax.size(); i++) {
			Factor nextFactor = fax.get(i);
			retValBuffer.append(nextFactor.getName());
			retValBuffer.append("->");
		}
		return retValBuffer.toString().hashCode();
	}

	/**
	 * Orders factors by name with String.compareTo, mapping the result to -1, 0 or 1; the ordering
	 * makes the id independent of tree order.
	 */
	private class FactorComparer implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			String name1 = ((Factor)o1).getName();
			String name2 = ((Factor)o2).getName();
			if (name1.compareTo(name2) > 0) return 1;
			if (name1.compareTo(name2) < 0) return -1;
			return 0;
		}

	}
}

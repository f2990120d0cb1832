/*
 * Stores, for an accumulating resource, values per process indexed by Monte Carlo run, and falls
 * back to the model state's own value when none has been stored. Follower processes share their
 * predecessor's slot: writes go to the predecessor, and reads for a follower return NaN.
 */
package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.CumulateResource;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;

public abstract class CumulateResourceImpl extends ResourceImpl implements CumulateResource {

	/**
	 * Keys are non-follower processes; each array has one slot per Monte Carlo run, and NaN marks
	 * an empty slot.
	 */
	protected Map<com.fenmedor.modeler.dyn.Process,double[]> followerValue;


	public synchronized double getFollowerValue(IModelState ms, com.fenmedor.modeler.dyn.Process process) {
		if (process.isFollower()) {
			return Double.NaN;
		}
		lazyInitFollowerValue(process);
		int mci = ms.getMonteCarloIndex();
		double followerVal = followerValue.get(process)[mci];
		// NaN means no value has been stored for this run yet, so the resource's value from the
		// model state is used instead.
		if (Double.isNaN(followerVal)) {
			double yVal = ms.getValueAt(this);
			return yVal;
		} else {
			return followerVal;
		}
	}

	public void setFollowerValue(int mci, com.fenmedor.modeler.dyn.Process process, double val) {
		if (process.isFollower()) {
			process = process.getPredecessor();
		}
		lazyInitFollowerValue(process);
		followerValue.get(process)[mci] = val;
	}

	public void resetFollowerValue(int mci) {
		if (followerValue == null) return;
		Iterator<com.fenmedor.modeler.dyn.Process> iter = followerValue.keySet().iterator();
		while (iter.hasNext()) {
			com.fenmedor.modeler.dyn.Process nextProcess = iter.next();
			followerValue.get(nextProcess)[mci] = Double.NaN;
		}
	}

	private void lazyInitFollowerValue(com.fenmedor.modeler.dyn.Process process) {
		if (process.isFollower()) {
			process = process.getPredecessor();
		}
		int amount = getModel().getSimulation().getMonteCarloAmount();
		if (followerValue == null) {
			followerValue = new HashMap<com.fenmedor.modeler.dyn.Process,double[]>();
		}
		double[] nextFollowerValue = followerValue.get(process);
		// An array shorter than the current Monte Carlo amount is replaced by a new one filled
		// with NaN, which discards the stored values; for example, growing from 10 to 20 runs
		// resets all 20 slots.
		if (nextFollowerValue == null || nextFollowerValue.length < amount) {
			nextFollowerValue = new double[amount];
			Arrays.fill(nextFollowerValue, Double.NaN);
		}
		followerValue.put(process, nextFollowerValue);
	}

	protected CumulateResourceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.CUMULATE_RESOURCE;
	}

	public boolean isCompletedResource() {
		final String text=getFormulaText();
		// True whenever the formula text contains delay0 anywhere.
		if (text.indexOf("delay0")>=0) {
			return true;
		}
		return false;
	}

}

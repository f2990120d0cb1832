/*
 * Evaluates a process's conditional formula for one time step and Monte Carlo index, choosing the
 * branch from the process's start trigger, then books what the outcome takes from each resource
 * the process interacts with. A trigger of 1 evaluates the true branch (the second parameter, a
 * PMIfTerm); 0 clears partial state and evaluates the else branch; anything else gives NaN. Up to
 * the simulation end time, followers and other processes then take separate update paths that
 * adjust use values, resource extensions and whole-unit in-progress counts, and write resource y
 * values. Values a follower stores are read back by its predecessor's path and by the plus and
 * minus terms.
 */
package com.fenmedor.modeler.dyn.internal.terms.process;

import com.fenmedor.modeler.dyn.CumulateResource;
import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.LevelResource;
import com.fenmedor.modeler.dyn.Milestone;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.ProcessFactor;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.internal.terms.IfTerm;
import com.fenmedor.modeler.dyn.sim.IModelState;

import java.util.List;

public class PMProcessIfTerm extends IfTerm {

	private Process homeProcess;
	
	// always in the context of the current time step
	@Override
	public double evaluate(IModelState modelState) {

		homeProcess = (Process) getHomeFactor();
		
		double which = homeProcess.getStartTrigger(modelState.getMonteCarloIndex());
	
		double retVal = Double.NaN;
		PMIfTerm ifTerm = (PMIfTerm) params[1];
		if (which == 1) {
			// start trigger true so activate and the usage values should be the actual values
			if (homeProcess.hasLevelResourceWithInt() && !homeProcess.isFollower()) {
				// For non-follower processes with integer level resources, the true branch is
				// first evaluated with the process's potential flag on; that trial value lets each
				// interaction reserve whole units, then the flag is cleared and the branch is
				// evaluated again for the returned value.
				homeProcess.evaluatePotentialP(true, modelState.getMonteCarloIndex());
				double potentialP = ifTerm.evaluate(modelState);
				List<PMInteraction> pmInteracs = homeProcess.getPMInteractions();
				
				for (int i=0; i < pmInteracs.size(); ++i) {
					evaluatePotentialP(modelState, potentialP, pmInteracs, i);
				}
				
				// Now we know 'exactly' what we are going to do so reset
				homeProcess.evaluatePotentialP(false, modelState.getMonteCarloIndex());
			}
			
			retVal = ifTerm.evaluate(modelState);

		}
		else if (which == 0) {
			
			List<PMInteraction> pmIas = homeProcess.getPMInteractions();
			for (int j =0; j < pmIas.size(); ++j) {
				PMInteraction nextPMIa = pmIas.get(j);
				// Not triggered this step, so every interaction's partial state for this Monte
				// Carlo index is cleared.
				nextPMIa.resetPartialStuff(modelState.getMonteCarloIndex());
			}
				
			retVal = params[2].evaluate(modelState);

		}
		else {
			retVal = Double.NaN;
		}
 
		
		boolean isInRun = modelState.getNow() <= modelState.getSimulation().getEndTime();
		if (isInRun) {
			if (homeProcess.isFollower())
				updateUseValuesAndResourceFormulasForFollower(retVal, modelState);
			else
				updateUseValuesAndResourceFormulas(retVal,modelState );

		}
	
		return retVal;
	}

	/**
	 * Reserves whole units of a level resource for one interaction. potP is snapped to an integer
	 * when within e^-10; then ceil(potP*need) units are taken if the resource covers them, else
	 * floor(resource). Example: potP 2.99999 snaps to 3, need 1.5 gives ceil 5; with resource 4.2
	 * only 4 are taken.
	 */
	private void evaluatePotentialP(IModelState modelState, double potP, List<PMInteraction> pmInteracs, int i) {
		PMInteraction pmInterac = pmInteracs.get(i);
		Resource nextRes = (Resource) pmInterac.getFrom();
		int mci = modelState.getMonteCarloIndex();
		double inProgress = 0;
		
			double need = pmInterac.evaluateNeedValue(modelState); 
			double resource = modelState.getValueAt(nextRes);
			
			boolean haslevelRes = pmInterac.getFrom() != null && pmInterac.getFrom() instanceof LevelResource;
			if (haslevelRes) {
				double potentialP = potP;
				double epsilon = Math.exp(-10);
				if (Math.ceil(potP) - potP < epsilon) {
					potentialP = Math.ceil(potP);
				}
				if (potP - Math.floor(potP) < epsilon) {
					potentialP = Math.floor(potP);
				}
				
				if (Math.ceil(potentialP*need) <= resource) {
					inProgress = Math.ceil(potentialP*need);
				}
				else {
					inProgress = Math.floor(resource);
				}
				// A NaN resource fails the comparison and floors to NaN, so it counts as zero
				// units.
				if (Double.isNaN(inProgress)) {
					inProgress = 0;
				}

                double savedVal = pmInterac.getSavedInProgress(mci);
                
            	double oldInProgress = inProgress;
            	// New units are added to the saved total (NaN counts as 0), and the sum becomes
            	// both in-progress and saved in-progress; only the new units are reserved as a
            	// negative extension.
            	if (Double.isNaN(savedVal)) {
            		savedVal = 0;
            	}
            	inProgress = inProgress + savedVal;
		
				pmInterac.setInProgress(mci, inProgress);
				pmInterac.setSavedInProgress(mci, inProgress);
				
				
				// add an extension now
				if (oldInProgress != 0) {
					Resource res = (Resource) pmInterac.getFrom();
				
					double extension = -1d * oldInProgress;
					res.addExtension(extension, mci);
					
				}
				
			}
			
			
		}

	// called only if this process is a follower
	private void updateUseValuesAndResourceFormulasForFollower(double result, IModelState modelState) {
		
		// Follower path: per interaction it stores use values for the predecessor, takes an
		// extension or reduces in-progress units, and writes the resource's y value.
		int mci = modelState.getMonteCarloIndex();
		
		Process process = (Process) homeFactor;
		
		List<PMInteraction> pmInteracs = process.getPMInteractions();



		for (int i=0; i < pmInteracs.size(); ++i) {
			PMInteraction nextPMInterac = pmInteracs.get(i);

			Resource nextRes = (Resource) nextPMInterac.getFrom();
			boolean isInUse = true;

			// A resource is out of use only when both this follower and its predecessor neglect
			// it.
			if (homeProcess.getNeglectedResources(mci).contains(nextRes) && homeProcess.getPredecessor().getNeglectedResources(mci).contains(nextRes)) {

				boolean isPassive = true;
				if (isPassive) {
                 isInUse = false;					 
				}		
			}

			double nextDuration = nextPMInterac.evaluateDurationValue(modelState);

			
			if (isInUse) {
				// A non-negative partial result replaces the whole result; the predecessor's path
				// reads back the partial follower use first when it is non-negative.
				if (nextPMInterac.getPartialResult(mci) >= 0) {
					double followerUseVal = nextPMInterac.getPartialResult(mci) * nextDuration;	
					nextPMInterac.setPartialFollowerUsedVal(followerUseVal, mci);	
				}
				else {
					double followerUseVal = result * nextDuration;
					nextPMInterac.setFollowerUsedVal(followerUseVal, mci);	
					
				}
				
			}

			// A saved in-progress of zero or more marks whole-unit counting: such interactions
			// skip the extension and reduce in-progress instead; NaN fails this test.
			boolean treatLevelResWithInt = nextPMInterac.getSavedInProgress(mci) >= 0;				

			double nextNeed = nextPMInterac.evaluateNeedValue(modelState);						
			if (result != 0 && !treatLevelResWithInt && !(nextRes instanceof Milestone) && isInUse) {
				
				double val2Set = nextPMInterac.getPartialResult(mci) >= 0 ? nextPMInterac.getPartialResult(mci) : result;
				// Need times duration times value, snapped and negated: need 2, duration 1.5,
				// value 1.00001 give 3.00003, within e^-10 of 3, so -3 is added.
				double nextExtension = nextNeed *nextDuration * val2Set;
				double epsilon = Math.exp(-10);
				if (Math.ceil(nextExtension) - nextExtension < epsilon) {
					nextExtension = Math.ceil(nextExtension);
				}
				else if (nextExtension - Math.floor(nextExtension) < epsilon) {
					nextExtension = Math.floor(nextExtension);
				}
				
				nextExtension = -1d * nextExtension;
				
				nextRes.addExtension(nextExtension, mci);
		
			}

			double now = modelState.getNow();

				if (treatLevelResWithInt) {
					double oldProgressVal = nextPMInterac.getInProgress(mci);
					double p = result;
						
					// Units drop by result times need, never below zero: 5 - 2*1.5 gives 2, 5 -
					// 4*1.5 gives 0.
					double theVal = oldProgressVal - p*nextNeed;
					double epsilon = Math.exp(-10);
					if (Math.ceil(theVal) - theVal < epsilon) {
						theVal = Math.ceil(theVal);
					}
					else if (theVal - Math.floor(theVal) < epsilon) {
						theVal = Math.floor(theVal);
					}
					
					theVal = Math.max(0, theVal);
					nextPMInterac.setInProgress(mci, theVal);
					
					nextPMInterac.setSavedInProgress(mci, theVal);
				
				}
			

			double resourceResult = 0;


			resourceResult = nextRes.getTerm(mci).evaluate(modelState);

			modelState.setYValue(nextRes, now, resourceResult);

		}
		
		// set follower value in the completed resource
		CumulateResource completed = (CumulateResource) process.getPredecessor().getCompletedResource();
		if (completed != null) {
			
			if (! Double.isNaN(result) && result != 0) {
				
				// The result is added to the predecessor's completed resource only while its term
				// is evaluated; that value becomes this follower's value for getFollowerValue, and
				// the old extension is restored. NaN or zero results store nothing.
				double oldExtension = completed.getExtension(mci);
				completed.addExtension(result, mci);
				
				double completedResult = completed.getTerm(mci).evaluate(modelState);
				completed.setFollowerValue(mci, homeProcess, completedResult);
				
				completed.setExtension(oldExtension, mci);
			}
		}	
	}

	/**
	 * Non-follower path: records this step's use, takes extensions or reduces in-progress units,
	 * creates or refreshes a follower for each interaction's target process, and writes y values
	 * for resources in use.
	 */
	private void updateUseValuesAndResourceFormulas(double result, IModelState modelState) {
		int mci = modelState.getMonteCarloIndex();

		Process process = (Process) homeFactor;

		int timeStep = modelState.getCurrentStep();

		List<PMInteraction> pmInteracs = process.getPMInteractions();

		for (int i=0; i < pmInteracs.size(); ++i) {
			PMInteraction nextPMInterac = pmInteracs.get(i);

			Resource nextRes = (Resource) nextPMInterac.getFrom();
			
			boolean isInUse = true;
		
			// With no follower, neglecting a resource is enough; otherwise the follower must
			// neglect it too.
			if (homeProcess.getNeglectedResources(mci).contains(nextRes) &&
				(homeProcess.getFollower() == null || (homeProcess.getFollower() != null && homeProcess.getFollower().getNeglectedResources(mci).contains(nextRes)))) {

				boolean isPassive = true;
				if (isPassive) {
                    isInUse = false;					
				}		
			}

			double nextDuration = nextPMInterac.evaluateDurationValue(modelState);
																																																
			boolean treatLevelResWithInt = nextPMInterac.getSavedInProgress(mci) >= 0;				
			
			// Integer level resources record no use here. A predecessor adds its follower's use to
			// its own value times duration: follower use 2, result 3, duration 2 record 8.
			boolean haslevelRes = nextPMInterac.isUseInteger() && nextRes instanceof LevelResource;
			if (! haslevelRes) {
				if (isInUse) {

					double val2Set = nextPMInterac.getPartialResult(mci) >= 0 ? nextPMInterac.getPartialResult(mci) : result;
					if (homeProcess.isPredecessor()) {
						double followerUseVal = nextPMInterac.getFollowerUsedVal(mci);
						if (nextPMInterac.getPartialFollowerUsedVal(mci) >= 0) {
							followerUseVal = nextPMInterac.getPartialFollowerUsedVal(mci);
						}
						
						double val = followerUseVal + val2Set *nextDuration;
						nextPMInterac.updateCurrentUse(mci, timeStep, val);
					}
					else {
						nextPMInterac.updateCurrentUse(mci, timeStep, (val2Set *nextDuration));
					}	
				}
				else {
					if (homeProcess.isPredecessor()) {
						double followerUseVal = nextPMInterac.getFollowerUsedVal(mci);
						if (nextPMInterac.getPartialFollowerUsedVal(mci) >= 0) {
							followerUseVal = nextPMInterac.getPartialFollowerUsedVal(mci);
						}
					
						if (followerUseVal != 0) {
							nextPMInterac.updateCurrentUse(mci, timeStep, followerUseVal);
						}
					} else {
						nextPMInterac.updateCurrentUse(mci, timeStep, 0);
					}
				}
			}
			
			
			double levResDiff = Double.NaN;
			
			// level resources of a predecessor or follower use what the extension has already taken, up to the need
			if ((homeProcess.isPredecessor() || homeProcess.isFollower()) && isInUse && haslevelRes) {
				// Extensions are stored negated, so this is the amount already taken, capped at
				// need: extension -5 with need 3 adds 3.
				double ext = -1 * nextRes.getExtension(mci);
				double extRes = Math.min(ext, nextPMInterac.evaluateNeedValue(modelState));	
				nextPMInterac.addUse(mci, timeStep, extRes);
				
			}

			double nextNeed = nextPMInterac.evaluateNeedValue(modelState);						
			if (result != 0 && !treatLevelResWithInt && !(nextRes instanceof Milestone) && isInUse) {
				
				double val2Set = nextPMInterac.getPartialResult(mci) >= 0 ? nextPMInterac.getPartialResult(mci) : result;
				double nextExtension = nextNeed *nextDuration * val2Set;
				double epsilon = Math.exp(-10);
				if (Math.ceil(nextExtension) - nextExtension < epsilon) {
					nextExtension = Math.ceil(nextExtension);
				}
				else if (nextExtension - Math.floor(nextExtension) < epsilon) {
					nextExtension = Math.floor(nextExtension);
				}
				
				nextExtension = -1d * nextExtension;
				nextRes.addExtension(nextExtension, mci);
		
				
			}

			double now = modelState.getNow();

			com.fenmedor.modeler.dyn.Process focusProcess = (Process) nextPMInterac.getTo();
			
			if (treatLevelResWithInt) {
				double oldProgressVal = nextPMInterac.getInProgress(mci);
				double theVal = oldProgressVal - result*nextNeed;
				
				double epsilon = Math.exp(-10);
				if (Math.ceil(theVal) - theVal < epsilon) {
					theVal = Math.ceil(theVal);
				}
				else if (theVal - Math.floor(theVal) < epsilon) {
					theVal = Math.floor(theVal);
				}
				
				theVal = Math.max(0, theVal);
				nextPMInterac.setInProgress(mci, theVal);
				nextPMInterac.setSavedInProgress(mci, theVal);
				
			}
			
			// A nonzero in-progress count on a target without a follower creates one: a new
			// ProcessFactor joins the target's model, processes are rebuilt, then it gets the
			// target as predecessor, priority -1, an apostrophe-suffixed name and a formula from
			// the model state.
			if (nextPMInterac.getInProgress(mci) != 0 && !focusProcess.isPredecessor()) {
				// create a follower for the focus process
				synchronized (this) {
					ProcessFactor processFactor = DynFactory.eINSTANCE.createProcessFactor();

					Model model = focusProcess.getModel();
					model.getElements().add(processFactor);
					model.rebuildProcesses();

					// add the focus process as the predecessor
					processFactor.setPredecessor(focusProcess);
					processFactor.setPriority(-1);
					processFactor.setName(focusProcess.getName() + "\'");

					String theFormula = modelState.createFollowerFormula(focusProcess);
					processFactor.setFormulaText(theFormula);

				}
			}

			else if (focusProcess.isPredecessor()) {
				// An existing follower's formula is regenerated on every evaluation.
				Process processFactor = focusProcess.getFollower();

				// already created
				String theFormula = modelState.createFollowerFormula(focusProcess);

				processFactor.setFormulaText(theFormula);
			}

			double resourceResult = 0;

			if (isInUse) {
				resourceResult = nextRes.getTerm(mci).evaluate(modelState);

				if (! Double.isNaN(levResDiff)) {
					resourceResult = levResDiff;
				}
			}

			if (isInUse) {
				modelState.setYValue(nextRes, now, resourceResult);
			}	

		}

	}

}

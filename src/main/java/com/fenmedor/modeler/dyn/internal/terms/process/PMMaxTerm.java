/*
 * Allocates a process's resource use greedily across its PMMinTerm arguments and returns the
 * summed allocation. Each pass evaluates the remaining min terms, takes the largest, and writes
 * that value as the partial result of the winning interaction (or of its uses/or block). A value
 * is summed only the first time its resource is chosen. Between passes, remaining terms that
 * evaluate to zero or below have their interactions zeroed, and their uses/or resources are
 * recorded as neglected; the loop ends once no terms remain or all remaining ones are
 * non-positive. The sum and the neglected list are stored on the home process per Monte Carlo
 * index.
 */
package com.fenmedor.modeler.dyn.internal.terms.process;

import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.internal.terms.MaxTerm;
import com.fenmedor.modeler.dyn.internal.terms.VariableTerm;
import com.fenmedor.modeler.dyn.sim.IModelState;
import com.fenmedor.modeler.dyn.sim.ITerm;
import com.fenmedor.modeler.dyn.sim.TermOperations;

import java.util.ArrayList;
import java.util.List;

public class PMMaxTerm extends MaxTerm {
  
  /**
   * Set at the start of every evaluate call; the private helpers read it, so they depend on
   * evaluate having set it first.
   */
  private Process homeProcess;
  private boolean logIt = false;
  
  public double evaluate(IModelState modelState) {
    homeProcess = (Process) getHomeFactor();
    int mci = modelState.getMonteCarloIndex();
    boolean canClear = false;
    // Partial results are cleared in every case except a process that is a predecessor without
    // being a follower.
    if (!homeProcess.isPredecessor() && !homeProcess.isFollower())
      canClear = true;
    else if (homeProcess.isFollower())
        canClear = true;
    // reset the partial stuff for all the relevant interactions
    if (canClear) {
      List<PMInteraction> pmIas = homeProcess.getPMInteractions();
      for (int j = 0; j < pmIas.size(); j++) {
        PMInteraction nextPMIa = pmIas.get(j);
        nextPMIa.resetPartialStuff(mci);
      }
    }
    
    
  	List<Integer> neglectedIndices = new ArrayList<Integer>();
  	for (int i = 0; i < params.length; i++) {
			neglectedIndices.add(i);
		}
  	List<Resource> chosenResources = new ArrayList<Resource>();
    List<Resource> neglectedResources = new ArrayList<Resource>();
  	double resultSum = 0;
  	boolean canRunLoop = true;
    while (canRunLoop) {
    	// Starting below every finite value lets any finite min term win; ties keep the earlier
    	// index because the comparison is strict.
    	double result = - Double.MAX_VALUE;
    	Resource nextChosenResource = null;
    	int chosenI = -1;
    	for (int i = 0; i < params.length; i++) {
				if (neglectedIndices.contains(i)) {
					double value;
					PMMinTerm nextMinTerm = (PMMinTerm) params[i];
					value = nextMinTerm.evaluate(modelState);
					if (value > result) {
						result = value;
						chosenI = i;
						nextChosenResource = nextMinTerm.getChosenResource();
					}
				}
			}
    	// we found the chosen Resource, we now take the interactions from this term except those
    	// from resources already in chosenResources and set the result as partial result or
    	// chosen interaction if the resource has not been in chosenResources
    	if (chosenI >= 0) {
	    	// This loop only acts on the index equal to chosenI.
	    	for (int i = 0; i < params.length; i++) {
					if (i != chosenI)
						continue;
					PMInteraction chosenIa = null;
					if (nextChosenResource == null) {
						// case when we have the uses/or specification
						chosenIa = extractChosenInteraction(chosenI, modelState);
					}
					else {
						// case there is no uses/or specification: this is the best of the minterms
					  chosenIa = extractPMInteraction(nextChosenResource);
					  // In the non-uses/or path the chosen resource is also registered on the
					  // process when its interaction is flagged uses/or.
					  if (chosenIa.getUsesOr())
					    homeProcess.addChosenResource(nextChosenResource, modelState.getMonteCarloIndex());
					}
					if (!chosenResources.contains(nextChosenResource)) {
		    		if (chosenIa != null) {
      				if (!chosenIa.getUsesOr()) {
      				  // A non-uses/or winner shares its value with every uses/or interaction of
      				  // the same min term.
      				  chosenIa.setPartialResult(result, mci);
			    			List<PMInteraction> pmIas = extractInteractionsOfOrBlock(chosenI, modelState);
			    			for (int j = 0; j < pmIas.size(); j++) {
			    				PMInteraction nextPMIa = pmIas.get(j);
			    				nextPMIa.setPartialResult(result, mci);
								}
		    				}
		    				else {
		    				  chosenIa.setPartialResult(result, mci);
		    				  if (homeProcess.isFollower()) {
		    				    // we need to write the results of this min/max
		    				    // into the inProgress field of other interactions
		    				    // from this term
		    				    List<PMInteraction> pmIas = extractOtherInteractions(chosenI, modelState, chosenIa);
		                for (int j = 0; j < pmIas.size(); j++) {
		                  PMInteraction nextPMIa = pmIas.get(j);
		                  if (!Double.isNaN(nextPMIa.getInProgress(modelState.getMonteCarloIndex()))) {
		                    double oldInProgress = 
		                        nextPMIa.getInProgress(modelState.getMonteCarloIndex());
		                    // Other interactions' in-progress amounts are reduced by the allocated
		                    // result, never below zero; e.g. 4 minus 1.5 gives 2.5, and 4 minus 6
		                    // gives 0; NaN in-progress values are left untouched.
		                    nextPMIa.setInProgress(mci, Math.max(0.0, oldInProgress - result));
		                  }
                    }
		    				  }
		    				}
		    			} else
		    			  System.err.println("No chosen interaction in PMMaxTerm for process "
		    			      + homeProcess.getName());
		    		} else { // in this branch: resource already in chosenResources
		    		  if (chosenIa != null) {
		    		    if (!chosenIa.getUsesOr()) {
			    		    // A resource already allocated contributes nothing again, so the
			    		    // uses/or block of a repeated resource is set to zero.
			    		    List<PMInteraction> pmIas = extractInteractionsOfOrBlock(chosenI, modelState);
			    		    for (int j = 0; j < pmIas.size(); j++) {
			    		      PMInteraction nextPMIa = pmIas.get(j);
			    		      nextPMIa.setPartialResult(0, mci);
			    		    }
		    		    }
		    		  } else 
                System.err.println("No chosen interaction in PMMaxTerm for process "
                    + homeProcess.getName());
		    		}
					// Passing an Integer object removes by value; remove(int) would remove by
					// position instead.
					neglectedIndices.remove(Integer.valueOf(i));
				}
			}
			
			// A null chosen resource is never added to chosenResources, so uses/or results are
			// summed on every pass.
			if (!chosenResources.contains(nextChosenResource)) { 
				resultSum += result;
			}
			if (nextChosenResource != null && !chosenResources.contains(nextChosenResource)) {
				chosenResources.add(nextChosenResource);
        if (neglectedResources.contains(nextChosenResource)) {
          neglectedResources.remove(nextChosenResource);
        }
			}
			// E.g. min terms worth 5 on A, 3 on A and 0 on B, with unchanged values across
			// evaluations: pass one sums 5; pass two picks 3 but skips it because A is taken; the
			// remaining 0 then stops the loop, and the method returns 5.
			canRunLoop = neglectedIndices.size() > 0;
			if (canRunLoop) {
				boolean allZeros = true;
				for (int i = 0; i < neglectedIndices.size(); i++) {
					int nextIndex = neglectedIndices.get(i);
					PMMinTerm theMinTerm = (PMMinTerm)params[nextIndex];
					double nextVal = theMinTerm.evaluate(modelState);
					Resource theChosenResource = theMinTerm.getChosenResource();
					// The scan stops at the first positive term; zero-valued terms seen before it
					// are zeroed now but stay in the remaining set.
					if (nextVal > 0) {
						allZeros = false;
						break;
					}
					PMInteraction chosenIa = null;
					if (theChosenResource == null) {
						// case when we have the uses/or specification
						chosenIa = extractChosenInteraction(nextIndex, modelState);
					}
					else {
						// case there is no uses/or specification: this is the best of the minterms
					  chosenIa = extractPMInteraction(theChosenResource);
					}
					if (chosenIa != null) {
  					chosenIa.setPartialResult(0.0, mci);
            // Only uses/or interactions put their resource on the neglected list, and duplicates
            // are skipped.
            if (chosenIa.getUsesOr() && !neglectedResources.contains(theChosenResource)) {
              neglectedResources.add(theChosenResource);
            }
            List<PMInteraction> pmIas = extractOtherInteractions(nextIndex, modelState, chosenIa);
  					for (int j = 0; j < pmIas.size(); j++) {
  						PMInteraction nextPMIa = pmIas.get(j);
  						nextPMIa.setPartialResult(0.0, mci);
              Resource nextFrom = (Resource) nextPMIa.getFrom();
              if (nextPMIa.getUsesOr() && !neglectedResources.contains(nextFrom)) {
                neglectedResources.add(nextFrom);
              }
  					}
					}
				}
				if (allZeros)
					canRunLoop = false;
			}
		}
    // The min value and the neglected list are stored per Monte Carlo index, so parallel runs keep
    // separate results.
    homeProcess.setMinValue(resultSum, mci);
    if (("Building the roof".equals(homeProcess.getName()) ||
        "Building the roof'".equals(homeProcess.getName())) && logIt) {
      System.out.println(homeProcess.getName()
          + ":------------------ " + modelState.getNow());
      for (int i = 0; i < neglectedResources.size(); i++) {
        System.out.println(homeProcess.getName()
            + ", nextNeglected = " + neglectedResources.get(i).getName());
      }
    }
    homeProcess.setNeglectedResources(neglectedResources, mci);
    if (!homeProcess.isFollower()) {
      // Followers skip registering the resources of all min terms on the process.
      extractAllResources(modelState);
    }
    return resultSum;
  }
  
  /**
   * Matches by reference on the interaction's source and returns the first match, or null when
   * none of the process's interactions draw from the resource.
   */
  private PMInteraction extractPMInteraction(Resource res) {
    List<PMInteraction> pmIas = homeProcess.getPMInteractions();
    for (int j = 0; j < pmIas.size(); j++) {
      PMInteraction nextPmIa = pmIas.get(j);
      if (nextPmIa.getFrom() == res)
        return nextPmIa;
    }
    return null;
  }
  
  /**
   * Collects the uses/or interactions among the chosen min term's interaction terms, resolving
   * each id through the model context.
   */
  private List<PMInteraction> extractInteractionsOfOrBlock(int chosenI, IModelState modelState) {
  	List<PMInteraction> pmInterax = new ArrayList<PMInteraction>();
  	PMMinTerm chosenMinTerm = (PMMinTerm)params[chosenI];
  	int pmInteractionTermsLength = chosenMinTerm.getParameters().length; 
  	for (int i = 0; i < pmInteractionTermsLength; i++) {
			PMInteractionTerm nextIaTerm = (PMInteractionTerm)chosenMinTerm.getParameters()[i];
			String iaID = String.valueOf(nextIaTerm.getParameters()[0]);
      iaID = iaID.substring(1, iaID.length() - 1);
      PMInteraction theIa = (PMInteraction) modelState.getModelContext().getInteractionById(iaID);
			if (theIa.getUsesOr()) {
				pmInterax.add(theIa);
			}
		}
  	return pmInterax;
  }
  
  /**
   * Returns every interaction of the min term except the given one, compared by reference.
   */
  private List<PMInteraction> extractOtherInteractions(int chosenI, IModelState modelState, 
      PMInteraction chosenInteraction) {
    List<PMInteraction> pmInterax = new ArrayList<PMInteraction>();
    PMMinTerm chosenMinTerm = (PMMinTerm)params[chosenI];
    int pmInteractionTermsLength = chosenMinTerm.getParameters().length; 
    for (int i = 0; i < pmInteractionTermsLength; i++) {
      PMInteractionTerm nextIaTerm = (PMInteractionTerm)chosenMinTerm.getParameters()[i];
      String iaID = String.valueOf(nextIaTerm.getParameters()[0]);
      iaID = iaID.substring(1, iaID.length() - 1);
      PMInteraction theIa = (PMInteraction) modelState.getModelContext().getInteractionById(iaID);
      if (theIa != chosenInteraction) {
        pmInterax.add(theIa);
      }
    }
    return pmInterax;
  }
  
  /**
   * Every uses/or interaction in the term registers its resource as chosen on the process, but
   * only the last one is returned; null means the term has none.
   */
  private PMInteraction extractChosenInteraction(int chosenI, IModelState modelState) {
  	PMMinTerm chosenMinTerm = (PMMinTerm)params[chosenI];
  	int pmInteractionTermsLength = chosenMinTerm.getParameters().length;
  	PMInteraction chosenIa = null;
  	for (int i = 0; i < pmInteractionTermsLength; i++) {
			PMInteractionTerm nextIaTerm = (PMInteractionTerm)chosenMinTerm.getParameters()[i];
			String iaID = String.valueOf(nextIaTerm.getParameters()[0]);
      iaID = iaID.substring(1, iaID.length() - 1);
      PMInteraction theIa = (PMInteraction) modelState.getModelContext().getInteractionById(iaID);
			if (theIa.getUsesOr()) {
  			VariableTerm resourceTerm = (VariableTerm) 
        		(new TermOperations()).getResourceTerm(nextIaTerm, modelState);
  			Resource chosenResource = (Resource) modelState.getModelContext()
  					.getFactorById(resourceTerm.getVariable());
  			chosenIa = theIa;
  			homeProcess.addChosenResource(chosenResource, modelState.getMonteCarloIndex());
			}
		}
  	return chosenIa;
  }
  
  /**
   * Resolves each min term's resource variable through TermOperations and adds that resource to
   * the home process.
   */
  private void extractAllResources(IModelState modelState) {
  	for (int i = 0; i < params.length; i++) {
  	  ITerm nextTerm = params[i];
  	  VariableTerm resourceTerm = (VariableTerm) 
    		(new TermOperations()).getResourceTerm(nextTerm, modelState);
  	  Resource nextResource = (Resource) modelState.getModelContext()
  		.getFactorById(resourceTerm.getVariable());
      homeProcess.addResource(nextResource);			
		}
  }

}

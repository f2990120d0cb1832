package com.fenmedor.modeler.dyn.sim;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.internal.terms.VariableTerm;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides operations on terms
 * 
 */
public class TermOperations {

	/**
	 * finds in the start term the resource term
	 * 
	 * @param startTerm
	 *            the root term to look for the resource term
	 * @param modelState
	 *            the model state used to look up the factors
	 * @return the resource term or null if the root term has no resource
	 */
	public ITerm getResourceTerm(ITerm startTerm, IModelState modelState) {
		// Cleared first because the search keeps its result in a field. A leftover value would
		// stop the descent early and be returned as if found.
		matchedTerm = null;
		return getTheResourceTerm(startTerm, modelState);
	}

	/**
	 * Holds the result for one search. One instance must therefore not run two searches at the
	 * same time.
	 */
	private ITerm matchedTerm = null;

	private ITerm getTheResourceTerm(ITerm startTerm, IModelState modelState) {
		if(startTerm instanceof VariableTerm){
			String facId = ((VariableTerm) startTerm).getVariable();
			Factor startFac = modelState.getModelContext().getFactorById(facId);
			// getFactorById returning null simply fails this instanceof test, so unknown ids count
			// as non-resources.
			if (startFac instanceof Resource) {
                matchedTerm = startTerm;
                return startTerm;
            }
		}

		ITerm[] subterms = startTerm.getParameters();
		if (subterms == null) {
			// A term without sub terms ends this branch and reports whatever the field holds at
			// this point.
			return matchedTerm;
		}
		for (int i = 0; i < subterms.length; i++) {
			ITerm nextTerm = subterms[i];
			if(nextTerm instanceof VariableTerm){
				String nextId = ((VariableTerm) nextTerm).getVariable();
				Factor nextFac = modelState.getModelContext().getFactorById(nextId);
				if (nextFac instanceof Resource) {
					matchedTerm = nextTerm;
                    return nextTerm;
                }
			}
			// The recursive call's return value is ignored because the result travels in the
			// field. Once it is set, no further subtrees are descended into.
			if (matchedTerm == null) {
				//because matched term is an instance variable we have to check this
				getTheResourceTerm(nextTerm, modelState);
			}
		}
		return matchedTerm;
	}

	private final List<ITerm> matchedTerms = new ArrayList<ITerm>();

	/**
	 * returns the sub terms of a term which are of a special class. If it is found it will not drill down further.
	 *  
	 * @param startTerm the root term to look for the sub terms
	 * @param termClass the class of the terms to look for
	 * @return the matching sub terms
	 */
	public List<ITerm> getSubTermsOfClass(ITerm startTerm, Class termClass) {
		// The returned list is this field itself, so the next call empties and refills it. Callers
		// that keep the result must copy it.
		matchedTerms.clear();
		return getTheSubTermsOfClass(startTerm, termClass);
	}

	private List<ITerm> getTheSubTermsOfClass(ITerm startTerm, Class termClass) {
		// Exact class comparison, so subclasses of termClass do not match. A matching term is not
		// searched below.
		if (startTerm.getClass() == termClass) {
			addSubTerm(startTerm);
			return matchedTerms;
		}

		ITerm[] subterms = startTerm.getParameters();
		if (subterms == null) {
			return matchedTerms;
		}

		//first search in subterms
		for (int i = 0; i < subterms.length; i++) {
			ITerm nextTerm = subterms[i];
			if (nextTerm.getClass() == termClass) {
				addSubTerm(nextTerm);
			}
		}

		//recursive search in subterms
		for (int i = 0; i < subterms.length; i++) {
			ITerm nextTerm = subterms[i];
			// Direct children that matched are visited again here and would be added twice, which
			// addSubTerm prevents. Direct-child matches therefore come before deeper ones in the
			// list.
			getTheSubTermsOfClass(nextTerm, termClass);
		}
		return matchedTerms;
	}

	private void addSubTerm(ITerm term) {
		// The duplicate check uses List.contains, which compares with equals and scans the whole
		// list on each add.
		if (!matchedTerms.contains(term)) {
			matchedTerms.add(term);
		}
	}

}

package com.fenmedor.modeler.validation;

import com.fenmedor.core.base.Joiner;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Milestone;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Process;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.dyn.sim.ITerm;
import com.fenmedor.modeler.dyn.sim.ProcessFormulaParsing;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.collections15.BidiMap;

/**
 * Checks every factor of a model: formula parse errors, bracketed IDs against the dependency list,
 * single range and random terms, and whether XY series cover the simulation time.
 */
public class QuantificationValidator implements IValidator {

	private BidiMap<String, ModelElement> idMap;
	/**
	 * Per-factor flag, reset in validateFormulas before each check. Cost terms or PMInteractions
	 * into a referenced process set it, and then dependencies missing from the formula are not
	 * reported.
	 */
	private boolean containsUses = false;
	
	public QuantificationValidator(BidiMap<String, ModelElement> _anIDMap) {
		idMap = _anIDMap;
	}
	
	/**
	 * Returns null when idMap is null or the ID does not map to a Factor.
	 */
	private Factor getFactorById(String _anID){
		if(idMap != null){
			ModelElement element = idMap.get(_anID);
			if(element instanceof Factor){
				return (Factor)element;
			}	
		}
		return null;
	}
	
	private Interaction getInteractionById(String _anID){
		if(idMap != null){
			ModelElement element = idMap.get(_anID);
			if(element instanceof Interaction){
				return (Interaction)element;
			}	
		}
		return null;
	}
	
	/**
	 * Returns an empty string when idMap is null; an unmapped factor gives null from getKey.
	 */
	private String getIdByFactor(Factor _aFactor){
		if(idMap != null){
			return idMap.getKey(_aFactor);
		}
		return "";
	}
	
	private String getIdByInteraction(Interaction _anIA){
		if(idMap != null){
			return idMap.getKey(_anIA);
		}
		return "";
	}
	
	
	@Override
	public List<ValidationElement> validate(Model _aModel) {
		List<ValidationElement> retVal = new ArrayList<ValidationElement>();
		List<Factor> factors = _aModel.findFactors();
		Simulation sim = _aModel.getSimulation();
		
		retVal.addAll(validateFormulas(factors));
		retVal.addAll(validateInputValues(factors, sim));
		
		return retVal;
	}

	private List<ValidationElement> validateFormulas(List<Factor> factors){
		List<ValidationElement> retVal = new ArrayList<ValidationElement>();
		
		for (int i = 0; i < factors.size(); i++) {
			Factor nextFactor = factors.get(i);

			/*
			 * 1) inputs with XYSeries don't have to be considered
			 */
			if (nextFactor.isInput() && nextFactor.isUseXYSeries())
				continue; // ignore inputs which are calculated at run time anyway,
							// formula is fake in this case

			// else do a formula check for ...
			if(nextFactor instanceof Process){
				// Processes are parsed with the process formula rules instead of their first term.
				ProcessFormulaParsing processFormulaParsing = new ProcessFormulaParsing(idMap);
				String[] errorMessage = processFormulaParsing.parse((Process)nextFactor, nextFactor.getFormulaText());
				if(errorMessage != null)
					retVal.add(new ValidationElement(errorMessage, nextFactor));
			} else {
				ITerm nextTerm = nextFactor.getTerm(0);
				String[] errorMessage = nextTerm.getErrorMessage();
				if(errorMessage != null)
					retVal.add(new ValidationElement(errorMessage, nextFactor));
			}

			/*
			 * 2) check for missing or surplus factors (via dependencies)
			 */
			String fText = nextFactor.getFormulaText();
			if (fText != null) {
				// Reset so one factor's cost uses cannot suppress another factor's report.
				containsUses = false;
				String[] dependenciesError = checkDependencies(nextFactor);
				if(dependenciesError != null)
					retVal.add(new ValidationElement(dependenciesError, nextFactor));
				
				// 2.1) no range term allowed for a dependent factor
				int rangeIndex = fText.indexOf("range(");
				if (rangeIndex >= 0) {
					if (!nextFactor.isInput())
						retVal.add(new ValidationElement(new String[]{"ModelerDynText_No_range_term_in_dependent", nextFactor.getName()}, nextFactor));
									
					else {
						// 2.2) only one range term allowed for an input factor
						int lastRangeIndex = fText.lastIndexOf("range(");
						if (lastRangeIndex != rangeIndex)
							retVal.add(new ValidationElement(new String[]{"ModelerDynText_Only_one_range_term_allowed", nextFactor.getName()}, nextFactor));
					}
				}

				/*
				 * 3) only one 'gaussrandom' or 'random' or 'likelihood' term per factor
				 */
				boolean hasGaussrandomEntry = false;
				ValidationElement nextElem = checkOnlyOneTermPerFactor(nextFactor, "gaussrandom");
				if(nextElem != null){
					retVal.add(nextElem);
					hasGaussrandomEntry = true;
				}
				// random( also matches inside gaussrandom(, so the random check runs only when
				// gaussrandom passed; this keeps two gaussrandom terms from being reported twice.
				// One gaussrandom plus one random still counts as two random terms.
				if(!hasGaussrandomEntry){
					nextElem = checkOnlyOneTermPerFactor(nextFactor, "random");
					if(nextElem != null)
						retVal.add(nextElem);
				}
				nextElem = checkOnlyOneTermPerFactor(nextFactor, "likelihood");
				if(nextElem != null)
					retVal.add(nextElem);
			}
		}
		
		return retVal;
	}
	
	
	
	private ValidationElement checkOnlyOneTermPerFactor(Factor _factor, String _termName){
		String fText = _factor.getFormulaText();
		
		// Plain substring search, so any term whose name ends in _termName also matches.
		int theIndex = fText.indexOf(_termName + "(");
		if (theIndex >= 0) {
			int lastIndex = fText.lastIndexOf(_termName + "(");
			if (lastIndex != theIndex){
				return new ValidationElement(new String[]{"ModelerDynText_Only_one_" + _termName + "_term_allowed", _factor.getName()}, _factor);
			}
		}
		return null;
	}
	
	
	/**
	 * Compares the IDs written as [ID] in the formula with the IDs the dependencies require.
	 * Returns null when both agree; otherwise returns a message key, the names missing from the
	 * formula, and the names in the formula that have no dependency.
	 */
	private String[] checkDependencies(Factor _factor){
		List dependencies = _factor.getDependencies();

		/*
		 * a Process can have two types of dependencies:
		 * 1) those records which stem from its process model
		 * 2) those from the stand alone usage in a formula
		 * 
		 * for the correctness of the formula, we have to parse only the second type, in addition to the process model part
		 */
		if(_factor instanceof Process)
			dependencies = ((Process)_factor).getPMInteractions();

		// containsUses is a member of this class and it's set to true if there are cost uses in the formula.
		// In this case the model becomes too complex to decide by pure formula parsing, whether the formula is wrong or right
		
		String formula = _factor.getFormulaText();

		// collect the IDs of all factors the formula depends on
		List<String> dependencyIds = getDependencyIds(_factor, dependencies);

		// determine all IDs used in the formula text - not neccessarily only correct ones
		List<String> parsedIds = new ArrayList<String>();

		boolean noFactorsContained = false;
		// Text before the first bracket is dropped; otherwise it would form a token whose first
		// piece is taken as an ID.
		int firstIndex = formula.indexOf("[");
		if(firstIndex < 0)
			noFactorsContained = true;
		else
			formula = formula.substring(firstIndex, formula.length()); // reduce the formula text to the point where the first referenced factor is used
		
		if(!noFactorsContained){
			// Example: a+[f1]*[f2] becomes [f1]*[f2] and splits on [ into f1]* and f2]. The piece
			// before ] in each gives f1 and f2.
			StringTokenizer tokenizer = new StringTokenizer(formula, "[");

			while(tokenizer.hasMoreTokens()){
				String theNext = tokenizer.nextToken();
				StringTokenizer tokenizer2 = new StringTokenizer(theNext, "]"); // remove everything at the end that doesn't belong to the ID of the referenced factor
				int i = 0;
				while(tokenizer2.hasMoreTokens()){
					String theNext2 = tokenizer2.nextToken();
					// Only the piece before ] is an ID, and an ID used twice is kept once.
					if(i == 0 && !parsedIds.contains(theNext2))
						parsedIds.add(theNext2);
					i++;
				}
			}			
		}
		
		/*
		 * now CHECK 0 --> CHECK 1 --> CHECK 2
		 * CHECK 0: the two lists of ids have to be compared if there is a occurrence of a cost referencing formula
		 * CHECK 1: there are ids missing, used in the formula, which have to appear in the dependencies list
		 * CHECK 2: there might be ids, listed in the dependencies which have no correspondence in the formula
		 */
				
		/*
		 * CHECK 0
		 * remove 1) missing / 2) surplus factors from dependencyIds list
		 * if there are some factors which are either doubled or don't have a correspondence in the formula
		 */
		
		List<String> copyDependencies = new ArrayList<String> (dependencyIds);
		
		// Iterates a copy because matches are removed from both lists. remove drops one
		// occurrence, so an ID listed twice in the dependencies leaves one copy behind and is
		// reported.
		for(int i = 0; i < copyDependencies.size(); i++){
			String nextCopy = copyDependencies.get(i);
			if(dependencyIds.contains(nextCopy) && parsedIds.contains(nextCopy)){
				dependencyIds.remove(nextCopy);
				parsedIds.remove(nextCopy);
			}
		}
		
		// no factors left in both lists means: formula is correct
		if(dependencyIds.isEmpty() && parsedIds.isEmpty()){
			return null;
		}
	
		/*
		 * below here: missing / surplus factors have to be reported to the user
		 * in fact: IDs have to be translated back to names in preparation for displaying them
		 */
		
		// CHECK 1
		
		// CHECK 1.1: extract names of factors corr. to IDs in dependencies list
		List<String> dependencyNames = new ArrayList<String>();
		for(int i = 0; i < dependencyIds.size(); i++){
			Factor fac = getFactorById(dependencyIds.get(i));
			
			if (fac != null) {
				dependencyNames.add(fac.getName());
			} else {
				/*
				 * This check has been extended as PMInteractions can be used 
				 * as a parameter to Built-in "functions" 
				 * even without having the standard process model checkbox set
				 * e.g.: *Xtime[xxx-yyy] 
				 */
				Interaction ia = getInteractionById(dependencyIds.get(i));
				// An ID that is neither a factor nor a PMInteraction adds no name, so this list
				// can be shorter than dependencyIds.
				if (ia instanceof PMInteraction) {
					String theStr = "Used:" + ia.getFrom().getName() + "->" + ia.getTo().getName();
					dependencyNames.add(theStr);
				}
			}
		}
		
		// CHECK 1.2: determining missing dependencies to build the error message
		// IF there have been dependencies found, which are NOT in the formula text, something is wrong
		// containsUses is set to true if there are cost uses in the formula.
		// In this case the model becomes too complex to decide by pure formula parsing, whether the formula is wrong or right
		if(!containsUses && _factor.hasCostsTerms())
			containsUses = true;
		
		Joiner joiner = Joiner.COMMA_JOINER;
		boolean hasMisFormula = false;
		String misFormula = "''";
		// With cost uses, only formula IDs that have no dependency are reported.
		if(!containsUses && dependencyIds.size() > 0){
			misFormula = joiner.join(dependencyNames);
			hasMisFormula = true;
		}

		// CHECK 2
		
		// CHECK 2.1: extract names of factors corr. to IDs in the parsed formula list
		List<String> parsedNames = new ArrayList<String>();
		for(int i = 0; i < parsedIds.size(); i++){
			String nextParsedId = parsedIds.get(i);
			Factor nextParsedFactor = getFactorById(parsedIds.get(i));
			// IDs that no longer map to a factor are shown as the raw ID.
			if(nextParsedFactor != null){
				parsedNames.add(nextParsedFactor.getName());
			}else
				parsedNames.add(nextParsedId);
		}
		
		// CHECK 2.2: determine missing dependencies (just IDs, since the corr. nodes have been deleted from the model other
		// than the ones in dependencyNames, which haven't been not found; their names have to be referenced by their IDs instead)
		boolean hasMisDependencies = false;
		String misDependencies = "''";
		// Formula IDs without a dependency are reported even when containsUses is set.
		if(parsedIds.size() > 0){

			misDependencies = joiner.join(parsedNames);
			hasMisDependencies = true;
		}

		// return a user message if CHECK 1 or CHECK 2 have been positive
		if(hasMisFormula || hasMisDependencies){
			return new String[]{"Messages_Wrong_Factors_In_Formula", misFormula, misDependencies};
		}
		
		// there is no error
		return null;
	}
	
	/**
	 * Collects the IDs of the dependency sources, skipping a resource's own costs factor; for a
	 * process only PMInteractions count. Each source process also adds its incoming PMInteractions
	 * not starting at a Milestone, and any such interaction sets containsUses.
	 */
	private List<String> getDependencyIds(Factor _refFactor, List _dependencies){
		List<String> dependencyIds = new ArrayList<String>();
		List<Process> processes = null; // saves all 'from' process for cost dependencies corrections
		for (int i = 0; i < _dependencies.size(); i++) {
			Interaction nextDependancy = (Interaction) _dependencies.get(i);
			Factor nextFrom = (Factor) nextDependancy.getFrom();

			// skip this dependency of e.g. a resource self referencing itself
			if(_refFactor instanceof Resource ? ((Resource)_refFactor).getCostsFactor() == nextFrom : false)
				continue;
			
			// Source processes are collected even when their ID is left out below.
			if(nextFrom instanceof Process){
				if(processes == null)
					processes = new ArrayList<Process>();
				processes.add((Process)nextFrom);
			}
			
			String nextFromId = getIdByFactor(nextFrom);
			
			if((_refFactor instanceof Process && !(nextDependancy instanceof PMInteraction)) || (_refFactor instanceof Resource ? ((Resource)_refFactor).getCostsFactor() == nextFrom : false)){
				// do nothing in this case
			}else
				dependencyIds.add(nextFromId);
		}		

		// differentiate between a process and an other factor type
		if(processes != null){
			// for all process dependencies of this factor
			for(int i = 0; i < processes.size(); i++){
				Process process = processes.get(i);
				/*
				 * The PMInteractions of the process model are always formed based on the factors present in the process.
				 * This is built up automatically and contains the following relations:
				 * e.g. 5 process components referenced by 3 factors
				 * F1 -> PcA
				 * F2 -> PcB
				 * F3 -> PcC, PcD, PcE
				 * ==> PcA -> P  (1)
				 *     PcB -> P  (1)
				 *     PcC -> PcD
				 *     PcC -> PcE
				 *     PcD -> PC
				 *     ......
				 * all this will be sorted by the model - we don't have to take care of this
				 * BUT if the process is to be used as a parameter in a formula, e.g. *Pname
				 * in this case a dependency from process to factor appears (1)
				 * e.g. res1 -> *P1
				 */
				List<Interaction> ias = process.getIncoming();
				for(int j = 0; j < ias.size(); j++){
					Interaction nextIa = ias.get(j);
					if(nextIa instanceof PMInteraction && !(nextIa.getFrom() instanceof Milestone)){
						String nextPMIaID = getIdByInteraction(nextIa);
						dependencyIds.add(nextPMIaID);
						containsUses = true;
					}
				}
			}
		}
		
		return dependencyIds;
	}
	
	/**
	 * Only inputs driven by an XY series are checked. The series must span the whole simulation,
	 * e.g. start 0 and end 10 need minX <= 0 and maxX >= 10.
	 */
	private List<ValidationElement> validateInputValues(List<Factor> factors, Simulation sim){
		List<ValidationElement> retVal = new ArrayList<ValidationElement>();
		
		for(int i=0; i < factors.size(); i++){
			Factor nextFactor = factors.get(i);
			if (nextFactor.isInput() && nextFactor.isUseXYSeries()) {
				XYSeries series = nextFactor.getXyseries();
				if(series == null){
					retVal.add(new ValidationElement(new String[]{"ModelerDynText_Missing_xyseries", nextFactor.getName()}, nextFactor));
				}
				// A missing series is reported once and not range-checked; without a simulation no
				// range check happens.
				if(sim != null && series != null){
					double startTime = sim.getStartTime();
					double endTime = sim.getEndTime();
					double minTime = series.getMinX();
					double maxTime = series.getMaxX();
					if(minTime > startTime || maxTime < endTime){
						retVal.add(new ValidationElement(new String[]{"ModelerDynText_XYSeries_out_of_range", nextFactor.getName()}, nextFactor));
					}
				}				
			}
		}
		return retVal;
	}

}

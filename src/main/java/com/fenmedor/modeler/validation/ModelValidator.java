package com.fenmedor.modeler.validation;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.loops.LoopAnalysis;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections15.BidiMap;

public class ModelValidator implements IValidator {
	/**
	 * Milliseconds, as compared with Date.getTime(): a full search stops checking loops after 60
	 * seconds.
	 */
	private static final int MAX_LOOP_VALID_TIME = 60000;
	private boolean wantsFullSearch = true;
	private boolean hasStoppedSearch = false;
	private BidiMap<String, ModelElement> idMap;

	
	public ModelValidator(boolean _wantsFullSearch, BidiMap<String, ModelElement> _anIDMap){
		wantsFullSearch = _wantsFullSearch;
		idMap = _anIDMap;
	}
	
	
	public List<ValidationElement> validate(Model _aModel){
		List<ValidationElement> retVal = new ArrayList<ValidationElement>();
		
		// first step: all loops must contain at least one delay > 0 
		retVal.addAll(validateLoops(_aModel));
		
		return retVal;
	}
	
	/**
	 * This flag is only ever set to true, so it stays set for later validate calls.
	 */
	public boolean hasStoppedSearch(){
		return hasStoppedSearch;
	}
	
	
	private List<ValidationElement> validateLoops(Model _aModel){
		List<ValidationElement> retVal = new ArrayList<ValidationElement>();
		
		LoopAnalysis loopAnalysis = new LoopAnalysis(_aModel);
		loopAnalysis.setIsForValidation(true);
		List<Path> loops = loopAnalysis.findLoopsByJohnson(_aModel, null, false, wantsFullSearch, null, true);
		
		int maxLoopSize = loopAnalysis.getMaxLoopSize();
		// With a full search, a maximum loop size of 0 is reported through hasStoppedSearch.
		if(maxLoopSize == 0){
			if(wantsFullSearch) hasStoppedSearch = true;
		}
		
		Iterator allLoops = loops.iterator();
		/* checking all loops for delays can take very long for large models,
		 * so during a full search the check is stopped once the maximum
		 * validation time is exceeded and the result found so far is returned
		 */
		
		long starttime = new Date().getTime();
		
		
		while(allLoops.hasNext()){
			Path loop = (Path)allLoops.next();
			
			boolean hasDelay = false;
			Iterator it = loop.getInteractions().iterator();
			while (it.hasNext()) {
				Interaction edge = (Interaction) it.next();
				
				Factor fromFac = edge.getFrom() instanceof Factor ? (Factor) edge.getFrom() : null;
				Factor toFac = edge.getTo() instanceof Factor ? (Factor) edge.getTo() : null;
				
				// Delay is tested first, so hasDelay0 runs only for edges without a positive
				// delay; one delayed edge makes the whole loop valid.
				if (edge.getDelay() > 0 || toFac.hasDelay0(fromFac, idMap, 0)) {
					hasDelay = true;
					break;
				}
			}
			// The time limit is only checked after recording a loop without delay, so valid loops
			// never end the check.
			if (!hasDelay) {
				ValidationElement ie = new ValidationElement(new String[] {"ModelerDynText_Invalid_Loop"}, loop);
				retVal.add(ie);

				/*
				 * In some models there can be a very large number of loops,
				 * so stop checking once the maximum searching time is reached
				 */
				if(wantsFullSearch && new Date().getTime() > starttime + MAX_LOOP_VALID_TIME){
					return retVal;
				}
			}
		}
		
		return retVal;
	}
	
}

package com.fenmedor.modeler.sim;

import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.internal.terms.RangeTerm;

import java.util.ArrayList;
import java.util.List;

/**
 * Class, which collects all and every method for the correct handling of the range factors
 */
public class RangeMethods {
	
	private static RangeMethods instance;
	
	/** The range terms, giving the order of the factors. 
	 */
	private final List<RangeTerm> rangeTerms = new ArrayList<RangeTerm>();
	
	/** The model instance */
	private Model model;
	
	
	/**
	 * Constructor, holding the single parameter the model
	 * @param model the model to which the range stuff is related to
	 */
	private RangeMethods(Model model) {
		this.model = model;
	}
	

	
	/**
	 * Singleton access method. Delivers single instance: it reinitializes and delivers an instance of this 
	 * class in case the given model does not equal the model within the instance
	 * @param model the model to which access is required to 
	 * @return the singleton instance
	 */
	public static RangeMethods getInstance(Model model) {
		if (instance == null) {
			if (instance == null) {
				instance = new RangeMethods(model);
			}
		}
		// Passing a different model, compared by identity, replaces the instance and drops every
		// term added so far.
		if (instance.model != model) {
			instance = new RangeMethods(model);
		}
		return instance;
	}
	

	/**
	 * Method clearing the range terms
	 */
	public void clear() {
		rangeTerms.clear();
	}
	
	/**
	 * Method, which adds the given range term to the range terms
	 * @param term the range term to add
	 */
	public void addRangeTerm(RangeTerm term) {
		rangeTerms.add(term);
	}
	
	
	/**
	 * Method, returning the list of all range terms
	 * @return the list of all range terms
	 */
	public List<RangeTerm> getRangeTerms() {
		// This is the live list, so changes made by callers change this object.
		return rangeTerms;
	}
	
	
	/**
	 * Initializes the range amount and further stuff after fully parsed rangeTerms list
	 */
	public void init() {
		final Simulation sim = model.getSimulation();
		// Example: value arrays of lengths 3 and 4 give 12 combinations. With no terms the result
		// is 1, and an empty array makes it 0.
		int amount = 1;
		for (int i = 0; i < rangeTerms.size(); i++) {
			double[] nextArray = rangeTerms.get(i).getValuesArray();
			amount *= nextArray.length;
		}

		int mcAmount = sim.getMonteCarloAmount();
		// A Monte Carlo count above 1 only stays when it equals the range amount, for example 100
		// against 12 is reset to 1.
		if (mcAmount > 1 && amount > 1
				&& amount != mcAmount) {
			// set default value
			sim.setMonteCarloAmount(1);
		}

		sim.setRangeAmount(amount);
	}
}

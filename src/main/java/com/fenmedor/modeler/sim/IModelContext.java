package com.fenmedor.modeler.sim;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;

/**
 * The context a simulation runs in: the model and the lookup of its elements
 * by the ids used in the formulas.
 */
public interface IModelContext {

	/**
	 * @return the model to simulate
	 */
	public Model getModel();

	/**
	 * Looks up a factor by its id.
	 * 
	 * @param id the id of the factor
	 * @return the factor or null if the id does not denote a factor
	 */
	public Factor getFactorById(String id);

	/**
	 * Looks up an interaction by its id.
	 * 
	 * @param id the id of the interaction
	 * @return the interaction or null if the id does not denote an interaction
	 */
	public Interaction getInteractionById(String id);
}

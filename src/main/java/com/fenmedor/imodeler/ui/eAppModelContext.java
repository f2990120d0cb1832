package com.fenmedor.imodeler.ui;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.sim.IModelContext;

/**
 * The model context of the model currently open in the editor.
 * The model is created once from the current model of the <code>iMModelManager</code>,
 * its elements are looked up through the manager's id map.
 */
public final class eAppModelContext implements IModelContext {

	private final iMModelManager modelMgr;
	private final Model currentModel;

	public eAppModelContext(iMModelManager modelMgr) {
		this.modelMgr = modelMgr;
		// Building the model rebuilds the manager's id map. The lookups below therefore match this
		// model only until the manager builds another one.
		this.currentModel = modelMgr.createCurrentModel();
	}

	public Model getModel() {
		return currentModel;
	}

	public Factor getFactorById(String uuid) {
		return modelMgr.getFactorById(uuid);
	}

	public Interaction getInteractionById(String uuid) {
		return modelMgr.getInteractionById(uuid);
	}
}

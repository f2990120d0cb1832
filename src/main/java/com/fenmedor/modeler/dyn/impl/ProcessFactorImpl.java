package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.CumulateResource;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.ProcessFactor;
import com.fenmedor.modeler.dyn.Resource;

import java.util.List;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Process Factor</b></em>'.
 */
public class ProcessFactorImpl extends ProcessImpl implements ProcessFactor {
	protected ProcessFactorImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DynPackage.Literals.PROCESS_FACTOR;
	}

	/**
	 * Returns the first outgoing factor that cumulates a resource, or null if there is none.
	 */
	@Override
	public Resource getCompletedResource() {
		// List order decides: the first factor that is a CumulateResource wins. An empty list
		// gives null.
		List<Factor> facs = this.getOutgoingFactors();
		for ( int i = 0; i < facs.size(); i++ ) {
			Factor nextFac = (Factor)facs.get(i);

			if ( nextFac instanceof CumulateResource ) {
				return (Resource)nextFac;
			}
		}

		return null;
	}

} //ProcessFactorImpl

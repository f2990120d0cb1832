package com.fenmedor.modeler.dyn.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource </b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.fenmedor.modeler.dyn.util.DynResourceFactoryImpl
 * @generated
 */
public class DynResourceImpl extends XMIResourceImpl {
	/**
	 * Creates an instance of the resource.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param uri the URI of the new resource.
	 * @generated
	 */
	public DynResourceImpl(URI uri) {
		super(uri);
	}

	/**
	 * <!-- begin-user-doc -->
	 * Enables the serialization of a UUID for each object in XMI.
	 * <!-- end-user-doc -->
	 * @return <code>true</code>
	 */
	@Override
	protected boolean useUUIDs() {
		return true;
	}

}

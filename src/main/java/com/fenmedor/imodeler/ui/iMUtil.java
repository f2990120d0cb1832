package com.fenmedor.imodeler.ui;

import com.fenmedor.imodeler.eapp.internal.iMApplication;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.util.DynResourceFactoryImpl;
import com.fenmedor.modeler.dyn.util.EMF;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Helpers of the desktop application.
 */
public final class iMUtil {

	/**
	 * Holds only static helpers and cannot be instantiated.
	 */
	private iMUtil() {
	}

	/**
	 * Saves the project as a FENMEDOR2 model (.cons2): one EMF resource holding the project and,
	 * as the project only refers to them, its diagrams.
	 */
	public static void saveToCons2(Project project, File file) throws IOException {
		Resource resource = createResource(file);
		resource.getContents().add(project);
		// Each diagram becomes its own root after the project, so project references to diagrams
		// are saved into this same file.
		resource.getContents().addAll(project.getDiagrams());
		resource.save(EMF.createSaveOptions());
	}

	/**
	 * Loads the project of a FENMEDOR2 model (.cons2).
	 * 
	 * @return the project or <code>null</code> if the file holds none
	 */
	public static Project loadFromCons2(File file) throws IOException {
		Resource resource = createResource(file);
		resource.load(EMF.createLoadOptions());
		// The first root of type PROJECT is returned; other roots, such as the saved diagrams, are
		// skipped.
		return (Project) EcoreUtil.getObjectByType(resource.getContents(), DynPackage.Literals.PROJECT);
	}

	/**
	 * Each call builds a new resource set, so separate saves and loads never share loaded objects.
	 */
	private static Resource createResource(File file) {
		ResourceSet resourceSet = EMF.createResourceSet();
		// Registers the package under its namespace URI so that loading can map the file's
		// namespace to the model classes.
		resourceSet.getPackageRegistry().put(DynPackage.eNS_URI, DynPackage.eINSTANCE);
		Resource resource = new DynResourceFactoryImpl().createResource(URI.createFileURI(file.getAbsolutePath()));
		resourceSet.getResources().add(resource);
		return resource;
	}

	/**
	 * Shows the application's name and version on the page.
	 */
	public static void openAboutPopup(iMBrowser browser) {
		// Name and version go through replaceSpecialCharacter before being placed inside
		// single-quoted script strings.
		browser.execute("new iMOD.popup.AboutPopup(GLOBAL_EDITOR,'"
				+ iMModelManager.replaceSpecialCharacter(iMApplication.APP_NAME) + "','"
				+ iMModelManager.replaceSpecialCharacter(iMApplication.APP_VERSION) + "').open();");
	}
}

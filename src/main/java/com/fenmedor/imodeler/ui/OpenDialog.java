package com.fenmedor.imodeler.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Lets the user choose a file to open.
 */
public final class OpenDialog {

	private final Shell shell;
	private String[] filterExtensions;

	public OpenDialog(Shell shell) {
		this.shell = shell;
	}

	public void setFilterExtensions(String[] filterExtensions) {
		this.filterExtensions = filterExtensions;
	}

	/**
	 * Opens the dialog.
	 * 
	 * @return the path of the chosen file or <code>null</code> if the dialog was cancelled
	 */
	public String open() {
		// Unlike SaveDialog, no extension is appended and nothing is confirmed; the path comes
		// back exactly as the SWT dialog gives it.
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		dialog.setFilterExtensions(filterExtensions);
		return dialog.open();
	}
}

package com.fenmedor.imodeler.ui;

import com.fenmedor.imodeler.eapp.internal.Messages;

import java.io.File;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Lets the user choose the file to save to. The extension belonging to the chosen filter
 * is appended when the file name lacks one, and an existing file is only given back when
 * the user agrees to overwrite it.
 */
public final class SaveDialog {

	private final Shell shell;
	private String[] filterExtensions;
	private String[] filterNames;
	private String fileName;
	private String[] extensions;

	public SaveDialog(Shell shell) {
		this.shell = shell;
	}

	public void setFilterExtensions(String[] filterExtensions) {
		this.filterExtensions = filterExtensions;
	}

	public void setFilterNames(String[] filterNames) {
		this.filterNames = filterNames;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Sets the extensions (e.g. ".zip") in the order of the filter extensions;
	 * the one of the chosen filter is appended to a file name that has none of them.
	 */
	public void setExtensions(String[] extensions) {
		this.extensions = extensions;
	}

	/**
	 * Opens the dialog.
	 * 
	 * @return the path of the file to save to or <code>null</code> if the dialog was cancelled
	 */
	public String open() {
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setFilterExtensions(filterExtensions);
		dialog.setFilterNames(filterNames);
		if (fileName != null) {
			dialog.setFileName(fileName);
		}
		// This loops until the user cancels, names a file that does not exist, or agrees to
		// overwrite one.
		while (true) {
			String path = dialog.open();
			if (path == null) {
				return null;
			}
			// The extension is appended before the existence check, so the file the user confirmed
			// is the one returned.
			path = appendExtension(path, dialog.getFilterIndex());
			File file = new File(path);
			if (!file.exists() || confirmOverwrite(file)) {
				return path;
			}
			// ask again, starting from the refused file
			dialog.setFilterPath(file.getParent());
			dialog.setFileName(file.getName());
		}
	}

	private String appendExtension(String path, int filterIndex) {
		// The path stays as typed when there are no extensions, when no filter is chosen (-1), or
		// when the filter lies beyond the list. In exportModel the fourth filter "*.*" has no
		// extension, so index 3 keeps the name unchanged.
		if (extensions == null || filterIndex < 0 || filterIndex >= extensions.length) {
			return path;
		}
		// a name with one of the extensions keeps it, whatever filter is chosen
		for (String extension : extensions) {
			// Case is ignored, so "plan.PNG" keeps its name under any filter.
			if (path.toLowerCase().endsWith(extension.toLowerCase())) {
				return path;
			}
		}
		// With extensions {".pdf", ".csv"}, the name "report" under filter 1 gives "report.csv".
		return path + extensions[filterIndex];
	}

	private boolean confirmOverwrite(File file) {
		MessageBox box = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES | SWT.NO);
		box.setText(Messages.SaveDialog_overwrite_title);
		box.setMessage(NLS.bind(Messages.SaveDialog_overwrite_msg, file.getAbsolutePath()));
		// Any answer but Yes, including closing the box, makes the dialog ask again.
		return box.open() == SWT.YES;
	}
}

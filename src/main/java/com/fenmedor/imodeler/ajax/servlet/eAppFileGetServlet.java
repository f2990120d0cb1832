/*
 * Shows an open-file dialog filtered by the request's "exts" pattern and returns the chosen file's
 * name and its Base64 content. Cancelling gives null.
 */
package com.fenmedor.imodeler.ajax.servlet;

import com.fenmedor.core.base.Base64;
import com.fenmedor.core.base.Strs;
import com.fenmedor.core.base.io.IO;
import com.fenmedor.imodeler.ajax.eAppServlet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.json.JSONObject;

public final class eAppFileGetServlet extends eAppServlet
{
	private final Shell shell;
	
	public eAppFileGetServlet(Shell shell)
	{
		this.shell = shell;
	}

	public Object get(JSONObject data) throws Exception
	{
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		// The single pattern serves both as the filter and as its display name.
		String exts[] = new String[]{data.getString("exts")};
		dialog.setFilterExtensions(exts);
		dialog.setFilterNames(exts);

		String filename = dialog.open();
		if(Strs.isEmpty(filename)) return null;

		File file = new File(filename);
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		// Base64 text has no quotes or line breaks to break the script string the dispatcher wraps
		// the reply in.
		String content = Base64.encode(in);
		JSONObject resp = new JSONObject();
		resp.put("content", content);
		resp.put("filename", file.getName());
		// The stream is closed only after encoding succeeds.
		IO.close(in);
		return resp;
	}

}

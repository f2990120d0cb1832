package com.fenmedor.imodeler.ui;

import com.fenmedor.imodeler.ajax.ProxyBrowser;
import com.fenmedor.imodeler.eapp.internal.iMApplication;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationAdapter;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;
import org.osgi.framework.Bundle;

/**
 * The browser showing the iMODELER page. The page posts its requests by setting the location
 * hash to an action code ("#10" ... "#48"), its argument kept in <code>iMOD.postArg</code>;
 * the posts are handed to the <code>Dispatcher</code>.
 */
public final class iMBrowser {

	/** The bundle holding the page; outside OSGi the system property of this name gives its folder. */
	private static final String HTML_BUNDLE = iMApplication.APP_ID + ".html";
	private static final String INDEX_PAGE = "index.html";

	private final Browser browser;
	private final boolean mozilla;
	private final iMModelManager modelMgr;
	private final Dispatcher dispatcher;
	private final ProxyBrowser proxyBrowser;
	private boolean versionChecked;

	public iMBrowser(Browser browser, IPath wsPath, boolean mozilla) {
		this.browser = browser;
		this.mozilla = mozilla;
		this.modelMgr = new iMModelManager(this, wsPath);
		this.dispatcher = new Dispatcher(this, modelMgr);
		this.proxyBrowser = new ProxyBrowser(this);

		browser.setJavascriptEnabled(true);
		browser.addLocationListener(new LocationAdapter() {
			@Override
			public void changing(LocationEvent event) {
				// Only a hash made of digits alone, such as "#12", is a post; "#12a", "#" and
				// plain locations navigate normally.
				String hash = getActionCode(event.location);
				if (hash == null) {
					return;
				}
				// the post is no navigation; the hash stays unchanged, so the same code can be posted again
				event.doit = false;
				// the page can only be evaluated after this event has returned
				iMBrowser.this.browser.getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						dispatcher.dispatch(hash);
					}
				});
			}
		});
		// This runs after every completed load, refresh() included, so the prefs and the last
		// model are sent to each new page.
		browser.addProgressListener(new ProgressAdapter() {
			@Override
			public void completed(ProgressEvent event) {
				iMBrowser.this.browser.getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						pageLoaded();
					}
				});
			}
		});
		browser.setUrl(getPageUrl());
	}

	private static String getActionCode(String location) {
		if (location == null) {
			return null;
		}
		int index = location.indexOf('#');
		if (index < 0) {
			return null;
		}
		String hash = location.substring(index);
		return hash.matches("#\\d+") ? hash : null;
	}

	private void pageLoaded() {
		// By the time the deferred call runs, the widget may already be disposed.
		if (browser.isDisposed()) {
			return;
		}
		modelMgr.initializePrefs();
		modelMgr.loadModel();
		// The version check runs once per browser, not after each reload.
		if (!versionChecked) {
			versionChecked = true;
			dispatcher.checkNewVersion();
		}
	}

	private static String getPageUrl() {
		File root;
		// Outside a running platform, or when the bundle is missing, the folder comes from the
		// system property. It defaults to a relative folder named like the bundle.
		Bundle bundle = Platform.isRunning() ? Platform.getBundle(HTML_BUNDLE) : null;
		if (bundle != null) {
			try {
				root = FileLocator.getBundleFile(bundle);
			} catch (IOException ex) {
				// The exception is unchecked, so the constructor fails when the page cannot be
				// located.
				throw new IllegalStateException("Cannot locate the bundle " + HTML_BUNDLE, ex);
			}
		} else {
			root = new File(System.getProperty(HTML_BUNDLE, HTML_BUNDLE));
		}
		// toURI gives an escaped file: URL that the browser accepts.
		return new File(root, INDEX_PAGE).toURI().toString();
	}

	public Browser getBrowser() {
		return browser;
	}

	public Object evaluate(String script) {
		return browser.evaluate(script);
	}

	public void execute(String script) {
		browser.execute(script);
	}

	/**
	 * Reloads the page, e.g. after the language was changed.
	 */
	public void refresh() {
		browser.refresh();
	}

	public ProxyBrowser getProxyBrowser() {
		return proxyBrowser;
	}

	public boolean isEmbeddedXulrunner() {
		return mozilla;
	}
}

package com.fenmedor.imodeler.ui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs an {@link iMBrowser} on a real SWT Browser showing the stand-in page (html-bundle/index.html), which
 * posts like the iMODELER page and records every page function Java calls. File dialogs are
 * answered by typing into them.
 */
final class PageHarness implements AutoCloseable {

	/**
	 * Every wait fails the test after 60 seconds.
	 */
	private static final long TIMEOUT = 60000;

	final Display display;
	final Shell shell;
	final iMBrowser browser;

	PageHarness(File workspace) {
		// getDefault creates the display on the calling thread if there is none yet, which makes
		// that thread the UI thread.
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setSize(1000, 700);
		Browser swtBrowser = new Browser(shell, SWT.NONE);
		shell.open();

		// the html bundle's stand-in page, which keeps every call Java makes into it
		System.setProperty("com.fenmedor.imodeler.eapp.html", new File("html-bundle").getAbsolutePath());
		browser = new iMBrowser(swtBrowser, new Path(workspace.getAbsolutePath()), false);
		// the page has loaded and got the preferences and the model
		waitFor(() -> !calls("iMOD.Pref.load").isEmpty() && !calls("GLOBAL_EDITOR.open").isEmpty());
		// Posts made while the page loads are dispatched before the test posts anything.
		settle();
	}

	/**
	 * Posts an action code with its argument, as the page does, and runs the event loop until
	 * the post is dispatched (a post is dispatched after the page has handed it over, so the
	 * next one must wait for it).
	 */
	void post(String code, String arg) {
		// JSONObject.quote gives a JSON string literal, which is also valid JavaScript, so quotes
		// and line breaks in model JSON survive. A null argument becomes JavaScript null.
		browser.execute("iMOD.postRequest('" + code + "'," + (arg == null ? "null" : JSONObject.quote(arg)) + ");");
		settle();
	}

	/** Runs the event loop until everything queued so far has run. */
	private void settle() {
		// A one-element array, because the lambda can only capture a variable that is effectively
		// final.
		boolean[] done = new boolean[1];
		// asyncExec runnables run in the order they were queued, so once this one runs, everything
		// queued before it has run.
		display.asyncExec(() -> done[0] = true);
		waitFor(() -> done[0]);
	}

	/** Sends an ajax request, as the page does. */
	void ajax(String url, String type, JSONObject data) {
		ajax(url, type, data, false);
	}

	/** Sends an ajax request, as the page does; with useproxy it goes to the server through the proxy browser. */
	void ajax(String url, String type, JSONObject data, boolean useproxy) {
		// data goes in as its JSON text, which JavaScript reads as an object literal.
		browser.execute("iMOD.ajax(" + JSONObject.quote(url) + "," + JSONObject.quote(type) + "," + data + "," + useproxy + ");");
		settle();
	}

	/** The arguments of each call of the named page function, in the order of the calls. */
	List<JSONArray> calls(String name) {
		// window.calls is undefined until the page script sets it, and then no calls are counted.
		JSONArray all = new JSONArray((String) browser.evaluate("return window.calls ? JSON.stringify(calls) : '[]';"));
		List<JSONArray> result = new ArrayList<JSONArray>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject call = all.getJSONObject(i);
			if (name.equals(call.getString("name"))) {
				result.add(call.getJSONArray("args"));
			}
		}
		return result;
	}

	/** Runs the event loop until the condition holds. */
	void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// The loop sleeps only when no event was pending, so queued work runs at once.
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					// The interrupt flag is restored and the wait goes on until the condition
					// holds or the time runs out.
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/** Waits for one more call of the named page function and gives the arguments of the last call. */
	JSONArray waitForCall(String name, int callsBefore) {
		// callsBefore is the count taken before the action. If several calls arrive, the last one
		// is returned.
		waitFor(() -> calls(name).size() > callsBefore);
		List<JSONArray> calls = calls(name);
		return calls.get(calls.size() - 1);
	}

	/**
	 * Answers the file dialogs opened until the answer is closed with the given file: types its
	 * path into a dialog once it is open, again if it is still open a while later, and cancels
	 * it after a few tries.
	 */
	DialogAnswer answerFileDialog(File file, boolean open) {
		return new DialogAnswer(file.getAbsolutePath(), open);
	}

	@Override
	public void close() {
		shell.dispose();
		// Disposing queues events, which are run here before the next harness takes the display.
		while (display.readAndDispatch()) {
			// let the disposal finish
		}
	}

	final class DialogAnswer implements AutoCloseable {
		/**
		 * true means type the path, false means cancel the dialog.
		 */
		private final BlockingQueue<Boolean> actions = new LinkedBlockingQueue<Boolean>();
		private final Thread typist;
		private volatile boolean closed;
		private long lastTry;
		private int tries;

		DialogAnswer(String path, boolean open) {
			// The UI thread is held inside the modal FileDialog.open, so the keys must be typed
			// from another thread.
			typist = new Thread(() -> {
				try {
					Robot robot = new Robot();
					robot.setAutoDelay(15);
					while (!closed) {
						// The timeout lets the thread notice closed within 100 ms when no action
						// comes.
						Boolean type = actions.poll(100, TimeUnit.MILLISECONDS);
						if (type == null) {
							continue;
						}
						// let the dialog take the focus
						Thread.sleep(700);
						if (!type) {
							press(robot, KeyEvent.VK_ESCAPE);
							continue;
						}
						// the name field of a save dialog, the location field of an open dialog
						press(robot, KeyEvent.VK_CONTROL, open ? KeyEvent.VK_L : KeyEvent.VK_A);
						type(robot, path);
						press(robot, KeyEvent.VK_ENTER);
						if (open) {
							// the first one may only close the completion of the location field
							Thread.sleep(500);
							press(robot, KeyEvent.VK_ENTER);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}, "file dialog typist");
			// A daemon thread cannot keep the JVM alive if it hangs, since close waits only 5
			// seconds for it.
			typist.setDaemon(true);
			typist.start();
			watch();
		}

		// runs on the UI thread, also in the event loop of an open file dialog
		private void watch() {
			if (closed) {
				return;
			}
			// At most one try every 8 seconds. The first three type the path, and every later one
			// cancels.
			if (isInFileDialog() && System.currentTimeMillis() - lastTry > 8000) {
				lastTry = System.currentTimeMillis();
				tries++;
				actions.add(tries <= 3);
			}
			display.timerExec(300, this::watch);
		}

		private boolean isInFileDialog() {
			// A dialog counts as open only while FileDialog.open is on the UI thread's stack.
			for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
				if ("org.eclipse.swt.widgets.FileDialog".equals(element.getClassName())
						&& "open".equals(element.getMethodName())) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void close() throws InterruptedException {
			// After this, watch stops rescheduling itself and the typist leaves its loop at the
			// next poll.
			closed = true;
			typist.join(5000);
		}
	}

	private static void press(Robot robot, int... keys) {
		// Keys are released in reverse order, so modifiers such as Shift or Control stay held
		// around the key.
		for (int key : keys) {
			robot.keyPress(key);
		}
		for (int i = keys.length - 1; i >= 0; i--) {
			robot.keyRelease(keys[i]);
		}
	}

	private static void type(Robot robot, String text) {
		for (char c : text.toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				// VK_A to VK_Z and VK_0 to VK_9 are consecutive codes, so an offset from the first
				// one picks the key.
				press(robot, KeyEvent.VK_A + (c - 'a'));
			} else if (c >= 'A' && c <= 'Z') {
				press(robot, KeyEvent.VK_SHIFT, KeyEvent.VK_A + (c - 'A'));
			} else if (c >= '0' && c <= '9') {
				press(robot, KeyEvent.VK_0 + (c - '0'));
			} else if (c == '/') {
				press(robot, KeyEvent.VK_SLASH);
			} else if (c == '.') {
				press(robot, KeyEvent.VK_PERIOD);
			} else if (c == '-') {
				press(robot, KeyEvent.VK_MINUS);
			} else if (c == '_') {
				// On a US layout, Shift with minus gives the underscore.
				press(robot, KeyEvent.VK_SHIFT, KeyEvent.VK_MINUS);
			} else {
				// Any other character, such as a space, cannot be typed, so paths must be made of
				// the characters above.
				throw new IllegalArgumentException("Cannot type " + c + " of " + text);
			}
		}
	}
}

/*
 * Stand-in for the browser's base class of a plug-in's Java peer; the real one comes with the
 * browser, which is not rebuilt here. Only the members that ImagN30 calls.
 */
package netscape.plugin;

import netscape.javascript.JSObject;

public class Plugin {
	JSObject window;

	/**
	 * The page's window that the browser handed this peer, or null until it does.
	 */
	public JSObject getWindow() {
		return window;
	}

	/**
	 * The browser hands the peer its page's window.
	 */
	public void setWindow(JSObject w) {
		window = w;
	}

	public void destroy() {
	}
}

/*
 * Stand-in for the browser that hosts the plug-in; the real browser is not rebuilt here. It plays
 * one page: the page's window runs JavaScript with Rhino, the page's ImagN30Event applet is placed,
 * one ImagN30 peer is embedded for each NAME, and the page's script runs.
 *
 * Started as: Browser PAGE.js NAME... [PARAM=VALUE...]
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class Browser {
	/** The page's JavaScript scope. */
	static Scriptable page;

	public static void main(String[] args) throws Exception {
		open();
		List<String> names = new ArrayList<String>();
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq < 0) names.add(args[i]);
			else params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		ImagN30Event applet = null;
		List<ImagN30> embeds = new ArrayList<ImagN30>();
		try {
			applet = place(params);
			for (String name : names) embeds.add(embed(name));
			run(Files.readString(Path.of(args[0])));
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		// The page stays open until standard input ends; then the user leaves it, once the
		// events that the page queued have been handed on.
		while (System.in.read() >= 0) {
		}
		settle();
		for (ImagN30 embed : embeds) embed.destroy();
		applet.stop();
		applet.destroy();
		System.exit(0);
	}

	/** Waits, 5 s at the most, until the event worker has handed on every queued event. */
	static void settle() {
		for (int k = 0; k < 500 && ImagN30Event.begin != ImagN30Event.end; k++) ImagN30.Sleep(10);
	}

	/** Opens an empty page: loads the plug-in's native library and makes the page's scope. */
	static void open() {
		System.setProperty("java.awt.headless", "false");
		System.loadLibrary("ImagN30");
		page = (Scriptable) ContextFactory.getGlobal().call(cx -> cx.initStandardObjects());
	}

	/** Places the page's ImagN30Event applet, with the parameters of its APPLET tag. */
	static ImagN30Event place(Map<String, String> params) {
		ImagN30Event applet = new ImagN30Event();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		applet.init();
		applet.start();
		put("applet", applet);
		return applet;
	}

	/** Embeds one plug-in instance under the NAME of its EMBED tag. */
	static ImagN30 embed(String name) {
		ImagN30 peer = new ImagN30();
		peer.setWindow(new Window());
		EmbedName(peer, name);
		peer.Init();
		put(name, peer);
		return peer;
	}

	/** Hands the plug-in's native library the NAME of the instance's EMBED tag. */
	static native void EmbedName(ImagN30 peer, String name);

	/** Makes a Java object reachable from the page's script under a name. */
	static void put(String name, Object value) {
		ContextFactory.getGlobal().call(cx -> {
			ScriptableObject.putProperty(page, name, Context.javaToJS(value, page));
			return null;
		});
	}

	/** Runs a script in the page's scope, on the calling thread. */
	static Object run(String script) {
		return ContextFactory.getGlobal().call(cx -> cx.evaluateString(page, script, "page", 1, null));
	}

	/** The page's window as a plug-in sees it. */
	static class Window extends JSObject {
		public Object eval(String s) {
			try {
				return run(s);
			} catch (RhinoException e) {
				throw new JSException(e);
			}
		}

		public Object call(String name, Object... args) { throw new JSException("not supported"); }
		public Object getMember(String name) { throw new JSException("not supported"); }
		public void setMember(String name, Object value) { throw new JSException("not supported"); }
		public void removeMember(String name) { throw new JSException("not supported"); }
		public Object getSlot(int index) { throw new JSException("not supported"); }
		public void setSlot(int index, Object value) { throw new JSException("not supported"); }
	}
}

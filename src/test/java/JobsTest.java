/*
 * Tests each job of the ImagN30 plug-in through the Browser class: embedded instances, handlers,
 * events, properties and the applet are checked in this JVM, and native calls and debug output are
 * checked by running Browser as a child JVM on a small script. Recorder handlers and page
 * callbacks both add to the static log, so tests read one ordered stream of events.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * One test for each job, with the instances embedded as the browser stand-in embeds them.
 */
public class JobsTest {
	/**
	 * Thread-safe, since the event worker and page scripts add to it while the test thread polls.
	 */
	static BlockingQueue<String> log = new LinkedBlockingQueue<String>();

	@BeforeAll
	static void page() {
		Browser.open();
		Browser.place(Map.of());
		Browser.put("log", log);
	}

	/** Records the events that the worker hands it. */
	static class Recorder extends ImagN30Handler {
		Recorder(String name) { Name = name; }
		public void OnClick() { log.add("OnClick"); }
		public void OnDblClick() { log.add("OnDblClick"); }
		/**
		 * Arguments are concatenated with no separator, so a press at x=1, y=2 with button 3 and
		 * shift 4 logs OnMouseDown 1234.
		 */
		public void OnMouseDown(int x, int y, int button, int shift) { log.add("OnMouseDown " + x + y + button + shift); }
		public void OnMouseMove(int x, int y, int shift) { log.add("OnMouseMove " + x + y + shift); }
		public void OnMouseUp(int x, int y, int button, int shift) { log.add("OnMouseUp " + x + y + button + shift); }
		public void OnInit(ImagN30 i) { ImagN = i; }
		public void OnDestroy() { log.add("OnDestroy"); }
		public void OnTimerTick() { log.add("OnTimerTick"); }
		public void OnViewStatusChanged(int bufId, int stat, int reserved) { log.add("OnViewStatusChanged " + bufId + stat + reserved); }
		public void OnBufStatusChanged(int bufId, int stat, int reserved) { log.add("OnBufStatusChanged " + bufId + stat + reserved); }
	}

	/**
	 * Waits up to 5 seconds for the next entry and answers null on timeout, so a missing event
	 * fails the comparison rather than hanging the test.
	 */
	static String next() throws InterruptedException {
		return log.poll(5, TimeUnit.SECONDS);
	}

	/** Runs the browser stand-in on a page and answers what it printed. */
	static List<String> browse(String script, String... args) throws Exception {
		Path page = Files.createTempFile("page", ".js");
		Files.writeString(page, script);
		List<String> cmd = new ArrayList<String>(List.of(
			System.getProperty("java.home") + "/bin/java",
			"-Djava.library.path=" + System.getProperty("java.library.path"),
			"-cp", System.getProperty("java.class.path"), "Browser", page.toString()));
		cmd.addAll(Arrays.asList(args));
		// Input from /dev/null ends the child's wait at once, so it settles events, tears down and
		// exits; merged stderr puts any stack trace in the assertion message.
		Process p = new ProcessBuilder(cmd).redirectInput(new File("/dev/null")).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue(), out);
		return Arrays.asList(out.split("\n"));
	}

	@Test
	void lifecycle() throws Exception {
		ImagN30 a = Browser.embed("life1");
		ImagN30 b = Browser.embed("life2");
		Recorder h = new Recorder("life1");
		ImagN30.addHandler(h);
		assertSame(a, ImagN30.getMember("life1"));
		assertSame(b, ImagN30.getMember("life2"));
		// Cleared after binding so the poll below sees only what destroy logs; poll does not wait,
		// so OnDestroy must be logged before destroy returns.
		log.clear();
		a.destroy();
		assertNull(ImagN30.getMember("life1"));
		assertSame(b, ImagN30.getMember("life2"));
		assertEquals("OnDestroy", log.poll());
		assertNull(h.ImagN);
		b.destroy();
	}

	@Test
	void handlers() {
		Recorder before = new Recorder("hand1");
		ImagN30.addHandler(before);
		ImagN30 a = Browser.embed("hand1");
		ImagN30 b = Browser.embed("hand2");
		Recorder after = new Recorder("hand2");
		ImagN30.addHandler(after);
		// A handler added before its instance is embedded is bound at embedding, and one added
		// after is bound to the existing instance.
		assertSame(before, a.EventHandler);
		assertSame(a, before.ImagN);
		assertSame(after, b.EventHandler);
		assertSame(b, after.ImagN);
		ImagN30.deleteHandler(after, b);
		assertNull(b.EventHandler);
		ImagN30.deleteHandler(before, a);
		// Deleting before also drops it from the handler list, so a new hand1 instance finds no
		// handler.
		ImagN30 c = Browser.embed("hand1");
		assertNull(c.EventHandler);
		a.destroy(); b.destroy(); c.destroy();
	}

	@Test
	void events() throws Exception {
		ImagN30 p = Browser.embed("ev1");
		ImagN30.addHandler(new Recorder("ev1"));
		log.clear();
		Browser.run("function f() { log.add('f(' + Array.prototype.join.call(arguments, ',') + ')'); }");
		p.OnMouseMoveEventName = p.OnMouseDownEventName = p.OnMouseUpEventName = "f";
		p.OnClickEventName = p.OnDblClickEventName = p.OnBufStatusChangedEventName = "f";
		p.OnViewStatusChangedEventName = p.OnTimerTickEventName = p.OnDestroyEventName = "f";
		p.OnMouseMove(3, 4, 1);
		p.OnMouseDown(1, 2, 3, 4);
		p.OnMouseUp(5, 6, 7, 8);
		p.OnClick();
		p.OnDblClick();
		p.OnBufStatusChanged(1, 2, 3);
		p.OnViewStatusChanged(4, 5, 6);
		p.OnTimerTick();
		p.OnDestroy();
		// Each event reaches the Java handler before the page callback, in call order:
		// OnMouseMove(3, 4, 1) gives OnMouseMove 341, then f(3,4,1).
		String[] expected = {
			"OnMouseMove 341", "f(3,4,1)", "OnMouseDown 1234", "f(1,2,3,4)", "OnMouseUp 5678", "f(5,6,7,8)",
			"OnClick", "f()", "OnDblClick", "f()", "OnBufStatusChanged 123", "f(1,2,3)",
			"OnViewStatusChanged 456", "f(4,5,6)", "OnTimerTick", "f()", "OnDestroy", "f()" };
		for (String e : expected) assertEquals(e, next());
		p.destroy();
	}

	@Test
	void properties() {
		ImagN30 a = Browser.embed("prop1");
		ImagN30 b = Browser.embed("prop2");
		a.AlignH(2);
		a.Mirror(true);
		a.Filename("a.jpg");
		b.AlignH(3);
		assertEquals(2, a.AlignH());
		assertTrue(a.Mirror());
		assertEquals("a.jpg", a.Filename());
		assertEquals(3, b.AlignH());
		assertEquals("", b.Filename());
		a.destroy(); b.destroy();
	}

	@Test
	void methods() throws Exception {
		// The child prints each native call as it is made, then the DebugMsg line; DefineImageEx
		// answers 0, the comment of buffer 7 is empty, and two GetUniqueBuf calls answer 1 then 2.
		List<String> out = browse("img1.DebugMsg('answers ' + img1.DefineImageEx(7, 'a.jpg', 640, 480, 1) + ' ['"
			+ " + img1.GetComment(7) + '] ' + img1.GetUniqueBuf() + ' ' + img1.GetUniqueBuf());", "img1");
		assertEquals(List.of("img1.DefineImageEx(7,\"a.jpg\",640,480,1)", "img1.GetComment(7)",
			"img1.GetUniqueBuf()", "img1.GetUniqueBuf()", "answers 0 [] 1 2"), out);
	}

	@Test
	void applet() {
		ImagN30Event red = Browser.place(Map.of("bgcolor", "#FF0000"));
		// A value without # is read as a decimal RGB number, so 255 is 0x0000FF, blue.
		ImagN30Event blue = Browser.place(Map.of("bgcolor", "255"));
		assertEquals(Color.RED, red.getBackground());
		assertEquals(Color.BLUE, blue.getBackground());
		assertEquals(1, red.getWidth());
		assertEquals(1, red.getHeight());
		assertEquals("bgcolor", red.getParameterInfo()[0][0]);
	}

	@Test
	void debugOutput() throws Exception {
		// Both the instance's DebugMsg and the class's static Msg print to the child's output, one
		// line each.
		List<String> out = browse("img1.DebugMsg('from the instance'); Packages.ImagN30.Msg('from the class');", "img1");
		assertEquals(List.of("from the instance", "from the class"), out);
	}
}

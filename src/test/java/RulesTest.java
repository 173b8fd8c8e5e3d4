/*
 * Tests the rules the plug-in's jobs rest on: the instance list stays whole as members go,
 * handlers bind by name, the event queue drops events of destroyed instances and refuses entries
 * when full, and a bad bgcolor is ignored. Holder and hold block the worker inside a click so that
 * events can queue meanwhile.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs rest on: the instance and handler lists, the event queue, the applet.
 */
public class RulesTest {
	@BeforeAll
	static void page() {
		Browser.open();
		Browser.place(Map.of());
	}

	static ImagN30Handler handler(String name) {
		ImagN30Handler h = new ImagN30Handler();
		h.Name = name;
		return h;
	}

	@Test
	void unlinkingKeepsTheListWhole() {
		// Destroys a middle, the first and the last of four instances, checking after each that
		// the rest are still found by name.
		ImagN30 a = Browser.embed("a"), b = Browser.embed("b"), c = Browser.embed("c"), d = Browser.embed("d");
		b.destroy();
		assertSame(d, ImagN30.getMember("d"));
		a.destroy();
		assertSame(c, ImagN30.getMember("c"));
		d.destroy();
		ImagN30 e = Browser.embed("e");
		assertSame(e, ImagN30.getMember("e"));
		assertNull(ImagN30.getMember("b"));
		// a second destroy of b must not relink c to the destroyed a
		b.destroy();
		c.destroy();
		assertSame(e, ImagN30.getMember("e"));
		assertNull(ImagN30.getMember("c"));
		e.destroy();
		assertNull(ImagN30.getMember("e"));
	}

	@Test
	void handlerBinding() {
		// Two handlers share the name hx and first is added twice; the first one added wins the
		// binding.
		ImagN30Handler first = handler("hx"), second = handler("hx"), other = handler("hy");
		ImagN30.addHandler(first);
		ImagN30.addHandler(second);
		ImagN30.addHandler(other);
		ImagN30.addHandler(first);
		ImagN30 x = Browser.embed("hx");
		ImagN30 y = Browser.embed("hy");
		assertSame(first, x.EventHandler);
		assertSame(other, y.EventHandler);
		ImagN30.deleteHandler(second, x);
		assertSame(first, x.EventHandler);
		ImagN30.deleteHandler(first, x);
		assertNull(x.EventHandler);
		x.destroy(); y.destroy();
	}

	/** Holds the worker inside its OnClick until released. */
	static class Holder extends ImagN30Handler {
		/**
		 * entered signals that the worker is inside OnClick; release frees it, or else the wait
		 * ends after 10 seconds.
		 */
		CountDownLatch entered = new CountDownLatch(1), release = new CountDownLatch(1);
		Holder() { Name = "hold"; }
		public void OnClick() {
			entered.countDown();
			try { release.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
		}
	}

	/** Holds the worker in a click of an instance that is then destroyed; callback names its script. */
	static Holder hold(String callback) throws InterruptedException {
		Holder h = new Holder();
		ImagN30.addHandler(h);
		ImagN30 p = Browser.embed("hold");
		p.OnClickEventName = callback;
		p.OnClick();
		assertTrue(h.entered.await(5, TimeUnit.SECONDS));
		// Only once the worker is inside the click are the handler removed and the instance
		// destroyed, so the event in dispatch outlives its instance.
		ImagN30.deleteHandler(h, p);
		p.destroy();
		return h;
	}

	@Test
	void eventsOfADestroyedInstanceAreDropped() throws Exception {
		BlockingQueue<String> seen = new LinkedBlockingQueue<String>();
		for (String name : new String[] { "gone", "stay" })
			ImagN30.addHandler(new ImagN30Handler() {
				{ Name = name; }
				public void OnClick() { seen.add(name); }
			});
		ImagN30 gone = Browser.embed("gone"), stay = Browser.embed("stay");
		// While the worker is held, clicks of gone and stay wait in the queue; gone is destroyed
		// before release, so stay's click is the first seen.
		Holder h = hold(null);
		gone.OnClick();
		stay.OnClick();
		gone.destroy();
		h.release.countDown();
		assertEquals("stay", seen.poll(5, TimeUnit.SECONDS));
		stay.destroy();
	}

	@Test
	void anEventInDispatchWhenItsInstanceGoesIsHandedOnWhole() throws Exception {
		BlockingQueue<String> seen = new LinkedBlockingQueue<String>();
		Browser.put("seen", seen);
		Browser.run("function clicked() { seen.add('clicked'); }");
		hold("clicked").release.countDown();
		assertEquals("clicked", seen.poll(5, TimeUnit.SECONDS));
	}

	@Test
	void aFullQueueRefusesEntries() throws Exception {
		Holder h = hold(null);
		// Counts the held click, then queues until AddEntry refuses; the cap of 1000 ends the loop
		// if it never does.
		int held = 1;
		while (held < 1000 && ImagN30Event.AddEntry(4, null, null, null, null)) held++;
		h.release.countDown();
		assertEquals(255, held);
		Browser.settle();
		// begin equals end once the worker has emptied the queue.
		assertEquals(ImagN30Event.begin, ImagN30Event.end);
	}

	@Test
	void aMalformedBgcolorKeepsTheDefault() {
		// Neither a bad hex value nor a color name changes the background from that of an applet
		// with no bgcolor.
		Object plain = Browser.place(Map.of()).getBackground();
		assertEquals(plain, Browser.place(Map.of("bgcolor", "#GG0000")).getBackground());
		assertEquals(plain, Browser.place(Map.of("bgcolor", "red")).getBackground());
	}
}

/*
 * Checks that applets share one event worker thread, which runs while any applet remains and stops
 * within 5 seconds after the last is destroyed.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

public class WorkerTest {
	@Test
	void theLastDestroyStopsTheWorker() throws Exception {
		Browser.open();
		ImagN30Event first = Browser.place(Map.of());
		ImagN30Event second = Browser.place(Map.of());
		Thread worker = ImagN30Event.m_Thread;
		second.destroy();
		assertTrue(worker.isAlive());
		first.destroy();
		worker.join(5000);
		assertFalse(worker.isAlive());
	}
}

/*
 * Queues events from any number of applet instances in one shared 256-slot ring buffer and
 * delivers them on a single background thread. AddEntry writes a slot at end and advances end. run
 * reads the slot at begin, calls the matching ImagN30Handler method and, when a callback name is
 * set, evaluates a JavaScript call built from that name and the event's integer arguments on the
 * slot's document, then clears the slot and advances begin. Every field that run uses is static,
 * so the first constructed instance starts the worker and the destroy of the last one stops it.
 */
import java.applet.Applet;
import java.awt.Color;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class ImagN30Event extends Applet implements Runnable {
	/**
	 * Cleared by destroy to ask the worker loop to stop; volatile so the worker sees the change.
	 */
	static volatile boolean ThreadRun;

	private final String PARAM_bgcolor = "bgcolor";
	
	/**
	 * Parallel arrays indexed by slot: entry k's callback name, document, arguments, handler and
	 * type all sit at index k.
	 */
	static String Callback[] = new String[256];
	static JSObject Doc[] = new JSObject[256]; 
	static Object params[] = new Object[256];
	static ImagN30Handler handler[] = new ImagN30Handler[256];
	static int evtype[] = new int[256];
	static volatile Thread  m_Thread;
	/**
	 * begin is the next slot to deliver and end the next slot to fill. Equal values mean empty,
	 * and one slot always stays unused so that a full buffer (end+1 == begin) differs from an
	 * empty one, which leaves 255 usable entries.
	 */
	static volatile int begin;
	static volatile int end;
	/**
	 * Counts live instances so that only the first starts the worker and only the last stops it.
	 */
	static int instcnt;
	
	public void destroy() {
		instcnt-=1;
		if (instcnt == 0 && m_Thread != null) {
			// Polls at most 100 times, calling ImagN30.Sleep(10) between checks, and nulls
			// m_Thread whether or not the worker has exited.
			int k = 100;
			ThreadRun=false;

			while (m_Thread.isAlive() && k > 0) {
				k -= 1; ImagN30.Sleep(10);
			}
			m_Thread=null;
		}
	}


        public ImagN30Event() {
		if (instcnt == 0) {
			m_Thread = new Thread(this);
			if (m_Thread != null){
				ThreadRun=true;
                        	m_Thread.start();
			}
		}
		instcnt+=1;
        }

	/**
	 * Walks from begin to end, wrapping after 255, and nulls documents that are the same object as
	 * doc. The slots stay queued, but run skips their dispatch because their document is null.
	 */
	public synchronized static void DeleteQueue(JSObject doc) {
		int i = begin;
		while (i != end) {
			if (Doc[i] == doc) Doc[i] = null;
			i+=1; if(i > 255) i=0;
		}
        }

        public void run() {
		// A worker that destroy gave up waiting for is no longer m_Thread, so it stops and leaves
		// the queue to the worker that a later instance starts.
		while (ThreadRun && m_Thread == Thread.currentThread()) {
		try {
			while (ThreadRun && m_Thread == Thread.currentThread() && begin !=end) {
			// The slot's document is read once, so a DeleteQueue during the dispatch cannot null it
			// halfway: an entry already being handed on is handed on whole.
			JSObject doc = Doc[begin];
			try {
				if (doc != null)
					switch(evtype[begin]) {
					case 1:
						int [] i1 = (int []) params[begin];
						if (handler[begin] != null)
							handler[begin].OnMouseMove(i1[0], i1[1], i1[2]);
						if (Callback[begin] != null)
							doc.eval(Callback[begin] + "(" + i1[0] + "," + i1[1] + "," + i1[2] + ")");
						break;
					case 2:
						int [] i2 = (int []) params[begin];
						if (handler[begin] != null)
							handler[begin].OnMouseDown(i2[0], i2[1], i2[2], i2[3]);
						if (Callback[begin] != null)
						doc.eval(Callback[begin] + "(" + i2[0] + "," + i2[1] + "," + i2[2] + "," + i2[3] + ")");
						break;
					case 3:
						int [] i3 = (int []) params[begin];
						if (handler[begin] != null)
							handler[begin].OnMouseUp(i3[0], i3[1], i3[2], i3[3]);
						if (Callback[begin] != null)
						doc.eval(Callback[begin] + "(" + i3[0] + "," + i3[1] + "," + i3[2] + "," + i3[3] + ")");
						break;
					case 4:
						if (handler[begin] != null)
							handler[begin].OnClick();
						if (Callback[begin] != null)
						doc.eval(Callback[begin] + "()");
						break;
					case 5:
						if (handler[begin] != null)
							handler[begin].OnDblClick();
						if (Callback[begin] != null)
						doc.eval(Callback[begin] + "()");
						break;
					case 6:
						int [] i6 = (int []) params[begin];
						if (handler[begin] != null)
							handler[begin].OnBufStatusChanged(i6[0], i6[1], i6[2]);
						if (Callback[begin] != null)
						doc.eval(Callback[begin] + "(" + i6[0] + "," + i6[1] + "," + i6[2] + ")");
						break;
					case 7:
						int [] i7 = (int []) params[begin];
						if (handler[begin] != null)
							handler[begin].OnViewStatusChanged(i7[0], i7[1], i7[2]);
						if (Callback[begin] != null)
						doc.eval(Callback[begin] + "(" + i7[0] + "," + i7[1] + "," + i7[2] + ")");
						break;
					case 8:
						if (handler[begin] != null)
							handler[begin].OnTimerTick();
						if (Callback[begin] != null)
							doc.eval(Callback[begin] + "()");
						break;
					case 9:
						if (handler[begin] != null)
							handler[begin].OnDestroy();
						if (Callback[begin] != null)
							doc.eval(Callback[begin] + "()");
						break;
					default:
						break;
					}
			}
			catch (JSException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
			// Only the current worker clears and advances the slot; a replaced worker leaves it
			// for the new one.
			if (ThreadRun && m_Thread == Thread.currentThread()) {
				Callback[begin] = null;
				Doc[begin] = null;
				// advance with wrap-around before publishing, so begin never holds 256
				int next = begin + 1;
				if (next > 255) next = 0;
				begin = next;
			}
		}
		// Pauses between drains so that an empty queue is polled rather than spun on.
		Thread.sleep(1);
		}
		catch (InterruptedException e) {}
		}
        }

	// Appends an event to the ring buffer; returns false when it is full.
	public synchronized static boolean AddEntry(int ty,JSObject o, ImagN30Handler h, String callb, Object p) {
		// Example: with end at 255, i wraps to 0; if begin is 0 the buffer is full and the event
		// is dropped.
		int i = end + 1;
		if (i > 255) i = 0;
		if (i != begin ) {
			Doc[end] = o;
			params[end] = p;
			handler[end] = h;
			evtype[end] = ty;
			Callback[end] = callb;
			// end moves only after all five arrays are written, so the worker never sees a partly
			// filled slot.
			end = i;
			return true;
		}
		return false;
	}

	public String [] [] getParameterInfo() {
		String PARAM_bgcolor_info [] = {
			PARAM_bgcolor, "Integer", "Background Color"
		};
		String [] [] info = {
			PARAM_bgcolor_info
		};

		return info;
	}


        public void init() {
		int rad;
       	        this.resize(1, 1);
		// A value is read as decimal, or as hex after a leading "#": "#FF0000" parses in base 16
		// to 0xFF0000, red. An unparsable value leaves the background unchanged.
		String bgc = getParameter(PARAM_bgcolor);
		if (bgc != null) {
			rad = 10;
			if (bgc.startsWith("#")) {
				rad = 16;
				bgc = bgc.substring(1,bgc.length());
			}
			try {
	           		this.setBackground(new Color(Integer.parseInt(bgc, rad)));
			} catch (NumberFormatException nfe2) {
			}
		}
        }
}

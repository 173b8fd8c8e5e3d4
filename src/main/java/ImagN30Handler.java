/**
 * Base class whose event methods all do nothing, so a subclass overrides only what it needs;
 * ImagN30Event's worker calls these methods for queued events of the matching type.
 */
public class ImagN30Handler {
			public String Name;
			public ImagN30 ImagN;
			public ImagN30Handler next;
			public ImagN30Handler prev;
			public boolean HandlerAdded;

			public void OnClick() {};
			public void OnDblClick() {};
			public void OnMouseDown(int x,int y,int button,int shift){};
			public void OnMouseMove(int x,int y,int shift){};
			public void OnMouseUp(int x,int y,int button,int shift) {};
			public void OnInit(ImagN30 ImagN) {};
			public void OnDestroy() {};
			public void OnTimerTick() {};
			public void OnViewStatusChanged(int bufId,int stat,int reserved) {} ;
			public void OnBufStatusChanged(int bufId, int stat, int reserved) {} ;
}

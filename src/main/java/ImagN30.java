/*
 * Java side of a Netscape plugin whose imaging work is done by native methods. Init puts each
 * instance in a static doubly linked list. ImagN30Handler objects sit in a second static list, and
 * a handler is paired with the instance whose Name(), the native GetPrefix value, equals the
 * handler's Name. Init and addHandler both do this pairing, so the two meet whichever registers
 * first, and the handler's OnInit runs when they do. Event methods pass their arguments as an int
 * array, with a numeric event code, the window object Doc and the paired handler, to
 * ImagN30Event.AddEntry. destroy unlinks the instance and notifies its handler through OnDestroy.
 */
import netscape.javascript.JSObject;
import netscape.plugin.Plugin;

public class ImagN30 extends Plugin
{
   /**
    * Native debug output; DebugMsg and Msg at the end of the class both route here.
    */
   public static native void PDebug (String msg);

   /**
    * Native setup for this instance; Init calls it after Doc is set and before the instance is
    * linked into the static list.
    */
   public native void   ImagN30Native();
   /**
    * Head and tail of the list of live instances, shared by every instance; Init and destroy
    * change them only while holding the ImagN30.class lock.
    */
   private static ImagN30 First = null;
   private static ImagN30 Last  = null;
   /**
    * Links of this instance in the static instance list; both are null while it is the only
    * member.
    */
   private ImagN30 next = null;
   private ImagN30 prev = null;
   /**
    * One ImagN30Event shared by all instances: Init creates it when the list goes from empty to
    * one member, and destroy drops it when the last member leaves.
    */
   static ImagN30Event evt = null;
   /**
    * Head and tail of the handler list, kept separate from the instance list so a handler can be
    * registered before its instance exists.
    */
   private static ImagN30Handler FirstH = null;
   private static ImagN30Handler LastH  = null;
   /**
    * Window object taken in Init and passed with every event entry; destroy sets it to null, so
    * events raised afterwards carry a null Doc.
    */
   public JSObject Doc;
   /**
    * Handler paired with this instance by Init or addHandler and cleared by deleteHandler; null
    * until a handler with a matching name is registered.
    */
   public ImagN30Handler EventHandler;
   private boolean ThreadRun = false;
   /**
    * Lets destroy do its work only once; a repeated call finds it true and returns without
    * touching the lists again.
    */
   private boolean destroyDone = false;

   /**
    * Must run before the event methods are useful, since it sets Doc and the pairing that every
    * AddEntry call reads.
    */
   public synchronized void Init(){
      // Doc is set first, because ImagN30Native and any handler OnInit called below may already
      // use this instance.
      Doc = getWindow();
      ImagN30Native();
      // The static lists are shared by all instances, so they change under the class lock, as in
      // addHandler and deleteHandler.
      synchronized (ImagN30.class) {
      // An empty list means this is the first live instance, so it becomes both head and tail and
      // the shared evt is created; otherwise it is appended after Last, e.g. with A listed, B gets
      // prev = A, A.next = B, Last = B.
      if (First==null) {
         First = this;
         Last  = this;
         evt = new ImagN30Event();
      } else {
         prev = Last;
         Last.next = this;
         Last = this;
      }
      {
      // attach the first registered handler whose name matches this instance
      ImagN30Handler el = FirstH;
         // Name() must not be null here, since equals is called on each handler's Name with it as
         // the argument.
         while (el!=null) {
            if ((el.Name).equals(Name())) {
               EventHandler = el;
               el.OnInit(this);
               // Setting el to null ends the loop, so only the first matching handler is attached;
               // a later handler with the same name stays unpaired.
               el = null;
            } else {
               el = el.next;
            }
         }
      }
      }
   }

   /**
    * Unlinks in the usual doubly linked way: with list A, B, destroying A finds prev null, so
    * First becomes B, and next non-null, so B.prev becomes A's prev, null.
    */
   public synchronized void destroy(){
      if (!destroyDone) {
         destroyDone = true;
         // Runs while Doc is still set, because the next line clears it and the call takes Doc as
         // its argument.
         ImagN30Event.DeleteQueue(Doc);
         Doc = null;
         synchronized (ImagN30.class) {
         // A null prev means this instance is the head, so First moves past it instead of patching
         // a neighbour.
         if (prev==null)
            First = next;
         else
            prev.next = next;
         // A null next means this instance is the tail, so Last moves back to its predecessor.
         if (next==null)
            Last = prev;
         else
            next.prev = prev;
         // Only when the last instance leaves is the shared event object dropped; the next Init
         // then sees First null and creates a fresh one.
         if (First==null) evt = null;
         }
         // The handler stays in the handler list, so a later instance with the same name is paired
         // with it again by Init.
         if (EventHandler!=null) {
            EventHandler.OnDestroy();
            // Clears the handler's back reference so it no longer points at the destroyed
            // instance.
            EventHandler.ImagN=null;
         }
      }
   }

   /**
    * Linear search from First for the first instance whose Name() equals nam; returns null when
    * none matches or the list is empty. It takes no lock itself; addHandler calls it while already
    * holding the class lock.
    */
   public static ImagN30 getMember(String nam){
      ImagN30 el = First;
      while (el!=null) {
         // equals is called on the instance's Name(), so a null nam just fails to match.
         if (el.Name().equals(nam)) return el;
         el = el.next;
      }
      return null;
   }

   /**
    * Being static synchronized, it holds the ImagN30.class lock, the same lock Init and destroy
    * take around their instance-list changes.
    */
   public synchronized static void  addHandler(ImagN30Handler el)
   {
      {
         // HandlerAdded guards against linking the same handler twice; appending a handler that is
         // already the tail would set its prev to itself and corrupt the list.
         if (!el.HandlerAdded) {
            el.HandlerAdded = true;
            if (FirstH==null) {
               FirstH = el;
               LastH  = el;
               el.next  = null;
               el.prev  = null;
            } else {
               // Append at the tail, so the handler list keeps registration order and Init's
               // search finds the earliest registered match first.
               el.prev = LastH;
               el.next = null;
               LastH.next = el;
               LastH   = el;
            }
         }
      }
      {
         // Pairing runs even for a handler that was already added, so calling addHandler again
         // re-attaches it and calls OnInit a second time; if no instance has that name yet, Init
         // pairs them later.
         ImagN30 c = getMember(el.Name);
         if (c!=null) {
            c.EventHandler = el;
            el.OnInit(c);
         }
      }
   }

   /**
    * Unlinks the handler if it is listed, then detaches it from instance c; c may be null when
    * there is no instance to detach from.
    */
   public synchronized static void  deleteHandler(ImagN30Handler el,ImagN30  c)
   {
      // A handler that was never added, or was already removed, leaves the list untouched, so
      // repeated calls do not corrupt it.
      if (el.HandlerAdded) {
         el.HandlerAdded = false;
         if (el.prev==null)
            FirstH = el.next;
         else
            el.prev.next = el.next;
         if (el.next==null)
            LastH = el.prev;
         else
            el.next.prev = el.prev;
      }
       
      if (c!=null) {
         // Clears c's handler only when it is this very handler, so a different handler attached
         // to c since then is left in place.
         if (c.EventHandler==el) {
            c.EventHandler = null;
         }
      }
   }


   //----------------------------------------------------------------------
   //
   //        P R O P E R T I E S
   //
   //----------------------------------------------------------------------
   private native int       PropGetAlignH();
   /**
    * Every property is reached only through a private native getter and, for writable ones, a
    * native setter; the public front ends further down wrap these one to one.
    */
   private native void      PropSetAlignH(int AlignH_x);

   private native int       PropGetAlignV();
   private native void      PropSetAlignV(int AlignV_x);

   /**
    * Size, bits per pixel, colours, compression, type, comment, page count, return code, error
    * message and status have getters only, so they are read-only from Java.
    */
   private native int       PropGetSizeX();
   private native int       PropGetSizeY();

   private native boolean   PropGetAntiAlias();
   private native void      PropSetAntiAlias(boolean AntiAlias_x);

   private native boolean   PropGetAutoClose();
   private native void      PropSetAutoClose(boolean AutoClose_x);


   private native int       PropGetAspectX();
   private native void      PropSetAspectX(int AspectX_x);

   private native int       PropGetAspectY();
   private native void      PropSetAspectY(int AspectY_x);

   private native int       PropGetBitsPerPixel();

   private native int       PropGetColors();

   private native boolean   PropGetScrollbars();
   private native void      PropSetScrollbars(boolean Scrollbars_x);

   private native int       PropGetDither();
   private native void      PropSetDither(int Dither_x);

   private native int       PropGethPal();

   private native int       PropGetImageCompr();

   private native String    PropGetImageComprStr();

   private native int       PropGetImageType();

   private native String    PropGetImageTypeStr();


   private native boolean   PropGetInvert();
   private native void      PropSetInvert(boolean Invert_x);

   private native String    PropGetComment();

   private native boolean   PropGetForcePalette();
   private native void      PropSetForcePalette(boolean ForcePalette_x);

   private native int       PropGetLogWidth();
   private native void      PropSetLogWidth(int LogWidth_x);

   private native int       PropGetLogHeight();
   private native void      PropSetLogHeight(int LogHeight_x);

   /**
    * Stored as an int through both the getter and the setter.
    */
   private native int       PropGetLZWPassword();
   private native void      PropSetLZWPassword(int LZWPassword_x);

   private native boolean   PropGetMirror();
   private native void      PropSetMirror(boolean Mirror_x);

   /**
    * The current error text and return code are read as properties here, while MethodGetErrMsg and
    * MethodGetRetCode below take an explicit code or buffer id.
    */
   private native String     PropGetErrMsg();

   private native int       PropGetRetCode();

   private native int       PropGetPages();

   private native int       PropGetPageNbr();
   private native void      PropSetPageNbr(int PageNbr_x);

   private native boolean   PropGetPopupMenu();
   private native void      PropSetPopupMenu(boolean PopupMenu_x);

   private native int       PropGetRotate();
   private native void      PropSetRotate(int Rotate_x);

   private native int          PropGetTool();
   private native void         PropSetTool(int Tool_x);

   private native int          PropGetToolShift();
   private native void         PropSetToolShift(int ToolShift_x);

   private native int          PropGetToolControl();
   private native void         PropSetToolControl(int ToolControl_x);

   private native int          PropGetToolControlShift();
   private native void         PropSetToolControlShift(int ToolControlShift_x);

   private native int          PropGetViewScale();
   private native void         PropSetViewScale(int ViewScale_x);

   private native int          PropGetViewBufferId();
   private native void         PropSetViewBufferId(int ViewBufferId_x);

   private native int          PropGetViewPosX();
   private native void         PropSetViewPosX(int ViewPosX_x);

   private native int          PropGetViewPosY();
   private native void         PropSetViewPosY(int ViewPosY_x);

   private native int          PropGetTimer();
   private native void         PropSetTimer(int Timer_x);

   private native boolean      PropGetSuspendKey();
   private native void         PropSetSuspendKey(boolean SuspendKey_x);

   private native boolean      PropGetSuspendMouseButton();
   private native void         PropSetSuspendMouseButton(boolean SuspendMouseButton_x);

   private native boolean      PropGetSuspendMouseMove();
   private native void         PropSetSuspendMouseMove(boolean SuspendMouseMove_x);

   private native boolean      PropGetSuspendPaint();
   private native void         PropSetSuspendPaint(boolean SuspendPaint_x);

   private native boolean      PropGetSuspendPostMessage();
   private native void         PropSetSuspendPostMessage(boolean SuspendPostMessage_x);

   private native boolean      PropGetSuspendSendMessage();
   private native void         PropSetSuspendSendMessage(boolean SuspendSendMessage_x);

   private native boolean      PropGetSuspendTimer();
   private native void         PropSetSuspendTimer(boolean SuspendTimer_x);

   private native int          PropGetStatus();

   private native boolean      PropGetViewProgressive();
   private native void         PropSetViewProgressive(boolean ViewProgressive_x);

   private native String       PropGetFilename();
   private native void         PropSetFilename(String Filename_x);

   private native String       PropGetLicense();
   private native void         PropSetLicense(String License_x);

   //----------------------------------------------------------------------
   //
   //        M E T H O D S
   //
   //----------------------------------------------------------------------
   private native void      MethodAboutBox();

   /**
    * Most native methods take an int buffer id and return an int result, which the public wrappers
    * hand back unchanged.
    */
   private native int       MethodBufStatus (int stat);

   private native int       MethodCopyBufToClip(int stat);

   private native int       MethodCopyBufToClipExA(int rop,String old);

   private native int       MethodDefineImage(int buf,String name);

   private native int       MethodDefineImageEx(int buf,String name,int xPx, int yPx, int options);

   private native int       MethodGetBitsPerPixel(int bufId);

   private native String    MethodGetComment(int bufId);

   private native int       MethodGetHeight(int bufId, int unitsOfMeasure);

   private native int       MethodGetImageCompr(int bufId);

   private native String    MethodGetImageComprStr(int bufId);

   private native int       MethodGetImageType(int bufId);

   private native String    MethodGetImageTypeStr(int bufId);

   private native String    MethodGetErrMsg(int retCode);

   private native int       MethodGetRetCode(int bufId);

   /**
    * Takes no arguments and returns an int buffer id.
    */
   private native int       MethodGetUniqueBuf();

   private native int       MethodGetWidth(int bufId, int unitsOfMeasure);

   private native int       MethodInvPal(int bufId);

   private native int       MethodInvalidateBuf(int bufId);

   private native int       MethodInvalidateView();

   /**
    * The device-context handle is passed as a plain int, as are the buffer id and xPx; the three
    * strings go through unchanged.
    */
   private native int       MethodPaintDC(int hDevContext, int bufId, String szString1, String szString2, String szString3, int xPx);

   private native int       MethodPaintDCClip(int hDevContext, int bufId, String szString1, String szString2, String szString3, int xPx, String szString4);

   /**
    * Conversions between pixel and view coordinates are one axis per call, so a point needs both
    * the X and the Y call.
    */
   private native int       MethodPixelToViewX (int pixelX_x);
   private native int       MethodPixelToViewY (int pixelY_x);

   private native int       MethodSetViewPos (int viewXPos, int viewYPos);

   private native int       MethodShowImageInfo(int mfDisplayOptions);

   private native int       MethodViewToPixelX (int viewX_x);
   private native int       MethodViewToPixelY (int viewY_x);

   /**
    * Static, so it can be called without an instance, like Sleep and Msg further down.
    */
   public native static void Beep(int durationInMs);

   /**
    * Its result is what Name() returns, the key that pairs instances with handlers.
    */
   public native String     GetPrefix();



   //----------------------------------------------------------------------
   //
   //        E V E N T S
   //
   //----------------------------------------------------------------------
   public String OnMouseMoveEventName;
   /**
    * Each event method builds an int array in a fixed argument order and passes it with its own
    * code, 1 for this one up to 9 for OnDestroy; Doc and EventHandler are read at call time, so
    * they may be null before pairing or after destroy.
    */
   public void OnMouseMove (int x_x,int y_x,int Shift_x)
   {
      // The array length equals the argument count, here x, y, then Shift; the button events below
      // put Button between y and Shift.
      int [] PCall = new int[3];
      PCall[0] = x_x;
      PCall[1] = y_x;
      PCall[2] = Shift_x;
      ImagN30Event.AddEntry(1,Doc,EventHandler,OnMouseMoveEventName,PCall);
   }


   public String OnMouseDownEventName;
   public void OnMouseDown(int x_x,int y_x,int Button_x,int Shift_x)
   {
      int [] PCall = new int[4];
      PCall[0] = x_x;
      PCall[1] = y_x;
      PCall[2] = Button_x;
      PCall[3] = Shift_x;
      ImagN30Event.AddEntry(2,Doc,EventHandler,OnMouseDownEventName,PCall);
   }


   public String OnMouseUpEventName;
   public void OnMouseUp(int x_x,int y_x,int Button_x,int Shift_x)
   {
      int [] PCall = new int[4];
      PCall[0] = x_x;
      PCall[1] = y_x;
      PCall[2] = Button_x;
      PCall[3] = Shift_x;
      ImagN30Event.AddEntry(3,Doc,EventHandler,OnMouseUpEventName,PCall);
   }


   public String OnClickEventName;
   /**
    * Events without arguments pass null in place of the array, so whatever consumes the entries
    * must accept a null argument list.
    */
   public void OnClick()
   {
      ImagN30Event.AddEntry(4,Doc,EventHandler,OnClickEventName,null);
   }


   public String OnDblClickEventName;
   public void OnDblClick()
   {
      ImagN30Event.AddEntry(5,Doc,EventHandler,OnDblClickEventName,null);
   }


   public String OnBufStatusChangedEventName;
   /**
    * Packs bufId, stat and reserved in that order; OnViewStatusChanged below uses the same layout
    * with code 7 instead of 6.
    */
   public void OnBufStatusChanged(int bufId_x,int stat_x, int reserved_x)
   {
      int [] PCall = new int[3];
      PCall[0] = bufId_x;
      PCall[1] = stat_x;
      PCall[2] = reserved_x;
      ImagN30Event.AddEntry(6,Doc,EventHandler,OnBufStatusChangedEventName,PCall);
   }


   public String OnViewStatusChangedEventName;
   public void OnViewStatusChanged(int bufId_x,int stat_x, int reserved_x)
   {
      int [] PCall = new int[3];
      PCall[0] = bufId_x;
      PCall[1] = stat_x;
      PCall[2] = reserved_x;
      ImagN30Event.AddEntry(7,Doc,EventHandler,OnViewStatusChangedEventName,PCall);
   }


   public String OnTimerTickEventName;
   public void OnTimerTick()
   {
      ImagN30Event.AddEntry(8,Doc,EventHandler,OnTimerTickEventName,null);
   }

   public String OnDestroyEventName;
   /**
    * Queues an entry with code 9; it is separate from destroy, which calls the handler's OnDestroy
    * directly.
    */
   public void OnDestroy()
   {
      ImagN30Event.AddEntry(9,Doc,EventHandler,OnDestroyEventName,null);
   }

   //----------------------------------------------------------------------
   //
   //        AccessfrontEnds
   //
   //----------------------------------------------------------------------

   // Properties
   //-------------
   public int AlignH()            {return PropGetAlignH();}
                                  /**
                                   * Each property has a getter with no arguments and, where a
                                   * native setter exists, an overload of the same name taking the
                                   * new value; both call straight into the native.
                                   */
                                  public void AlignH(int AlignH_x) {PropSetAlignH(AlignH_x);}
   public int AlignV()            {return PropGetAlignV();}
                                  public void AlignV(int AlignV_x) {PropSetAlignV(AlignV_x);}
   /**
    * No setter overload here, since no native setter exists for the size.
    */
   public int SizeX()             {return PropGetSizeX();}
   public int SizeY()             {return PropGetSizeY();}
   public boolean AntiAlias()     {return PropGetAntiAlias();}
                                  public void AntiAlias(boolean AntiAlias_x) {PropSetAntiAlias(AntiAlias_x);}
   public boolean AutoClose()     {return PropGetAutoClose();}
                                  public void AutoClose(boolean AutoClose_x) {PropSetAutoClose(AutoClose_x);}
   public int AspectX()           {return PropGetAspectX();}
                                  public void AspectX(int AspectX_x) {PropSetAspectX(AspectX_x);}
   public int AspectY()           {return PropGetAspectY();}
                                  public void AspectY(int AspectY_x) {PropSetAspectY(AspectY_x);}
   public int BitsPerPixel()      {return PropGetBitsPerPixel();}
   public int Colors()            {return PropGetColors();}
   public boolean Scrollbars()    {return PropGetScrollbars();}
                                  public void Scrollbars(boolean Scrollbars_x) {PropSetScrollbars(Scrollbars_x);}
   public int Dither()            {return PropGetDither();}
                                  public void Dither(int Dither_x) {PropSetDither(Dither_x);}
   /**
    * Returns the palette handle as a plain int.
    */
   public int hPal()              {return PropGethPal();}
   public int Pages()             {return PropGetPages();}
   public int ImageCompr()        {return PropGetImageCompr();}
   public String ImageComprStr()  {return PropGetImageComprStr();}
   public int ImageType()         {return PropGetImageType();}
   public String ImageTypeStr()   {return PropGetImageTypeStr();}
   public boolean Invert()        {return PropGetInvert();}
                                  public void Invert(boolean Invert_x) {PropSetInvert(Invert_x);}
   public String Comment()        {return PropGetComment();}
   public int LZWPassword()       {return PropGetLZWPassword();}
                                  public void LZWPassword(int LZWPassword_x) {PropSetLZWPassword(LZWPassword_x);}
   public int LogWidth()          {return PropGetLogWidth();}
                                  public void LogWidth(int LogWidth_x) {PropSetLogWidth(LogWidth_x);}
   public int LogHeight()         {return PropGetLogHeight();}
                                  public void LogHeight(int LogHeight_x) {PropSetLogHeight(LogHeight_x);}
   public boolean Mirror()        {return PropGetMirror();}
                                  public void Mirror(boolean Mirror_x) {PropSetMirror(Mirror_x);}
   /**
    * The error text and return code read here come from the native properties; GetErrMsg and
    * GetRetCode further down take an explicit code or buffer id.
    */
   public String ErrMsg()         {return PropGetErrMsg();}
   public int Status()            {return PropGetStatus();}
   public int RetCode()           {return PropGetRetCode();}
   public int PageNbr()           {return PropGetPageNbr();}
                                  public void PageNbr(int PageNbr_x) {PropSetPageNbr(PageNbr_x);}
   /**
    * Not a native property: it returns GetPrefix(), the value that Init, getMember and addHandler
    * compare against handler names.
    */
   public String Name()           {return GetPrefix();}
   public boolean PopupMenu()     {return PropGetPopupMenu();}
                                  public void PopupMenu(boolean PopupMenu_x) {PropSetPopupMenu(PopupMenu_x);}
   public boolean ViewProgressive()  {return PropGetViewProgressive();}
                                     public void ViewProgressive(boolean ViewProgressive_x) {PropSetViewProgressive(ViewProgressive_x);}
   public int Rotate()            {return PropGetRotate();}
                                  public void Rotate(int Rotate_x) {PropSetRotate(Rotate_x);}
   public int Tool()              {return PropGetTool();}
                                  public void Tool(int Tool_x) {PropSetTool(Tool_x);}
   public int ViewScale()         {return PropGetViewScale();}
                                  public void ViewScale(int ViewScale_x) {PropSetViewScale(ViewScale_x);}
   /**
    * Getter and setter for the id of the buffer being viewed; it is an int like the buf arguments
    * of the methods below.
    */
   public int ViewBufferId()      {return PropGetViewBufferId();}
                                  public void ViewBufferId(int ViewBufferId_x) {PropSetViewBufferId(ViewBufferId_x);}
   public int ViewPosX()          {return PropGetViewPosX();}
                                  public void ViewPosX(int ViewPosX_x) {PropSetViewPosX(ViewPosX_x);}
   public int ViewPosY()          {return PropGetViewPosY();}
                                  public void ViewPosY(int ViewPosY_x) {PropSetViewPosY(ViewPosY_x);}
   public boolean ForcePalette()  {return PropGetForcePalette();}
                                  public void ForcePalette(boolean ForcePalette_x) {PropSetForcePalette(ForcePalette_x); }
   public int Timer()             {return PropGetTimer();}
                                  public void Timer(int Timer_x) {PropSetTimer(Timer_x);}
   public String License()        {return PropGetLicense();}
                                  public void License(String License_x) {PropSetLicense(License_x); }
   public String Filename()       {return PropGetFilename();}
                                  public void Filename(String Filename_x) {PropSetFilename(Filename_x); }
   public int ToolShift()         {return PropGetToolShift();}
                                  public void ToolShift(int ToolShift_x) {PropSetToolShift(ToolShift_x); }
   public int ToolControl()       {return PropGetToolControl();}
                                  public void ToolControl(int ToolControl_x) {PropSetToolControl(ToolControl_x); }
   public int ToolControlShift()  {return PropGetToolControlShift();}
                                  public void ToolControlShift(int ToolControlShift_x) {PropSetToolControlShift(ToolControlShift_x); }
   /**
    * The Suspend getter and setter pairs all take and return booleans and pass them to their
    * natives unchanged.
    */
   public boolean SuspendTimer()  {return PropGetSuspendTimer();}
                                  public void SuspendTimer(boolean SuspendTimer_x) {PropSetSuspendTimer(SuspendTimer_x); }
   public boolean SuspendSendMessage()
						  {return PropGetSuspendSendMessage();}
                       public void SuspendSendMessage(boolean SuspendSendMessage_x) 
                       						  {PropSetSuspendSendMessage(SuspendSendMessage_x); }
   public boolean SuspendPostMessage()
						  {return PropGetSuspendPostMessage();}
                       public void SuspendPostMessage(boolean SuspendPostMessage_x) 
                       						  {PropSetSuspendPostMessage(SuspendPostMessage_x); }
   public boolean SuspendPaint()  {return PropGetSuspendPaint();}
                                  public void SuspendPaint(boolean SuspendPaint_x) {PropSetSuspendPaint(SuspendPaint_x); }
   public boolean SuspendMouseMove()
						  {return PropGetSuspendMouseMove();}
                        public void SuspendMouseMove(boolean SuspendMouseMove_x)
						  {PropSetSuspendMouseMove(SuspendMouseMove_x); }
   public boolean SuspendMouseButton()
						  {return PropGetSuspendMouseButton();}
                        public void SuspendMouseButton(boolean SuspendMouseButton_x)
						  {PropSetSuspendMouseButton(SuspendMouseButton_x); }
   public boolean SuspendKey()    {return PropGetSuspendKey();}
                                  public void SuspendKey(boolean SuspendKey_x) {PropSetSuspendKey(SuspendKey_x); }
                  
                                                                                



   // Methods
   // ---------------------------
   public void AboutBox()   {MethodAboutBox();}

   /**
    * The method front ends pass their arguments unchanged and return whatever the native returns,
    * with no checks of their own.
    */
   public int BufStatus(int buf_x) 
      {return              MethodBufStatus(buf_x);}

   public int CopyBufToClip (int buf_x) 
      {return           MethodCopyBufToClip(buf_x);}

   public int CopyBufToClipExA (int rop_x, String old_x) 
      {return           MethodCopyBufToClipExA(rop_x,old_x);}

   public int DefineImage (int imagH_x, String name_x) 
      {return           MethodDefineImage(imagH_x,name_x);}

   public int DefineImageEx (int imagH_x, String name_x,
                int xPx_x, int yPx_x, int options_x)  
      {return           MethodDefineImageEx(imagH_x,name_x,xPx_x,yPx_x,options_x);}

   public int GetBitsPerPixel(int hImag_x) 
      {return           MethodGetBitsPerPixel(hImag_x);}

   public String GetComment(int buf_x) 
      {return              MethodGetComment(buf_x);}
                              
   /**
    * GetHeight and GetWidth forward the buffer id together with the unitsOfMeasure value, which is
    * not checked here.
    */
   public int GetHeight(int buf_x, int unitsOfMeasure_x)              
      {return              MethodGetHeight(buf_x, unitsOfMeasure_x);}

   public int GetImageCompr(int buf_x) 
      {return           MethodGetImageCompr(buf_x);}

   public String GetImageComprStr(int buf_x)
      {return              MethodGetImageComprStr(buf_x);}

   public int GetImageType(int buf_x)
      {return              MethodGetImageType(buf_x);}

   public String GetImageTypeStr (int buf_x)
      {return              MethodGetImageTypeStr(buf_x);}

   public String GetErrMsg(int code_x)
      {return           MethodGetErrMsg(code_x);}

   public int GetRetCode(int buf_x)
      {return              MethodGetRetCode(buf_x);}

   /**
    * Returns the native's int buffer id without checking it.
    */
   public int GetUniqueBuf()
      {return           MethodGetUniqueBuf();}

   public int GetWidth(int buf_x,int unitsOfMeasure_x)
      {return           MethodGetWidth(buf_x,unitsOfMeasure_x);}

   public int InvPal(int hPal_x)
      {return           MethodInvPal(hPal_x);}

   public int InvalidateBuf(int buf_x)
      {return           MethodInvalidateBuf(buf_x);}

   public int InvalidateView()
      {return           MethodInvalidateView();}

   /**
    * PaintDC and PaintDCClip differ only in PaintDCClip's extra fourth string, which is passed
    * last.
    */
   public int PaintDC(int hDC_x,int buf_x,String szString1_x,String szString2_x,
                      String szString3_x,int xPx_x)
      {return              MethodPaintDC(hDC_x,buf_x,szString1_x,szString2_x,szString3_x,xPx_x);}

   public int PaintDCClip(int hDC_x,int buf_x,String szString1_x,String szString2_x,
                      String szString3_x,int xPx_x,String szString4_x)
      {return              MethodPaintDCClip(hDC_x,buf_x,szString1_x,szString2_x,szString3_x,xPx_x,szString4_x);}
                                                
   /**
    * One axis per call; converting a point needs both PixelToViewX and PixelToViewY.
    */
   public int PixelToViewX(int pixelX_x)
      {return            MethodPixelToViewX(pixelX_x);}

   public int PixelToViewY(int pixelY_x)
      {return            MethodPixelToViewY(pixelY_x);}

   public int SetViewPos(int viewXPos_x,int viewYPos_x)
      {return            MethodSetViewPos(viewXPos_x,viewYPos_x);}

   public int ShowImageInfo(int mfDisplayOptions_x)
      {return              MethodShowImageInfo(mfDisplayOptions_x);}


   /**
    * Counterpart of PixelToViewX and PixelToViewY, again one axis per call.
    */
   public int ViewToPixelX (int viewX_x)
      {return           MethodViewToPixelX (viewX_x);}

   public int ViewToPixelY (int viewY_x)
      {return            MethodViewToPixelY (viewY_x);}

   /**
    * Static native taking a millisecond count.
    */
   public native static void Sleep (int ms_x);

   /**
    * Instance form of Msg; both go to the same static PDebug.
    */
   public void DebugMsg (String s_x) { PDebug (s_x);}

   /**
    * Static, so it can be used without an instance.
    */
   public static void Msg (String s_x) { PDebug (s_x);}

}

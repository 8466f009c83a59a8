/*
 * Runs the main screen of an MP3 player. It lists the folders and then the mp3 files of a storage
 * folder in a list view, keeps a matching playlist, and passes playback to the playservice service
 * through CallSubDelayed. It can swap its player layout for an equalizer layout and back again. It
 * also keeps a navigation list of fixed entries and user-added apps, and it saves its settings in
 * map files. The Android lifecycle methods forward into the BA runtime, which raises the
 * underscore-named subs by name. Shared state sits in static fields, so a new activity instance,
 * the service and the other screens all see the same values.
 */
package com.lannelin;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance in the foreground. onCreate and onResume set it and onPause clears it. The
	 * static event subs reach every view through it, so they need a live instance.
	 */
	public static main mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a measured width. onCreate clears it for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised. It is passed to
	 * that event as firstTime.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run the process globals of all five modules once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context. The first onCreate builds it and later instances reuse it.
	 * Every event raised here goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to this layout. It stays null until afterFirstLayout runs, and
	 * onResume tests for that.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so that the next onCreate can
     * finish it.
     */
    public static WeakReference<Activity> previousOne;
    public Common __c = null;
/**
 * Element 1 is the bar position that means zero gain. The presets add their offsets to it and the
 * band handlers subtract it again.
 */
public static short[] _frange = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Last band gain computed by a band handler, kept in the range of a short.
 */
public static short _gain = 0;
public static anywheresoftware.b4a.phone.Phone _ph = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerad = null;
public static boolean _free = false;
public anywheresoftware.b4a.objects.PanelWrapper _radiourl = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqb1lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqb2lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqb3lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqb4lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqb5lbl = null;
public com.lannelin.vseekbar _eqband1 = null;
public com.lannelin.vseekbar _eqband2 = null;
public com.lannelin.vseekbar _eqband3 = null;
public com.lannelin.vseekbar _eqband4 = null;
public com.lannelin.vseekbar _eqband5 = null;
public com.lannelin.hseekbar _eqbal = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqlbl1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqlbl2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqlbl3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqlbl4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqlbl5 = null;
/**
 * In-memory copy of EQSettings.map. It holds the band gains and also the player settings (volume,
 * balance, folder, position, random, repeat).
 */
public anywheresoftware.b4a.objects.collections.Map _eqmap = null;
public com.lannelin.hseekbar _progress = null;
public com.lannelin.hseekbar _lautst = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnplay = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnvor = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnzur = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllaenge = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblzeit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblordner = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
/**
 * Parallel to the rows of _listview1. Index 0 is a placeholder for the back row, then there is one
 * empty entry per folder, then the track names. A row index is therefore also a playlist index.
 */
public static anywheresoftware.b4a.objects.collections.List _playlist = null;
/**
 * Sorted listing of the current folder. The filter reuses it without listing the folder again.
 */
public anywheresoftware.b4a.objects.collections.List _list1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap2 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap3 = null;
/**
 * The current folder. Both settings files can restore it, and _btnback_click and
 * _listview1_itemclick change it.
 */
public static String _pfad = "";
/**
 * Name of the selected track. _listenfill and _navigation also use it as a loop variable, and
 * _loadbgsettings first reads a picture name into it and then clears it.
 */
public static String _name = "";
/**
 * Selected row of _listview1. Track rows run from _ordneranz+1 to _ordneranz+_liste.
 */
public static int _ordnerpos = 0;
/**
 * Right and left channel levels, each from 0 to _vol, derived from _vol and _balance.
 */
public static float _rechts = 0f;
public static float _links = 0f;
/**
 * Volume 0..100 and balance 0..100. A balance of 50 keeps both channels at full volume.
 */
public static float _vol = 0f;
public static float _balance = 0f;
public static boolean _pause = false;
public static boolean _random = false;
public static boolean _repeat = false;
/**
 * True while the app picker covers the file list.
 */
public static boolean _auswahl = false;
public anywheresoftware.b4a.objects.collections.Map _settingsmap = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrandom = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblseekvol = null;
/**
 * Number of track rows in the list.
 */
public static int _liste = 0;
/**
 * Number of folder rows in the list.
 */
public static int _ordneranz = 0;
/**
 * Loop counters shared by several subs. A sub that calls another looping sub loses its own counter
 * value.
 */
public static int _i = 0;
public static int _z = 0;
public static int _mapsize = 0;
/**
 * Track length and position in milliseconds, read by _timer1_tick and _activity_resume. In this
 * class only the process globals assign them.
 */
public static int _dauer = 0;
public static int _posi = 0;
/**
 * Read to choose between play and pause. This class only ever sets it false.
 */
public static boolean _playing = false;
/**
 * Band gains relative to _frange[1]. _btnEq_click briefly turns them into bar positions.
 */
public static int _eq0 = 0;
public static int _eq1 = 0;
public static int _eq2 = 0;
public static int _eq3 = 0;
public static int _eq4 = 0;
/**
 * Frequencies shown under the bands. In this class only the process globals assign them.
 */
public static int _eqc0 = 0;
public static int _eqc1 = 0;
public static int _eqc2 = 0;
public static int _eqc3 = 0;
public static int _eqc4 = 0;
/**
 * Background mode (1, 2 or 3) and color, both read from Settings.map.
 */
public static int _hintergrund = 0;
public static int _farbe = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfilter = null;
public anywheresoftware.b4a.objects.EditTextWrapper _filtertext = null;
public anywheresoftware.b4a.objects.ListViewWrapper _navlist = null;
public anywheresoftware.b4a.objects.ListViewWrapper _applist = null;
/**
 * User-added apps stored under keys "<n>Name" and "<n>Pfad", with n counting from 0. The map size
 * is twice the number of apps, and the icon for entry n is saved as "<n>.jpg".
 */
public anywheresoftware.b4a.objects.collections.Map _navimap = null;
/**
 * Buffer used to rebuild _navimap after an entry is deleted.
 */
public anywheresoftware.b4a.objects.collections.Map _tempmap = null;
public static String _navpfad = "";
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmpplay = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmppause = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmprandom = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmprepeat = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmpnormal = null;
/**
 * _filtere is true while a filter is active. _ordnerneu is true when the current filter run is the
 * first one.
 */
public static boolean _filtere = false;
public static boolean _ordnerneu = false;
public com.lannelin.radio _radio = null;
public com.lannelin.video _video = null;
public com.lannelin.setup _setup = null;
public com.lannelin.playservice _playservice = null;

/**
 * Returns true when any of the four activities has a non-null mostCurrent. For main that field is
 * cleared in onPause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (radio.mostCurrent != null);
vis = vis | (video.mostCurrent != null);
vis = vis | (setup.mostCurrent != null);
return vis;}
 
    @Override
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds the process context, registers this class's
		// subs with it and sets the display density.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lannelin", "com.lannelin.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The runtime stays paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		// The shared activity context is cleared here and only set again once the new context
		// exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // wl is handed to the starter helper. When the helper returns true, the first layout poll
        // is posted here after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width. It then fixes the layout size and calls
	 * afterFirstLayout once. It stops if the instance has gone or the step has already run.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout parameters to the first measured size, so that later layouts use
			// these dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity context and view wrapper, runs the globals, and raises activity_create
	 * and then activity_resume. A stale instance does nothing.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lannelin", "com.lannelin.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids are counted from zero again for each new layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lannelin.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run at most once per process. The instance globals then give this
        // instance fresh view wrappers before create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create event, so later instances pass firstTime false.
		isFirst = false;
		// Checked again because the create event may have let another instance become current, in
		// which case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection, so that menu items added during create
        // appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are only collected here. onCreateOptionsMenu turns them into real menu entries.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when the activity_actionbarhomeclick sub
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       // A hook that returns true takes over the menu completely.
       if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
           return true;
		if (menuItems == null)
			return false;
		// Each collected item gets its title, an optional icon, the action-bar flag and a listener
		// that raises "<event>_click" with the event name in lower case.
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button becomes activity_actionbarhomeclick. Any other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
 @Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus){
       super.onWindowFocusChanged(hasFocus);
       // The focus change is forwarded only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached results of the sub lookups. Null means the lookup has not been done yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook can consume the key first. After that, activity_keypress decides, if that sub
        // exists.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On newer systems Back is posted to the handler and reported as consumed at once. The
			// event then runs after the key dispatch has finished.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. False on Back finishes the activity. False
			// on any other key returns false, so the system handles that key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {	
			// Same rule as for key presses, except that false lets the system handle every key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so that later getIntent calls return it and not the launching
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing happens before afterFirstLayout has created _activity, or when a newer instance
        // is already current.
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops ResumeMessage and the static subs from using this instance
        // after pause.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Posting the resume event lets it run after the system's resume has finished. A first
        // start gets its resume from afterFirstLayout.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later. It drops the event if a different instance has become current
     * in the meantime.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to the runtime. The hook receives only the request and result codes, not
		// the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and gives this instance new wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one event per permission, pairing its name with a granted flag. It reads
        // grantResults at the same index as permissions.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

public static void initializeProcessGlobals() {
       // Runs once per process. Any exception from a module is rethrown as a RuntimeException.
       if (processGlobalsRun == false) {
	       processGlobalsRun = true;
		   try {
		   		main._process_globals();
radio._process_globals();
video._process_globals();
setup._process_globals();
playservice._process_globals();
		
            
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
		}
}public static String  _activity_create(boolean _firstTime) throws Exception{
// Loads the play, pause, random, repeat and normal button images from the assets.
mostCurrent._bmpplay.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"play.gif").getObject()));
mostCurrent._bmppause.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Pause.gif").getObject()));
mostCurrent._bmprandom.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rnd.gif").getObject()));
mostCurrent._bmprepeat.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rpt.gif").getObject()));
mostCurrent._bmpnormal.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"normal.gif").getObject()));
// The timer ticks every 500 ms. _timer1_tick only updates the screen while _playing is true.
_timer1.Initialize(processBA,"Timer1",(long) (500));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._list1.Initialize();
_playlist.Initialize();
mostCurrent._navimap.Initialize();
mostCurrent._tempmap.Initialize();
mostCurrent._eqmap.Initialize();
mostCurrent._settingsmap.Initialize();
// Loads player.bal, which binds the wrapper fields to the views of that layout.
mostCurrent._activity.LoadLayout("player.bal",mostCurrent.activityBA);
mostCurrent._listview1.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The progress bar sits 32 dip above a button height from the bottom. For example, with a screen
// height of 1920, a button of 150 and 32 dip = 96, the top is 1674.
mostCurrent._progress._setlayout((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The volume bar starts at 4.3 button widths and is the screen width minus 6.8 button widths wide.
// For example, 1080 - 1020 = 60 with a button width of 150.
mostCurrent._lautst._setlayout((int) (mostCurrent._btnplay.getWidth()*4.3),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (4),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getWidth()*6.8),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Saves on every pause, so EQSettings.map matches the state when the screen is left.
_savesettings();
return "";
}
public static String  _activity_resume() throws Exception{
// Starts the playservice service on each resume.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._playservice.getObject()));
// _free starts true in _process_globals. The banner is added once for each screen, not on every
// resume.
if (_free==anywheresoftware.b4a.keywords.Common.True && mostCurrent._bannerad.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bannerad.Initialize2(mostCurrent.activityBA,"BannerAd","ca-app-pub-0000000000000000/0000000000",mostCurrent._bannerad.SIZE_BANNER);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._bannerad.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (95),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._bannerad.LoadAd();
 };
mostCurrent._filtertext.setVisible(anywheresoftware.b4a.keywords.Common.False);
// When playback is running, the pause icon, the length and the title are restored.
if (_playing==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnplay.setBackground(mostCurrent._bmppause.getObject());
mostCurrent._lbllaenge.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbllaenge.setText(BA.ObjectToCharSequence(_converttotimeformat(_dauer)));
mostCurrent._lbltitel.setText(BA.ObjectToCharSequence(_name));
 };
// _listenfill runs last because it needs the _pfad and _ordnerpos that _loadsettings restores.
_loadbgsettings();
_loadsettings();
_navigation();
_listenfill();
return "";
}
public static String  _applist_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _image = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pacman = null;
anywheresoftware.b4a.objects.collections.List _apps = null;
String _currentpackage = "";
anywheresoftware.b4a.objects.drawable.BitmapDrawable _icon = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
if (_position>0) { 
// the first row is the header line, so the package index is one less
_i = (int) (_position-1);
_image = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_pacman = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_apps = new anywheresoftware.b4a.objects.collections.List();
// The row index is applied to a fresh GetInstalledPackages list. It picks the tapped package only
// while that list keeps the order used to build the rows.
_apps = _pacman.GetInstalledPackages();
_currentpackage = "";
_currentpackage = BA.ObjectToString(_apps.Get(_i));
_icon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_icon.setObject(_iconbitmap(_pacman.GetApplicationIcon(_currentpackage)));
// every app takes two entries in navimap (Name and Pfad)
_mapsize = (int) (mostCurrent._navimap.getSize()/(double)2);
mostCurrent._navimap.Put((Object)(BA.NumberToString(_mapsize)+"Name"),(Object)(_pacman.GetApplicationLabel(_currentpackage)));
mostCurrent._navimap.Put((Object)(BA.NumberToString(_mapsize)+"Pfad"),(Object)(_apps.Get(_i)));
_image.setObject((android.graphics.Bitmap)(_icon.getBitmap()));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The icon is saved as "<n>.jpg" at quality 100 in the default external folder, where _navigation
// looks for it.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_mapsize)+".jpg",anywheresoftware.b4a.keywords.Common.False);
_image.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
// The map is written before _navigation rebuilds the list from the file.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map",mostCurrent._navimap);
_navigation();
// Hides the picker and shows the file list again, ending the selection mode.
mostCurrent._applist.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_auswahl = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _bannerad_adscreendismissed() throws Exception{
// Only logs the event.
anywheresoftware.b4a.keywords.Common.LogImpl("23080193","screen dismissed",0);
return "";
}
public static String  _bannerad_failedtoreceivead(String _errorcode) throws Exception{
// Only logs the error code.
anywheresoftware.b4a.keywords.Common.LogImpl("22949121","failed: "+_errorcode,0);
return "";
}
public static String  _bannerad_receivead() throws Exception{
// Only logs the event.
anywheresoftware.b4a.keywords.Common.LogImpl("23014657","received",0);
return "";
}
public static String  _btnback_click() throws Exception{
// find the last "/" in the path
{
final int step3 = 1;
final int limit3 = (int) (_pfad.length()-1);
_i = (int) (0) ;
// Keeps the index of the last "/". For example, "/storage/emulated/0/Music" gives 19, and the cut
// leaves "/storage/emulated/0".
for (;_i <= limit3 ;_i = _i + step3 ) {
if ((_pfad.substring(_i,(int) (_i+1))).equals("/")) { 
_z = _i;
 };
 }
};
// The path is cut only when the part left over is longer than one character. "/storage" has its
// last "/" at 0, so it stays as it is.
if (_pfad.substring((int) (0),_z).length()>1) { 
_pfad = _pfad.substring((int) (0),_z);
 };
// Position 0 makes _listenfill select the first track of the parent folder.
_ordnerpos = (int) (0);
_listenfill();
return "";
}
public static String  _btnclassic_click() throws Exception{
// Preset offsets from _frange[1], the zero-gain position that the band handlers subtract.
mostCurrent._eqband1._setvalue((int) (_frange[(int) (1)]+800));
mostCurrent._eqband2._setvalue((int) (_frange[(int) (1)]+600));
mostCurrent._eqband3._setvalue((int) (_frange[(int) (1)]-100));
mostCurrent._eqband4._setvalue((int) (_frange[(int) (1)]+500));
mostCurrent._eqband5._setvalue((int) (_frange[(int) (1)]+800));
return "";
}
public static String  _btneq_click() throws Exception{
// Saves first, so that _loadsettings below reads back the current values.
_savesettings();
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("eq.bal",mostCurrent.activityBA);
mostCurrent._eqbal._setlayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// Band n stands at 2n button widths and is as tall as the screen minus three buttons. With a
// button width of 100 the bands are at 200, 400, 600, 800 and 1000.
mostCurrent._eqband1._setlayout((int) (mostCurrent._btnplay.getWidth()*2),mostCurrent._btnplay.getHeight(),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*3));
mostCurrent._eqband2._setlayout((int) (mostCurrent._btnplay.getWidth()*4),mostCurrent._btnplay.getHeight(),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*3));
mostCurrent._eqband3._setlayout((int) (mostCurrent._btnplay.getWidth()*6),mostCurrent._btnplay.getHeight(),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*3));
mostCurrent._eqband4._setlayout((int) (mostCurrent._btnplay.getWidth()*8),mostCurrent._btnplay.getHeight(),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*3));
mostCurrent._eqband5._setlayout((int) (mostCurrent._btnplay.getWidth()*10),mostCurrent._btnplay.getHeight(),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*3));
_loadsettings();
// Gains from the file are turned into bar positions by adding _frange[1].
_eq0 = (int) (_eq0+_frange[(int) (1)]);
_eq1 = (int) (_eq1+_frange[(int) (1)]);
_eq2 = (int) (_eq2+_frange[(int) (1)]);
_eq3 = (int) (_eq3+_frange[(int) (1)]);
_eq4 = (int) (_eq4+_frange[(int) (1)]);
mostCurrent._eqlbl1.setText(BA.ObjectToCharSequence(BA.NumberToString(_eqc0)+" Hz"));
mostCurrent._eqlbl2.setText(BA.ObjectToCharSequence(BA.NumberToString(_eqc1)+" Hz"));
mostCurrent._eqlbl3.setText(BA.ObjectToCharSequence(BA.NumberToString(_eqc2)+" Hz"));
mostCurrent._eqlbl4.setText(BA.ObjectToCharSequence(BA.NumberToString(_eqc3)+" Hz"));
mostCurrent._eqlbl5.setText(BA.ObjectToCharSequence(BA.NumberToString(_eqc4)+" Hz"));
// Labels sit a quarter of a button width to the left of their band. For example, 175 for a band at
// 200.
mostCurrent._eqlbl1.setLeft((int) (mostCurrent._btnplay.getWidth()*1.75));
mostCurrent._eqlbl2.setLeft((int) (mostCurrent._btnplay.getWidth()*3.75));
mostCurrent._eqlbl3.setLeft((int) (mostCurrent._btnplay.getWidth()*5.75));
mostCurrent._eqlbl4.setLeft((int) (mostCurrent._btnplay.getWidth()*7.75));
mostCurrent._eqlbl5.setLeft((int) (mostCurrent._btnplay.getWidth()*9.75));
mostCurrent._eqb1lbl.setLeft((int) (mostCurrent._btnplay.getWidth()*1.75));
mostCurrent._eqb2lbl.setLeft((int) (mostCurrent._btnplay.getWidth()*3.75));
mostCurrent._eqb3lbl.setLeft((int) (mostCurrent._btnplay.getWidth()*5.75));
mostCurrent._eqb4lbl.setLeft((int) (mostCurrent._btnplay.getWidth()*7.75));
mostCurrent._eqb5lbl.setLeft((int) (mostCurrent._btnplay.getWidth()*9.75));
mostCurrent._eqband1._setvalue(_eq0);
mostCurrent._eqband2._setvalue(_eq1);
mostCurrent._eqband3._setvalue(_eq2);
mostCurrent._eqband4._setvalue(_eq3);
mostCurrent._eqband5._setvalue(_eq4);
// The balance bar takes the stored value of 0..100 directly.
mostCurrent._eqbal._setvalue((int) (_balance));
return "";
}
public static String  _btnfilter_click() throws Exception{
// Hiding the box also ends the filter. Showing it empties the text, and the filter only runs on
// Enter.
if (mostCurrent._filtertext.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._filtertext.setVisible(anywheresoftware.b4a.keywords.Common.False);
_filtere = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._filtertext.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._filtertext.setText(BA.ObjectToCharSequence(""));
mostCurrent._filtertext.setHint("Enter search term");
mostCurrent._filtertext.RequestFocus();
mostCurrent._filtertext.setForceDoneButton(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _btnflat_click() throws Exception{
// Sets all five bands to zero gain.
mostCurrent._eqband1._setvalue((int) (_frange[(int) (1)]));
mostCurrent._eqband2._setvalue((int) (_frange[(int) (1)]));
mostCurrent._eqband3._setvalue((int) (_frange[(int) (1)]));
mostCurrent._eqband4._setvalue((int) (_frange[(int) (1)]));
mostCurrent._eqband5._setvalue((int) (_frange[(int) (1)]));
return "";
}
public static String  _btnmenu_click() throws Exception{
_savesettings();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._setup.getObject()));
return "";
}
public static String  _btnplay_click() throws Exception{
// Starting playback queues the service's play sub. Pausing pauses the service's player directly.
if (_playing==anywheresoftware.b4a.keywords.Common.False) { 
_pause = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btnplay.setBackground(mostCurrent._bmppause.getObject());
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._playservice.getObject()),"play");
 }else {
_pause = anywheresoftware.b4a.keywords.Common.True;
_playing = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._playservice._mp.Pause();
mostCurrent._btnplay.setBackground(mostCurrent._bmpplay.getObject());
 };
return "";
}
public static String  _btnpop_click() throws Exception{
// Preset offsets from _frange[1].
mostCurrent._eqband1._setvalue((int) (_frange[(int) (1)]-20));
mostCurrent._eqband2._setvalue((int) (_frange[(int) (1)]+300));
mostCurrent._eqband3._setvalue((int) (_frange[(int) (1)]+300));
mostCurrent._eqband4._setvalue((int) (_frange[(int) (1)]-20));
mostCurrent._eqband5._setvalue((int) (_frange[(int) (1)]-20));
return "";
}
public static String  _btnrandom_click() throws Exception{
// cycles random -> repeat -> normal -> random
if (_random==anywheresoftware.b4a.keywords.Common.True) { 
_random = anywheresoftware.b4a.keywords.Common.False;
_repeat = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._btnrandom.setBackground(mostCurrent._bmprepeat.getObject());
 }else if (_repeat==anywheresoftware.b4a.keywords.Common.True) { 
_repeat = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btnrandom.setBackground(mostCurrent._bmpnormal.getObject());
 }else {
_random = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._btnrandom.setBackground(mostCurrent._bmprandom.getObject());
 };
return "";
}
public static String  _btnrock_click() throws Exception{
// Preset offsets from _frange[1].
mostCurrent._eqband1._setvalue((int) (_frange[(int) (1)]+800));
mostCurrent._eqband2._setvalue((int) (_frange[(int) (1)]+300));
mostCurrent._eqband3._setvalue((int) (_frange[(int) (1)]-20));
mostCurrent._eqband4._setvalue((int) (_frange[(int) (1)]+800));
mostCurrent._eqband5._setvalue((int) (_frange[(int) (1)]+900));
return "";
}
public static String  _btnvor_click() throws Exception{
// In repeat mode the position is left alone, so the same row plays again.
if (_repeat==anywheresoftware.b4a.keywords.Common.False) { 
if (_random==anywheresoftware.b4a.keywords.Common.True) { 
// Rnd gives 1..liste, and adding _ordneranz turns that into a track row. With 2 folders and 5
// tracks the result is a row from 3 to 7.
_ordnerpos = (int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (_liste+1))+_ordneranz);
 }else {
_ordnerpos = (int) (_ordnerpos+1);
// Moving past the last track wraps to the first one. From row 7 with 2 folders and 5 tracks, the
// next row is 3.
if (_ordnerpos>_liste+_ordneranz) { 
_ordnerpos = (int) (_ordneranz+1);
 };
 };
 };
_name = BA.ObjectToString(mostCurrent._listview1.GetItem(_ordnerpos));
mostCurrent._listview1.SetSelection(_ordnerpos);
// The service is asked to play the row that is now selected.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._playservice.getObject()),"play");
return "";
}
public static String  _btnzur_click() throws Exception{
if (_repeat==anywheresoftware.b4a.keywords.Common.False) { 
if (_random==anywheresoftware.b4a.keywords.Common.True) { 
_ordnerpos = (int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (_liste+1))+_ordneranz);
 }else {
_ordnerpos = (int) (_ordnerpos-1);
// Moving onto a folder row wraps to the last track. From row 3 with 2 folders and 5 tracks, the
// previous row is 7.
if (_ordnerpos<=_ordneranz) { 
_ordnerpos = (int) (_liste+_ordneranz);
 };
 };
 };
_name = BA.ObjectToString(mostCurrent._listview1.GetItem(_ordnerpos));
mostCurrent._listview1.SetSelection(_ordnerpos);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._playservice.getObject()),"play");
return "";
}
public static String  _converttotimeformat(int _ms) throws Exception{
int _seconds = 0;
int _minutes = 0;
// For example, 125600 ms rounds to 126 s, which gives 2 minutes and 6 seconds, shown as "2:06"
// because seconds are padded to two digits.
_seconds = (int) (anywheresoftware.b4a.keywords.Common.Round(_ms/(double)1000));
_minutes = (int) (anywheresoftware.b4a.keywords.Common.Floor(_seconds/(double)60));
_seconds = (int) (_seconds%60);
return anywheresoftware.b4a.keywords.Common.NumberFormat(_minutes,(int) (1),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_seconds,(int) (2),(int) (0));
}
public static String  _deletefolderrecursive(String _path) throws Exception{
anywheresoftware.b4a.objects.collections.List _filelist = null;
int _index = 0;
String _filename = "";
_filelist = new anywheresoftware.b4a.objects.collections.List();
// Depth first: each subfolder is emptied before it is deleted. The folder passed in is not deleted
// here, and the caller deletes it afterwards.
_filelist = anywheresoftware.b4a.keywords.Common.File.ListFiles(_path);
{
final int size2 = _filelist.getSize();
for (_index = 0;_index < size2 ;_index++ ) {
_filename = BA.ObjectToString(_filelist.Get(_index));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_path,_filename)) { 
_deletefolderrecursive(anywheresoftware.b4a.keywords.Common.File.Combine(_path,_filename));
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_path,_filename);
 }
};
return "";
}
public static String  _eqbal_valuechanged(int _value,boolean _userchanged) throws Exception{
_balance = _value;
// At 50 both branches run and both channels equal _vol. With vol 80 and balance 25, _links becomes
// 40 and _rechts stays 80.
if (_balance<=50) { 
_links = (float) ((_vol*_balance)/(double)50);
_rechts = _vol;
 };
if (_balance>=50) { 
_rechts = (float) ((_vol*(100-_balance))/(double)50);
_links = _vol;
 };
// Passes the levels as fractions from 0 to 1. In that example the calls get 0.8 and 0.4, with
// _rechts first.
mostCurrent._playservice._mp.SetVolume((float) (_rechts/(double)100),(float) (_links/(double)100));
return "";
}
public static String  _eqband1_valuechanged(int _value,boolean _userchanged) throws Exception{
// Gain is the bar position minus _frange[1]. A position 800 above it gives 800, which is shown and
// stored as the band's gain.
_gain = (short) ((_value-_frange[(int) (1)]));
mostCurrent._eqb1lbl.setText(BA.ObjectToCharSequence(_gain));
_eq0 = _gain;
return "";
}
public static String  _eqband2_valuechanged(int _value,boolean _userchanged) throws Exception{
// Same conversion for band 2.
_gain = (short) ((_value-_frange[(int) (1)]));
mostCurrent._eqb2lbl.setText(BA.ObjectToCharSequence(_gain));
_eq1 = _gain;
return "";
}
public static String  _eqband3_valuechanged(int _value,boolean _userchanged) throws Exception{
// Same conversion for band 3.
_gain = (short) ((_value-_frange[(int) (1)]));
mostCurrent._eqb3lbl.setText(BA.ObjectToCharSequence(_gain));
_eq2 = _gain;
return "";
}
public static String  _eqband4_valuechanged(int _value,boolean _userchanged) throws Exception{
// Same conversion for band 4.
_gain = (short) ((_value-_frange[(int) (1)]));
mostCurrent._eqb4lbl.setText(BA.ObjectToCharSequence(_gain));
_eq3 = _gain;
return "";
}
public static String  _eqband5_valuechanged(int _value,boolean _userchanged) throws Exception{
// Same conversion for band 5.
_gain = (short) ((_value-_frange[(int) (1)]));
mostCurrent._eqb5lbl.setText(BA.ObjectToCharSequence(_gain));
_eq4 = _gain;
return "";
}
public static String  _eqbtndone_click() throws Exception{
// Puts the player layout back, which binds new views. The button states are then repainted from
// the flags.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("player.bal",mostCurrent.activityBA);
mostCurrent._filtertext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbllaenge.setText(BA.ObjectToCharSequence(_converttotimeformat(_dauer)));
if (_random==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnrandom.setBackground(mostCurrent._bmprandom.getObject());
 };
// Repeat is checked after random, so its icon wins when both flags are set.
if (_repeat==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnrandom.setBackground(mostCurrent._bmprepeat.getObject());
 };
mostCurrent._lautst._setvalue((int) (_vol));
mostCurrent._lblseekvol.setText(BA.ObjectToCharSequence(BA.NumberToString(_vol)+" %"));
if (_playing==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnplay.setBackground(mostCurrent._bmppause.getObject());
 };
// Settings are written first. As in _activity_resume, the background comes before the player's own
// settings, which restore _pfad after _loadbgsettings, and then the lists.
_savesettings();
_loadbgsettings();
_loadsettings();
_navigation();
_listenfill();
mostCurrent._progress._setlayout((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// Here the volume bar's top is 18%y minus a button height. For example, 345.6 - 150 gives 195 on a
// screen 1920 high.
mostCurrent._lautst._setlayout((int) (mostCurrent._btnplay.getWidth()*4.3),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (18),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getWidth()*6.8),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
return "";
}
public static String  _filtertext_enterpressed() throws Exception{
// If a filter was already active, the current position is kept while it is one of the matches. A
// new filter selects the first match instead.
if (_filtere==anywheresoftware.b4a.keywords.Common.True) { 
_ordnerneu = anywheresoftware.b4a.keywords.Common.False;
 }else {
_ordnerneu = anywheresoftware.b4a.keywords.Common.True;
 };
// Logs the filter flags before they change.
anywheresoftware.b4a.keywords.Common.LogImpl("25177350",BA.ObjectToString(_filtere),0);
anywheresoftware.b4a.keywords.Common.LogImpl("25177351",BA.ObjectToString(_ordnerneu),0);
_filtere = anywheresoftware.b4a.keywords.Common.True;
_ph.HideKeyboard(mostCurrent._activity);
mostCurrent._filtertext.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Rebuilds the list from _list1, the last folder listing, keeping only mp3 names that contain the
// text, ignoring case. Row 0 and the empty playlist entry keep the indices aligned.
mostCurrent._listview1.Clear();
_playlist.Clear();
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(".."),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap3.getObject()));
_playlist.Add((Object)(""));
_liste = (int) (0);
// Folders are left out of a filtered list, so matches take rows 1 to _liste.
_ordneranz = (int) (0);
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._list1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_name = BA.ObjectToString(mostCurrent._list1.Get(_i));
if ((_name.endsWith("mp3")==anywheresoftware.b4a.keywords.Common.True || _name.endsWith("MP3")==anywheresoftware.b4a.keywords.Common.True) && _name.toLowerCase().contains(mostCurrent._filtertext.getText().toLowerCase())==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(mostCurrent._list1.Get(_i)),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap2.getObject()));
_playlist.Add(mostCurrent._list1.Get(_i));
_liste = (int) (_liste+1);
 };
 }
};
if (_liste>0) { 
// For example, if three names match and the position was 5, the selection goes to row 1.
if (_ordnerneu==anywheresoftware.b4a.keywords.Common.True || _ordnerpos>_liste) { 
_ordnerpos = (int) (1);
 };
_name = BA.ObjectToString(mostCurrent._listview1.GetItem(_ordnerpos));
mostCurrent._listview1.SetSelection(_ordnerpos);
mostCurrent._lbltitel.setText(BA.ObjectToCharSequence(_name));
 }else {
// The added message row has no matching playlist entry.
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Nothing found"));
 };
return "";
}
public static String  _globals() throws Exception{
// Each new instance gets fresh wrappers. LoadLayout later binds them to real views.
mostCurrent._bannerad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._radiourl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._eqb1lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqb2lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqb3lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqb4lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqb5lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqband1 = new com.lannelin.vseekbar();
mostCurrent._eqband2 = new com.lannelin.vseekbar();
mostCurrent._eqband3 = new com.lannelin.vseekbar();
mostCurrent._eqband4 = new com.lannelin.vseekbar();
mostCurrent._eqband5 = new com.lannelin.vseekbar();
mostCurrent._eqbal = new com.lannelin.hseekbar();
mostCurrent._eqlbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqlbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqlbl3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqlbl4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqlbl5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._progress = new com.lannelin.hseekbar();
mostCurrent._lautst = new com.lannelin.hseekbar();
mostCurrent._btnplay = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnvor = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnzur = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbllaenge = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblzeit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblordner = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bitmap2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bitmap3 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Background values and filter flags are reset for the new instance. The static player state keeps
// its values.
_hintergrund = (int) (0);
_farbe = (int) (0);
mostCurrent._settingsmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._btnrandom = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblseekvol = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnfilter = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._filtertext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._navlist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._applist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._navimap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._tempmap = new anywheresoftware.b4a.objects.collections.Map();
_navpfad = "";
mostCurrent._bmpplay = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bmppause = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bmprandom = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bmprepeat = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bmpnormal = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_filtere = false;
_ordnerneu = false;
return "";
}
/**
 * An app icon as a bitmap drawable, which the app list and the saved icon files need. An adaptive or
 * vector icon is drawn onto a bitmap of its own size.
 */
public static android.graphics.drawable.BitmapDrawable _iconbitmap(android.graphics.drawable.Drawable _icon) throws Exception{
if (_icon instanceof android.graphics.drawable.BitmapDrawable) { 
if (true) return (android.graphics.drawable.BitmapDrawable) _icon;};
android.graphics.Bitmap _bmp = android.graphics.Bitmap.createBitmap(_icon.getIntrinsicWidth(),_icon.getIntrinsicHeight(),android.graphics.Bitmap.Config.ARGB_8888);
_icon.setBounds((int) (0),(int) (0),_bmp.getWidth(),_bmp.getHeight());
_icon.draw(new android.graphics.Canvas(_bmp));
return new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(),_bmp);
}
public static String  _lautst_valuechanged(int _value,boolean _userchanged) throws Exception{
// Changes made by code report userchanged false and are ignored here.
if (_userchanged==anywheresoftware.b4a.keywords.Common.True) { 
// only allow raising the volume by less than 20 in one step
if (_value<_vol+20) { 
_vol = _value;
_volchanged();
 }else {
// For example, with a volume of 50, a move to 65 is accepted and a move to 70 snaps the bar back
// to 50. Moving down is always accepted.
mostCurrent._lautst._setvalue((int) (_vol));
 };
 };
return "";
}
public static String  _listenfill() throws Exception{
// The icons are loaded again each time because _navigation reuses _bitmap1 for its own icons.
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ordner.gif");
mostCurrent._bitmap2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"punkt.gif");
mostCurrent._bitmap3.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pfeil_links.png");
mostCurrent._listview1.Clear();
_playlist.Clear();
// Row 0 is always the back row, and folders take rows 1 to _ordneranz.
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("back"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap3.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("23145735","PFAD: "+_pfad,0);
// When the listing is not initialized, the list keeps only the back row and the "No MP3-Files"
// line.
mostCurrent._list1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_pfad);
_liste = (int) (0);
_ordneranz = (int) (0);
if (mostCurrent._list1.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._list1.Sort(anywheresoftware.b4a.keywords.Common.True);
_playlist.Add((Object)(""));
// folders first
{
final int step7 = 1;
final int limit7 = (int) (mostCurrent._list1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_name = BA.ObjectToString(mostCurrent._list1.Get(_i));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_pfad,_name)) { 
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(mostCurrent._list1.Get(_i)),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
_playlist.Add((Object)(""));
_ordneranz = (int) (_ordneranz+1);
 };
 }
};
// then the mp3 files
{
final int step18 = 1;
final int limit18 = (int) (mostCurrent._list1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
_name = BA.ObjectToString(mostCurrent._list1.Get(_i));
if (_name.endsWith("mp3")==anywheresoftware.b4a.keywords.Common.True || _name.endsWith("MP3")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(mostCurrent._list1.Get(_i)),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap2.getObject()));
_playlist.Add(mostCurrent._list1.Get(_i));
_liste = (int) (_liste+1);
 };
 }
};
 };
if (_liste>0) { 
// A saved position outside the track rows moves to the first track. For example, 2 folders, 5
// tracks and position 9 give row 3.
if (_ordnerpos>_liste+_ordneranz || _ordnerpos<=_ordneranz) { 
_ordnerpos = (int) (_ordneranz+1);
 };
_name = BA.ObjectToString(mostCurrent._listview1.GetItem(_ordnerpos));
mostCurrent._listview1.SetSelection(_ordnerpos);
 }else {
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("No MP3-Files"));
 };
mostCurrent._lblordner.setText(BA.ObjectToCharSequence(_pfad));
// An active filter is applied again to the new listing.
if (_filtere==anywheresoftware.b4a.keywords.Common.True) { 
_filtertext_enterpressed();
 };
return "";
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
// Row 0 first ends an active filter. Only when no filter is active does it go to the parent
// folder.
if (_position==0) { 
if (_filtere==anywheresoftware.b4a.keywords.Common.True) { 
_filtere = anywheresoftware.b4a.keywords.Common.False;
_listenfill();
 }else {
_btnback_click();
 };
 }else {
_pause = anywheresoftware.b4a.keywords.Common.False;
_name = BA.ObjectToString(_value);
_ordnerpos = _position;
mostCurrent._listview1.SetSelection(_ordnerpos);
// An mp3 row starts playback. A row that is a folder opens that folder, with the selection reset.
if (_name.endsWith("mp3")==anywheresoftware.b4a.keywords.Common.True || _name.endsWith("MP3")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._playservice.getObject()),"play");
mostCurrent._btnplay.setBackground(mostCurrent._bmppause.getObject());
 };
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_pfad,_name)) { 
_pfad = _pfad+"/"+_name;
_ordnerpos = (int) (0);
_listenfill();
 };
 };
return "";
}
public static String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
int _result = 0;
_result = 0;
// Msgbox2 waits for the answer before the code continues.
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("really delete "+BA.ObjectToString(_value)+" ?"),BA.ObjectToCharSequence(" "),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete.jpg").getObject()),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// A folder's contents are removed first, then the entry itself is deleted.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_pfad,BA.ObjectToString(_value))) { 
_deletefolderrecursive(_pfad+"/"+BA.ObjectToString(_value));
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_pfad,BA.ObjectToString(_value));
// The listing is refreshed after deletion.
_listenfill();
 };
return "";
}
public static String  _loadbgsettings() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmp = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.map")==anywheresoftware.b4a.keywords.Common.True) { 
// Settings.map holds the background picture's folder and name in _pfad and _name.
mostCurrent._settingsmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.map");
_pfad = BA.ObjectToString(mostCurrent._settingsmap.Get((Object)("Pfad")));
_name = BA.ObjectToString(mostCurrent._settingsmap.Get((Object)("Name")));
_farbe = (int) (BA.ObjectToNumber(mostCurrent._settingsmap.Get((Object)("Farbe"))));
_hintergrund = (int) (BA.ObjectToNumber(mostCurrent._settingsmap.Get((Object)("Hintergrund"))));
 };
// 1 = no background, 2 = plain color, 3 = picture from pfad/name
switch (_hintergrund) {
case 1: {
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
 break; }
case 2: {
mostCurrent._activity.setColor(_farbe);
 break; }
case 3: {
_bmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bmp.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_pfad,_name).getObject()));
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_bmp.getObject()));
 break; }
}
;
// _name held the picture name, not a track, so it is cleared.
_name = "";
return "";
}
public static String  _loadsettings() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"EQSettings.map")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._eqmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"EQSettings.map");
_eq0 = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("CurrB1"))));
_eq1 = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("CurrB2"))));
_eq2 = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("CurrB3"))));
_eq3 = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("CurrB4"))));
_eq4 = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("CurrB5"))));
// The folder from EQSettings.map replaces the one read from Settings.map.
_pfad = BA.ObjectToString(mostCurrent._eqmap.Get((Object)("Pfad")));
_ordnerpos = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("Pos"))));
_random = BA.ObjectToBoolean(mostCurrent._eqmap.Get((Object)("Zufall")));
// Only Wiederhol is checked with ContainsKey. When it is missing, _repeat keeps its value.
if (mostCurrent._eqmap.ContainsKey((Object)("Wiederhol"))) { 
_repeat = BA.ObjectToBoolean(mostCurrent._eqmap.Get((Object)("Wiederhol")));
 };
_vol = (float) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("Volume"))));
mostCurrent._lautst._setvalue((int) (_vol));
mostCurrent._lblseekvol.setText(BA.ObjectToCharSequence(BA.NumberToString(_vol)+" %"));
_balance = (float) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("Balance"))));
// Same channel split as in _eqbal_valuechanged.
if (_balance<=50) { 
_links = (float) ((_vol*_balance)/(double)50);
_rechts = _vol;
 };
if (_balance>=50) { 
_rechts = (float) ((_vol*(100-_balance))/(double)50);
_links = _vol;
 };
if (_random==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnrandom.setBackground(mostCurrent._bmprandom.getObject());};
// Checked after random, so the repeat icon wins when both are set.
if (_repeat==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnrandom.setBackground(mostCurrent._bmprepeat.getObject());};
 }else {
// Without a file, volume and balance start at 50 and the root of external storage is used. The
// band gains keep their values.
_balance = 50f;
_vol = 50f;
_pfad = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
 };
// An empty saved folder also falls back to the root of external storage.
if ((_pfad).equals("")) { 
_pfad = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();};
anywheresoftware.b4a.keywords.Common.LogImpl("24259880","Pfad: "+_pfad+" "+BA.NumberToString(_pfad.length()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("24259881","Name: "+_name+" "+BA.NumberToString(_name.length()),0);
return "";
}
public static String  _navigation() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mapbitmap = null;
mostCurrent._navlist.Clear();
// Row 0 adds an app, rows 1 to 3 are Radio, Video and Navi, and saved app n is shown at row n+4.
mostCurrent._navlist.AddTwoLines(BA.ObjectToCharSequence("Tap to add App"),BA.ObjectToCharSequence(""));
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"radio.jpg");
mostCurrent._navlist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Radio"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"video.jpg");
mostCurrent._navlist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Video"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"navi.jpg");
mostCurrent._navlist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Navi"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
// Leaves _bitmap1 as the dot icon, which _listenfill reloads anyway.
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"punkt.gif");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._navimap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map");
if (mostCurrent._navimap.getSize()>0) { 
{
final int step6 = 1;
// Half the key count is the number of apps. For example, 6 keys make entries 0 to 2.
final int limit6 = (int) ((mostCurrent._navimap.getSize()/(double)2)-1);
_mapsize = (int) (0) ;
for (;_mapsize <= limit6 ;_mapsize = _mapsize + step6 ) {
_name = BA.ObjectToString(mostCurrent._navimap.Get((Object)(BA.NumberToString(_mapsize)+"Name")));
_navpfad = BA.ObjectToString(mostCurrent._navimap.Get((Object)(BA.NumberToString(_mapsize)+"Pfad")));
_mapbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// When an app's saved icon file is missing, the dot icon from the assets is shown.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_mapsize)+".jpg")==anywheresoftware.b4a.keywords.Common.True) { 
_mapbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_mapsize)+".jpg");
 }else {
_mapbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"punkt.gif");
 };
mostCurrent._navlist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_name),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(_mapbitmap.getObject()));
 }
};
 };
 };
return "";
}
public static String  _navlist_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _myintent = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pacman = null;
anywheresoftware.b4a.objects.collections.List _apps = null;
String _currentpackage = "";
anywheresoftware.b4a.objects.drawable.BitmapDrawable _icon = null;
// Radio and Video save settings, stop the service, clear _playing, open their screen and close
// this one.
if (_position==1) { 
_savesettings();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._playservice.getObject()));
_playing = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._radio.getObject()));
mostCurrent._activity.Finish();
 }else if(_position==2) { 
_savesettings();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._playservice.getObject()));
_playing = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._video.getObject()));
mostCurrent._activity.Finish();
 }else if(_position==3) { 
// Settings are saved before the other app opens.
_savesettings();
_myintent = new anywheresoftware.b4a.objects.IntentWrapper();
_pacman = new anywheresoftware.b4a.phone.PackageManagerWrapper();
// Opens the app with this package name through its launch intent, if it is installed.
_myintent = _pacman.GetApplicationIntent("com.google.android.apps.maps");
if (_myintent.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_myintent.getObject()));};
 }else if(_position==0) { 
// Row 0 switches the app picker on and off. A second tap hides the picker and shows the file list
// again.
if (_auswahl==anywheresoftware.b4a.keywords.Common.False) { 
_auswahl = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The list of an earlier tap is taken off the screen before a new one is built.
if (mostCurrent._applist.IsInitialized()) { 
mostCurrent._applist.RemoveView();};
mostCurrent._applist.Initialize(mostCurrent.activityBA,"applist");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._applist.getObject()),mostCurrent._listview1.getLeft(),mostCurrent._listview1.getTop(),mostCurrent._listview1.getWidth(),mostCurrent._listview1.getHeight());
mostCurrent._applist.Clear();
_pacman = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_apps = new anywheresoftware.b4a.objects.collections.List();
_apps = _pacman.GetInstalledPackages();
// The header row makes every package sit one row below its index, which _applist_itemclick takes
// into account.
mostCurrent._applist.AddSingleLine(BA.ObjectToCharSequence("Select App to add"));
{
final int step54 = 1;
final int limit54 = (int) (_apps.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit54 ;_i = _i + step54 ) {
_currentpackage = "";
_currentpackage = BA.ObjectToString(_apps.Get(_i));
_icon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// Each icon is turned into a bitmap by _iconbitmap before it is added.
_icon.setObject(_iconbitmap(_pacman.GetApplicationIcon(_currentpackage)));
mostCurrent._applist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_pacman.GetApplicationLabel(_currentpackage)),BA.ObjectToCharSequence(_apps.Get(_i)),(android.graphics.Bitmap)(_icon.getBitmap()));
 }
};
mostCurrent._applist.SetSelection((int) (0));
 }else {
_auswahl = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._applist.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
// user-added apps start after the four fixed rows
_savesettings();
_myintent = new anywheresoftware.b4a.objects.IntentWrapper();
_pacman = new anywheresoftware.b4a.phone.PackageManagerWrapper();
// For example, row 5 opens the package saved under "1Pfad".
_myintent = _pacman.GetApplicationIntent(BA.ObjectToString(mostCurrent._navimap.Get((Object)(BA.NumberToString(_position-4)+"Pfad"))));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_myintent.getObject()));
 };
return "";
}
public static String  _navlist_itemlongclick(int _position,Object _value) throws Exception{
int _result = 0;
// Rows 0 to 3 are fixed entries, so a long click on them does nothing.
_position = (int) (_position-4);
if (_position<0) { 
if (true) return "";
 };
_result = 0;
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("really delete "+BA.ObjectToString(_value)+" ?"),BA.ObjectToCharSequence(" "),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete.jpg").getObject()),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_position)+".jpg");
_i = (int) (0);
mostCurrent._tempmap.Clear();
// rebuild the map without the removed entry and shift the following icons down by one
{
final int step6 = 1;
final int limit6 = (int) ((mostCurrent._navimap.getSize()/(double)2)-1);
_mapsize = (int) (0) ;
// For example, with three entries and 1 deleted: entry 0 stays at 0, and entry 2 moves to 1, where
// 2.jpg is copied to 1.jpg.
for (;_mapsize <= limit6 ;_mapsize = _mapsize + step6 ) {
if (_mapsize!=_position) { 
mostCurrent._tempmap.Put((Object)(BA.NumberToString(_i)+"Name"),mostCurrent._navimap.Get((Object)(BA.NumberToString(_mapsize)+"Name")));
mostCurrent._tempmap.Put((Object)(BA.NumberToString(_i)+"Pfad"),mostCurrent._navimap.Get((Object)(BA.NumberToString(_mapsize)+"Pfad")));
_i = (int) (_i+1);
if (_i>_position) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_i)+".jpg",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_i-1)+".jpg");
 };
 };
 }
};
_i = (int) (_i+1);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_i)+".jpg");
anywheresoftware.b4a.keywords.Common.LogImpl("25439515",BA.ObjectToString(mostCurrent._navimap),0);
anywheresoftware.b4a.keywords.Common.LogImpl("25439516",BA.ObjectToString(mostCurrent._tempmap),0);
// The rebuilt map is written as the new Navimap.map. _navigation then reads it back into _navimap.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map",mostCurrent._tempmap);
_navigation();
 };
return "";
}
public static String  _process_globals() throws Exception{
// Defaults for state that lasts as long as the process, set once by initializeProcessGlobals.
_frange = new short[(int) (0)];
;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_gain = 0;
_ph = new anywheresoftware.b4a.phone.Phone();
_free = true;
_playlist = new anywheresoftware.b4a.objects.collections.List();
_pfad = "";
_name = "";
_ordnerpos = (int) (0);
// Volume and balance start at 50, so both channels start at 50.
_rechts = (float) (50);
_links = (float) (50);
_vol = (float) (50);
_balance = (float) (50);
_pause = false;
_random = false;
_repeat = false;
_auswahl = false;
_liste = (int) (0);
_ordneranz = (int) (0);
_i = (int) (0);
_z = (int) (0);
_mapsize = (int) (0);
_dauer = (int) (0);
_posi = (int) (0);
_playing = anywheresoftware.b4a.keywords.Common.False;
_eq0 = 0;
_eq1 = 0;
_eq2 = 0;
_eq3 = 0;
_eq4 = 0;
_eqc0 = 0;
_eqc1 = 0;
_eqc2 = 0;
_eqc3 = 0;
_eqc4 = 0;
return "";
}
public static String  _progress_valuechanged(int _value,boolean _userchanged) throws Exception{
// Seeking only works while the player is playing. The percentage becomes milliseconds: a duration
// of 200000 at 25 gives 50000.
if (_userchanged) { 
if (mostCurrent._playservice._mp.IsPlaying()) { 
mostCurrent._playservice._mp.setPosition((int) ((mostCurrent._playservice._mp.getDuration()*_value)/(double)100));
 };
 };
return "";
}
public static String  _savesettings() throws Exception{
// Saves gains and player state under the keys _loadsettings reads. Settings.map is not written
// here.
mostCurrent._eqmap.Put((Object)("CurrB1"),(Object)(_eq0));
mostCurrent._eqmap.Put((Object)("CurrB2"),(Object)(_eq1));
mostCurrent._eqmap.Put((Object)("CurrB3"),(Object)(_eq2));
mostCurrent._eqmap.Put((Object)("CurrB4"),(Object)(_eq3));
mostCurrent._eqmap.Put((Object)("CurrB5"),(Object)(_eq4));
mostCurrent._eqmap.Put((Object)("Volume"),(Object)(_vol));
mostCurrent._eqmap.Put((Object)("Balance"),(Object)(_balance));
mostCurrent._eqmap.Put((Object)("Pfad"),(Object)(_pfad));
mostCurrent._eqmap.Put((Object)("Pos"),(Object)(_ordnerpos));
mostCurrent._eqmap.Put((Object)("Zufall"),(Object)(_random));
mostCurrent._eqmap.Put((Object)("Wiederhol"),(Object)(_repeat));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"EQSettings.map",mostCurrent._eqmap);
return "";
}
public static String  _timer1_tick() throws Exception{
if (_playing==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lblzeit.setText(BA.ObjectToCharSequence(_converttotimeformat(_posi)));
mostCurrent._lbltitel.setText(BA.ObjectToCharSequence(_name));
mostCurrent._lbllaenge.setText(BA.ObjectToCharSequence(_converttotimeformat(_dauer)));
// Position as a percentage. For example, 30000 of 120000 ms sets the bar to 25.
mostCurrent._progress._setvalue((int) (_posi*100/(double)_dauer));
 };
return "";
}
/**
 * Recomputes the channel levels after a volume change, with the same split as _eqbal_valuechanged.
 * Example: vol 60, balance 75 gives _links 60 and _rechts 30. Nothing here passes them to the player.
 */
public static String  _volchanged() throws Exception{
if (_balance<=50) { 
_links = (float) ((_vol*_balance)/(double)50);
_rechts = _vol;
 };
if (_balance>=50) { 
_rechts = (float) ((_vol*(100-_balance))/(double)50);
_links = _vol;
 };
mostCurrent._lblseekvol.setText(BA.ObjectToCharSequence(BA.NumberToString(_vol)+" %"));
return "";
}
}

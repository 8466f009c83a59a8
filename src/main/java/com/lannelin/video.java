/*
 * Runs a video player screen on the B4A runtime: an Android Activity whose lifecycle callbacks
 * forward to a process-wide BA object, which raises named events to the static subs further down.
 * Creation waits until the root layout has a width. Then it builds activityBA, runs the globals
 * sub and raises activity_create and activity_resume in that order. The subs share static state
 * that indexes one list: row 0 is "back", _ordneranz folder rows follow, then _liste MP4 rows, and
 * _ordnerpos points into it for folder _pfad. Player settings persist in VideoSettings.map and
 * background settings in Settings.map, both in the internal dir. App shortcuts go to Navimap.map
 * plus numbered icon files in the default external dir.
 */
package com.lannelin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class video extends Activity implements B4AActivity{
	/**
	 * Points at the live instance; onCreate and onResume set it and onPause clears it. Callbacks
	 * compare it with this so that a stale instance does nothing, and every UI sub reaches views
	 * through it.
	 */
	public static video mostCurrent;
	/**
	 * Set by WaitForLayout once the first layout pass has happened and reset by each onCreate, so
	 * afterFirstLayout runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; it is passed to
	 * that sub as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances and created on the first onCreate of the process, so it survives
	 * when the activity is recreated.
	 */
	public static BA processBA;
    /**
     * Per-instance context built in afterFirstLayout; it stays null until then, which onResume
     * uses to tell that creation is still pending.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem and read by onCreateOptionsMenu; null means no item was ever
     * added, and then no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing, so that the next onCreate
     * can finish it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation builds processBA from the application context and sets the device
		// scale. Later creations instead finish a surviving earlier instance, so that only one
		// stays alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lannelin", "com.lannelin.video");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (video).");
				previous.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised activity_create and
        // clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires window features to be requested before setContentView, so this must
        // come before the layout is set.
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the shared link to the old activity context; afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted 5 ms later only when startFromActivity returns true; in both
        // cases wl is handed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Builds the activity context and the activity wrapper, then raises SHELL/CREATE (shell mode
	 * only), globals, activity_create and activity_resume in that order. _globals constructs the
	 * wrappers that _activity_create initializes, so that order must hold.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait was pending; the stale
        // one then stops here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lannelin", "com.lannelin.video");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the static view id counter before the layout is loaded by activity_create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation and CREATE on every creation,
        // and the activity wrapper is then reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lannelin.video", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must run before activity globals, because the subs raised later use both
        // sets of fields.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (video) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because mostCurrent may have changed while activity_create ran.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (video) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 and later; any failure
        // is printed and otherwise ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

    /**
     * Returns the class object that other screens pass to StartActivity to open this one.
     */
    public static Class<?> getObject() {
		return video.class;
	}
    /**
     * Tri-state cache: null means subExists has not been asked yet, and after the first key event
     * it holds the answer.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is consumed at once and the event is raised later
			// from the handler; all other keys are raised synchronously so their result can be
			// returned.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress either from the handler queue through run, with kc set beforehand,
	 * or directly through runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the sub consumes the key. A false result on the back key
		 * finishes the activity and also counts as handled. A false result on any other key
		 * returns false so the caller passes it on.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (video) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here until the next onResume no instance is current, and the checks against
        // mostCurrent elsewhere fail.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The BA object gets the result first; the hook receives only the request and result
        // codes, not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals below to construct the activity-level wrappers
     * and reset defaults.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event is raised per permission.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process-wide media player, created in _process_globals and initialized in _activity_create.
 */
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
/**
 * Ticks every 500 ms once _globals has initialized it, and drives _timer1_tick.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Both initialized with 100 ms intervals in _globals and disabled in _activity_create.
 */
public static anywheresoftware.b4a.objects.Timer _btntimervor = null;
public static anywheresoftware.b4a.objects.Timer _btntimerzur = null;
public static anywheresoftware.b4a.phone.Phone _ph = null;
public ice.vvewrap _mpv = null;
public anywheresoftware.b4a.objects.PanelWrapper _radiourl = null;
public hseekbar _progress = null;
/**
 * Per-channel volumes derived from _vol and _balance in _loadsettings.
 */
public static float _rechts = 0f;
public static float _links = 0f;
/**
 * Slider value for volume, 50 by default; the same number is passed as-is as the music stream
 * volume.
 */
public static float _vol = 0f;
public static float _balance = 0f;
public hseekbar _lautst = null;
public anywheresoftware.b4a.objects.collections.Map _eqmap = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnplay = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnvor = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnzur = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btneq = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrandom = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblzeit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblordner = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblseekvol = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllaenge = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitel = null;
/**
 * _pfad is the folder being listed and _name the selected entry, which _play loads from _pfad.
 */
public static String _pfad = "";
public static String _name = "";
/**
 * Example: with 2 folders and 3 files, _ordneranz is 2, _liste is 3 and valid file positions for
 * _ordnerpos are 3 to 5.
 */
public static int _liste = 0;
public static int _ordnerpos = 0;
public anywheresoftware.b4a.objects.collections.List _list1 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public static int _ordneranz = 0;
/**
 * Counts down by one per Timer1 tick while positive; the tick that leaves it at zero exits the
 * app.
 */
public static int _countdown = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap2 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap3 = null;
/**
 * Shared loop counters: _listenfill, _btnback_click, _navlist_itemclick and _navlist_itemlongclick
 * all overwrite _i, so its value does not survive a call into them.
 */
public static int _i = 0;
public static int _z = 0;
/**
 * Index of a shortcut entry; Navimap.map holds two keys per app, so the entry count is half the
 * map size.
 */
public static int _mapsize = 0;
public static boolean _pause = false;
/**
 * _vollbild is the full-screen flag toggled by _activity_click, and _auswahl marks the app picker
 * as shown.
 */
public static boolean _vollbild = false;
public static boolean _auswahl = false;
public static boolean _random = false;
public static boolean _repeat = false;
public anywheresoftware.b4a.objects.collections.Map _settingsmap = null;
/**
 * Background mode and colour read from Settings.map by _loadbgsettings.
 */
public static int _hintergrund = 0;
public static int _farbe = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfilter = null;
public anywheresoftware.b4a.objects.EditTextWrapper _filtertext = null;
public anywheresoftware.b4a.objects.ListViewWrapper _navlist = null;
public anywheresoftware.b4a.objects.ListViewWrapper _applist = null;
public anywheresoftware.b4a.objects.collections.Map _navimap = null;
public anywheresoftware.b4a.objects.collections.Map _tempmap = null;
public static String _navpfad = "";
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmpplay = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmppause = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmprandom = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmprepeat = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmpnormal = null;
/**
 * Created in _activity_resume only when the main module's free flag is set and no banner exists
 * yet.
 */
public AdViewWrapper _ad = null;
public com.lannelin.main _main = null;
public com.lannelin.radio _radio = null;
public com.lannelin.setup _setup = null;
public com.lannelin.playservice _playservice = null;

/**
 * Calls main.initializeProcessGlobals by reflection through the package name; any reflective
 * failure is rethrown wrapped in a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Creates the process-wide objects; the timers are only constructed here and get their interval
 * and event name in _globals.
 */
public static String  _process_globals() throws Exception{
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_btntimervor = new anywheresoftware.b4a.objects.Timer();
_btntimerzur = new anywheresoftware.b4a.objects.Timer();
_ph = new anywheresoftware.b4a.phone.Phone();
return "";
}
/**
 * Exceptions are stored with setLastException rather than thrown. The small view sits at 21% and
 * 20% of the screen with 67% of its width and half its height; on a 1080 px wide screen that is
 * about 724 px wide.
 */
public static String  _activity_click() throws Exception{
try {
 // toggles the video between full screen and the small view
if (_vollbild==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mpv.SetLayout((int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
_vollbild = anywheresoftware.b4a.keywords.Common.True;
 }else if(_vollbild==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mpv.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (21),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA),(int) ((mostCurrent._activity.getWidth()*0.67)),(int) ((mostCurrent._activity.getHeight()*0.5)));
_vollbild = anywheresoftware.b4a.keywords.Common.False;
 };
} catch (Exception e) {
processBA.setLastException(e);
}
return "";
}
/**
 * Loads the button images, the player.bal layout and the video view, then sets the music stream to
 * its maximum and resets both sliders. The video view is initialized with event prefix complete,
 * so playback end reaches _complete_complete.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._bmpplay.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"play.gif").getObject()));
mostCurrent._bmppause.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Pause.gif").getObject()));
mostCurrent._bmprandom.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rnd.gif").getObject()));
mostCurrent._bmprepeat.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rpt.gif").getObject()));
mostCurrent._bmpnormal.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"normal.gif").getObject()));
mostCurrent._activity.LoadLayout("player.bal",mostCurrent.activityBA);
mostCurrent._mpv.Initialize(mostCurrent.activityBA,"complete");
_mp.Initialize();
_mp.SetVolume(_rechts,_links);
_ph.SetVolume(android.media.AudioManager.STREAM_MUSIC,_ph.GetMaxVolume(android.media.AudioManager.STREAM_MUSIC),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("25636108",BA.NumberToString(_ph.GetMaxVolume(android.media.AudioManager.STREAM_MUSIC)),0);
// Only Timer1 runs from the start; it updates the position display.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_btntimervor.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_btntimerzur.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._list1.Initialize();
mostCurrent._listview1.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._eqmap.Initialize();
mostCurrent._navimap.Initialize();
mostCurrent._tempmap.Initialize();
mostCurrent._settingsmap.Initialize();
// _vol is still the _globals default here; _loadsettings later replaces it in _activity_resume.
mostCurrent._progress._setvalue((int) (0));
mostCurrent._lautst._setvalue((int) (_vol));
mostCurrent._lautst._hbase.Invalidate();
mostCurrent._mpv.setMediaControllerEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btneq.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Settings are written on every pause, whether or not the user closed the screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_savesettings();
return "";
}
/**
 * Reloads background, settings, shortcuts and folder list, then places both sliders relative to
 * the play button. Example: 1920 px height, a 150 px button and 32 dip at density 3 (96 px) put
 * the progress bar top at 1920 - 150 - 96 = 1674.
 */
public static String  _activity_resume() throws Exception{
// This runs on every resume, so the banner view is added only while this screen has none.
if (com.lannelin.main._free==anywheresoftware.b4a.keywords.Common.True && mostCurrent._ad==null) { 
 // banner ad for the free version
mostCurrent._ad = new AdViewWrapper();
mostCurrent._ad.Initialize(mostCurrent.activityBA,"Ad","ca-app-pub-0000000000000000~0000000000");
// The banner's left edge is at half the screen width and its top at 87% height less two button
// heights, with a size of 640 by 100 dip.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._ad.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (87),mostCurrent.activityBA)-(mostCurrent._btnplay.getHeight()*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (640)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._ad.LoadAd();
 };
_loadbgsettings();
_loadsettings();
_navigation();
_listenfill();
mostCurrent._filtertext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnfilter.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._progress._setlayout((int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._lautst._setlayout((int) (mostCurrent._btnplay.getWidth()*4.3),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (18),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight(),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getWidth()*6.8),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
return "";
}
/**
 * Row n of the picker maps to package n-1 of a freshly fetched package list. The app is appended
 * to the shortcut map under the next free index and its icon is saved under the same number.
 */
public static String  _applist_itemclick(int _position,Object _value) throws Exception{
String _packagename = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _image = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pacman = null;
anywheresoftware.b4a.objects.collections.List _apps = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _icon = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
 // position 0 is the header line
if (_position>0) { 
_i = (int) (_position-1);
_image = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_pacman = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_apps = new anywheresoftware.b4a.objects.collections.List();
_apps = _pacman.GetInstalledPackages();
_packagename = BA.ObjectToString(_apps.Get(_i));
_icon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_icon.setObject(com.lannelin.main._iconbitmap(_pacman.GetApplicationIcon(_packagename)));
// Example: a map with 4 keys holds 2 apps, so the new app gets index 2, keys "2Name" and "2Pfad",
// and icon file 2.jpg.
_mapsize = (int) (mostCurrent._navimap.getSize()/(double)2);
mostCurrent._navimap.Put((Object)(BA.NumberToString(_mapsize)+"Name"),(Object)(_pacman.GetApplicationLabel(_packagename)));
mostCurrent._navimap.Put((Object)(BA.NumberToString(_mapsize)+"Pfad"),_apps.Get(_i));
_image.setObject(_icon.getBitmap());
 // stores the app icon next to the navigation map
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_mapsize)+".jpg",anywheresoftware.b4a.keywords.Common.False);
// The icon is written as JPEG at quality 100.
_image.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map",mostCurrent._navimap);
_navigation();
mostCurrent._applist.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_auswahl = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Finds the index of the last "/" in _pfad and cuts the path there, unless the remaining prefix
 * would be one character or less. Example: "/storage/emulated/0/Movies" becomes
 * "/storage/emulated/0", while "/sdcard" stays as it is because its prefix is empty.
 */
public static String  _btnback_click() throws Exception{
 // goes up one folder
{
final int step10 = 1;
final int limit10 = (int) (_pfad.length()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
if ((_pfad.substring(_i,(int) (_i+1))).equals("/")) { 
_z = _i;
 };
 }
};
if (_pfad.substring((int) (0),_z).length()>1) { 
_pfad = _pfad.substring((int) (0),_z);
 };
// Position 0 is outside the file rows, so _listenfill moves it to the first file of the parent
// folder.
_ordnerpos = (int) (0);
_listenfill();
return "";
}
public static String  _btnmenu_click() throws Exception{
// Saves before opening the setup screen, so the current folder and position are stored.
_savesettings();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(com.lannelin.setup.getObject()));
return "";
}
/**
 * Does nothing while the folder has no MP4 files. Pausing also removes the video view and shows
 * the list again, which is why _play adds the view anew.
 */
public static String  _btnplay_click() throws Exception{
if (_liste>0) { 
if (mostCurrent._mpv.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
_pause = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mpv.Pause();
mostCurrent._btnplay.setBackground(mostCurrent._bmpplay.getObject());
mostCurrent._mpv.RemoveView();
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_play();
 };
 };
return "";
}
public static String  _btnrandom_click() throws Exception{
 // cycles random -> repeat -> normal
if (_random) { 
_random = anywheresoftware.b4a.keywords.Common.False;
_repeat = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._btnrandom.setBackground(mostCurrent._bmprepeat.getObject());
 }else if(_repeat) { 
_repeat = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btnrandom.setBackground(mostCurrent._bmpnormal.getObject());
 }else if(_random==anywheresoftware.b4a.keywords.Common.False) { 
_random = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._btnrandom.setBackground(mostCurrent._bmprandom.getObject());
 };
return "";
}
/**
 * Steps to the next file row; in repeat mode _ordnerpos is kept, so the same file plays again.
 * Example with 2 folders and 3 files: from 5 it goes to 6, which is past 5, so it wraps to 3. In
 * random mode Rnd returns 1 to _liste, giving a row from 3 to 5.
 */
public static String  _btnvor_click() throws Exception{
if (_repeat==anywheresoftware.b4a.keywords.Common.False) { 
if (_random==anywheresoftware.b4a.keywords.Common.False) { 
_ordnerpos = (int) (_ordnerpos+1);
 // wraps to the first file after the folders
if (_ordnerpos>_liste+_ordneranz) { 
_ordnerpos = (int) (_ordneranz+1);
 };
 }else { 
_ordnerpos = (int) (_ordneranz+anywheresoftware.b4a.keywords.Common.Rnd((int) (1),_liste+1));
 };
 };
_name = BA.ObjectToString(mostCurrent._listview1.GetItem(_ordnerpos));
mostCurrent._listview1.SetSelection(_ordnerpos);
// The view is removed before _play adds it again.
mostCurrent._mpv.RemoveView();
_play();
return "";
}
/**
 * Mirror of _btnvor_click. Example with 2 folders and 3 files: from 3 it goes to 2, which is not a
 * file row, so it wraps to 5.
 */
public static String  _btnzur_click() throws Exception{
if (_repeat==anywheresoftware.b4a.keywords.Common.False) { 
if (_random==anywheresoftware.b4a.keywords.Common.False) { 
_ordnerpos = (int) (_ordnerpos-1);
 // wraps to the last file
if (_ordnerpos<=_ordneranz) { 
_ordnerpos = (int) (_liste+_ordneranz);
 };
 }else { 
_ordnerpos = (int) (_ordneranz+anywheresoftware.b4a.keywords.Common.Rnd((int) (1),_liste+1));
 };
 };
_name = BA.ObjectToString(mostCurrent._listview1.GetItem(_ordnerpos));
mostCurrent._listview1.SetSelection(_ordnerpos);
mostCurrent._mpv.RemoveView();
_play();
return "";
}
/**
 * When playback ends, the screen advances as if Next were pressed, so the repeat and random modes
 * also apply here.
 */
public static String  _complete_complete() throws Exception{
_btnvor_click();
return "";
}
/**
 * Milliseconds are rounded to whole seconds, then split. Example: 125600 ms is 126 s, which gives
 * "2:06"; seconds are padded to two digits and minutes are not.
 */
public static String  _converttotimeformat(int _duration) throws Exception{
int _minutes = 0;
int _seconds = 0;
_minutes = 0;
_seconds = 0;
_duration = (int) (anywheresoftware.b4a.keywords.Common.Round(_duration/(double)1000));
_minutes = (int) (anywheresoftware.b4a.keywords.Common.Floor(_duration/(double)60));
_seconds = (int) (_duration%60);
return (anywheresoftware.b4a.keywords.Common.NumberFormat(_minutes,(int) (1),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_seconds,(int) (2),(int) (0)));
}
/**
 * Runs on each activity creation: it builds the wrappers and resets the shared state to defaults
 * before _activity_resume reloads saved values. The timer event names select the tick subs, so
 * Timer1 leads to _timer1_tick.
 */
public static String  _globals() throws Exception{
mostCurrent._mpv = new ice.vvewrap();
mostCurrent._radiourl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._progress = new hseekbar();
mostCurrent._lautst = new hseekbar();
mostCurrent._eqmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._btnplay = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnvor = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnzur = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btneq = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnrandom = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblzeit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblordner = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblseekvol = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllaenge = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bitmap2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bitmap3 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rechts = (float) (50);
_links = (float) (50);
_vol = (float) (50);
_balance = (float) (50);
_pfad = "";
_name = "";
_liste = 0;
_ordnerpos = 0;
_ordneranz = 0;
 // -1 keeps the exit countdown disabled
_countdown = (int) (-1);
_i = 0;
_z = 0;
_mapsize = 0;
_pause = false;
_vollbild = false;
_auswahl = false;
_random = false;
_repeat = false;
// Timer1 fires every 500 ms; the two button timers fire every 100 ms.
_timer1.Initialize(processBA,"Timer1",(long) (500));
_btntimervor.Initialize(processBA,"BtnTimervor",(long) (100));
_btntimerzur.Initialize(processBA,"BtnTimerzur",(long) (100));
_hintergrund = 0;
_farbe = 0;
mostCurrent._settingsmap = new anywheresoftware.b4a.objects.collections.Map();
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
return "";
}
/**
 * Changes made by code (_userchanged false) are ignored. Example with _vol 50: 69 is accepted and
 * also set as the stream volume, while 70 snaps the slider back to 50. Any decrease is accepted.
 */
public static String  _lautst_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
 // jumps of 20 or more above the current volume are rejected
if (_value<_vol+20) { 
_vol = (float) (_value);
_ph.SetVolume(android.media.AudioManager.STREAM_MUSIC,(int) (_vol),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblseekvol.setText(BA.ObjectToCharSequence(BA.NumberToString(_vol)+" %"));
 }else {
mostCurrent._lautst._setvalue((int) (_vol));
mostCurrent._lautst._hbase.Invalidate();
 };
 };
return "";
}
public static String  _listenfill() throws Exception{
 // fills the list with the back entry, the folders and then the MP4 files
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ordner.gif");
mostCurrent._bitmap2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"movie-ico.png");
mostCurrent._bitmap3.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pfeil_links.png");
// The list is rebuilt from scratch and the counters restart at zero, so positions always refer to
// this listing.
mostCurrent._listview1.Clear();
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("back"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap3.getObject()));
mostCurrent._list1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_pfad);
_liste = (int) (0);
_ordneranz = (int) (0);
// If the folder cannot be listed, the list stays uninitialized and the folder shows no files.
if (mostCurrent._list1.IsInitialized()) { 
// Two passes over the sorted names make every folder row come before every file row.
mostCurrent._list1.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step27 = 1;
final int limit27 = (int) (mostCurrent._list1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit27 ;_i = _i + step27 ) {
_name = BA.ObjectToString(mostCurrent._list1.Get(_i));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_pfad,_name)) { 
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(mostCurrent._list1.Get(_i)),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
_ordneranz = (int) (_ordneranz+1);
 };
 }
};
{
final int step34 = 1;
final int limit34 = (int) (mostCurrent._list1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit34 ;_i = _i + step34 ) {
_name = BA.ObjectToString(mostCurrent._list1.Get(_i));
// Only the suffixes "mp4" and "MP4" match; other names, including other video types, are left out.
if (_name.endsWith("mp4") || _name.endsWith("MP4")) { 
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(mostCurrent._list1.Get(_i)),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap2.getObject()));
_liste = (int) (_liste+1);
 };
 }
};
 };
// Example with 2 folders and 3 files: a saved position of 9 or 1 is moved to 3, the first file,
// and that file becomes _name.
if (_liste>0) { 
 // keeps the position inside the file part of the list
if (_ordnerpos>_liste+_ordneranz || _ordnerpos<=_ordneranz) { 
_ordnerpos = (int) (_ordneranz+1);
 };
_name = BA.ObjectToString(mostCurrent._listview1.GetItem(_ordnerpos));
mostCurrent._listview1.SetSelection(_ordnerpos);
 }else {
// With no files, only a placeholder row is added and _ordnerpos is left unchanged.
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("No MP4-Files"));
 };
mostCurrent._lblordner.setText(BA.ObjectToCharSequence(_pfad));
return "";
}
/**
 * Stores the tapped name and row first, because _play and _btnback_click read them. An MP4 row
 * starts playback; a folder row descends into it and lists it from the top.
 */
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
_name = BA.ObjectToString(_value);
_ordnerpos = _position;
 // position 0 is the back entry
if (_position==0) { 
_btnback_click();
 }else {
if (_name.endsWith("mp4") || _name.endsWith("MP4")) { 
_play();
 };
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_pfad,_name)) { 
_pfad = _pfad+"/"+_name;
_ordnerpos = (int) (0);
_listenfill();
 };
 };
return "";
}
/**
 * Logs the asset listing, then asks for confirmation. Only "Yes" deletes the named file from the
 * current folder and refills the list.
 */
public static String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
int _answer = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("27012353",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirAssets())),0);
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("really delete "+BA.ObjectToString(_value)+" ?"),BA.ObjectToCharSequence(" "),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete.jpg").getObject()),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_pfad,BA.ObjectToString(_value));
_listenfill();
 };
return "";
}
/**
 * Reads Pfad, Name, Farbe and Hintergrund from Settings.map. Since _loadsettings runs next and
 * sets _pfad again from VideoSettings.map, the Pfad read here remains only when that file is
 * missing.
 */
public static String  _loadbgsettings() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmp = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.map")) { 
mostCurrent._settingsmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.map");
_pfad = BA.ObjectToString(mostCurrent._settingsmap.Get((Object)("Pfad")));
_name = BA.ObjectToString(mostCurrent._settingsmap.Get((Object)("Name")));
_farbe = (int) (BA.ObjectToNumber(mostCurrent._settingsmap.Get((Object)("Farbe"))));
_hintergrund = (int) (BA.ObjectToNumber(mostCurrent._settingsmap.Get((Object)("Hintergrund"))));
 };
 // 1: no background, 2: plain colour, 3: background image
switch (_hintergrund) {
case 1: {
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
 break; }
case 2: {
mostCurrent._activity.setColor(_farbe);
 break; }
case 3: {
_bmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// In mode 3, _pfad and _name from Settings.map name the background image file.
_bmp.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_pfad,_name).getObject()));
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_bmp.getObject()));
 break; }
default:
 break;
}
;
return "";
}
/**
 * Restores folder, position, volume and balance from VideoSettings.map; without that file the
 * earlier values stay and only the folder fallback applies.
 */
public static String  _loadsettings() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"VideoSettings.map")) { 
mostCurrent._eqmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"VideoSettings.map");
_pfad = BA.ObjectToString(mostCurrent._eqmap.Get((Object)("Pfad")));
_ordnerpos = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("Pos"))));
_vol = (float) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("Volume"))));
mostCurrent._lautst._setvalue((int) (_vol));
mostCurrent._lautst._hbase.Invalidate();
_balance = (float) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("Balance"))));
 // splits the volume between left and right by the balance
if (_balance<=50) { 
_links = (float) (_balance*_vol/(double)50);
_rechts = _vol;};
if (_balance>=50) { 
_rechts = (float) ((100-_balance)*_vol/(double)50);
_links = _vol;};
_ph.SetVolume(android.media.AudioManager.STREAM_MUSIC,(int) (_vol),anywheresoftware.b4a.keywords.Common.False);
 };
 // falls back to the default folder
if ((_pfad).equals("")) { 
_pfad = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
 };
anywheresoftware.b4a.keywords.Common.LogImpl("27274520","Pfad: "+_pfad,0);
return "";
}
/**
 * Rebuilds the side list: row 0 adds an app, rows 1 to 3 are fixed shortcuts, and each stored app
 * follows as row index+4 with its saved icon or a dot image.
 */
public static String  _navigation() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mapbitmap = null;
mostCurrent._navlist.Clear();
mostCurrent._navlist.AddTwoLines(BA.ObjectToCharSequence("Tap to add App"),BA.ObjectToCharSequence(""));
// _bitmap1 is reused for several images here; _listenfill initializes it again, so the order of
// these calls in resume matters.
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"audio.jpg");
mostCurrent._navlist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Musik"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"radio.jpg");
mostCurrent._navlist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Radio"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"navi.jpg");
mostCurrent._navlist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Navi"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"punkt.gif");
 // the map holds a "Name" and a "Pfad" entry per added app
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map")) { 
mostCurrent._navimap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map");
if (mostCurrent._navimap.getSize()>0) { 
{
final int step5 = 1;
// Example: 6 keys hold 3 apps, so the loop runs for indexes 0 to 2.
final int limit5 = (int) ((mostCurrent._navimap.getSize()/(double)2)-1);
_mapsize = (int) (0) ;
for (;_mapsize <= limit5 ;_mapsize = _mapsize + step5 ) {
_name = BA.ObjectToString(mostCurrent._navimap.Get((Object)(BA.NumberToString(_mapsize)+"Name")));
_navpfad = BA.ObjectToString(mostCurrent._navimap.Get((Object)(BA.NumberToString(_mapsize)+"Pfad")));
_mapbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_mapsize)+".jpg")) { 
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
/**
 * Rows 1 and 2 save settings, stop the video, open the music or radio screen and finish this one.
 * Row 3 opens the app with the fixed package name if its launch intent exists. Row 0 toggles the
 * app picker, and any later row launches a stored app.
 */
public static String  _navlist_itemclick(int _position,Object _value) throws Exception{
String _packagename = "";
anywheresoftware.b4a.objects.drawable.BitmapDrawable _icon = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pacman = null;
anywheresoftware.b4a.objects.IntentWrapper _myintent = null;
anywheresoftware.b4a.objects.collections.List _apps = null;
if (_position==1) { 
_savesettings();
mostCurrent._mpv.Stop();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(com.lannelin.main.getObject()));
mostCurrent._activity.Finish();
 }else if(_position==2) { 
_savesettings();
mostCurrent._mpv.Stop();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(com.lannelin.radio.getObject()));
mostCurrent._activity.Finish();
 }else if(_position==3) { 
_savesettings();
_myintent = new anywheresoftware.b4a.objects.IntentWrapper();
_myintent = new anywheresoftware.b4a.phone.PackageManagerWrapper().GetApplicationIntent("com.google.android.apps.maps");
if (_myintent.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_myintent.getObject()));};
 }else if(_position==0) { 
 // shows or hides the list of installed apps
if (_auswahl==anywheresoftware.b4a.keywords.Common.False) { 
_auswahl = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The list of an earlier tap is taken off the screen before a new one is built.
if (mostCurrent._applist.IsInitialized()) { 
mostCurrent._applist.RemoveView();};
mostCurrent._applist.Initialize(mostCurrent.activityBA,"applist");
// The picker covers exactly the area of the folder list it replaces.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._applist.getObject()),mostCurrent._listview1.getLeft(),mostCurrent._listview1.getTop(),mostCurrent._listview1.getWidth(),mostCurrent._listview1.getHeight());
mostCurrent._applist.Clear();
_pacman = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_apps = new anywheresoftware.b4a.objects.collections.List();
_apps = _pacman.GetInstalledPackages();
mostCurrent._applist.AddSingleLine(BA.ObjectToCharSequence("Select App to add"));
{
final int step35 = 1;
final int limit35 = (int) (_apps.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit35 ;_i = _i + step35 ) {
_packagename = BA.ObjectToString(_apps.Get(_i));
_icon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_icon.setObject(com.lannelin.main._iconbitmap(_pacman.GetApplicationIcon(_packagename)));
mostCurrent._applist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_pacman.GetApplicationLabel(_packagename)),BA.ObjectToCharSequence(_apps.Get(_i)),(android.graphics.Bitmap)(_icon.getBitmap()));
 }
};
mostCurrent._applist.SetSelection((int) (0));
 }else {
_auswahl = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._applist.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
_savesettings();
 // entries after the four fixed lines are the added apps
_myintent = new anywheresoftware.b4a.objects.IntentWrapper();
// Example: row 5 reads key "1Pfad", the second stored app.
_myintent = new anywheresoftware.b4a.phone.PackageManagerWrapper().GetApplicationIntent(BA.ObjectToString(mostCurrent._navimap.Get((Object)(BA.NumberToString(_position-4)+"Pfad"))));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_myintent.getObject()));
 };
return "";
}
/**
 * Rows 0 to 3 give a negative index and are ignored. After confirmation, the entry is dropped and
 * the remaining entries are written back renumbered from 0 through the temp map, and the shortcut
 * list is rebuilt.
 */
public static String  _navlist_itemlongclick(int _position,Object _value) throws Exception{
int _answer = 0;
int _index = 0;
String _target = "";
String _source = "";
_index = (int) (_position-4);
if (_index>=0) { 
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("really delete "+BA.ObjectToString(_value)+" ?"),BA.ObjectToCharSequence(" "),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete.jpg").getObject()),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_index)+".jpg");
_i = (int) (0);
mostCurrent._tempmap.Clear();
 // copies every other entry into the temp map and moves the icons after the removed one down by one
{
final int step6 = 1;
final int limit6 = (int) ((mostCurrent._navimap.getSize()/(double)2)-1);
_mapsize = (int) (0) ;
for (;_mapsize <= limit6 ;_mapsize = _mapsize + step6 ) {
if (_mapsize!=_index) { 
mostCurrent._tempmap.Put((Object)(BA.NumberToString(_i)+"Name"),mostCurrent._navimap.Get((Object)(BA.NumberToString(_mapsize)+"Name")));
mostCurrent._tempmap.Put((Object)(BA.NumberToString(_i)+"Pfad"),mostCurrent._navimap.Get((Object)(BA.NumberToString(_mapsize)+"Pfad")));
_target = BA.NumberToString(_i)+".jpg";
_i = (int) (_i+1);
_source = BA.NumberToString(_i)+".jpg";
if (_i>_index) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_source,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_target);
 };
 };
 }
};
_i = (int) (_i+1);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_i)+".jpg");
anywheresoftware.b4a.keywords.Common.LogImpl("26029333",BA.ObjectToString(mostCurrent._navimap),0);
anywheresoftware.b4a.keywords.Common.LogImpl("26029334",BA.ObjectToString(mostCurrent._tempmap),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map",mostCurrent._tempmap);
_navigation();
 };
 };
return "";
}
/**
 * Adds the video view at 20% and 20% of the screen with 70% of its width and 60% of its height,
 * loads _name from _pfad and starts it; on a 1080 px wide screen the view is 756 px wide. Callers
 * remove the view first when it is already shown.
 */
public static String  _play() throws Exception{
mostCurrent._activity.AddView((android.view.View)(mostCurrent._mpv.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA),(int) ((mostCurrent._activity.getWidth()*0.7)),(int) ((mostCurrent._activity.getHeight()*0.6)));
mostCurrent._mpv.LoadVideo(_pfad,_name);
mostCurrent._mpv.Play();
_pause = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lblzeit.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbllaenge.setText(BA.ObjectToCharSequence(_converttotimeformat(mostCurrent._mpv.getDuration())));
mostCurrent._lbltitel.setText(BA.ObjectToCharSequence(_name));
mostCurrent._btnplay.setBackground(mostCurrent._bmppause.getObject());
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Maps a slider percent to milliseconds: value 25 on a 200000 ms video seeks to 50000.
 */
public static String  _progress_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
mostCurrent._mpv.setPosition((int) ((mostCurrent._mpv.getDuration()*_value)/(double)100));};
return "";
}
/**
 * Writes four keys into _eqmap and stores the whole map, so any other keys read from the file
 * earlier are kept.
 */
public static String  _savesettings() throws Exception{
mostCurrent._eqmap.Put((Object)("Volume"),(Object)(_vol));
mostCurrent._eqmap.Put((Object)("Balance"),(Object)(_balance));
mostCurrent._eqmap.Put((Object)("Pfad"),(Object)(_pfad));
mostCurrent._eqmap.Put((Object)("Pos"),(Object)(_ordnerpos));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"VideoSettings.map",mostCurrent._eqmap);
return "";
}
/**
 * While playing, shows the position and sets the slider to a percent; for example 30000 of 120000
 * ms gives 25.
 */
public static String  _timer1_tick() throws Exception{
if (mostCurrent._mpv.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lblzeit.setText(BA.ObjectToCharSequence(_converttotimeformat(mostCurrent._mpv.getPosition())));
mostCurrent._progress._setvalue((int) ((mostCurrent._mpv.getPosition()*100)/(double)mostCurrent._mpv.getDuration()));
 };
 // exits the app when the countdown reaches zero
if (_countdown>0) { 
_countdown = (int) (_countdown-1);};
if (_countdown==0) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();};
return "";
}

/**
 * Holds only a weak reference, so a queued message does not keep a destroyed activity alive. It
 * raises activity_resume only if that activity is still current, and checks this both before and
 * after unpausing.
 */
private static class ResumeMessage implements Runnable {
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}
	@Override
	public void run() {
		if (mostCurrent == null || mostCurrent != activity.get())
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (video) Resume **");
        if (mostCurrent == null || mostCurrent != activity.get())
			return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
	}
}
    /**
     * Raises <eventName>_click with the item title as sender and reports every click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }
    @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
             if (processBA.subExists("activity_actionbarhomeclick")) {
                 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                     getClass().getMethod("getActionBar").invoke(this), true);
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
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
            // Event names are lower-cased so they match the lower-case event names used throughout
            // this class.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
/**
 * Polls every 5 ms until the root layout has a width, then fixes its layout params to the measured
 * size and calls afterFirstLayout once. It stops if that has already happened or no instance is
 * current.
 */
static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
}

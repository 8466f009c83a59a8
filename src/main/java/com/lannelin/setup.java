/*
 * Runs the background picker as an Android activity. onCreate builds a process-wide BA once and
 * sets an empty layout; WaitForLayout polls until that layout has a size; afterFirstLayout then
 * builds the activity BA, runs the globals and raises activity_create and activity_resume.
 * _activity_create loads setup.bal and fills the list with an up row, a no-background row, the
 * colours from _process_globals, and the folders and pictures of _pfad. Tapping the up row or a
 * folder row lists another folder; any other row writes the choice into Settings.map in the
 * internal folder and closes the screen. State shared across calls lives in static fields, so the
 * static subs reach the live screen only through mostCurrent.
 */
package com.lannelin;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Background settings screen. It lists "no background", some colours and the pictures of a folder,
 * and writes the choice to Settings.map, which main, radio and video read in _loadbgsettings.
 */
public class setup extends Activity implements B4AActivity{
	/**
	 * This is the screen in front. onCreate and onResume set it, and onPause clears it. The static
	 * subs reach the views and the BA through it.
	 */
	public static setup mostCurrent;
	/**
	 * Makes WaitForLayout run the post-layout setup only once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has run, and is passed to it as its first-time
	 * flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by every later instance.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing. The next onCreate finishes it, so only one
     * setup screen stays open.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Index-aligned with _farben; list row r shows colour r - 2.
     */
    public static  String[] _farbnamen = null;
public static  int[] _farben = null;
/**
 * The folder being listed. _globals resets it to the external storage root each time the screen is
 * created.
 */
public static  String _pfad = "";
/**
 * The number of folder rows from the last _listenfill. The click handler uses it to tell folder
 * rows from picture rows.
 */
public static  int _ordneranz = 0;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.collections.Map _settingsmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap2 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap3 = null;

private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lannelin", "com.lannelin.setup");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (setup).");
				previous.finish();
			}
		}
        // Stays marked as paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android accepts requestFeature only before the content view is set, so this call comes
        // before setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Until afterFirstLayout stores the new activity BA, shared code finds none here rather
        // than one belonging to an older instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true))
		    BA.handler.postDelayed(waitForLayout, 5);
	}
	/**
	 * Re-posts itself every 5 ms while the layout still has zero width. The first time it sees a
	 * size, it fixes the layout's params to that size and runs the post-layout setup once.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current while this one was waiting for its layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lannelin", "com.lannelin.setup");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lannelin.setup", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // This order is required: _globals (raised by initializeGlobals) creates the list and
        // bitmap wrappers that _activity_create then initialises and uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (setup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can end with another instance in front; in that case resume is left to
		// that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (setup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu, so items added through addMenuItem during
        // create are shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

public static void initializeProcessGlobals() {
    try {
        // Runs main's process-global setup by reflection, looked up through the package name. Any
        // failure is rethrown unchecked.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("setup.bal",mostCurrent.activityBA);
// The three icons must be loaded before _listenfill, which draws them into its rows.
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ordner.gif");
mostCurrent._bitmap2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"punkt.gif");
mostCurrent._bitmap3.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pfeil_links.png");
_listenfill();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._settingsmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bitmap2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bitmap3 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_pfad = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
_ordneranz = (int) (0);
return "";
}
/**
 * Rows: 0 up a folder, 1 no background, then one row per colour, then _ordneranz folders, then
 * the pictures.
 */
public static String  _listenfill() throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
String _name = "";
int _i = 0;
// Cleared first, so that refilling after a folder change replaces the rows instead of adding to
// them.
mostCurrent._listview1.Clear();
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(".."),BA.ObjectToCharSequence(_pfad),(android.graphics.Bitmap)(mostCurrent._bitmap3.getObject()));
mostCurrent._listview1.AddTwoLines(BA.ObjectToCharSequence("No background"),BA.ObjectToCharSequence(""));
// The colour rows take positions 2 to 2 + n - 1; with the five colours that is rows 2 to 6.
for (_i = (int) (0) ; _i <= _farbnamen.length-1 ; _i = _i + 1 ) {
mostCurrent._listview1.AddTwoLines(BA.ObjectToCharSequence(_farbnamen[_i]),BA.ObjectToCharSequence(""));
 }
;
_ordneranz = (int) (0);
_list1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_pfad);
// If the folder cannot be listed, only the fixed rows and the colour rows remain, and _ordneranz
// stays 0.
if (_list1.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_list1.Sort(anywheresoftware.b4a.keywords.Common.True);
// Folders are added in a pass of their own, so all folder rows come directly after the colours.
// The range test in _listview1_itemclick depends on that.
for (_i = (int) (0) ; _i <= _list1.getSize()-1 ; _i = _i + 1 ) {
_name = BA.ObjectToString(_list1.Get(_i));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_pfad,_name)) { 
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_name),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
_ordneranz = (int) (_ordneranz+1);
 };
 }
;
for (_i = (int) (0) ; _i <= _list1.getSize()-1 ; _i = _i + 1 ) {
_name = BA.ObjectToString(_list1.Get(_i));
// Matches endings in any letter case ("Beach.JPG" counts) and leaves out directories.
if ((_name.toLowerCase().endsWith("jpg") || _name.toLowerCase().endsWith("png") || _name.toLowerCase().endsWith("gif")) && anywheresoftware.b4a.keywords.Common.File.IsDirectory(_pfad,_name)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_name),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap2.getObject()));
 };
 }
;
 };
return "";
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
// The sections of the list are told apart only by position, so this must follow the row order set
// in _listenfill.
if (_position==0) { 
// up one folder, but never above "/"
if (_pfad.lastIndexOf("/")>0) { 
// Example: "/a/b" becomes "/a". Then "/a" has its slash at index 0 and becomes "/", and "/" stays
// "/".
_pfad = _pfad.substring((int) (0),_pfad.lastIndexOf("/"));
 }else {
_pfad = "/";
 };
_listenfill();
 }else if (_position>=2+_farben.length && _position<2+_farben.length+_ordneranz) { 
_pfad = anywheresoftware.b4a.keywords.Common.File.Combine(_pfad,BA.ObjectToString(_value));
_listenfill();
 }else {
// the keys not chosen here keep their stored values
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.map")) { 
mostCurrent._settingsmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.map");
 }else {
// A new map gets all three keys, so readers find Farbe, Pfad and Name even when they are not
// chosen. Every branch below then sets Hintergrund.
mostCurrent._settingsmap.Initialize();
mostCurrent._settingsmap.Put((Object)("Farbe"),(Object)(0));
mostCurrent._settingsmap.Put((Object)("Pfad"),(Object)(""));
mostCurrent._settingsmap.Put((Object)("Name"),(Object)(""));
 };
// Hintergrund is stored as 1 for no background, 2 for a colour and 3 for a picture.
if (_position==1) { 
mostCurrent._settingsmap.Put((Object)("Hintergrund"),(Object)(1));
 }else if (_position<2+_farben.length) { 
mostCurrent._settingsmap.Put((Object)("Hintergrund"),(Object)(2));
// Example: row 4 stores _farben[2], the value listed as Grey.
mostCurrent._settingsmap.Put((Object)("Farbe"),(Object)(_farben[(int) (_position-2)]));
 }else {
mostCurrent._settingsmap.Put((Object)("Hintergrund"),(Object)(3));
mostCurrent._settingsmap.Put((Object)("Pfad"),(Object)(_pfad));
mostCurrent._settingsmap.Put((Object)("Name"),_value);
 };
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.map",mostCurrent._settingsmap);
// The screen closes only after the map has been written.
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * The colours of the list: names and ARGB values at the same index.
 */
public static String  _process_globals() throws Exception{
// The two arrays must keep the same length and order; a colour added to one needs its partner in
// the other.
_farbnamen = new String[]{"Black","White","Grey","Blue","Green"};
_farben = new int[]{(int) (0xff000000),(int) (0xffffffff),(int) (0xff808080),(int) (0xff0000ff),(int) (0xff00ff00)};
return "";
}
    
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// One activity_permissionresult event is raised per permission, with its name and
			// whether it was granted.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

/**
 * Items are collected here and turned into real menu entries in onCreateOptionsMenu.
 */
public void addMenuItem(B4AMenuItem item) { 
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	 @Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		 super.onCreateOptionsMenu(menu);
	        try {
	            // The action bar home button is enabled only when the module handles
	            // activity_actionbarhomeclick.
	            if (processBA.subExists("activity_actionbarhomeclick")) {
	                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                    getClass().getMethod("getActionBar").invoke(this), true);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			// A hook returning true has already built the menu, so the collected items are
			// skipped.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
	            return true;
	        if (menuItems == null)
				return false;
			for (B4AMenuItem bi : menuItems) {
				android.view.MenuItem mi = menu.add(bi.title);
				if (bi.drawable != null)
					mi.setIcon(bi.drawable);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					try {
                        if (bi.addToBar) {
				            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
				// A click raises <eventname>_click in lower case, with the item's title as the
				// sender.
				mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
				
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
	 protected void onStart() {
		 super.onStart();
		 processBA.runHook("onstart", this, null);
	 }
    protected void onStop() {
	    super.onStop();
	    processBA.runHook("onstop", this, null);
    }
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return setup.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// Whether activity_keypress exists is looked up once and then cached for later keys.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On these versions the back key is consumed at once and passed to activity_keypress
            // on a later loop turn. Other keys go to the event directly.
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
	private class HandleKeyDelayed implements Runnable {
        int kc;
		public void run() {
			runDirectly(kc);
		}
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				// A result of null or true consumes the key. False on the back key finishes the
				// screen here; false on any other key lets Android handle it.
				if (res == null || res == true) {
                    return true;
                }
                else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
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
        // Ignores a pause that arrives before afterFirstLayout has run, or one from an instance
        // that is no longer in front.
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (setup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // An instance paused without finishing is remembered, so the next onCreate can finish it.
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
        // While activityBA is null, afterFirstLayout has not run yet, and it raises
        // activity_resume itself.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the resume if another instance came to the front between posting and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (setup) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

}

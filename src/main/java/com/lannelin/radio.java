/*
 * Runs a stream radio screen with several parts. There is a station list stored in
 * Radiosender.map, and a MediaPlayerStreamWrapper plays the chosen URL. A five-band equalizer is
 * bound to the player's audio session, volume and balance sliders set the channel volumes, and a
 * side list opens music, video, a maps app or apps the user added. The Activity methods at the end
 * follow the B4A pattern: onCreate waits for a first layout, then afterFirstLayout raises globals,
 * activity_create and activity_resume through processBA, and later resumes arrive through
 * ResumeMessage. Static fields keep player, equalizer and settings state across instances, while
 * instance fields hold the views of whichever layout is loaded, player.bal or eq.bal. Gains,
 * volume, balance and position are written to RadioSettings.map on pause and around screen
 * changes, and read back on resume.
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
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.MediaPlayerStreamWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.stevel05.EQlib.EQlib;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class radio extends Activity implements B4AActivity{
	/**
	 * The instance that last ran onCreate or onResume; onPause sets it to null. All static event
	 * subs reach views and the activity BA through it, so they need a current instance.
	 */
	public static radio mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width; onCreate clears it for every new
	 * instance so the layout wait runs again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; passed to
	 * _activity_create as _firsttime, where it gates the one-time player setup.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate of the process and kept afterwards, so it outlives each activity
	 * instance and carries all event raising.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it if it
     * is still alive and is not the new instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide player created in _process_globals and initialized once with event prefix mp,
     * which routes its events to _mp_streamready and _mp_streamerror.
     */
    public static  MediaPlayerStreamWrapper _mpr = null;
/**
 * Process-wide equalizer; _eqstart attaches it to the player's audio session, and the side list
 * releases it before opening the main or video screen.
 */
public static  EQlib _eqr = null;
/**
 * Level range read by _eqstart. It is an empty array until then, so _frange[1], which the band
 * handlers and presets read, exists only after _eqstart has got past Enable.
 */
public static  short[] _frange = null;
/**
 * Created per process, initialized in _globals with a 500 ms interval and prefix Timer1, and
 * enabled in _activity_create; ticks go to _timer1_tick.
 */
public static  anywheresoftware.b4a.objects.Timer _timer1 = null;
public static  short _gain = 0;
public static  anywheresoftware.b4a.phone.Phone _ph = null;
/**
 * Channel volumes in percent that SetVolume receives divided by 100; _volchanged,
 * _eqbal_valuechanged and _loadsettings derive both from _vol and _balance.
 */
public static  float _rechts = 0f;
public static  float _links = 0f;
/**
 * Master volume in percent, shown on the volume label as "n %".
 */
public static  float _vol = 0f;
/**
 * Balance from 0 to 100; at 50 both channel formulas give _vol, below 50 only _links shrinks,
 * above 50 only _rechts shrinks.
 */
public static  float _balance = 0f;
/**
 * Number of the selected station, both as list row and as the n in the <n>URL keys of _sendermap;
 * saved under Pos.
 */
public static  int _ordnerpos = 0;
/**
 * Tick counter for _timer1_tick: only values above 0 are counted down, reaching 0 ends the
 * application, and the starting -1 leaves the timer idle.
 */
public static  int _countdown = 0;
/**
 * Shared scratch counter: the loops in _listenfill, _navigation and both delete handlers run over
 * it, and the add handlers set it to the next free entry number before use.
 */
public static  int _mapsize = 0;
/**
 * Another shared counter, used by the app picker loop, as the index of the picked package, and for
 * renumbering in the delete handlers.
 */
public static  int _i = 0;
/**
 * Set by _btnplay_click when it stops the stream; _play reads it to decide whether to load _url
 * and then clears it.
 */
public static  boolean _pause = false;
/**
 * True while the app picker is shown in place of the station list; the next tap on row 0 of the
 * side list hides it and clears the flag.
 */
public static  boolean _auswahl = false;
/**
 * _name and _url are the current station's text and stream address that _play uses. _navigation
 * and _loadbgsettings also write _name as scratch, so _listenfill has to run after them to restore
 * it.
 */
public static  String _name = "";
public static  String _url = "";
public static  String _pfad = "";
public static  int _hintergrund = 0;
public static  int _farbe = 0;
public static  String _navpfad = "";
/**
 * Current gains of bands 0 to 4, saved as CurrB1 to CurrB5. The band handlers store gains here,
 * not slider positions.
 */
public static  int _eq0 = 0;
public static  int _eq1 = 0;
public static  int _eq2 = 0;
public static  int _eq3 = 0;
public static  int _eq4 = 0;
public static  int _eqc0 = 0;
public static  int _eqc1 = 0;
public static  int _eqc2 = 0;
public static  int _eqc3 = 0;
public static  int _eqc4 = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _radiourl = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqb1lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqb2lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqb3lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqb4lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqb5lbl = null;
/**
 * Vertical sliders of eq.bal; _eqband1 to _eqband5 drive bands 0 to 4 through their value-changed
 * handlers.
 */
public com.lannelin.vseekbar _eqband1 = null;
public com.lannelin.vseekbar _eqband2 = null;
public com.lannelin.vseekbar _eqband3 = null;
public com.lannelin.vseekbar _eqband4 = null;
public com.lannelin.vseekbar _eqband5 = null;
/**
 * _eqbal feeds _eqbal_valuechanged and _lautst feeds _lautst_valuechanged; _progress is only given
 * a layout in this class.
 */
public com.lannelin.hseekbar _eqbal = null;
public com.lannelin.hseekbar _progress = null;
public com.lannelin.hseekbar _lautst = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqlbl1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqlbl2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqlbl3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqlbl4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _eqlbl5 = null;
/**
 * Holds the saved gains, volume, balance and position; _loadsettings replaces it with the map read
 * from RadioSettings.map, and _savesettings writes it back.
 */
public anywheresoftware.b4a.objects.collections.Map _eqmap = null;
/**
 * Station store. Each station n has the keys <n>URL and <n>Name, numbered from 0 without gaps, so
 * the station count is getSize()/2.
 */
public anywheresoftware.b4a.objects.collections.Map _sendermap = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnplay = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitel = null;
public anywheresoftware.b4a.objects.collections.List _list1 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrandom = null;
public anywheresoftware.b4a.objects.EditTextWrapper _eturl = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etname = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnvor = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnzur = null;
public anywheresoftware.b4a.objects.collections.Map _settingsmap = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblseekvol = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblzeit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllaenge = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfilter = null;
public anywheresoftware.b4a.objects.EditTextWrapper _filtertext = null;
public anywheresoftware.b4a.objects.ListViewWrapper _navlist = null;
public anywheresoftware.b4a.objects.ListViewWrapper _applist = null;
/**
 * Added apps in the same two-key scheme, <n>Name and <n>Pfad. The icon of entry n is the file
 * <n>.jpg in the external default folder.
 */
public anywheresoftware.b4a.objects.collections.Map _navimap = null;
/**
 * Scratch map that both delete handlers fill with the renumbered entries before writing it over
 * the stored file.
 */
public anywheresoftware.b4a.objects.collections.Map _tempmap = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmpplay = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmppause = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmprandom = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmprepeat = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmpnormal = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmpkreis = null;
public AdViewWrapper _ad = null;
public com.lannelin.main _main = null;
public com.lannelin.video _video = null;
public com.lannelin.setup _setup = null;
public com.lannelin.playservice _playservice = null;

/**
 * Cached subExists results for the key subs, looked up on the first key event and reused
 * afterwards.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
/**
 * Builds processBA the first time the process creates this screen; on later creates it finishes a
 * leftover paused instance instead. It then installs an empty BALayout and defers all app setup
 * until that layout has a size. Events count as paused until afterFirstLayout clears the flag.
 */
@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lannelin", "com.lannelin.radio");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (radio).");
				previous.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must run before setContentView below; Android throws if content is
        // already set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The link to the old activity BA is cleared here and only set again, as a weak reference
        // to the new one, in afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The first layout check is posted here after 5 ms only when the starter helper returns
        // true; otherwise this method schedules nothing itself.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true))
		    BA.handler.postDelayed(waitForLayout, 5);
	}
	/**
	 * Polls every 5 ms until the layout reports a width, then fixes the layout params to the
	 * measured size and calls afterFirstLayout once. It gives up silently if the layout was
	 * already handled or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// the layout has no size yet, try again shortly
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
	/**
	 * Runs once the layout has a size. It creates the activity BA, raises globals, activity_create
	 * and activity_resume in that order, and then asks for the options menu to be rebuilt.
	 * _globals has to come before _activity_create because it creates the wrappers that
	 * _activity_create initializes and loads layouts into.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lannelin", "com.lannelin.radio");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lannelin.radio", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (radio) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// From here on isFirst is false for the rest of the process. If another instance became
		// current while the create event ran, this one raises no resume.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (radio) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only from API 11 on; any failure is
        // only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

/**
 * Runs the initializeProcessGlobals method of the class named package name plus ".main" by
 * reflection. Any failure, such as a missing class or method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
/**
 * Loads the six button images from assets, initializes the shared player on the first create of
 * the process, and enables the timer. It then initializes the maps and list and shows player.bal.
 * _rechts and _links still hold the 50 set by _globals here, so the first SetVolume passes 0.5 for
 * both; _loadsettings adjusts them during the resume that follows.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._bmpplay.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"play.gif").getObject()));
mostCurrent._bmppause.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Pause.gif").getObject()));
mostCurrent._bmprandom.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rnd.gif").getObject()));
mostCurrent._bmprepeat.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rpt.gif").getObject()));
mostCurrent._bmpnormal.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"normal.gif").getObject()));
mostCurrent._bmpkreis.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Kreis.gif").getObject()));
mostCurrent._activity.LoadLayout("eq.bal",mostCurrent.activityBA);
if (_firsttime) { 
// The player is process-wide, so a recreated activity does not initialize it again.
_mpr.Initialize(processBA,"mp");
_mpr.SetVolume((float) (_rechts/(double)100),(float) (_links/(double)100));
 };
// Enabled on every create; with _countdown at -1 the ticks do nothing.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._list1.Initialize();
mostCurrent._eqmap.Initialize();
mostCurrent._sendermap.Initialize();
mostCurrent._settingsmap.Initialize();
mostCurrent._navimap.Initialize();
mostCurrent._tempmap.Initialize();
// The views eq.bal created are all removed before player.bal is loaded, so only the player layout
// is shown.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("player.bal",mostCurrent.activityBA);
mostCurrent._btnrandom.setText(BA.ObjectToCharSequence("Add"));
mostCurrent._btnrandom.setBackground(mostCurrent._bmpkreis.getObject());
mostCurrent._lblzeit.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbllaenge.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listview1.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._progress._setlayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
// The geometry derives from the play button size. With a 40 px button on a 720 px wide screen, the
// first argument is 4.3 × 40 = 172 and the third is 720 − 6.8 × 40 = 448.
mostCurrent._lautst._setlayout((int) (4.3*mostCurrent._btnplay.getWidth()),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (18),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-6.8*mostCurrent._btnplay.getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
return "";
}
/**
 * Pause only saves gains, volume, balance and position; nothing here stops the player.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_savesettings();
return "";
}
/**
 * Resume adds the ad when needed, then runs background, saved settings, side list, station list
 * and equalizer, in that order. _listenfill comes after _loadbgsettings and _navigation because
 * both overwrite the shared _name. _eqstart comes after _loadsettings so it applies the loaded
 * gains.
 */
public static String  _activity_resume() throws Exception{
// The ad is added only when main reports the free build, once for each screen, and it is placed in
// the lower half of the screen.
if (mostCurrent._main._free==anywheresoftware.b4a.keywords.Common.True && mostCurrent._ad==null) { 
mostCurrent._ad = new AdViewWrapper();
mostCurrent._ad.Initialize(mostCurrent.activityBA,"Ad","ca-app-pub-0000000000000000~0000000000");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._ad.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (87),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (640)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._ad.LoadAd();
 };
_loadbgsettings();
_loadsettings();
_navigation();
_listenfill();
_eqstart();
// If the stream kept playing through the pause, the play button shows the pause image again.
if (_mpr.IsPlaying()) { 
mostCurrent._btnplay.setBackground(mostCurrent._bmppause.getObject());};
mostCurrent._filtertext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnfilter.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Adds the picked installed app as the next _navimap entry, writes its icon as a JPEG at quality
 * 100 and saves Navimap.map. For example, with two apps stored (four keys) the new app gets 2Name
 * and 2Pfad and its icon becomes 2.jpg. The package list is fetched again and indexed with
 * position − 1, the same way the picker was filled.
 */
public static String  _applist_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _image = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pacman = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _icon = null;
anywheresoftware.b4a.objects.collections.List _apps = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _currentpackage = "";
// position 0 is the "Select App to add" header
if (_position>0) { 
_i = (int) (_position-1);
_image = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_pacman = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_apps = new anywheresoftware.b4a.objects.collections.List();
_apps = _pacman.GetInstalledPackages();
_currentpackage = "";
_currentpackage = BA.ObjectToString(_apps.Get(_i));
_icon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_icon.setObject(mostCurrent._main._iconbitmap(_pacman.GetApplicationIcon(_currentpackage)));
_mapsize = (int) (mostCurrent._navimap.getSize()/(double)2);
mostCurrent._navimap.Put((Object)(BA.NumberToString(_mapsize)+"Name"),(Object)(_pacman.GetApplicationLabel(_currentpackage)));
mostCurrent._navimap.Put((Object)(BA.NumberToString(_mapsize)+"Pfad"),_apps.Get(_i));
_image.setObject(_icon.getBitmap());
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_mapsize)+".jpg",anywheresoftware.b4a.keywords.Common.False);
_image.WriteToStream(_out.getObject(),(int) (100),(android.graphics.Bitmap.CompressFormat)(BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG")));
_out.Close();
// The map file is rewritten after each addition, and _navigation rebuilds the side list from it
// before the picker is hidden.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map",mostCurrent._navimap);
_navigation();
mostCurrent._applist.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_auswahl = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Presets set slider positions as gain plus _frange[1], and the band handlers map a position back
 * to value − _frange[1]. These positions therefore correspond to gains 800, 600, −100, 500 and 800
 * for bands 0 to 4.
 */
public static String  _btnclassic_click() throws Exception{
mostCurrent._eqband1._setvalue((int) (800+_frange[(int) (1)]));
mostCurrent._eqband2._setvalue((int) (600+_frange[(int) (1)]));
mostCurrent._eqband3._setvalue((int) (-100+_frange[(int) (1)]));
mostCurrent._eqband4._setvalue((int) (500+_frange[(int) (1)]));
mostCurrent._eqband5._setvalue((int) (800+_frange[(int) (1)]));
return "";
}
/**
 * Saves first so the _loadsettings call further down reads the current values. It then swaps to
 * eq.bal and places the sliders and labels at steps of two play-button widths. With a 40 px
 * button, the sliders get first arguments 80, 160, 240, 320 and 400, and the labels sit at 70,
 * 150, 230, 310 and 390. Each slider's fourth argument is the screen height minus three button
 * heights.
 */
public static String  _btneq_click() throws Exception{
_savesettings();
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("eq.bal",mostCurrent.activityBA);
mostCurrent._eqbal._setlayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._eqband1._setlayout((int) (2*mostCurrent._btnplay.getWidth()),mostCurrent._btnplay.getHeight(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*3));
mostCurrent._eqband2._setlayout((int) (4*mostCurrent._btnplay.getWidth()),mostCurrent._btnplay.getHeight(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*3));
mostCurrent._eqband3._setlayout((int) (6*mostCurrent._btnplay.getWidth()),mostCurrent._btnplay.getHeight(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*3));
mostCurrent._eqband4._setlayout((int) (8*mostCurrent._btnplay.getWidth()),mostCurrent._btnplay.getHeight(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*3));
mostCurrent._eqband5._setlayout((int) (10*mostCurrent._btnplay.getWidth()),mostCurrent._btnplay.getHeight(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()*3));
mostCurrent._eqlbl1.setText(BA.ObjectToCharSequence(BA.NumberToString(main._eqc0)+" Hz"));
mostCurrent._eqlbl2.setText(BA.ObjectToCharSequence(BA.NumberToString(main._eqc1)+" Hz"));
mostCurrent._eqlbl3.setText(BA.ObjectToCharSequence(BA.NumberToString(main._eqc2)+" Hz"));
mostCurrent._eqlbl4.setText(BA.ObjectToCharSequence(BA.NumberToString(main._eqc3)+" Hz"));
mostCurrent._eqlbl5.setText(BA.ObjectToCharSequence(BA.NumberToString(main._eqc4)+" Hz"));
mostCurrent._eqlbl1.setLeft((int) (1.75*mostCurrent._btnplay.getWidth()));
mostCurrent._eqlbl2.setLeft((int) (3.75*mostCurrent._btnplay.getWidth()));
mostCurrent._eqlbl3.setLeft((int) (5.75*mostCurrent._btnplay.getWidth()));
mostCurrent._eqlbl4.setLeft((int) (7.75*mostCurrent._btnplay.getWidth()));
mostCurrent._eqlbl5.setLeft((int) (9.75*mostCurrent._btnplay.getWidth()));
mostCurrent._eqb1lbl.setLeft((int) (1.75*mostCurrent._btnplay.getWidth()));
mostCurrent._eqb2lbl.setLeft((int) (3.75*mostCurrent._btnplay.getWidth()));
mostCurrent._eqb3lbl.setLeft((int) (5.75*mostCurrent._btnplay.getWidth()));
mostCurrent._eqb4lbl.setLeft((int) (7.75*mostCurrent._btnplay.getWidth()));
mostCurrent._eqb5lbl.setLeft((int) (9.75*mostCurrent._btnplay.getWidth()));
// These texts replace the ones set from main's values just above; each shows the center frequency
// that the equalizer reports for band 0 to 4, divided by 1000.
mostCurrent._eqlbl1.setText(BA.ObjectToCharSequence(BA.NumberToString(_eqr.GetCenterFreq((short) (0))/(double)1000)+" Hz"));
mostCurrent._eqlbl2.setText(BA.ObjectToCharSequence(BA.NumberToString(_eqr.GetCenterFreq((short) (1))/(double)1000)+" Hz"));
mostCurrent._eqlbl3.setText(BA.ObjectToCharSequence(BA.NumberToString(_eqr.GetCenterFreq((short) (2))/(double)1000)+" Hz"));
mostCurrent._eqlbl4.setText(BA.ObjectToCharSequence(BA.NumberToString(_eqr.GetCenterFreq((short) (3))/(double)1000)+" Hz"));
mostCurrent._eqlbl5.setText(BA.ObjectToCharSequence(BA.NumberToString(_eqr.GetCenterFreq((short) (4))/(double)1000)+" Hz"));
_loadsettings();
// stored band levels are relative to the lower end of the range
_eq0 = (int) (_eq0+_frange[(int) (1)]);
_eq1 = (int) (_eq1+_frange[(int) (1)]);
_eq2 = (int) (_eq2+_frange[(int) (1)]);
_eq3 = (int) (_eq3+_frange[(int) (1)]);
_eq4 = (int) (_eq4+_frange[(int) (1)]);
mostCurrent._eqband1._setvalue(_eq0);
mostCurrent._eqband2._setvalue(_eq1);
mostCurrent._eqband3._setvalue(_eq2);
mostCurrent._eqband4._setvalue(_eq3);
mostCurrent._eqband5._setvalue(_eq4);
// _eqstart then re-enables the equalizer and applies _eq0 to _eq4 to the five bands.
_eqstart();
return "";
}
/**
 * Adds a station from the two edit fields when the URL field is not empty; the name may be empty.
 * With three stations (six keys) the new one gets 3URL and 3Name. Either way the keyboard and
 * panel are hidden and the list is reloaded from the file.
 */
public static String  _btnfertig_click() throws Exception{
_ph.HideKeyboard(mostCurrent._activity);
if ((mostCurrent._eturl.getText()).equals("") == false) { 
_mapsize = (int) (mostCurrent._sendermap.getSize()/(double)2);
anywheresoftware.b4a.keywords.Common.LogImpl("22621445",BA.NumberToString(_mapsize),0);
mostCurrent._sendermap.Put((Object)(BA.NumberToString(_mapsize)+"URL"),(Object)(mostCurrent._eturl.getText()));
mostCurrent._sendermap.Put((Object)(BA.NumberToString(_mapsize)+"Name"),(Object)(mostCurrent._etname.getText()));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Radiosender.map",mostCurrent._sendermap);
 };
mostCurrent._radiourl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_listenfill();
return "";
}
/**
 * Every slider goes to _frange[1], which the band handlers map to gain 0.
 */
public static String  _btnflat_click() throws Exception{
mostCurrent._eqband1._setvalue((int) (_frange[(int) (1)]));
mostCurrent._eqband2._setvalue((int) (_frange[(int) (1)]));
mostCurrent._eqband3._setvalue((int) (_frange[(int) (1)]));
mostCurrent._eqband4._setvalue((int) (_frange[(int) (1)]));
mostCurrent._eqband5._setvalue((int) (_frange[(int) (1)]));
return "";
}
/**
 * Saves before opening the setup screen; this screen is not finished, so it resumes afterwards.
 */
public static String  _btnmenu_click() throws Exception{
_savesettings();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._setup.getObject()));
return "";
}
/**
 * When nothing plays, _pause is cleared first so _play loads _url afresh. Otherwise the stream is
 * stopped, the play image is shown and _pause is set.
 */
public static String  _btnplay_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_mpr.IsPlaying())) { 
_pause = anywheresoftware.b4a.keywords.Common.False;
_play();
 }else {
mostCurrent._btnplay.setBackground(mostCurrent._bmpplay.getObject());
_pause = anywheresoftware.b4a.keywords.Common.True;
_mpr.Stop();
 };
return "";
}
/**
 * Positions for gains −20, 300, 300, −20 and −20 on bands 0 to 4.
 */
public static String  _btnpop_click() throws Exception{
mostCurrent._eqband1._setvalue((int) (_frange[(int) (1)]-20));
mostCurrent._eqband2._setvalue((int) (_frange[(int) (1)]+300));
mostCurrent._eqband3._setvalue((int) (_frange[(int) (1)]+300));
mostCurrent._eqband4._setvalue((int) (_frange[(int) (1)]-20));
mostCurrent._eqband5._setvalue((int) (_frange[(int) (1)]-20));
return "";
}
/**
 * The button labeled Add shows or hides the panel with the URL and name fields; _btnfertig_click
 * also hides it.
 */
public static String  _btnrandom_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._radiourl.getVisible())) { 
mostCurrent._radiourl.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._radiourl.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Positions for gains 800, 300, −20, 800 and 900 on bands 0 to 4.
 */
public static String  _btnrock_click() throws Exception{
mostCurrent._eqband1._setvalue((int) (800+_frange[(int) (1)]));
mostCurrent._eqband2._setvalue((int) (300+_frange[(int) (1)]));
mostCurrent._eqband3._setvalue((int) (-20+_frange[(int) (1)]));
mostCurrent._eqband4._setvalue((int) (800+_frange[(int) (1)]));
mostCurrent._eqband5._setvalue((int) (900+_frange[(int) (1)]));
return "";
}
/**
 * Moves to the next station and wraps to 0 after the last one: with three stations (six keys),
 * position 2 goes to 0. The name comes from the list row and the URL from _sendermap before _play
 * loads it.
 */
public static String  _btnvor_click() throws Exception{
// With no stations there is nothing to move to.
if (mostCurrent._sendermap.getSize()==0) { 
if (true) return "";};
_ordnerpos = (int) (_ordnerpos+1);
if (_ordnerpos>(mostCurrent._sendermap.getSize()/(double)2)-1) { 
_ordnerpos = (int) (0);};
_name = BA.ObjectToString(mostCurrent._listview1.GetItem(_ordnerpos));
_url = BA.ObjectToString(mostCurrent._sendermap.Get((Object)(_ordnerpos+"URL")));
mostCurrent._listview1.SetSelection(_ordnerpos);
_play();
return "";
}
/**
 * Moves back and wraps from 0 to the last station: with six keys, position 0 becomes 2.
 */
public static String  _btnzur_click() throws Exception{
if (mostCurrent._sendermap.getSize()==0) { 
if (true) return "";};
_ordnerpos = (int) (_ordnerpos-1);
if (_ordnerpos<0) { 
_ordnerpos = (int) ((mostCurrent._sendermap.getSize()/(double)2)-1);};
_name = BA.ObjectToString(mostCurrent._listview1.GetItem(_ordnerpos));
_url = BA.ObjectToString(mostCurrent._sendermap.Get((Object)(_ordnerpos+"URL")));
mostCurrent._listview1.SetSelection(_ordnerpos);
_play();
return "";
}
/**
 * Balance slider. Example with _vol at 80: value 25 gives _links 80 × 25 / 50 = 40 and _rechts 80.
 * Value 75 gives _rechts 40 and _links 80. At exactly 50 both blocks run and each channel equals
 * _vol. SetVolume receives _rechts/100 first and _links/100 second.
 */
public static String  _eqbal_valuechanged(int _value,boolean _userchanged) throws Exception{
_balance = (float) (_value);
if (_balance<=50) { 
_links = (float) (_vol*_balance/(double)50);
_rechts = _vol;
 };
if (_balance>=50) { 
_rechts = (float) (_vol*(100-_balance)/(double)50);
_links = _vol;
 };
_mpr.SetVolume((float) (_rechts/(double)100),(float) (_links/(double)100));
return "";
}
/**
 * Turns the slider value into a gain cast to short, shows it on the label, sets band 0 and keeps
 * it in _eq0 for saving. Example: value 1200 with _frange[1] at 1500 gives −300.
 */
public static String  _eqband1_valuechanged(int _value,boolean _userchanged) throws Exception{
// slider value is offset by the upper end of the level range
_gain = (short) (_value-_frange[(int) (1)]);
mostCurrent._eqb1lbl.setText(BA.ObjectToCharSequence(_gain));
_eqr.SetBandLevel((short) (0),_gain);
_eq0 = _gain;
return "";
}
/**
 * Same as the band 1 handler, for band 1, label _eqb2lbl and _eq1.
 */
public static String  _eqband2_valuechanged(int _value,boolean _userchanged) throws Exception{
_gain = (short) (_value-_frange[(int) (1)]);
mostCurrent._eqb2lbl.setText(BA.ObjectToCharSequence(_gain));
_eqr.SetBandLevel((short) (1),_gain);
_eq1 = _gain;
return "";
}
/**
 * Same scheme for band 2, label _eqb3lbl and _eq2.
 */
public static String  _eqband3_valuechanged(int _value,boolean _userchanged) throws Exception{
_gain = (short) (_value-_frange[(int) (1)]);
mostCurrent._eqb3lbl.setText(BA.ObjectToCharSequence(_gain));
_eqr.SetBandLevel((short) (2),_gain);
_eq2 = _gain;
return "";
}
/**
 * Same scheme for band 3, label _eqb4lbl and _eq3.
 */
public static String  _eqband4_valuechanged(int _value,boolean _userchanged) throws Exception{
_gain = (short) (_value-_frange[(int) (1)]);
mostCurrent._eqb4lbl.setText(BA.ObjectToCharSequence(_gain));
_eqr.SetBandLevel((short) (3),_gain);
_eq3 = _gain;
return "";
}
/**
 * Same scheme for band 4, label _eqb5lbl and _eq4.
 */
public static String  _eqband5_valuechanged(int _value,boolean _userchanged) throws Exception{
_gain = (short) (_value-_frange[(int) (1)]);
mostCurrent._eqb5lbl.setText(BA.ObjectToCharSequence(_gain));
_eqr.SetBandLevel((short) (4),_gain);
_eq4 = _gain;
return "";
}
/**
 * Leaves the equalizer screen. It reloads player.bal, places the volume slider with the same
 * geometry as _activity_create, and restores the volume value, volume text and play image. It then
 * rebuilds both lists and saves the gains changed on the equalizer screen.
 */
public static String  _eqbtndone_click() throws Exception{
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("player.bal",mostCurrent.activityBA);
mostCurrent._lautst._setlayout((int) (4.3*mostCurrent._btnplay.getWidth()),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (18),mostCurrent.activityBA)-mostCurrent._btnplay.getHeight()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-6.8*mostCurrent._btnplay.getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._btnrandom.setText(BA.ObjectToCharSequence("Add"));
mostCurrent._lblzeit.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbllaenge.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._filtertext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnfilter.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lautst._setvalue((int) (_vol));
mostCurrent._lblseekvol.setText(BA.ObjectToCharSequence(BA.NumberToString(_vol)+" %"));
if (_mpr.IsPlaying()) { 
mostCurrent._btnplay.setBackground(mostCurrent._bmppause.getObject());};
_navigation();
_listenfill();
_savesettings();
return "";
}
/**
 * Attaches the equalizer to the player's audio session: reflection reads the wrapper's field named
 * mp and calls getAudioSessionId on it. If the equalizer is not available, nothing happens. If it
 * is still uninitialized after Initialize2, the method returns before Enable. Otherwise it reads
 * the level range, applies _eq0 to _eq4 to bands 0 to 4 and puts _balance on the balance slider.
 */
public static String  _eqstart() throws Exception{
Reflection _reflector1 = null;
int _id = 0;
_reflector1 = new Reflection();
// the equalizer is attached to the audio session of the wrapped MediaPlayer
_reflector1.Target = _mpr;
_reflector1.Target = _reflector1.GetField("mp");
_id = 0;
_id = (int)(BA.ObjectToNumber(_reflector1.RunMethod("getAudioSessionId")));
if (_eqr.IsAvailable()) { 
// Initialize2 runs only while _eqr holds no equalizer: the first time and after a Release. Later
// calls only enable the equalizer and reapply the levels.
if (_eqr.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_eqr.Initialize2(0,_id);
anywheresoftware.b4a.keywords.Common.LogImpl("21703946","EQ Ini "+BA.ObjectToString(_eqr.IsInitialized()),0);
if (_eqr.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
 };
_eqr.Enable(anywheresoftware.b4a.keywords.Common.True);
// The range is read again on each call that gets this far, so presets and band handlers use the
// range of the current equalizer.
_frange = _eqr.GetBandLevelRange();
_eqr.SetBandLevel((short) (0),(short) (_eq0));
_eqr.SetBandLevel((short) (1),(short) (_eq1));
_eqr.SetBandLevel((short) (2),(short) (_eq2));
_eqr.SetBandLevel((short) (3),(short) (_eq3));
_eqr.SetBandLevel((short) (4),(short) (_eq4));
mostCurrent._eqbal._setvalue((int) (_balance));
};
return "";
}
/**
 * Raised as globals from afterFirstLayout for each new instance. It creates fresh view and map
 * wrappers and resets the static state: volume, balance and both channels go to 50, the position
 * to 0, the countdown to −1 and the gains to 0, until _loadsettings reads the file.
 */
public static String  _globals() throws Exception{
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
mostCurrent._progress = new com.lannelin.hseekbar();
mostCurrent._lautst = new com.lannelin.hseekbar();
mostCurrent._eqlbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqlbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqlbl3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqlbl4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqlbl5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eqmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._sendermap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._btnplay = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbltitel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rechts = (float) (50);
_links = (float) (50);
_vol = (float) (50);
_balance = (float) (50);
_ordnerpos = (int) (0);
_countdown = (int) (-1);
_mapsize = (int) (0);
_i = (int) (0);
_pause = anywheresoftware.b4a.keywords.Common.False;
_auswahl = anywheresoftware.b4a.keywords.Common.False;
_timer1.Initialize(processBA,"Timer1",(long) (500));
mostCurrent._btnrandom = new anywheresoftware.b4a.objects.ButtonWrapper();
_name = "";
_url = "";
_pfad = "";
mostCurrent._eturl = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnvor = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnzur = new anywheresoftware.b4a.objects.ButtonWrapper();
_hintergrund = (int) (0);
_farbe = (int) (0);
mostCurrent._settingsmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._lblseekvol = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblzeit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllaenge = new anywheresoftware.b4a.objects.LabelWrapper();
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
mostCurrent._bmpkreis = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_eq0 = (int) (0);
_eq1 = (int) (0);
_eq2 = (int) (0);
_eq3 = (int) (0);
_eq4 = (int) (0);
_eqc0 = (int) (0);
_eqc1 = (int) (0);
_eqc2 = (int) (0);
_eqc3 = (int) (0);
_eqc4 = (int) (0);
return "";
}
/**
 * Reacts only to user moves. With _vol at 40, moving to 55 sets _vol and updates both channels
 * through _volchanged. Moving to 60 puts the slider back at 40 and redraws it. Moves downward are
 * always accepted.
 */
public static String  _lautst_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged==anywheresoftware.b4a.keywords.Common.True) { 
// volume may not jump up by 20 or more at once
if (_value<_vol+20) { 
_vol = (float) (_value);_volchanged();}
else {
mostCurrent._lautst._setvalue((int) (_vol));
mostCurrent._lautst._hbase.Invalidate();
 };
 };
return "";
}
/**
 * Rebuilds the station list from Radiosender.map in the external default folder, one row per
 * station with name, URL and punkt.gif. Without the file the list stays empty and _sendermap keeps
 * its earlier content. With stations, _ordnerpos is clamped to the last one (with six keys, a
 * saved 5 becomes 2), and that station's name and URL become current and selected.
 */
public static String  _listenfill() throws Exception{
mostCurrent._listview1.Clear();
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"punkt.gif");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Radiosender.map")) { 
mostCurrent._sendermap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Radiosender.map");
anywheresoftware.b4a.keywords.Common.LogImpl("2917515",BA.NumberToString(mostCurrent._sendermap.getSize()),0);
if (mostCurrent._sendermap.getSize()>0) { 
// each station uses two keys: <n>Name and <n>URL
{
final int step107 = 1;
// Six keys give a limit of 2, so stations 0, 1 and 2 are listed in key order.
final int limit107 = (int) ((mostCurrent._sendermap.getSize()/(double)2)-1);
for (_mapsize = (int) (0) ; (step107 > 0 && _mapsize <= limit107) || (step107 < 0 && _mapsize >= limit107); _mapsize = ((int)(0 + _mapsize + step107))) {
_name = BA.ObjectToString(mostCurrent._sendermap.Get((Object)(_mapsize+"Name")));
_url = BA.ObjectToString(mostCurrent._sendermap.Get((Object)(_mapsize+"URL")));
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_name),BA.ObjectToCharSequence(_url),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
 }
};
if (_ordnerpos>(mostCurrent._sendermap.getSize()/(double)2)-1) { 
_ordnerpos = (int) ((mostCurrent._sendermap.getSize()/(double)2)-1);};
_name = BA.ObjectToString(mostCurrent._listview1.GetItem(_ordnerpos));
_url = BA.ObjectToString(mostCurrent._sendermap.Get((Object)(_ordnerpos+"URL")));
mostCurrent._listview1.SetSelection(_ordnerpos);
 };
 };
return "";
}
/**
 * A tap takes the row text as the name and the row position as the station number, which relies on
 * the rows being added in <n> order by _listenfill.
 */
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
_name = BA.ObjectToString(_value);
_url = BA.ObjectToString(mostCurrent._sendermap.Get((Object)(_position+"URL")));
_ordnerpos = _position;
mostCurrent._listview1.SetSelection(_ordnerpos);
_play();
return "";
}
/**
 * After Yes in the dialog, copies all stations except the tapped one into _tempmap, writes that
 * over Radiosender.map and reloads the list. Deleting station 1 of 0, 1 and 2 stores old 0 as 0
 * and old 2 as 1.
 */
public static String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
int _result = 0;
_result = 0;
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("really delete "+BA.ObjectToString(_value)+" ?"),BA.ObjectToCharSequence(" "),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete.jpg").getObject()),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_i = (int) (0);
mostCurrent._tempmap.Clear();
{
final int step286 = 1;
final int limit286 = (int) ((mostCurrent._sendermap.getSize()/(double)2)-1);
for (_mapsize = (int) (0) ; (step286 > 0 && _mapsize <= limit286) || (step286 < 0 && _mapsize >= limit286); _mapsize = ((int)(0 + _mapsize + step286))) {
// copy every other entry, renumbered without gaps
if (_mapsize!=_position) { 
mostCurrent._tempmap.Put((Object)(_i+"Name"),mostCurrent._sendermap.Get((Object)(_mapsize+"Name")));
mostCurrent._tempmap.Put((Object)(_i+"URL"),mostCurrent._sendermap.Get((Object)(_mapsize+"URL")));
_i = (int) (_i+1);
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("22686991",BA.ObjectToString(mostCurrent._sendermap),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22686992",BA.ObjectToString(mostCurrent._tempmap),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Radiosender.map",mostCurrent._tempmap);
_listenfill();
 };
return "";
}
/**
 * Reads Settings.map from the internal folder and applies the chosen background. Without the file,
 * _hintergrund keeps the 0 from _globals, matches no case and the background is left as it is. A
 * picture is loaded from folder _pfad and file _name, which overwrites the shared _name.
 */
public static String  _loadbgsettings() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmphg = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.map")) { 
mostCurrent._settingsmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.map");
_pfad = BA.ObjectToString(mostCurrent._settingsmap.Get((Object)("Pfad")));
_name = BA.ObjectToString(mostCurrent._settingsmap.Get((Object)("Name")));
_farbe = (int) (BA.ObjectToNumber(mostCurrent._settingsmap.Get((Object)("Farbe"))));
_hintergrund = (int) (BA.ObjectToNumber(mostCurrent._settingsmap.Get((Object)("Hintergrund"))));
 };
// 1 = no background, 2 = colour, 3 = picture
switch (_hintergrund) {
case 1: {
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null));
 break; }
case 2: {
mostCurrent._activity.setColor(_farbe);
 break; }
case 3: {
_bmphg = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bmphg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_pfad,_name).getObject()));
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_bmphg.getObject()));
 break; }
default: {
 break; }
}
;
return "";
}
/**
 * Reads RadioSettings.map, which _savesettings writes with the same keys. It restores gains,
 * position, volume and balance, updates the volume slider and label, and recomputes both channels
 * as _volchanged does before passing them to the player. Without the file only _balance and _vol
 * go back to 50; the gains and channels keep their values.
 */
public static String  _loadsettings() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"RadioSettings.map")) { 
mostCurrent._eqmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"RadioSettings.map");
_eq0 = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("CurrB1"))));
_eq1 = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("CurrB2"))));
_eq2 = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("CurrB3"))));
_eq3 = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("CurrB4"))));
_eq4 = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("CurrB5"))));
_ordnerpos = (int) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("Pos"))));
_vol = (float) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("Volume"))));
mostCurrent._lautst._setvalue((int) (_vol));
mostCurrent._lautst._hbase.Invalidate();
mostCurrent._lblseekvol.setText(BA.ObjectToCharSequence(BA.NumberToString(_vol)+" %"));
_balance = (float) (BA.ObjectToNumber(mostCurrent._eqmap.Get((Object)("Balance"))));
if (_balance<=50) { 
_links = (float) (_vol*_balance/(double)50);
_rechts = _vol;
 };
if (_balance>=50) { 
_rechts = (float) (_vol*(100-_balance)/(double)50);
_links = _vol;
 };
_mpr.SetVolume((float) (_rechts/(double)100),(float) (_links/(double)100));
 }else {
_balance = (float) (50);
_vol = (float) (50);
 };
return "";
}
/**
 * Logs the stream error and shows it as a long toast; the play button image is not changed here.
 */
public static String  _mp_streamerror(String _errormessage,int _errorcode) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21179649","Error: "+_errormessage+", "+BA.NumberToString(_errorcode),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_errormessage+", "+BA.NumberToString(_errorcode)),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * _play only calls Load; the player starts here once its StreamReady event arrives.
 */
public static String  _mp_streamready() throws Exception{
_mpr.Play();
return "";
}
/**
 * Rebuilds the side list: four fixed rows, then one row per added app read from Navimap.map. Each
 * app row uses its <n>.jpg icon, or punkt.gif when that file is missing.
 */
public static String  _navigation() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mapbitmap = null;
mostCurrent._navlist.Clear();
mostCurrent._navlist.AddTwoLines(BA.ObjectToCharSequence("Tap to add App"),BA.ObjectToCharSequence(""));
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"audio.jpg");
mostCurrent._navlist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Musik"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"video.jpg");
mostCurrent._navlist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Video"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"navi.jpg");
mostCurrent._navlist.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Navi"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"punkt.gif");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map")) { 
mostCurrent._navimap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map");
if (mostCurrent._navimap.getSize()>0) { 
// each added app uses two keys: <n>Name and <n>Pfad
{
final int step246 = 1;
final int limit246 = (int) ((mostCurrent._navimap.getSize()/(double)2)-1);
for (_mapsize = (int) (0) ; (step246 > 0 && _mapsize <= limit246) || (step246 < 0 && _mapsize >= limit246); _mapsize = ((int)(0 + _mapsize + step246))) {
_name = BA.ObjectToString(mostCurrent._navimap.Get((Object)(_mapsize+"Name")));
_navpfad = BA.ObjectToString(mostCurrent._navimap.Get((Object)(_mapsize+"Pfad")));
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
 * Handles side list taps. Rows 1 and 2 save, stop the stream, release the equalizer, open the main
 * or video screen and finish this one. Row 3 opens a maps app only if an intent for its package
 * exists. Row 0 toggles the app picker. Any later row opens the added app stored under position −
 * 4, so row 6 reads 2Pfad.
 */
public static String  _navlist_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _myintent = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pacman = null;
anywheresoftware.b4a.objects.collections.List _apps = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _icon = null;
String _currentpackage = "";
// fixed entries: 0 add app, 1 music, 2 video, 3 maps; added apps follow from 4
if (_position==1) { 
_savesettings();
_mpr.Stop();
// The equalizer is released before leaving for another activity, so _eqstart initialises it again
// when this screen is created again in the same process.
_eqr.Release();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 }else 
{ if (_position==2) { 
_savesettings();
_mpr.Stop();
_eqr.Release();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._video.getObject()));
mostCurrent._activity.Finish();
 }else 
{ if (_position==3) { 
_savesettings();
_myintent = new anywheresoftware.b4a.objects.IntentWrapper();
_pacman = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_myintent = _pacman.GetApplicationIntent("com.google.android.apps.maps");
if (_myintent.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_myintent.getObject()));};
 }else 
{ if (_position==0) { 
if (_auswahl==anywheresoftware.b4a.keywords.Common.False) { 
_auswahl = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The list of an earlier tap is taken off the screen before a new one is built.
if (mostCurrent._applist.IsInitialized()) { 
mostCurrent._applist.RemoveView();};
// The picker is a new list view with event prefix applist, placed over the station list's bounds,
// so its taps reach _applist_itemclick. Its first row is a header, which is why that handler
// subtracts 1.
mostCurrent._applist.Initialize(mostCurrent.activityBA,"applist");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._applist.getObject()),mostCurrent._listview1.getLeft(),mostCurrent._listview1.getTop(),mostCurrent._listview1.getWidth(),mostCurrent._listview1.getHeight());
mostCurrent._applist.Clear();
_pacman = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_apps = new anywheresoftware.b4a.objects.collections.List();
_apps = _pacman.GetInstalledPackages();
mostCurrent._applist.AddSingleLine(BA.ObjectToCharSequence("Select App to add"));
{
final int step329 = 1;
final int limit329 = (int) (_apps.getSize()-1);
for (_i = (int) (0) ; (step329 > 0 && _i <= limit329) || (step329 < 0 && _i >= limit329); _i = ((int)(0 + _i + step329))) {
_currentpackage = BA.ObjectToString(_apps.Get(_i));
_icon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_icon.setObject(mostCurrent._main._iconbitmap(_pacman.GetApplicationIcon(_currentpackage)));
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
_savesettings();
_myintent = new anywheresoftware.b4a.objects.IntentWrapper();
_pacman = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_myintent = _pacman.GetApplicationIntent(BA.ObjectToString(mostCurrent._navimap.Get((Object)(BA.NumberToString(_position-4)+"Pfad"))));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_myintent.getObject()));
 }}}}
;
return "";
}
/**
 * Rows below 4 return at once. After Yes, the entry's icon file is deleted and the remaining
 * entries are renumbered into _tempmap, with each icon behind the removed one copied one number
 * down. Deleting entry 1 of 0, 1 and 2 removes 1.jpg, keeps 0 as 0, and copies 2.jpg to 1.jpg
 * while storing old 2 as 1. Afterwards _i is raised once more and the icon with that number is
 * deleted. Finally Navimap.map is rewritten and the list rebuilt.
 */
public static String  _navlist_itemlongclick(int _position,Object _value) throws Exception{
int _result = 0;
String _target = "";
String _source = "";
// only added apps (from entry 4 on) can be deleted
_position = (int) (_position-4);
if (_position<0) { 
if (true) return "";};
_result = 0;
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("really delete "+BA.ObjectToString(_value)+" ?"),BA.ObjectToCharSequence(" "),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete.jpg").getObject()),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_position)+".jpg");
_i = (int) (0);
mostCurrent._tempmap.Clear();
{
final int step396 = 1;
final int limit396 = (int) ((mostCurrent._navimap.getSize()/(double)2)-1);
for (_mapsize = (int) (0) ; (step396 > 0 && _mapsize <= limit396) || (step396 < 0 && _mapsize >= limit396); _mapsize = ((int)(0 + _mapsize + step396))) {
if (_mapsize!=_position) { 
mostCurrent._tempmap.Put((Object)(_i+"Name"),mostCurrent._navimap.Get((Object)(_mapsize+"Name")));
mostCurrent._tempmap.Put((Object)(_i+"Pfad"),mostCurrent._navimap.Get((Object)(_mapsize+"Pfad")));
_target = BA.NumberToString(_i)+".jpg";
_i = (int) (_i+1);
_source = BA.NumberToString(_i)+".jpg";
// icons behind the deleted entry move down one number
if (_i>_position) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_source,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_target);
 };
 };
 }
};
_i = (int) (_i+1);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.NumberToString(_i)+".jpg");
anywheresoftware.b4a.keywords.Common.LogImpl("2851989",BA.ObjectToString(mostCurrent._navimap),0);
anywheresoftware.b4a.keywords.Common.LogImpl("2851990",BA.ObjectToString(mostCurrent._tempmap),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Navimap.map",mostCurrent._tempmap);
_navigation();
 };
return "";
}
/**
 * Shows _name as the title and switches the button to the pause image; actual playback begins in
 * _mp_streamready after Load.
 */
public static String  _play() throws Exception{
// after a pause the stream is restarted from the loaded source
if (_pause==anywheresoftware.b4a.keywords.Common.False) { 
_mpr.Load(processBA,_url);};
_pause = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lbltitel.setText(BA.ObjectToCharSequence(_name));
mostCurrent._btnplay.setBackground(mostCurrent._bmppause.getObject());
return "";
}
/**
 * Creates the process-wide player, equalizer, timer and phone helper; _frange starts as an empty
 * array.
 */
public static String  _process_globals() throws Exception{
_mpr = new anywheresoftware.b4a.audio.MediaPlayerStreamWrapper();
_eqr = new EQlib();
_frange = new short[(int) (0)];
_timer1 = new anywheresoftware.b4a.objects.Timer();
_gain = 0;
_ph = new anywheresoftware.b4a.phone.Phone();
return "";
}
/**
 * Writes gains, volume, balance and position to RadioSettings.map in the external default folder,
 * the file _loadsettings reads. It is called on pause and around each screen change.
 */
public static String  _savesettings() throws Exception{
mostCurrent._eqmap.Put((Object)("CurrB1"),(Object)(_eq0));
mostCurrent._eqmap.Put((Object)("CurrB2"),(Object)(_eq1));
mostCurrent._eqmap.Put((Object)("CurrB3"),(Object)(_eq2));
mostCurrent._eqmap.Put((Object)("CurrB4"),(Object)(_eq3));
mostCurrent._eqmap.Put((Object)("CurrB5"),(Object)(_eq4));
mostCurrent._eqmap.Put((Object)("Volume"),(Object)(_vol));
mostCurrent._eqmap.Put((Object)("Balance"),(Object)(_balance));
mostCurrent._eqmap.Put((Object)("Pos"),(Object)(_ordnerpos));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"RadioSettings.map",mostCurrent._eqmap);
return "";
}
/**
 * Runs every 500 ms. A _countdown of 3 ends the application on the third tick; with the −1 set by
 * _globals, neither branch acts.
 */
public static String  _timer1_tick() throws Exception{
if (_countdown>0) { 
_countdown = (int) (_countdown-1);};
if (_countdown==0) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();};
return "";
}
/**
 * Recomputes both channels from _vol and _balance, as _eqbal_valuechanged does, passes them to the
 * player and shows _vol as "n %". _vol 60 with _balance 50 gives 0.6 for both channels.
 */
public static String  _volchanged() throws Exception{
if (_balance<=50) { 
_links = (float) (_vol*_balance/(double)50);
_rechts = _vol;
 };
if (_balance>=50) { 
_rechts = (float) (_vol*(100-_balance)/(double)50);
_links = _vol;
 };
_mpr.SetVolume((float) (_rechts/(double)100),(float) (_links/(double)100));
mostCurrent._lblseekvol.setText(BA.ObjectToCharSequence(BA.NumberToString(_vol)+" %"));
return "";
}
    
    /**
     * Raises activity_permissionresult once per permission, reading permissions and grantResults
     * pairwise by index.
     */
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// Each permission is reported as a granted or denied flag.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

/**
 * Collects menu items, creating the list on first use; onCreateOptionsMenu turns them into menu
 * entries.
 */
public void addMenuItem(B4AMenuItem item) { 
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	 /**
	  * Enables the action bar home button by reflection when an activity_actionbarhomeclick sub
	  * exists, and lets a hook take over. It then adds one entry per collected item, with its
	  * icon. From API 11, an item with addToBar set is shown in the bar if there is room. Each
	  * entry raises <event name in lower case>_click. It returns false only when no hook handled
	  * the menu and no items were collected.
	  */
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
				mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
				
			}
			
			return true;
		}	 
	 /**
	  * The home button raises activity_actionbarhomeclick; other items go to the platform, since
	  * collected items carry their own click listeners.
	  */
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
	        return super.onOptionsItemSelected(item); 
            }
        /**
         * Gives hooks a chance to change the menu before it is shown, and always returns true so
         * the menu is displayed.
         */
        @Override
        public boolean onPrepareOptionsMenu(android.view.Menu menu) {
            super.onPrepareOptionsMenu(menu);
		    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
		    return true;
		    
        }
	 /**
	  * onStart and onStop only pass the event on to hooks.
	  */
	 protected void onStart() {
		 super.onStart();
		 processBA.runHook("onstart", this, null);
	 }
    protected void onStop() {
	    super.onStop();
	    processBA.runHook("onstop", this, null);
    }
    /**
     * Focus changes are forwarded only when an activity_windowfocuschanged sub exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Keeps the event name given at creation and raises <name>_click from the UI thread with the
	 * item title as sender; returning true consumes the click.
	 */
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
    /**
     * Class handle that other screens pass to StartActivity to open this one.
     */
    public static Class<?> getObject() {
		return radio.class;
	}
	/**
	 * A hook can consume the key first. With an activity_keypress sub, Back on API 18 and later is
	 * posted to run on a later message loop turn and is reported as handled at once. Other keys go
	 * to the sub directly and reach the platform only when the sub returns false.
	 */
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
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
	 * runDirectly treats a null or true result from activity_keypress as handled. A false result
	 * finishes the activity on Back; on other keys it leaves the key to the platform.
	 */
	private class HandleKeyDelayed implements Runnable {
        int kc;
		public void run() {
			runDirectly(kc);
		}
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
    /**
     * Same scheme for key releases with activity_keyup, without a delayed path.
     */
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
	/**
	 * Stores the new intent so later getIntent calls return it, then informs hooks.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Only the current, fully created instance reports a pause. Open message boxes are dismissed,
     * and activity_pause receives isFinishing as the user-closed flag and saves settings through
     * _activity_pause. Then mostCurrent is cleared. An instance that is not finishing is kept in
     * previousOne, so the next onCreate can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (radio) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	/**
	 * Clears previousOne whichever instance is destroyed, then informs hooks.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
	/**
	 * Makes this instance current again. If it is already created, the resume event is posted
	 * instead of raised directly; during the first create activityBA is still null, and
	 * afterFirstLayout raises the resume itself.
	 */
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
    /**
     * Holds the instance weakly and raises activity_resume only if that instance is still current
     * when the message runs, so a pause or a newer instance in between cancels it.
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
            BA.LogInfo("** Activity (radio) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Passes activity results to processBA first, then to hooks with only the request and result
	 * codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals and rebuilds this instance's wrappers and
	 * static defaults.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

}

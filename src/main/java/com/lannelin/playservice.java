/*
 * Runs a background music player for the app: a media player, a one-second timer and an equaliser,
 * all held in static fields, which read and write playback state kept on main (playlist, position,
 * pause flag, volume and band levels). A nested receiver turns incoming broadcasts into starts of
 * this service. onCreate sets up the process-wide processBA once, and service_create is raised
 * either there or later from onStartCommand. service_create then initialises the player, timer and
 * equaliser. When a track ends, the player's "complete" event runs _complete_complete, which picks
 * the next playlist entry and calls _play.
 */
package com.lannelin;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class playservice extends  android.app.Service{
	/**
	 * Wraps whatever broadcast arrives into a start intent for playservice, so a broadcast reaches
	 * the service the same way a direct start does.
	 */
	public static class playservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (playservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, playservice.class);
			// The original broadcast rides along under the "b4a_internal_intent" extra only when
			// one was delivered; a null intent starts the service with no extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs below reach main through
     * mostCurrent._main, so they need a live service instance.
     */
    static playservice mostCurrent;
	/**
	 * Static and built only once per process, so it outlives individual service instances and is
	 * reused when the service is recreated.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return playservice.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process does this setup; later creations skip straight to
        // building a new ServiceHelper.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.lannelin", "com.lannelin.playservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure here is rethrown unchecked, so the service cannot finish creating
                // without main's process globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
            }
            // Registers this class's subs so that handleStart's htSubs lookup of "service_start"
            // can find them.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lannelin.playservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the deferred runnable in
        // onStartCommand raises it instead, right before the first handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (playservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback is routed through onStartCommand with zero flags and startId,
		// so both entry points behave the same.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If StarterHelper takes the runnable, the start is handled through it; otherwise the
    	// start is queued with addWaitForLayout, which also raises service_create first, matching
    	// the case onCreate skipped.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (playservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY Android does not recreate the service after killing it unless new
		// start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (playservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// Chooses the call shape by the sub's declared parameters; _service_start takes an
    		// IntentWrapper, so it receives the wrapped start intent.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        // service_destroy runs before service and mostCurrent are cleared, so it can still stop
        // the player and release the equaliser.
        super.onDestroy();
        BA.LogInfo("** Service (playservice) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
	    mostCurrent = null;
	    processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static com.stevel05.EQlib.EQlib _eq = null;
public com.lannelin.main _main = null;
public com.lannelin.radio _radio = null;
public com.lannelin.video _video = null;
public com.lannelin.setup _setup = null;
/**
 * Picks the next track after one finishes. With repeat on, ordnerpos is left unchanged and the
 * same entry replays. With random on, a value from 1 to liste is added to ordneranz; with liste=10
 * and ordneranz=3, that gives a position from 4 to 13. With repeat and random both off, the
 * position advances by one.
 */
public static String  _complete_complete() throws Exception{
 //BA.debugLine="Sub complete_Complete";
 //BA.debugLine="If Not(repeat) And Random Then";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._repeat) && mostCurrent._main._random) { 
 //BA.debugLine="ordnerpos = Rnd(1,liste+1)+ordneranz";
mostCurrent._main._ordnerpos = (int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (mostCurrent._main._liste+1))+mostCurrent._main._ordneranz);
 }else 
{ //BA.debugLine="Else If Not(repeat) Then";
// Sequential mode wraps around. With ordneranz=3 and liste=10, ordnerpos 13 becomes 14, which
// exceeds 13, so it resets to 4, the first entry after the offset.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._repeat)) { 
 //BA.debugLine="ordnerpos=ordnerpos+1";
mostCurrent._main._ordnerpos = (int) (mostCurrent._main._ordnerpos+1);
 //BA.debugLine="If ordnerpos>liste+ordneranz Then";
if (mostCurrent._main._ordnerpos>mostCurrent._main._liste+mostCurrent._main._ordneranz) { 
 //BA.debugLine="ordnerpos = 1+ordneranz";
mostCurrent._main._ordnerpos = (int) (1+mostCurrent._main._ordneranz);
 };
 };
 };
 //BA.debugLine="name = playlist.Get(ordnerpos)";
mostCurrent._main._name = BA.ObjectToString(mostCurrent._main._playlist.Get(mostCurrent._main._ordnerpos));
 //BA.debugLine="play";
_play();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Hooks the equaliser to the player's audio session and copies the saved band levels and the band
 * centre values onto main.
 */
public static String  _eqstart() throws Exception{
// The wrapper does not expose the session id, so reflection reads its "mp" field to reach the
// inner player and then calls getAudioSessionId on it.
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _id = 0;
 //BA.debugLine="Sub EQstart";
 //BA.debugLine="Dim r As Reflector, id As Int";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The id is passed to Initialize2 together with 0. If initialisation still fails, the sub returns
// before enabling the equaliser or touching any band. Each centre value is divided by 1000 and
// truncated to int, e.g. 60000 becomes 60.
_id = 0;
 //BA.debugLine="r.Target = mp";
_r.Target = (Object)(_mp);
 //BA.debugLine="r.Target = r.GetField(\"mp\")";
_r.Target = _r.GetField("mp");
 //BA.debugLine="id = r.RunMethod(\"getAudioSessionId\")";
_id = (int)(BA.ObjectToNumber(_r.RunMethod("getAudioSessionId")));
 //BA.debugLine="If eq.IsAvailable Then";
if (_eq.IsAvailable()) { 
 //BA.debugLine="If Not (eq.IsInitialized) Then";
if (anywheresoftware.b4a.keywords.Common.Not(_eq.IsInitialized())) { 
 //BA.debugLine="eq.Initialize2(0,id)";
_eq.Initialize2((int) (0),_id);
 //BA.debugLine="Log(\"EQ Ini \"&eq.IsInitialized)";
anywheresoftware.b4a.keywords.Common.LogImpl("29830410","EQ Ini "+BA.ObjectToString(_eq.IsInitialized()),0);
 //BA.debugLine="If Not (eq.IsInitialized) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(_eq.IsInitialized())) { 
if (true) return "";};
 };
 //BA.debugLine="eq.Enable(True)";
_eq.Enable(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="frange = eq.GetBandLevelRange";
mostCurrent._main._frange = _eq.GetBandLevelRange();
 //BA.debugLine="eq.SetBandLevel(0,eq0)";
_eq.SetBandLevel((short) (0),(short) (mostCurrent._main._eq0));
 //BA.debugLine="eq.SetBandLevel(1,eq1)";
_eq.SetBandLevel((short) (1),(short) (mostCurrent._main._eq1));
 //BA.debugLine="eq.SetBandLevel(2,eq2)";
_eq.SetBandLevel((short) (2),(short) (mostCurrent._main._eq2));
 //BA.debugLine="eq.SetBandLevel(3,eq3)";
_eq.SetBandLevel((short) (3),(short) (mostCurrent._main._eq3));
 //BA.debugLine="eq.SetBandLevel(4,eq4)";
_eq.SetBandLevel((short) (4),(short) (mostCurrent._main._eq4));
 //BA.debugLine="eqc0 = eq.GetCenterFreq(0)/1000";
mostCurrent._main._eqc0 = (int) (_eq.GetCenterFreq((short) (0))/(double)1000);
 //BA.debugLine="eqc1 = eq.GetCenterFreq(1)/1000";
mostCurrent._main._eqc1 = (int) (_eq.GetCenterFreq((short) (1))/(double)1000);
 //BA.debugLine="eqc2 = eq.GetCenterFreq(2)/1000";
mostCurrent._main._eqc2 = (int) (_eq.GetCenterFreq((short) (2))/(double)1000);
 //BA.debugLine="eqc3 = eq.GetCenterFreq(3)/1000";
mostCurrent._main._eqc3 = (int) (_eq.GetCenterFreq((short) (3))/(double)1000);
 //BA.debugLine="eqc4 = eq.GetCenterFreq(4)/1000";
mostCurrent._main._eqc4 = (int) (_eq.GetCenterFreq((short) (4))/(double)1000);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts playback of pfad/name unless paused or either string is empty. Only names ending in "mp3"
 * or "MP3" are loaded; any other name, including mixed case like "Mp3", leaves playing and pause
 * unchanged. Volume is rechts/100 and links/100, so 75 becomes 0.75.
 */
public static String  _play() throws Exception{
boolean _test = false;
 //BA.debugLine="Sub play";
 //BA.debugLine="Dim test As Boolean";
_test = false;
 //BA.debugLine="If pause Or name.Length=0 Or pfad.Length=0 Then";
if (mostCurrent._main._pause || mostCurrent._main._name.length()==0 || mostCurrent._main._pfad.length()==0) { 
 //BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLine="If name.EndsWith(\"mp3\") Or name.EndsWith(\"MP3\") T";
if (mostCurrent._main._name.endsWith("mp3") || mostCurrent._main._name.endsWith("MP3")) { 
 //BA.debugLine="test=True";
_test = anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLine="test=False";
_test = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="If test=True Then";
if (_test==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="Log(pfad&\" \"&name)";
anywheresoftware.b4a.keywords.Common.LogImpl("29699330",mostCurrent._main._pfad+" "+mostCurrent._main._name,0);
 //BA.debugLine="mp.Load(pfad,name)";
_mp.Load(mostCurrent._main._pfad,mostCurrent._main._name);
 //BA.debugLine="mp.Play";
_mp.Play();
 //BA.debugLine="mp.SetVolume(rechts/100,links/100)";
_mp.SetVolume((float) (mostCurrent._main._rechts/(double)100),(float) (mostCurrent._main._links/(double)100));
 //BA.debugLine="playing=True";
mostCurrent._main._playing = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="pause=False";
mostCurrent._main._pause = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Only constructs the player, timer and equaliser objects; none of them is usable until
 * service_create initialises them.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Private mp As MediaPlayer";
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
 //BA.debugLine="Private timer1 As Timer";
_timer1 = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Dim eq As EQLib";
_eq = new com.stevel05.EQlib.EQlib();
 //BA.debugLine="End Sub";
return "";
}
/**
 * The "complete" prefix routes end-of-track to _complete_complete, and the timer fires
 * _timer1_tick every 1000 ms. _eqstart runs last because it needs the initialised player's audio
 * session.
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="mp.Initialize2(\"complete\")";
_mp.Initialize2(processBA,"complete");
 //BA.debugLine="timer1.Initialize(\"Timer1\",1000)";
_timer1.Initialize(processBA,"Timer1",(long) (1000));
 //BA.debugLine="timer1.Enabled=True";
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="EQstart	";
_eqstart();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Stops playback and frees the equaliser. The timer is left as it is.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="mp.Stop";
_mp.Stop();
 //BA.debugLine="eq.Release";
_eq.Release();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Takes the start intent but does nothing with it, so starts and broadcasts reaching the service
 * have no effect beyond creating it. Separately, each timer tick copies duration and position to
 * main and reapplies the volume from rechts and links.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Duration and position are refreshed only while playing. Band levels are reapplied on every tick
 * while there is an equaliser, so changes to eq0..eq4 take effect within about a second.
 */
public static String  _timer1_tick() throws Exception{
 //BA.debugLine="Sub timer1_tick";
 //BA.debugLine="If mp.IsPlaying Then";
if (_mp.IsPlaying()) { 
 //BA.debugLine="dauer = mp.Duration";
mostCurrent._main._dauer = _mp.getDuration();
 //BA.debugLine="posi = mp.Position";
mostCurrent._main._posi = _mp.getPosition();
 //BA.debugLine="mp.SetVolume(rechts/100,links/100)";
_mp.SetVolume((float) (mostCurrent._main._rechts/(double)100),(float) (mostCurrent._main._links/(double)100));
 };
 //BA.debugLine="If eq.IsInitialized Then";
if (_eq.IsInitialized()) { 
 //BA.debugLine="eq.SetBandLevel(0,eq0)";
_eq.SetBandLevel((short) (0),(short) (mostCurrent._main._eq0));
 //BA.debugLine="eq.SetBandLevel(1,eq1)";
_eq.SetBandLevel((short) (1),(short) (mostCurrent._main._eq1));
 //BA.debugLine="eq.SetBandLevel(2,eq2)";
_eq.SetBandLevel((short) (2),(short) (mostCurrent._main._eq2));
 //BA.debugLine="eq.SetBandLevel(3,eq3)";
_eq.SetBandLevel((short) (3),(short) (mostCurrent._main._eq3));
 //BA.debugLine="eq.SetBandLevel(4,eq4)";
_eq.SetBandLevel((short) (4),(short) (mostCurrent._main._eq4));
 };
 //BA.debugLine="End Sub";
return "";
}
}

/*
 * Sets up each Robolectric test of the app like a new process and host device. Before each test it
 * resets the static fields the modules keep, clears pending subs, points external storage at a new
 * temporary folder, offers an equaliser effect and makes every media source report 180000 ms. The
 * helpers start screens and the service the way Android does and imitate taps, touches and long
 * presses. Each helper then runs the main looper for a few milliseconds, so posted work such as
 * layout polling, resume messages and events has run before the test checks anything.
 */
package com.lannelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * The host's part for the tests: a fresh process for the app's static modules, an external storage
 * folder, an equaliser on offer and files that play for three minutes; and a user's taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	protected File storage;

	@Before
	public void freshProcess() throws Exception {
		// The modules keep their process BA, current instance and first-run flags in static
		// fields; without this reset a test would see whatever the previous test left there.
		for (Class<?> module : new Class<?>[] {main.class, radio.class, video.class, setup.class, playservice.class}) {
			for (String name : new String[] {"processBA", "mostCurrent", "previousOne", "afterFirstLayout", "processGlobalsRun"}) {
				try {
					Field f = module.getDeclaredField(name);
					f.setAccessible(true);
					// Boolean flags are reset to false and references to null. isFirst is handled
					// below, because it has to start as true.
					f.set(null, f.getType() == boolean.class ? false : null);
				} catch (NoSuchFieldException e) {
					// not every module has each
				}
			}
			try {
				module.getDeclaredField("isFirst").set(null, true);
			} catch (NoSuchFieldException e) {
				// a service has no isFirst
			}
		}
		// Subs still pending in Common from an earlier test are dropped.
		Field pending = Common.class.getDeclaredField("pendingSubs");
		pending.setAccessible(true);
		((java.util.Map<?, ?>) pending.get(null)).clear();
		storage = Files.createTempDirectory("storage").toFile();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_EQUALIZER.toString(),
				UUID.randomUUID().toString(), AudioEffect.EFFECT_INSERT, "Equalizer", "host"));
		// Every data source reports a duration of 180000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(180000, 0));
	}

	protected static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every posted task that falls due,
		// including the 5 ms layout polls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts a screen as Android does and runs the loop until its create and resume have run. */
	protected static <T extends Activity> T start(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		// 50 ms is enough for WaitForLayout's 5 ms polls and the posted resume, so activity_create
		// and activity_resume have run when this returns.
		idle(50);
		return activity;
	}

	/** Creates the service that the app asked Android to start. */
	protected static void startService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(playservice.class, intent).create().startCommand(0, 0);
		idle(10);
	}

	/** The next screen that the app asked Android to start. */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static void tap(ViewWrapper<?> view) {
		view.getObject().performClick();
		idle(10);
	}

	protected static void tapRow(ListViewWrapper list, int row) {
		ListView v = list.getObject();
		// The list itself is passed as the row's view, and the row index is used as both position
		// and id.
		v.performItemClick(v, row, row);
		idle(10);
	}

	/** Taps the button showing the text, for buttons that a module keeps no field of. */
	protected static void press(Activity a, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		// findViewsWithText also matches views whose text only contains the search text, ignoring
		// case, so the loop below clicks only exact matches.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (v instanceof android.widget.Button && ((android.widget.Button) v).getText().toString().equals(text))
				v.performClick();
		idle(10);
	}

	/** A long press on a row; the modal question it opens is answered with the given button. */
	protected static void longPressRow(ListViewWrapper list, int row, int button) {
		// Posted before the long press, so it runs once the modal question is showing and waiting
		// for an answer.
		new Handler(Looper.getMainLooper()).post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
		ListView v = list.getObject();
		v.getOnItemLongClickListener().onItemLongClick(v, v, row, row);
		idle(10);
	}

	/** Touches a seek bar's panel at a share of its width (or, upright, of its height from the top). */
	protected static void touch(View bar, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// x and y are shares of the bar's size; example: 0.5 on a 300 px wide bar touches at 150
		// px. Only a down event is sent, so the bar's value is set once.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * bar.getWidth(), y * bar.getHeight(), 0));
		idle(10);
	}

	protected File dir(String... path) {
		File d = new File(storage, String.join("/", path));
		// Creates any missing parent folders under storage.
		d.mkdirs();
		return d;
	}

	protected static File file(File dir, String name) throws Exception {
		File f = new File(dir, name);
		// Creates an empty file, or leaves an existing one as it is.
		f.createNewFile();
		return f;
	}
}

/*
 * Drives the radio screen, whose station list lives in Radiosender.map in the app's external files
 * folder as key pairs "<i>Name" and "<i>URL", starting at index 0. Stations are written directly
 * by stations(), then the screen is started. The tests check the list rows, that map,
 * RadioSettings.map and the stream player. The player is the MediaPlayer in the field mp of
 * radio._mpr, read by reflection so that its Robolectric shadow can report the data source, state
 * and channel volumes.
 */
package com.lannelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.view.inputmethod.EditorInfo;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/** The radio screen: stations, the stream player, equaliser, volume and balance, its settings. */
public class RadioTest extends AppHost {
	private static String ext() {
		return RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
	}

	/**
	 * Reads a map from the external files folder, where both Radiosender.map and RadioSettings.map
	 * are kept.
	 */
	private static Map read(String name) throws Exception {
		return Common.File.ReadMap(ext(), name);
	}

	/** Writes Radiosender.map with the stations named, their URLs http://s/<name>. */
	private static void stations(String... names) throws Exception {
		// Three names give six entries: 0Name, 0URL, 1Name, 1URL, 2Name and 2URL.
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < names.length; i++) {
			m.Put(i + "Name", names[i]);
			m.Put(i + "URL", "http://s/" + names[i]);
		}
		Common.File.WriteMap(ext(), "Radiosender.map", m);
	}

	/** The stream's MediaPlayer, reached as the app reaches it. */
	private static MediaPlayer mp() throws Exception {
		Reflection r = new Reflection();
		r.Target = radio._mpr;
		return (MediaPlayer) r.GetField("mp");
	}

	/**
	 * Sets the text and fires the keyboard's done action, as a user ending the entry would.
	 */
	private static void type(EditTextWrapper e, String text) {
		e.getObject().setText(text);
		e.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	@Test
	public void addFormAddsAStationButNotABlankUrl() throws Exception {
		radio r = start(radio.class);
		tap(r._btnvor); // no station yet: nothing to move to
		tap(r._btnzur);
		// With no stations, _btnrandom opens the add form, _radiourl.
		tap(r._btnrandom);
		assertTrue(r._radiourl.getVisible());
		type(r._etname, "Blank");
		// With a name but no URL, Done closes the form and adds no row.
		press(r, "Done");
		assertFalse(r._radiourl.getVisible());
		assertEquals(0, r._listview1.getSize());
		tap(r._btnrandom);
		type(r._eturl, "http://s/a");
		type(r._etname, "Alpha");
		press(r, "Done");
		assertEquals(1, r._listview1.getSize());
		assertEquals("Alpha", r._listview1.GetItem(0));
		Map m = read("Radiosender.map");
		// One station takes two entries, 0URL and 0Name.
		assertEquals(2, m.getSize());
		assertEquals("http://s/a", m.Get("0URL"));
		assertEquals("Alpha", m.Get("0Name"));
	}

	@Test
	public void tapPlaysOnceReadyPlayStopsAndNextPrevWrap() throws Exception {
		stations("A", "B", "C");
		// Every stream reports an hour of length and takes 500 ms to prepare, so playback starts
		// only after that delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 500));
		radio r = start(radio.class);
		tapRow(r._listview1, 1);
		// Right after the tap the stream is still preparing and not yet playing.
		assertFalse(radio._mpr.IsPlaying());
		idle(500);
		assertTrue(radio._mpr.IsPlaying());
		assertEquals(DataSource.toDataSource("http://s/B"), shadowOf(mp()).getDataSource());
		assertEquals("B", r._lbltitel.getText());
		// From B, two _btnvor taps go to C and then wrap to A, index 0.
		tap(r._btnvor);
		tap(r._btnvor);
		idle(500);
		assertEquals(0, radio._ordnerpos);
		assertEquals(DataSource.toDataSource("http://s/A"), shadowOf(mp()).getDataSource());
		// _btnzur from A wraps to the last station, C, index 2.
		tap(r._btnzur);
		idle(500);
		assertEquals(2, radio._ordnerpos);
		assertEquals(DataSource.toDataSource("http://s/C"), shadowOf(mp()).getDataSource());
		assertTrue(radio._mpr.IsPlaying());
		// _btnplay stops the stream rather than pausing it, so the player ends in the STOPPED
		// state.
		tap(r._btnplay);
		assertFalse(radio._mpr.IsPlaying());
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(mp()).getState());
	}

	@Test
	public void streamErrorShowsAToast() throws Exception {
		stations("A");
		radio r = start(radio.class);
		tapRow(r._listview1, 0);
		// An IO error from the player shows a toast whose text begins with "Error: ".
		shadowOf(mp()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
	}

	@Test
	public void longPressDeletesAStationOnYesOnly() throws Exception {
		stations("A", "B", "C");
		radio r = start(radio.class);
		longPressRow(r._listview1, 1, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, r._listview1.getSize());
		// The negative button leaves both the three rows and the six map entries.
		assertEquals(6, read("Radiosender.map").getSize());
		longPressRow(r._listview1, 1, DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, r._listview1.getSize());
		assertEquals("C", r._listview1.GetItem(1));
		Map m = read("Radiosender.map");
		// After B is deleted the map is rewritten from index 0 with no gap: C moves from 2 to 1,
		// leaving four entries.
		assertEquals(4, m.getSize());
		assertEquals("A", m.Get("0Name"));
		assertEquals("C", m.Get("1Name"));
		assertEquals("http://s/C", m.Get("1URL"));
	}

	@Test
	public void equaliserPresetsAndBandsSetTheLevels() throws Exception {
		radio r = start(radio.class);
		press(r, "EQ");
		press(r, "Rock");
		Reflection x = new Reflection();
		x.Target = radio._eqr;
		// The Equalizer is read from the field eq of radio._eqr, so band levels are checked on the
		// effect itself as well as in the fields.
		Equalizer eq = (Equalizer) x.GetField("eq");
		assertEquals(800, radio._eq0);
		assertEquals(300, radio._eq1);
		assertEquals(900, radio._eq4);
		assertEquals(900, eq.getBandLevel((short) 4));
		assertEquals("800", r._eqb1lbl.getText());
		// A touch at half the height of band 2's bar sets level 1500 both in radio._eq1 and in the
		// equaliser's band 1.
		touch(r._eqband2._vbase.getObject(), 0.5f, 0.5f);
		assertEquals(1500, radio._eq1);
		assertEquals(1500, eq.getBandLevel((short) 1));
	}

	@Test
	public void volumeDragIsGuardedAndBalanceSetsTheChannels() throws Exception {
		radio r = start(radio.class);
		// The volume starts at 50. A step from 50 to 60 is accepted; from 60 to 80 is refused, and
		// the label stays at 60 %.
		touch(r._lautst._hbase.getObject(), 0.6f, 0.5f);
		assertEquals("60 %", r._lblseekvol.getText());
		touch(r._lautst._hbase.getObject(), 0.8f, 0.5f);
		assertEquals("60 %", r._lblseekvol.getText());
		press(r, "EQ");
		// Balance 25 at volume 60 gives 0.6 on the left channel and 0.3 on the right.
		touch(r._eqbal._hbase.getObject(), 0.25f, 0.5f);
		assertEquals(0.6f, shadowOf(mp()).getLeftVolume(), 0.001f);
		assertEquals(0.3f, shadowOf(mp()).getRightVolume(), 0.001f);
	}

	@Test
	public void withoutAnEqualiserTheStreamKeepsTheFirstVolume() throws Exception {
		// reset removes every registered audio effect, so the screen starts without an equaliser.
		ShadowAudioEffect.reset();
		start(radio.class);
		assertEquals(0.5f, shadowOf(mp()).getLeftVolume(), 0.001f); // 50 of 100
		assertEquals(0.5f, shadowOf(mp()).getRightVolume(), 0.001f);
	}

	@Test
	public void settingsAreKeptAcrossPauseAndResume() throws Exception {
		stations("A", "B");
		// A controller is built so that the same activity can be paused and recreated below, not
		// just started.
		ActivityController<radio> c = Robolectric.buildActivity(radio.class).setup();
		idle(50);
		radio r = c.get();
		tapRow(r._listview1, 1);
		touch(r._lautst._hbase.getObject(), 0.6f, 0.5f);
		press(r, "EQ");
		press(r, "Pop");
		touch(r._eqbal._hbase.getObject(), 0.75f, 0.5f);
		// Pausing writes RadioSettings.map with every value as text; Pos 1 is station B.
		c.pause();
		Map m = read("RadioSettings.map");
		assertEquals("60", m.Get("Volume"));
		assertEquals("75", m.Get("Balance"));
		assertEquals("1", m.Get("Pos"));
		assertEquals("300", m.Get("CurrB2"));
		// recreate rebuilds the activity, which must read back volume 60, band 2 at 300, balance
		// 75 and station B.
		c.recreate();
		idle(50);
		r = c.get();
		assertEquals("60 %", r._lblseekvol.getText());
		assertEquals(300, radio._eq1);
		assertEquals(75f, radio._balance, 0);
		// Balance 75 at volume 60 scales the left channel to 30, so 0.3.
		assertEquals(0.3f, shadowOf(mp()).getLeftVolume(), 0.001f);
		assertEquals("B", radio._name);
	}
}

/*
 * Drives the MP3 screen main and its playback service playservice from start to finish. Each test
 * creates folders and files in the device storage, starts main and the service, then taps rows,
 * buttons and bars. It checks the list rows, the labels and the service's player. The track list
 * begins with a "back" row, then the subfolders, then the MP3 files in name order, so every row
 * number in these tests counts from that layout. Main writes its state to EQSettings.map in the
 * internal folder on pause and reads it back on a fresh start.
 */
package com.lannelin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/** The MP3 player: main with its service playservice. */
public class MusicTest extends AppHost {
	@Test
	public void tapATrackPlaysItThroughTheService() throws Exception {
		// The files are made as b then a, so the sorted rows below show that the list orders files
		// by name and not by creation.
		File music = dir("Music");
		file(music, "b.mp3");
		file(music, "a.mp3");
		dir("Music", "Live");
		main m = start(main.class);
		startService();
		// At the storage root the rows are back, Music and "No MP3-Files". Tapping row 2, that
		// placeholder, leaves the list unchanged.
		tapRow(m._listview1, 2); // back, Music
		assertEquals("Music", m._listview1.GetItem(1));
		// Row 1 opens Music, and its subfolder Live is listed before the files.
		tapRow(m._listview1, 1);
		assertEquals("back", m._listview1.GetItem(0));
		assertEquals("Live", m._listview1.GetItem(1));
		assertEquals("a.mp3", m._listview1.GetItem(2));
		assertEquals("b.mp3", m._listview1.GetItem(3));
		// Row 3 is b.mp3, and the service must be playing it at once; this is checked through the
		// shadow of its MediaPlayer.
		tapRow(m._listview1, 3);
		assertTrue(playservice._mp.IsPlaying());
		assertEquals(DataSource.toDataSource(new File(music, "b.mp3").getPath()), shadowOf(playservice._mp.mp).getDataSource());
		idle(1500);
		assertEquals("b.mp3", m._lbltitel.getText());
		// The play button toggles: the first tap pauses and the second resumes.
		tap(m._btnplay);
		assertFalse(playservice._mp.IsPlaying());
		tap(m._btnplay);
		assertTrue(playservice._mp.IsPlaying());
		tapRow(m._listview1, 1); // Live holds no MP3s
		rows(m, "back", "No MP3-Files");
		// Two back taps climb from Live to Music and then to the storage root, whose path the
		// folder label shows.
		tapRow(m._listview1, 0);
		tapRow(m._listview1, 0);
		assertEquals(storage.getPath(), m._lblordner.getText());
		rows(m, "back", "Music", "No MP3-Files");
	}

	@Test
	public void nextPrevModesAndTheTrackEnd() throws Exception {
		for (String d : new String[] {"X", "Y", "Z"})
			dir("Music", d);
		main m = music("a.mp3", "b.mp3", "c.mp3"); // back, X, Y, Z, a, b, c
		tapRow(m._listview1, 6);
		plays("c.mp3");
		// From c, _btnvor wraps to the first track a and _btnzur wraps back to c. Both buttons
		// cycle over the track rows 4 to 6 only, never onto the folder rows.
		tap(m._btnvor);
		plays("a.mp3");
		tap(m._btnzur);
		plays("c.mp3");
		// Each tap of _btnrandom steps the mode and swaps its background bitmap: normal, then
		// random, then repeat, then normal again.
		tap(m._btnrandom);
		assertSame(m._bmprandom.getObject(), m._btnrandom.getObject().getBackground());
		tap(m._btnvor);
		// In random mode the next row is picked at random, so only its range is checked: one of
		// the track rows 4 to 6.
		int row = main._ordnerpos;
		assertTrue(row >= 4 && row <= 6);
		plays((String) m._listview1.GetItem(row));
		tap(m._btnrandom);
		assertSame(m._bmprepeat.getObject(), m._btnrandom.getObject().getBackground());
		// In repeat mode _btnvor keeps the same row, and so does reaching the end of the track.
		tap(m._btnvor);
		assertEquals(row, main._ordnerpos);
		idle(181000); // past the end: the same row again
		assertEquals(row, main._ordnerpos);
		plays((String) m._listview1.GetItem(row));
		tap(m._btnrandom);
		assertSame(m._bmpnormal.getObject(), m._btnrandom.getObject().getBackground());
		// Back in normal mode, c is the last track, so its end wraps to a.
		tapRow(m._listview1, 6);
		idle(181000); // past the end of c: the first track
		plays("a.mp3");
	}

	@Test
	public void volumeGuardAndBalanceReachThePlayer() throws Exception {
		main m = music("a.mp3");
		tapRow(m._listview1, 1);
		press(m, "EQ");
		// Balance is set to 25 on the EQ screen before the volume is touched, so the volume change
		// below must apply it.
		touch(m._eqbal._hbase.getObject(), 0.25f, 0.5f);
		press(m, "Done");
		View bar = m._lautst._hbase.getObject();
		touch(bar, 0.75f, 0.5f); // 50 to 75: refused
		assertEquals("50 %", m._lblseekvol.getText());
		// The bar's fill keeps half the bar's width, so a refused jump moves neither the label nor
		// the bar.
		assertEquals(bar.getWidth() / 2, ((ViewGroup) bar).getChildAt(1).getLayoutParams().width);
		// A step of 10, from 50 to 60, is accepted.
		touch(bar, 0.6f, 0.5f);
		assertEquals("60 %", m._lblseekvol.getText());
		assertEquals(30f, main._links, 0); // balance 25: the left level scaled
		assertEquals(60f, main._rechts, 0);
		idle(1000);
		ShadowMediaPlayer p = shadowOf(playservice._mp.mp);
		// After a second of idle the player holds the levels as fractions of 100: 0.6 on its left
		// channel and 0.3 on its right.
		assertEquals(0.6f, p.getLeftVolume(), 0.001f);
		assertEquals(0.3f, p.getRightVolume(), 0.001f);
	}

	@Test
	public void showsTimeAndLengthAndSeeks() throws Exception {
		main m = music("a.mp3");
		tapRow(m._listview1, 1);
		idle(1500);
		// The length label shows the three-minute track as 3:00.
		assertEquals("3:00", m._lbllaenge.getText());
		// A touch at a quarter of the progress bar seeks to a quarter of 180000 ms, which is 45000
		// ms, within 20 ms.
		touch(m._progress._hbase.getObject(), 0.25f, 0.5f);
		assertEquals(45000, playservice._mp.getPosition(), 20);
		idle(1000);
		// After one more second the time label may read 0:45 or 0:46; both are accepted.
		assertTrue(m._lblzeit.getText().toString().matches("0:4[56]"));
	}

	@Test
	public void equaliserScreenPresetsAndDone() throws Exception {
		main m = music("a.mp3");
		press(m, "EQ");
		assertEquals("0 Hz", m._eqlbl1.getText());
		assertEquals("0 Hz", m._eqlbl5.getText());
		assertTrue(m._eqband5._vbase.getObject().isAttachedToWindow());
		assertEquals("0", m._eqb1lbl.getText());
		press(m, "Classic");
		// eq() reads the five levels main._eq0 to _eq4. Each preset sets all five, and the level
		// labels follow.
		assertArrayEquals(new int[] {800, 600, 0, 500, 800}, eq());
		assertEquals("800", m._eqb1lbl.getText());
		assertEquals("0", m._eqb3lbl.getText());
		assertEquals("500", m._eqb4lbl.getText());
		press(m, "Pop");
		assertArrayEquals(new int[] {0, 300, 300, 0, 0}, eq());
		press(m, "Rock");
		assertArrayEquals(new int[] {800, 300, 0, 800, 900}, eq());
		press(m, "Flat");
		assertArrayEquals(new int[] {0, 0, 0, 0, 0}, eq());
		// Done detaches the band views, attaches the track list again and leaves its rows as they
		// were.
		press(m, "Done");
		assertNull(m._eqband1._vbase.getObject().getParent());
		assertTrue(m._listview1.getObject().isAttachedToWindow());
		rows(m, "back", "a.mp3");
	}

	@Test
	public void searchListsMatchingTracks() throws Exception {
		dir("Music", "Rocky");
		// The folder Rocky also contains "rock" but is not listed. So the search covers only MP3
		// files, ignores case, and puts ".." as the first row.
		main m = music("pop.mp3", "rock1.mp3", "rock2.mp3");
		// _btnfilter shows the text field, and the keyboard's done action runs the search and
		// hides the field again.
		tap(m._btnfilter);
		assertTrue(m._filtertext.getVisible());
		search(m, "ROCK");
		assertFalse(m._filtertext.getVisible());
		rows(m, "..", "rock1.mp3", "rock2.mp3");
		// Row 2 of the results, rock2.mp3, becomes the current row.
		tapRow(m._listview1, 2);
		tap(m._btnfilter);
		search(m, "2"); // the kept row 2 is past the one match
		rows(m, "..", "rock2.mp3");
		// With one match the kept row 2 is out of range, so _ordnerpos falls back to 1, the only
		// result.
		assertEquals(1, main._ordnerpos);
		tap(m._btnfilter);
		search(m, "jazz");
		// No match gives a single "Nothing found" row under "..".
		rows(m, "..", "Nothing found");
		// The ".." row leaves the results and lists the whole folder again, subfolder first.
		tapRow(m._listview1, 0);
		rows(m, "back", "Rocky", "pop.mp3", "rock1.mp3", "rock2.mp3");
	}

	@Test
	public void longPressDeletesAFileOrAFolder() throws Exception {
		file(dir("Music", "Old"), "x.mp3");
		file(dir("Music", "Old", "Deep"), "y.mp3");
		main m = music("a.mp3", "b.mp3"); // back, Old, a, b
		// b.mp3 in row 3 is the current track, so the deletes below must move _ordnerpos.
		tapRow(m._listview1, 3);
		// A long press asks for confirmation, and the negative button deletes nothing and keeps
		// the rows.
		longPressRow(m._listview1, 2, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(new File(storage, "Music/a.mp3").exists());
		rows(m, "back", "Old", "a.mp3", "b.mp3");
		longPressRow(m._listview1, 2, DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(storage, "Music/a.mp3").exists());
		rows(m, "back", "Old", "b.mp3");
		assertEquals(2, main._ordnerpos); // row 3 is gone: the first track
		// Deleting the folder Old removes it together with its subfolder Deep and both MP3 files,
		// and b.mp3 moves up to row 1.
		longPressRow(m._listview1, 1, DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(storage, "Music/Old").exists());
		rows(m, "back", "b.mp3");
		assertEquals(1, main._ordnerpos);
	}

	@Test
	public void settingsOutlastAPauseAndANewStart() throws Exception {
		main m = music("a.mp3", "b.mp3", "c.mp3");
		File music = new File(storage, "Music");
		// Row 3 is c.mp3, which is the Pos stored below.
		tapRow(m._listview1, 3);
		touch(m._lautst._hbase.getObject(), 0.6f, 0.5f);
		tap(m._btnrandom);
		pause(m);
		// Every value is saved as text, so the map is compared with strings. Balance keeps its
		// default of 50, and the five band levels are 0.
		Map map = Common.File.ReadMap(Common.File.getDirInternal(), "EQSettings.map");
		String[] kv = {"Volume", "60", "Balance", "50", "Pfad", music.getPath(), "Pos", "3", "Zufall", "true",
				"Wiederhol", "false", "CurrB1", "0", "CurrB2", "0", "CurrB3", "0", "CurrB4", "0", "CurrB5", "0"};
		for (int i = 0; i < kv.length; i += 2)
			assertEquals(kv[i], kv[i + 1], map.Get(kv[i]));
		BA.handler.removeCallbacksAndMessages(null); // the process ends
		// Main and the service are rebuilt from the saved map alone.
		freshProcess();
		m = start(main.class);
		startService();
		assertEquals(music.getPath(), m._lblordner.getText());
		assertEquals("60 %", m._lblseekvol.getText());
		assertSame(m._bmprandom.getObject(), m._btnrandom.getObject().getBackground());
		// Play, without a tap on any row, starts c.mp3: the saved Pos in the saved folder.
		tap(m._btnplay);
		assertEquals(DataSource.toDataSource(new File(music, "c.mp3").getPath()), shadowOf(playservice._mp.mp).getDataSource());
	}

	/** After EQ Done, a background setting must not take the music folder. */
	@Test
	public void doneKeepsTheMusicFolderUnderABackgroundSetting() throws Exception {
		main m = music("a.mp3", "b.mp3");
		String music = new File(storage, "Music").getPath();
		tapRow(m._listview1, 2);
		// Settings.map holds the background choice in the setup screen's keys: Hintergrund 2 with
		// a colour in Farbe, and a Pfad of its own that points at Pictures.
		Map s = new Map();
		s.Initialize();
		s.Put("Hintergrund", 2);
		s.Put("Farbe", 0xFF336699);
		s.Put("Pfad", dir("Pictures").getPath());
		s.Put("Name", "x.jpg");
		Common.File.WriteMap(Common.File.getDirInternal(), "Settings.map", s);
		press(m, "EQ");
		press(m, "Done");
		// After Done and 600 ms, the music folder, the current row 2 and its title are unchanged,
		// while the colour from Settings.map is applied.
		idle(600);
		assertEquals(music, main._pfad);
		assertEquals(music, m._lblordner.getText());
		assertEquals(2, main._ordnerpos);
		assertEquals("b.mp3", m._lbltitel.getText());
		assertEquals(0xFF336699, ((ColorDrawable) m._activity.getObject().getBackground()).getColor());
		pause(m);
		// The next pause saves the music folder into EQSettings.map, not the Pictures path.
		assertEquals(music, Common.File.ReadMap(Common.File.getDirInternal(), "EQSettings.map").Get("Pfad"));
	}

	@Test
	public void aFolderGoneWhileAwayListsNoTracks() throws Exception {
		main m = music("a.mp3", "b.mp3");
		// Row 2, b.mp3, is chosen so that a stored position exists when the folder vanishes.
		tapRow(m._listview1, 2);
		pause(m);
		for (File f : new File(storage, "Music").listFiles())
			f.delete();
		new File(storage, "Music").delete();
		// On resume the saved folder no longer exists, so the list shows only back and the
		// placeholder.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(m);
		idle(10);
		rows(m, "back", "No MP3-Files");
	}

	@Test
	public void playsOnADeviceWithoutAnEqualiser() throws Exception {
		// reset removes every registered audio effect, so this device has no equaliser. Playback
		// and the length label must still work.
		ShadowAudioEffect.reset();
		main m = music("a.mp3");
		tapRow(m._listview1, 1);
		idle(1500);
		assertEquals("3:00", m._lbllaenge.getText());
	}

	@Test
	public void timeFormatRoundsToWholeSeconds() throws Exception {
		// Milliseconds are rounded to whole seconds before formatting: 59600 becomes 60 s, shown
		// as 1:00, and 125600 becomes 126 s, shown as 2:06.
		assertEquals("1:00", main._converttotimeformat(59600));
		assertEquals("2:06", main._converttotimeformat(125600));
	}

	/** Starts the player with these tracks in the folder Music and opens it. */
	private main music(String... names) throws Exception {
		// Each name is created inside Music. Row 1 at the storage root is then Music, as long as
		// no other top-level folder sorts before it.
		for (String n : names)
			file(dir("Music"), n);
		main m = start(main.class);
		startService();
		tapRow(m._listview1, 1);
		return m;
	}

	/**
	 * Passes only while the service is playing and its player's data source is the file of that
	 * name in Music.
	 */
	private void plays(String name) {
		assertTrue(playservice._mp.IsPlaying());
		assertEquals(DataSource.toDataSource(new File(storage, "Music/" + name).getPath()), shadowOf(playservice._mp.mp).getDataSource());
	}

	/**
	 * Compares every row in order, so a missing or extra row fails too.
	 */
	private static void rows(main m, String... rows) {
		String[] got = new String[m._listview1.getSize()];
		for (int i = 0; i < got.length; i++)
			got[i] = (String) m._listview1.GetItem(i);
		assertArrayEquals(rows, got);
	}

	private static int[] eq() {
		return new int[] {main._eq0, main._eq1, main._eq2, main._eq3, main._eq4};
	}

	/**
	 * Fires the keyboard's done action on the field, as a user ending the search would, then idles
	 * 10 ms before the rows are read.
	 */
	private static void search(main m, String term) {
		EditText t = m._filtertext.getObject();
		t.setText(term);
		t.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle(10);
	}

	/**
	 * Calls onPause directly, as the system does when main goes to the back; that is when main
	 * writes EQSettings.map.
	 */
	private static void pause(main m) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(m);
		idle(10);
	}
}

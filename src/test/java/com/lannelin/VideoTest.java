/*
 * Drives the video screen. Files are placed in the app's external files folder, which is its
 * starting folder when no VideoSettings.map exists. The screen is then started, and its list,
 * labels, VideoView and the music stream volume are checked. While a video plays, the VideoView
 * sits in the screen's layout and the list is hidden; a pause removes the view and shows the list
 * again. Settings are written to VideoSettings.map on pause and read on start.
 */
package com.lannelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowVideoView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/** The MP4 player: video with its folder browser and video view. */
public class VideoTest extends AppHost {
	/** The video folder used when no VideoSettings.map exists. */
	private static File home() {
		File d = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// mkdirs makes sure the folder exists before test files are written into it.
		d.mkdirs();
		return d;
	}

	private static void assertRows(video v, String... rows) {
		// The count is checked first, so extra rows fail even when the expected ones match.
		assertEquals(rows.length, v._listview1.getSize());
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], v._listview1.GetItem(i));
	}

	private static VideoView view(video v) {
		return v._mpv.getObject();
	}

	private static String path(String name) {
		return new File(home(), name).getPath();
	}

	private static void assertPlays(video v, String name) {
		// A playing video means all of these at once: its path is set, the view is started and
		// attached to the layout, the list is hidden and the title is shown.
		ShadowVideoView s = shadowOf(view(v));
		assertEquals(path(name), s.getVideoPath());
		assertEquals(ShadowVideoView.START, s.getCurrentVideoState());
		assertSame(v.layout, view(v).getParent());
		assertFalse(v._listview1.getVisible());
		assertEquals(name, v._lbltitel.getText());
	}

	private static int volume() {
		// The screen's volume bar sets the system music stream, so it is read back from
		// AudioManager.
		return ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Test
	public void browsesFoldersFirstThenSortedVideos() throws Exception {
		file(home(), "b.mp4");
		file(home(), "a.MP4");
		// notes.txt is left out, a.MP4 is listed despite its capitals, folders come first and
		// files are sorted by name.
		file(home(), "notes.txt");
		new File(home(), "clips").mkdir();
		video v = start(video.class);
		assertRows(v, "back", "clips", "a.MP4", "b.mp4");
		assertEquals(home().getPath(), v._lblordner.getText());
		tapRow(v._listview1, 1);
		// An empty folder shows a single "No MP4-Files" row under back.
		assertRows(v, "back", "No MP4-Files");
		assertEquals(path("clips"), v._lblordner.getText());
		tapRow(v._listview1, 0);
		assertRows(v, "back", "clips", "a.MP4", "b.mp4");
	}

	@Test
	public void tapAVideoPlaysItAndNextPrevAndItsEndMoveOn() throws Exception {
		file(home(), "a.mp4");
		file(home(), "b.mp4");
		file(home(), "c.mp4");
		video v = start(video.class);
		tapRow(v._listview1, 2);
		assertPlays(v, "b.mp4");
		// Pause stops the view and takes it off the layout, bringing the list back; the next tap
		// resumes the same file.
		tap(v._btnplay);
		assertEquals(ShadowVideoView.PAUSE, shadowOf(view(v)).getCurrentVideoState());
		assertNull(view(v).getParent());
		assertTrue(v._listview1.getVisible());
		tap(v._btnplay);
		assertPlays(v, "b.mp4");
		// From b, _btnvor moves to c and then wraps to a, and _btnzur from a wraps back to c.
		tap(v._btnvor);
		assertPlays(v, "c.mp4");
		tap(v._btnvor);
		assertPlays(v, "a.mp4");
		tap(v._btnzur);
		assertPlays(v, "c.mp4");
		// The completion listener is called by hand, as at the end of c, and the next video,
		// wrapping round to a, starts.
		shadowOf(view(v)).getOnCompletionListener().onCompletion(null);
		idle(10);
		assertPlays(v, "a.mp4");
	}

	@Test
	public void aTapOnTheScreenTogglesFullScreen() throws Exception {
		file(home(), "a.mp4");
		video v = start(video.class);
		tapRow(v._listview1, 1);
		int w = v.layout.getWidth();
		// While a video plays, the view is 70 % of the layout's width.
		assertEquals((int) (w * 0.7), view(v).getWidth());
		// A tap on the screen widens the view to the whole layout from its left edge.
		tap(v._activity);
		assertEquals(0, view(v).getLeft());
		assertEquals(w, view(v).getWidth());
		assertEquals(v.layout.getHeight(), view(v).getHeight());
		tap(v._activity);
		// A second tap shrinks it again, this time to 67 % of the width.
		assertEquals((int) (w * 0.67), view(v).getWidth());
	}

	@Test
	public void volumeDragSetsTheMusicStreamAndRejectsBigJumps() throws Exception {
		video v = start(video.class);
		View bar = v._lautst._hbase.getObject();
		// The music stream starts at 15 while the bar shows 50 %.
		assertEquals(15, volume());
		// A raise from 50 to 90 is refused. A drop from 50 to 10 is taken and sets the stream to
		// 10, and a raise from 10 to 25 is taken and gives 15.
		touch(bar, 0.9f, 0.5f);
		assertEquals("50 %", v._lblseekvol.getText());
		assertEquals(15, volume());
		touch(bar, 0.1f, 0.5f);
		assertEquals("10 %", v._lblseekvol.getText());
		assertEquals(10, volume());
		touch(bar, 0.25f, 0.5f);
		assertEquals("25 %", v._lblseekvol.getText());
		assertEquals(15, volume());
	}

	@Test
	public void progressFollowsThePositionAndADragSeeks() throws Exception {
		file(home(), "a.mp4");
		video v = start(video.class);
		// The duration is set before the tap, so the length label reads 200000 ms as 3:20.
		shadowOf(view(v)).setDuration(200000);
		tapRow(v._listview1, 1);
		assertEquals("3:20", v._lbllaenge.getText());
		// A quarter of the bar seeks to a quarter of 200000 ms, which is 50000 ms.
		touch(v._progress._hbase.getObject(), 0.25f, 0.5f);
		assertEquals(50000, view(v).getCurrentPosition());
		view(v).seekTo(100000); // the video has played on to 1:40
		// After 500 ms the time label and the fill follow the position: 100000 of 200000 ms is
		// half the bar's width.
		idle(500);
		assertEquals("1:40", v._lblzeit.getText());
		View fill = ((ViewGroup) v._progress._hbase.getObject()).getChildAt(1);
		assertEquals(v._progress._hbase.getWidth() / 2, fill.getLayoutParams().width);
	}

	@Test
	public void longPressDeletesAVideoOnYesOnly() throws Exception {
		file(home(), "a.mp4");
		file(home(), "b.mp4");
		video v = start(video.class);
		// The negative button keeps a.mp4; only the positive one deletes it and refreshes the
		// rows.
		longPressRow(v._listview1, 1, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(new File(home(), "a.mp4").exists());
		longPressRow(v._listview1, 1, DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(home(), "a.mp4").exists());
		assertRows(v, "back", "b.mp4");
	}

	@Test
	public void settingsAreKeptAcrossPauseAndResume() throws Exception {
		File movies = dir("Movies");
		file(movies, "a.mp4");
		file(movies, "b.mp4");
		file(movies, "c.mp4");
		Map saved = new Map();
		saved.Initialize();
		saved.Put("Volume", "10");
		saved.Put("Balance", "30");
		saved.Put("Pfad", movies.getPath());
		saved.Put("Pos", "2");
		// The saved values are text, written before the screen starts, so the start must apply
		// them.
		Common.File.WriteMap(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "VideoSettings.map", saved);
		video v = start(video.class);
		assertEquals(movies.getPath(), v._lblordner.getText());
		// The saved Volume of 10 is applied to the music stream at start.
		assertEquals(10, volume());
		// Row 3 is c.mp4, and a touch at 5 % lowers the volume to 5.
		tapRow(v._listview1, 3);
		touch(v._lautst._hbase.getObject(), 0.05f, 0.5f);
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(v);
		// Pause saves the new volume and row, while Balance keeps the saved 30.
		saved = Common.File.ReadMap(Common.File.getDirInternal(), "VideoSettings.map");
		assertEquals("5", saved.Get("Volume"));
		assertEquals("30", saved.Get("Balance"));
		assertEquals(movies.getPath(), saved.Get("Pfad"));
		assertEquals("3", saved.Get("Pos"));
		v = start(video.class);
		assertEquals(5, volume());
		assertRows(v, "back", "a.mp4", "b.mp4", "c.mp4");
		// The restored Pos 3 is c, so _btnvor wraps to a.
		tap(v._btnvor);
		assertEquals(new File(movies, "a.mp4").getPath(), shadowOf(view(v)).getVideoPath());
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(v);
		for (File f : movies.listFiles())
			f.delete();
		movies.delete(); // gone while away: nothing left to list
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(v);
		idle(10);
		assertRows(v, "back", "No MP4-Files");
	}
}

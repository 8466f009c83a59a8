/*
 * Exercises the setup screen, which stores the background choice in Settings.map in the internal
 * files folder, and checks that main, radio and video paint that background. choose() acts out the
 * hand-over: main is paused, setup is started and its rows are tapped by name until it finishes,
 * then main resumes and the map is read. The last test covers the free build's "Ad" banner on all
 * three player screens.
 */
package com.lannelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/** The background settings screen (setup) and the free build's ad banner. */
public class SetupTest extends AppHost {
	private static final int BLUE = 0xff0000ff;

	/** The view on the screen that shows the text. */
	private static View shown(ViewGroup root, String text) {
		// Walks from the last child to the first so the topmost match wins, and isShown skips
		// hidden copies. Only the direct children of root are searched.
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			View v = root.getChildAt(i);
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
				return v;
		}
		throw new AssertionError("not shown: " + text);
	}

	/**
	 * Returns the index of the first row with exactly that text.
	 */
	private static int row(ListViewWrapper list, String name) {
		for (int i = 0; i < list.getSize(); i++)
			if (name.equals(list.GetItem(i)))
				return i;
		throw new AssertionError("no row " + name);
	}

	/** Main goes to the back while setup is open; the rows are tapped there; main comes back. */
	private static Map choose(main m, String... rows) throws Exception {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(m);
		setup s = start(setup.class);
		for (String r : rows)
			tapRow(s._listview1, row(s._listview1, r));
		// Setup must finish on its own once the final row is tapped.
		assertTrue(s.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(m);
		idle(10);
		return Common.File.ReadMap(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "Settings.map");
	}

	@Test
	public void menuOpensSetupAndTheChosenColourIsEveryScreensBackground() throws Exception {
		main m = start(main.class);
		shown(m.layout, "Menu").performClick();
		idle(10);
		// A click on Menu starts setup through an intent, checked by its target class.
		assertEquals(setup.class.getName(), nextStarted().getComponent().getClassName());
		Map map = choose(m, "Blue");
		// Blue stores Hintergrund 2 and the colour's int value as decimal text, and main, radio
		// and video all take that colour as their background.
		assertEquals("2", map.Get("Hintergrund"));
		assertEquals(String.valueOf(BLUE), map.Get("Farbe"));
		assertEquals(BLUE, ((ColorDrawable) m._activity.getObject().getBackground()).getColor());
		radio r = start(radio.class);
		assertEquals(BLUE, ((ColorDrawable) r._activity.getObject().getBackground()).getColor());
		video v = start(video.class);
		assertEquals(BLUE, ((ColorDrawable) v._activity.getObject().getBackground()).getColor());
	}

	@Test
	public void aPictureThenAColourKeepsItsFileAndNoBackgroundClearsIt() throws Exception {
		File pics = dir("Pics");
		// A real 4 by 4 PNG is written so that the picture can be decoded into a BitmapDrawable.
		try (FileOutputStream out = new FileOutputStream(new File(pics, "bg.png"))) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		main m = start(main.class);
		// Tapping the folder Pics and then the file stores Hintergrund 3, with the folder in Pfad
		// and the file in Name.
		Map map = choose(m, "Pics", "bg.png");
		assertEquals("3", map.Get("Hintergrund"));
		assertEquals(pics.getPath(), map.Get("Pfad"));
		assertEquals("bg.png", map.Get("Name"));
		assertTrue(m._activity.getObject().getBackground() instanceof BitmapDrawable);
		// A colour chosen afterwards changes only Hintergrund; Pfad and Name still hold the
		// picture.
		map = choose(m, "Green");
		assertEquals("2", map.Get("Hintergrund"));
		assertEquals(pics.getPath(), map.Get("Pfad"));
		assertEquals("bg.png", map.Get("Name"));
		// No background stores Hintergrund 1 and leaves main with no background drawable.
		map = choose(m, "No background");
		assertEquals("1", map.Get("Hintergrund"));
		assertNull(m._activity.getObject().getBackground());
	}

	@Test
	public void theFreeBuildShowsAnAdAndTheScreenStillWorks() throws Exception {
		dir("Music");
		main m = start(main.class);
		assertTrue(main._free);
		// The free build shows a laid-out "Ad" banner, and the folder list still opens Music.
		assertTrue(shown(m.layout, "Ad").getWidth() > 0);
		tapRow(m._listview1, row(m._listview1, "Music"));
		assertEquals(new File(storage, "Music").getPath(), m._lblordner.getText());
		assertEquals("No MP3-Files", m._listview1.GetItem(1));
		// Each screen is paused and resumed once, and a resume must not add a second banner.
		for (Activity a : new Activity[] {m, start(radio.class), start(video.class)}) {
			ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
			ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
			idle(10);
			ArrayList<View> found = new ArrayList<View>();
			// The text search matches any text that contains "Ad", ignoring case, so only views
			// whose text is exactly "Ad" are counted.
			a.getWindow().getDecorView().findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT);
			int ads = 0;
			for (View v : found)
				ads += ((TextView) v).getText().toString().equals("Ad") ? 1 : 0;
			assertEquals(1, ads); // one banner, however often the screen comes back
		}
	}
}

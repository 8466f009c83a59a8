/*
 * Tests the navigation list shared by main, radio and video. Row 0 opens the app picker, rows 1
 * and 2 switch to the other two screens and finish the current one, and row 3 starts the maps app,
 * or nothing if it is missing. Rows from 4 on are added apps: Navimap.map stores their name and
 * package as "<n>Name" and "<n>Pfad", with icon n.jpg in the external files folder. Deleting an
 * app shifts the later entries and icons down by one. The @Before method installs maps and the
 * apps A, B and C, each with a launcher activity and an icon, so the picker and the launches have
 * something to find.
 */
package com.lannelin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/** The launcher column navlist of main, radio and video. */
public class LauncherTest extends AppHost {
	private static final String MAPS = "com.google.android.apps.maps";

	/** The device's apps: maps and A, B, C, each with a launcher activity and an icon of its own size; C's is drawn, no bitmap. */
	@Before
	public void apps() throws Exception {
		// The app's own package gets an icon as well, 4 px in size.
		icon(RuntimeEnvironment.getApplication().getPackageName(), 4);
		install(MAPS, "Maps", 5);
		install("com.example.a", "A", 10);
		install("com.example.b", "B", 20);
		install("com.example.c", "C", 30);
		// C's icon is a drawable that is not a bitmap, so the picker has to draw it to save it.
		ShapeDrawable vector = new ShapeDrawable();
		vector.setIntrinsicWidth(30);
		vector.setIntrinsicHeight(30);
		shadowOf(pm()).setApplicationIcon("com.example.c", vector);
	}

	private static void icon(String pkg, int size) {
		shadowOf(pm()).setApplicationIcon(pkg, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
				Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
	}

	private static void install(String pkg, String label, int size) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(pm()).installPackage(info);
		// A Main activity with a MAIN/LAUNCHER filter is what a launch of the package resolves to.
		ComponentName c = new ComponentName(pkg, pkg + ".Main");
		shadowOf(pm()).addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm()).addIntentFilterForActivity(c, f);
		icon(pkg, size);
	}

	private static PackageManager pm() {
		return RuntimeEnvironment.getApplication().getPackageManager();
	}

	private static File ext(String name) {
		// The app's external files folder, where Navimap.map and the numbered icons are kept.
		return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
	}

	private static Map navimap() throws Exception {
		return Common.File.ReadMap(ext("").getPath(), "Navimap.map");
	}

	private static ListViewWrapper list(Activity a, String field) throws Exception {
		return (ListViewWrapper) a.getClass().getField(field).get(a);
	}

	/** Adds the apps with these labels through the picker, one after another. */
	private static void add(Activity a, String... labels) throws Exception {
		for (String label : labels) {
			tapRow(list(a, "_navlist"), 0);
			ListViewWrapper apps = list(a, "_applist");
			// Row 0 of the picker is its "Select App to add" heading, so the search starts at row
			// 1.
			int row = 1;
			while (!label.equals(apps.GetItem(row)))
				row++;
			tapRow(apps, row);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void rowsSwitchScreensAndNaviStartsMaps() throws Exception {
		// Each case is {starting screen, row tapped, screen expected}. A null screen means the row
		// should start maps.
		Object[][] cases = {{main.class, 1, radio.class}, {main.class, 2, video.class}, {radio.class, 1, main.class},
				{radio.class, 2, video.class}, {video.class, 1, main.class}, {video.class, 2, radio.class},
				{main.class, 3, null}, {radio.class, 3, null}, {video.class, 3, null}};
		for (Object[] c : cases) {
			Activity a = start((Class<Activity>) c[0]);
			tapRow(list(a, "_navlist"), (Integer) c[1]);
			ComponentName next = nextStarted().getComponent();
			if (c[2] == null) {
				assertEquals(new ComponentName(MAPS, MAPS + ".Main"), next);
				// Starting maps leaves the current screen open, while switching screens finishes
				// it.
				assertFalse(a.isFinishing());
			} else {
				assertEquals(((Class<?>) c[2]).getName(), next.getClassName());
				assertTrue(a.isFinishing());
			}
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void naviWithoutMapsStartsNothing() throws Exception {
		shadowOf(pm()).deletePackage(MAPS);
		for (Class<?> c : new Class<?>[] {main.class, radio.class, video.class}) {
			Activity a = start((Class<Activity>) c);
			tapRow(list(a, "_navlist"), 3);
			assertNull(nextStarted());
			assertFalse(a.isFinishing());
		}
	}

	@Test
	public void pickerAddsAnAppWithItsIconAndItsRowLaunchesIt() throws Exception {
		main m = start(main.class);
		tapRow(m._navlist, 0);
		assertTrue(m._applist.getVisible());
		assertFalse(m._listview1.getVisible());
		assertEquals("Select App to add", m._applist.GetItem(0));
		// The picker lists every installed package plus its heading row.
		assertEquals(pm().getInstalledPackages(0).size() + 1, m._applist.getSize());
		add(m, "B");
		assertFalse(m._applist.getVisible());
		assertTrue(m._listview1.getVisible());
		// Four fixed rows plus B give 5 rows; B is the first added app, so it is stored under 0
		// with icon 0.jpg.
		assertEquals(5, m._navlist.getSize());
		assertEquals("B", m._navlist.GetItem(4));
		Map nav = navimap();
		assertEquals("B", nav.Get("0Name"));
		assertEquals("com.example.b", nav.Get("0Pfad"));
		assertTrue(ext("0.jpg").exists());
		tapRow(m._navlist, 4);
		assertEquals("com.example.b", nextStarted().getComponent().getPackageName());
	}

	@Test
	public void longPressDeletesAnAppAndShiftsTheIcons() throws Exception {
		radio r = start(radio.class);
		add(r, "A", "B", "C");
		// A, B and C are saved as icons 0, 1 and 2, so C's icon is 2.jpg.
		byte[] c = Files.readAllBytes(ext("2.jpg").toPath());
		// Rows 4, 5 and 6 are A, B and C, so row 5 is B. Answering no keeps all 7 rows.
		longPressRow(r._navlist, 5, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(7, r._navlist.getSize());
		longPressRow(r._navlist, 5, DialogInterface.BUTTON_POSITIVE);
		assertEquals(6, r._navlist.getSize());
		assertEquals("C", r._navlist.GetItem(5));
		// C moved from 2.jpg to 1.jpg with its bytes unchanged.
		assertArrayEquals(c, Files.readAllBytes(ext("1.jpg").toPath()));
		main m = start(main.class);
		// main reads the same Navimap.map, where row 4 is now A. Deleting it leaves only C, stored
		// under 0, so the map holds 2 keys.
		longPressRow(m._navlist, 4, DialogInterface.BUTTON_POSITIVE);
		assertEquals(5, m._navlist.getSize());
		assertEquals("C", m._navlist.GetItem(4));
		assertArrayEquals(c, Files.readAllBytes(ext("0.jpg").toPath()));
		Map nav = navimap();
		assertEquals(2, nav.getSize());
		assertEquals("com.example.c", nav.Get("0Pfad"));
	}

	/** A second deletion in one visit of video must not keep rows left over from the first. */
	@Test
	public void videoDeletesTwiceInOneVisit() throws Exception {
		video v = start(video.class);
		add(v, "A", "B", "C");
		byte[] c = Files.readAllBytes(ext("2.jpg").toPath());
		longPressRow(v._navlist, 5, DialogInterface.BUTTON_POSITIVE);
		assertEquals("C", v._navlist.GetItem(5));
		assertArrayEquals(c, Files.readAllBytes(ext("1.jpg").toPath()));
		// After B is deleted, row 5 is C. Deleting it leaves the four fixed rows and A.
		longPressRow(v._navlist, 5, DialogInterface.BUTTON_POSITIVE);
		assertEquals(5, v._navlist.getSize());
		assertEquals("A", v._navlist.GetItem(4));
		assertEquals(2, navimap().getSize());
	}
}

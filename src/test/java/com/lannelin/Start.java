/*
 * Runs the app once on Robolectric, outside the suite, to look at it. It prepares the device,
 * launches main, and brings up playservice if main asked for it. It then saves a screenshot and
 * prints the visible lists. Native graphics mode makes drawing the decor view produce real pixels
 * in the PNG.
 */
package com.lannelin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start on its host, Robolectric: the device's part and no more. The external storage is
 * the folder in -Dstorage=..., else an empty temporary one; the device offers an equaliser and plays
 * files (three minutes long). It launches main, creates the service main asked for, writes
 * target/main.png and prints the rows of the visible lists. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		String storage = System.getProperty("storage");
		// A relative -Dstorage path is made absolute before it becomes the external storage root.
		ShadowEnvironment.setExternalStorageDirectory(storage != null ? new File(storage).getAbsoluteFile().toPath()
				: Files.createTempDirectory("storage"));
		// Registering an equaliser descriptor lets the app find an equaliser on this device, and
		// the random UUID keeps the descriptor unique.
		ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_EQUALIZER.toString(),
				UUID.randomUUID().toString(), AudioEffect.EFFECT_INSERT, "Equalizer", "host"));
		// Every data source reports 180000 ms, which is three minutes, and prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		main activity = Robolectric.buildActivity(main.class).setup().get();
		// 100 ms of main-looper time lets main's start run, including any request to start the
		// service.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// If main started no service, the screenshot is taken without one.
		if (service != null)
			Robolectric.buildService(playservice.class, service).create().startCommand(0, 0);
		// A further 600 ms lets delayed UI work run before the screen is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so it covers the whole window.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		// The path is relative to the working directory; under Maven that is the project folder.
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main.png");
		printLists(decor);
	}

	private static void printLists(View v) {
		// A view that is not visible is skipped with its whole subtree, so only lists a user could
		// see are printed.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof ListView) {
			ListView list = (ListView) v;
			System.out.println("List:");
			// Every row comes from the adapter with its index, whether or not it is scrolled into
			// view.
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				System.out.println("  " + i + ": " + list.getAdapter().getItem(i));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printLists(((ViewGroup) v).getChildAt(i));
		}
	}
}

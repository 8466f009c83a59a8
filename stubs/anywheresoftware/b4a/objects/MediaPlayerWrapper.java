/*
 * Stand-in for the generator's runtime MediaPlayerWrapper, written from its callers: plays a file
 * with android.media.MediaPlayer and, when initialised with an event name, raises "<name>_complete"
 * at the end of a track.
 */
package anywheresoftware.b4a.objects;

import java.io.File;
import java.io.IOException;

import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;

public class MediaPlayerWrapper {
	public MediaPlayer mp;
	private boolean loaded;

	public void Initialize() {
		mp = new MediaPlayer();
		loaded = false;
	}

	public void Initialize2(final BA ba, String eventName) {
		Initialize();
		final String event = eventName.toLowerCase(BA.cul) + "_complete";
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ba.raiseEvent(MediaPlayerWrapper.this, event);
			}
		});
	}

	public void Load(String dir, String file) throws IOException {
		mp.reset();
		loaded = false;
		// Only a path on disk is opened here, so the assets folder marker is read as a folder
		// name, unlike B4A's MediaPlayer, which also loads from File.DirAssets.
		mp.setDataSource(new File(dir, file).getPath());
		loaded = true;
		mp.prepare();
	}

	public void Play() {
		mp.start();
	}

	public void Pause() {
		mp.pause();
	}

	public void Stop() {
		mp.stop();
	}

	public void SetVolume(float left, float right) {
		mp.setVolume(left, right);
	}

	public boolean IsPlaying() {
		return mp.isPlaying();
	}

	/** 0 while no source was loaded, as a device reports it. */
	public int getDuration() {
		return loaded ? mp.getDuration() : 0;
	}

	public int getPosition() {
		return mp.getCurrentPosition();
	}

	public void setPosition(int ms) {
		mp.seekTo(ms);
	}
}

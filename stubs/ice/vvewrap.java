/*
 * Stand-in for the video view library class vvewrap, written from its callers: an
 * android.widget.VideoView that plays a file and raises "<name>_complete" when a video ends.
 */
package ice;

import java.io.File;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.MediaController;
import android.widget.VideoView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class vvewrap {
	private VideoView vv;

	public void Initialize(final BA ba, String eventName) {
		vv = new VideoView(ba.context);
		final String event = eventName.toLowerCase(BA.cul) + "_complete";
		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ba.raiseEvent(vvewrap.this, event);
			}
		});
	}

	public VideoView getObject() {
		return vv;
	}

	public void SetLayout(int left, int top, int width, int height) {
		vv.setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
		vv.requestLayout();
	}

	public void setMediaControllerEnabled(boolean enabled) {
		vv.setMediaController(enabled ? new MediaController(vv.getContext()) : null);
	}

	public void LoadVideo(String dir, String file) {
		vv.setVideoPath(new File(dir, file).getPath());
	}

	public void Play() {
		vv.start();
	}

	public void Pause() {
		vv.pause();
	}

	public void Stop() {
		vv.stopPlayback();
	}

	public boolean IsPlaying() {
		return vv.isPlaying();
	}

	public void RemoveView() {
		ViewParent parent = vv.getParent();
		if (parent instanceof ViewGroup)
			((ViewGroup) parent).removeView(vv);
	}

	public int getDuration() {
		return vv.getDuration();
	}

	public int getPosition() {
		return vv.getCurrentPosition();
	}

	public void setPosition(int ms) {
		vv.seekTo(ms);
	}
}

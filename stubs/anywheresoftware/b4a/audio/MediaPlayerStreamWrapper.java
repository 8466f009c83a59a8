/*
 * Stand-in for the audio library's stream player MediaPlayerStreamWrapper, written from its callers:
 * prepares a URL without blocking and raises "<name>_streamready" when it can play, or
 * "<name>_streamerror(message, code)" when it fails.
 */
package anywheresoftware.b4a.audio;

import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;

public class MediaPlayerStreamWrapper {
	private MediaPlayer mp;
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		mp = new MediaPlayer();
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer player) {
				MediaPlayerStreamWrapper.this.ba.raiseEvent(MediaPlayerStreamWrapper.this,
						MediaPlayerStreamWrapper.this.eventName + "_streamready");
			}
		});
		// Only the prepared and error listeners are set, so this stub never raises _streambuffer
		// or _complete, which the audio library's stream player raises while buffering and at the
		// end.
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer player, int what, int extra) {
				streamError("MediaPlayer error " + what + " (" + extra + ")", what);
				return true;
			}
		});
	}

	public void Load(BA ba, String url) {
		this.ba = ba;
		mp.reset();
		try {
			mp.setDataSource(url);
		} catch (final Exception e) {
			BA.handler.post(new Runnable() {
				public void run() {
					streamError(e.toString(), MediaPlayer.MEDIA_ERROR_UNKNOWN);
				}
			});
			return;
		}
		mp.prepareAsync();
	}

	private void streamError(String message, int code) {
		ba.raiseEvent(this, eventName + "_streamerror", message, code);
	}

	public void Play() {
		mp.start();
	}

	public void Stop() {
		mp.stop();
	}

	public boolean IsPlaying() {
		return mp.isPlaying();
	}

	public void SetVolume(float left, float right) {
		mp.setVolume(left, right);
	}
}

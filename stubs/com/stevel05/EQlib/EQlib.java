/*
 * Stand-in for the equaliser library class EQlib, written from its callers: one
 * android.media.audiofx.Equalizer on an audio session, its band levels and centre frequencies.
 */
package com.stevel05.EQlib;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.util.Log;

public class EQlib {
	private Equalizer eq;

	public boolean IsAvailable() {
		for (AudioEffect.Descriptor d : AudioEffect.queryEffects())
			if (AudioEffect.EFFECT_TYPE_EQUALIZER.equals(d.type))
				return true;
		return false;
	}

	public boolean IsInitialized() {
		return eq != null;
	}

	public void Initialize2(int priority, int audioSessionId) {
		try {
			eq = new Equalizer(priority, audioSessionId);
		} catch (RuntimeException e) {
			eq = null;
			Log.w("EQlib", "Equalizer not created", e);
		}
	}

	public void Enable(boolean enabled) {
		eq.setEnabled(enabled);
	}

	public short[] GetBandLevelRange() {
		return eq.getBandLevelRange();
	}

	public void SetBandLevel(short band, short level) {
		eq.setBandLevel(band, level);
	}

	/** In milliHertz. */
	public int GetCenterFreq(short band) {
		return eq.getCenterFreq(band);
	}

	public void Release() {
		if (eq != null)
			eq.release();
		eq = null;
	}
}

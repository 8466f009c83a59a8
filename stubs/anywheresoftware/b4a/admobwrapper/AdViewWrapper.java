/*
 * Stand-in for an ad service that serves no ads: the ad view is a plain "Ad" label, and LoadAd
 * reports "<name>_failedtoreceivead" because there is no ad to load.
 */
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
	public static final Object SIZE_BANNER = "BANNER";
	private TextView view;
	private BA ba;
	private String eventName;

	/**
	 * The adUnitId is ignored and only a label is built, while the AdMob library creates a real ad
	 * view for that unit.
	 */
	public void Initialize(BA ba, String eventName, String adUnitId) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		view = new TextView(ba.context);
		view.setText("Ad");
		view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		view.setPadding(24, 0, 0, 0);
		view.setBackgroundColor(Color.LTGRAY);
	}

	public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
		Initialize(ba, eventName, adUnitId);
	}

	public boolean IsInitialized() {
		return view != null;
	}

	public TextView getObject() {
		return view;
	}

	public void LoadAd() {
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent(AdViewWrapper.this, eventName + "_failedtoreceivead", "No ad to load");
			}
		});
	}
}

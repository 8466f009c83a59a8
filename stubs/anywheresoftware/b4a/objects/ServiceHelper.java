/*
 * Stand-in for the generator's runtime service helper, written from playservice and the activities:
 * there is no starter service, so activities and services start at once, and a service's start
 * runs its start handler and then the subs that CallSubDelayed kept waiting for it.
 */
package anywheresoftware.b4a.objects;

import java.util.ArrayList;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ServiceHelper {
	private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Once per process: nothing may still wait from an earlier process start. */
	public static void init() {
		waiting.clear();
	}

	public static class StarterHelper {
		/** No starter service runs first, so the activity posts its own layout wait. */
		public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean b) {
			return true;
		}

		public static boolean startFromServiceCreate(BA ba, boolean b) {
			return true;
		}

		/** Runs the start handler, then the subs that waited for this service. */
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			handleStart.run();
			Common.runPendingSubs(ba);
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
			BA.handler.post(r);
		}

		public static void removeWaitForLayout() {
			if (!waiting.isEmpty())
				waiting.remove(0);
		}

		/** The intent that started the service; a broadcast that a receiver passed on rides along as an extra. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(intent);
			return iw;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean b, Class<?> cls) {
			context.startService(intent);
		}
	}
}

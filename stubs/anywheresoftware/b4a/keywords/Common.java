/*
 * Stand-in for the generator's runtime keywords (Common), written from the calls in com.lannelin:
 * constants, unit conversions, numbers, logging, bitmaps, starting activities and services,
 * delayed sub calls, the modal message box and toasts.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1f;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	private static final Random random = new Random();
	/** Subs asked for with CallSubDelayed before their module was up, by module class name. */
	private static final HashMap<String, ArrayList<String>> pendingSubs = new HashMap<String, ArrayList<String>>();

	public static class Colors {
		public static final int Transparent = 0;
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * BALayout.getDeviceScale());
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	/** A whole number from min up to max, max excluded. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
		f.setGroupingUsed(false);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		return f.format(number);
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String file) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, file);
		return b;
	}

	private static Context starter(BA ba) {
		BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return activityBA != null && activityBA.activity != null ? activityBA.activity : ba.context;
	}

	private static Intent intentOf(Context context, Object o) {
		return o instanceof Intent ? (Intent) o : new Intent(context, (Class<?>) o);
	}

	/** o is a module class from getObject() or an Intent. */
	public static void StartActivity(BA ba, Object o) {
		Context c = starter(ba);
		Intent i = intentOf(c, o);
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void StartService(BA ba, Object o) {
		ba.context.startService(intentOf(ba.context, o));
	}

	public static void StopService(BA ba, Object o) {
		ba.context.stopService(intentOf(ba.context, o));
	}

	private static BA processBAOf(Class<?> module) {
		try {
			return (BA) module.getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Calls the sub of the module on a later turn of the main loop, once the module is up. A service
	 * that isn't running is started, and the call waits for its start.
	 */
	public static void CallSubDelayed(BA ba, Object component, final String sub) {
		Class<?> module = (Class<?>) component;
		final BA target = processBAOf(module);
		if (target != null && (target.service != null || !Service.class.isAssignableFrom(module))) {
			BA.handler.post(new Runnable() {
				public void run() {
					target.raiseEvent2(null, true, sub, false);
				}
			});
			return;
		}
		synchronized (pendingSubs) {
			ArrayList<String> subs = pendingSubs.get(module.getName());
			if (subs == null)
				pendingSubs.put(module.getName(), subs = new ArrayList<String>());
			subs.add(sub);
		}
		if (Service.class.isAssignableFrom(module))
			StartService(ba, module);
		else
			StartActivity(ba, module);
	}

	/** Runs the subs that waited for this module to start. */
	public static void runPendingSubs(final BA ba) {
		ArrayList<String> subs;
		synchronized (pendingSubs) {
			subs = pendingSubs.remove(ba.className);
		}
		if (subs == null)
			return;
		for (final String sub : subs) {
			BA.handler.post(new Runnable() {
				public void run() {
					ba.raiseEvent2(null, true, sub, false);
				}
			});
		}
	}

	/**
	 * A modal dialog: shows the message with the given buttons (an empty one left out) and returns the
	 * pressed button's DialogResponse code once the user has answered, running the main loop meanwhile.
	 */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) throws Exception {
		final int[] result = { DialogResponse.CANCEL };
		final boolean[] answered = { false };
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
				answered[0] = true;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title).setCancelable(false);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		AlertDialog dialog = b.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				answered[0] = true;
			}
		});
		Msgbox.show(dialog);
		MessageQueue queue = Looper.myQueue();
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
		recycle.setAccessible(true);
		while (!answered[0]) {
			Message msg = (Message) next.invoke(queue);
			if (msg == null)
				break;
			msg.getTarget().dispatchMessage(msg);
			recycle.invoke(msg);
		}
		Msgbox.closed(dialog);
		return result[0];
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

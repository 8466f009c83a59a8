/*
 * Stand-in for the generator's phone library class PackageManagerWrapper, written from its callers:
 * lists the installed packages and gives a package's icon, label and launch intent.
 */
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
	public List GetInstalledPackages() {
		List list = new List();
		list.Initialize();
		for (PackageInfo info : pm().getInstalledPackages(0))
			list.Add(info.packageName);
		return list;
	}

	public Drawable GetApplicationIcon(String packageName) throws PackageManager.NameNotFoundException {
		return pm().getApplicationIcon(packageName);
	}

	public String GetApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
		return pm().getApplicationLabel(pm().getApplicationInfo(packageName, 0)).toString();
	}

	public IntentWrapper GetApplicationIntent(String packageName) {
		IntentWrapper intent = new IntentWrapper();
		intent.setObject(pm().getLaunchIntentForPackage(packageName));
		return intent;
	}

	private static PackageManager pm() {
		return BA.applicationContext.getPackageManager();
	}
}

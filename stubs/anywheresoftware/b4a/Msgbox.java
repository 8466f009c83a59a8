/* Stand-in for the generator's runtime message box state: the open modal dialog, closed on pause. */
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog current;

	public static void show(Dialog dialog) {
		current = dialog;
		dialog.show();
	}

	public static void closed(Dialog dialog) {
		if (current == dialog)
			current = null;
	}

	/** Closes a dialog that is still open. */
	public static void dismiss(boolean force) {
		if (current != null && (force || !isDismissing)) {
			isDismissing = true;
			current.dismiss();
			current = null;
		}
	}
}

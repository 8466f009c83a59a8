/*
 * Stand-in for the generator's runtime edit text: an EditText that raises "<name>_enterpressed" when
 * the keyboard's Done or Enter is pressed.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	protected EditText newView(Context context) {
		return new EditText(context);
	}

	@Override
	protected void innerInitialize(final BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					ba.raiseEvent(view, EditTextWrapper.this.eventName + "_enterpressed");
					return true;
				}
				return false;
			}
		});
	}

	public void setHint(String hint) {
		view.setHint(hint);
	}

	/** Shows Done on the keyboard, on a single line. */
	public void setForceDoneButton(boolean force) {
		view.setSingleLine(force);
		view.setImeOptions(force ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_NULL);
	}
}

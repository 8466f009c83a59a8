/* Stand-in for the generator's runtime button: a Button whose Click reaches "<name>_click". */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
	protected Button newView(Context context) {
		Button b = new Button(context);
		b.setPadding(0, 0, 0, 0);
		b.setMinWidth(0);
		b.setMinHeight(0);
		b.setMinimumWidth(0);
		b.setMinimumHeight(0);
		b.setAllCaps(false);
		return b;
	}
}

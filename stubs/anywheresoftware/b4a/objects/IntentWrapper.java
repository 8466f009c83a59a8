/* Stand-in for the generator's runtime intent wrapper. */
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper {
	private Intent intent;

	public Intent getObject() {
		return intent;
	}

	public void setObject(Intent intent) {
		this.intent = intent;
	}

	/** False for the launch intent of a package that is not installed. */
	public boolean IsInitialized() {
		return intent != null;
	}
}

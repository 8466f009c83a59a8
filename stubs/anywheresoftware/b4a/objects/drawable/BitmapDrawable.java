/* Stand-in for the generator's runtime wrapper of android.graphics.drawable.BitmapDrawable. */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

public class BitmapDrawable {
	private android.graphics.drawable.BitmapDrawable drawable;

	public void Initialize(Bitmap bitmap) {
		drawable = new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), bitmap);
	}

	public android.graphics.drawable.BitmapDrawable getObject() {
		return drawable;
	}

	public void setObject(android.graphics.drawable.BitmapDrawable drawable) {
		this.drawable = drawable;
	}

	public Bitmap getBitmap() {
		return drawable.getBitmap();
	}
}

/* Stand-in for the generator's runtime canvas object; the app uses only its nested BitmapWrapper. */
package anywheresoftware.b4a.objects.drawable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {
	/** A bitmap loaded from a folder or the assets, or handed over, and saved to a stream. */
	public static class BitmapWrapper {
		private Bitmap bitmap;

		public void Initialize(String dir, String file) throws IOException {
			InputStream in = Common.File.OpenInput(dir, file);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			if (bitmap == null)
				throw new IOException("Error loading bitmap: " + file);
		}

		public Bitmap getObject() {
			return bitmap;
		}

		public void setObject(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			bitmap.compress(format, quality, out);
		}
	}
}

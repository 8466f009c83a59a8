/*
 * Stand-in for the generator's runtime File object (Common.File), written from its callers: folders
 * of the app and the device, file tests and copies, and maps saved as text files. The folder
 * getDirAssets() is a marker that the other calls read as the app's assets.
 */
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static class OutputStreamWrapper {
		private OutputStream out;

		public OutputStream getObject() {
			return out;
		}

		public void Close() throws IOException {
			out.close();
		}
	}

	public String getDirAssets() {
		return ASSETS;
	}

	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath();
	}

	public String getDirDefaultExternal() {
		java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
		dir.mkdirs();
		return dir.getPath();
	}

	public String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public InputStream OpenInput(String dir, String file) throws IOException {
		if (ASSETS.equals(dir))
			return BA.applicationContext.getAssets().open(file);
		return new FileInputStream(new java.io.File(dir, file));
	}

	public boolean Exists(String dir, String file) {
		if (!ASSETS.equals(dir))
			return new java.io.File(dir, file).exists();
		try {
			OpenInput(dir, file).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean IsDirectory(String dir, String file) {
		return new java.io.File(dir, file).isDirectory();
	}

	/** The names in the folder; an uninitialised List when it can't be listed. */
	public List ListFiles(String dir) throws IOException {
		List list = new List();
		String[] names = ASSETS.equals(dir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
		if (names == null)
			return list;
		list.Initialize();
		for (String n : names)
			list.Add(n);
		return list;
	}

	public boolean Delete(String dir, String file) {
		return new java.io.File(dir, file).delete();
	}

	public void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
		InputStream in = OpenInput(dir1, file1);
		try {
			OutputStream out = new FileOutputStream(new java.io.File(dir2, file2));
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public String Combine(String dir, String file) {
		return new java.io.File(dir, file).toString();
	}

	public OutputStreamWrapper OpenOutput(String dir, String file, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.out = new FileOutputStream(new java.io.File(dir, file), append);
		return w;
	}

	/** Saves the map as a properties text file: every key and value as a string. */
	public void WriteMap(String dir, String file, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(String.valueOf(e.getKey()), BA.ObjectToString(e.getValue()));
		Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, file)), StandardCharsets.UTF_8);
		try {
			p.store(w, null);
		} finally {
			w.close();
		}
	}

	/** Reads a file written by WriteMap; the values come back as strings, in the file's order. */
	public Map ReadMap(String dir, String file) throws IOException {
		final Map map = new Map();
		map.Initialize();
		Reader r = new InputStreamReader(OpenInput(dir, file), StandardCharsets.UTF_8);
		try {
			new Properties() {
				@Override
				public synchronized Object put(Object key, Object value) {
					map.Put(key, value);
					return null;
				}
			}.load(r);
		} finally {
			r.close();
		}
		return map;
	}
}

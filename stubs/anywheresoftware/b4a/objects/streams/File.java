// Stand-in for the B4A runtime's File: files in folders, the app's assets ("AssetsDir") and
// content URIs ("ContentDir").
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
	public static final String ContentDir = "ContentDir", AssetsDir = "AssetsDir";

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws java.io.IOException {
			getObject().close();
		}
	}
	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws java.io.IOException {
			getObject().close();
		}
	}

	public static String getDirAssets() {
		return AssetsDir;
	}
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}
	/**
	 * Every folder, the assets folder included, is looked up as a plain file path here, so an
	 * asset is never found, while B4A's File.Exists also finds files in DirAssets.
	 */
	public static boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}
	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}
	public static InputStreamWrapper OpenInput(String dir, String fileName) throws java.io.IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		if (dir.equals(AssetsDir))
			w.setObject(BA.applicationContext.getAssets().open(fileName));
		else if (dir.equals(ContentDir))
			w.setObject(BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName)));
		else
			w.setObject(new java.io.FileInputStream(new java.io.File(dir, fileName)));
		return w;
	}
	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws java.io.IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}
	public static void Copy2(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] b = new byte[8192];
		// The input stream is left open here, while B4A's Copy2 closes it at the end.
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
	}
	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws java.io.IOException {
		try (InputStream in = OpenInput(dirSource, fileSource).getObject(); OutputStream out = OpenOutput(dirTarget, fileTarget, false).getObject()) {
			Copy2(in, out);
		}
	}
}

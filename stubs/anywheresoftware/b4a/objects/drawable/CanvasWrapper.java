// Stand-in for the B4A runtime's canvas types: only the bitmap wrapper is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

public class CanvasWrapper {
	public static class BitmapWrapper extends anywheresoftware.b4a.AbsObjectWrapper<Bitmap> {
		public void Initialize3(Bitmap bitmap) {
			setObject(bitmap);
		}
		public void WriteToStream(java.io.OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
		public int getWidth() {
			return getObject().getWidth();
		}
		public int getHeight() {
			return getObject().getHeight();
		}
	}
}

// Stand-in for an image utility library: scaling a bitmap.
package flm.b4a.accelerview;

import android.graphics.Bitmap;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class ImageUtils {
	public static Bitmap CreateScaledBitmap(BitmapWrapper bitmap, int width, int height, boolean filter) {
		return Bitmap.createScaledBitmap(bitmap.getObject(), width, height, filter);
	}
}

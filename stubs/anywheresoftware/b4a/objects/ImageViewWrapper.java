// Stand-in for the B4A runtime's image view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	public void Initialize(BA ba, String eventName) {
		setObject(new ImageView(ba.context));
		events(ba, eventName);
	}
	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
	public Bitmap getBitmap() {
		return ((BitmapDrawable) getObject().getDrawable()).getBitmap();
	}
	public void setGravity(int gravity) {
		getObject().setScaleType(gravity == android.view.Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
	}
}

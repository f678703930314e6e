// Stand-in for the B4A runtime's view wrapper: position and size in the parent panel, and the
// click and long click events.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** Binds the view's events to the subs eventName_click and eventName_longclick. */
	public void events(final BA ba, final String eventName) {
		if (ba.subExists(eventName + "_click"))
			getObject().setOnClickListener(v -> ba.raiseEvent(getObject(), eventName + "_click"));
		if (ba.subExists(eventName + "_longclick"))
			getObject().setOnLongClickListener(v -> {
				ba.raiseEvent(getObject(), eventName + "_longclick");
				return true;
			});
	}
	/** A size set in the layout params, else the measured one, else the parent's. */
	public static int size(View v, boolean width) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int s = lp == null ? -1 : width ? lp.width : lp.height;
		if (s < 0)
			s = width ? v.getWidth() : v.getHeight();
		return s > 0 || !(v.getParent() instanceof View) ? s : size((View) v.getParent(), width);
	}
	private android.widget.AbsoluteLayout.LayoutParams abs() {
		return (android.widget.AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
	}
	public int getLeft() {
		return abs().x;
	}
	public void setLeft(int left) {
		abs().x = left;
		getObject().requestLayout();
	}
	public int getTop() {
		return abs().y;
	}
	public void setTop(int top) {
		abs().y = top;
		getObject().requestLayout();
	}
	public int getWidth() {
		return size(getObject(), true);
	}
	public void setWidth(int width) {
		getObject().getLayoutParams().width = width;
		getObject().requestLayout();
	}
	public int getHeight() {
		return size(getObject(), false);
	}
	public void setHeight(int height) {
		getObject().getLayoutParams().height = height;
		getObject().requestLayout();
	}
	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
	public void RemoveView() {
		if (getObject().getParent() != null)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}
}

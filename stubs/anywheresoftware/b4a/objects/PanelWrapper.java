// Stand-in for the B4A runtime's panel: a BALayout that views are added to and layouts load into.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void Initialize(BA ba, String eventName) {
		setObject(new BALayout(ba.context));
	}
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		LayoutBuilder.LoadLayout(layoutFile, ba, getObject());
	}
	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(width, height, left, top));
	}
	public void RemoveAllViews() {
		getObject().removeAllViews();
	}
}

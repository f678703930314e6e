// Stand-in for the B4A runtime's layout loader: inflates res/layout/<name>, binds each named view
// to the module's _<name> field with its events, and runs designerscripts.LS_<name>.LS_general.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<View> vw = new ViewWrapper<>();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void LoadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		Context c = parent.getContext();
		int before = parent.getChildCount();
		LayoutInflater.from(c).inflate(c.getResources().getIdentifier(name, "layout", c.getPackageName()), parent, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
		for (int i = before; i < parent.getChildCount(); i++)
			collect(parent.getChildAt(i), views);
		Class<?> module = Class.forName(ba.className);
		for (String n : views.keySet()) {
			Field f = null;
			try {
				f = module.getField("_" + n);
			} catch (NoSuchFieldException e) {
				// events are bound all the same
			}
			Object owner = f == null || Modifier.isStatic(f.getModifiers()) ? null : ba.activity;
			ViewWrapper w = f == null ? null : (ViewWrapper) f.get(owner);
			if (w == null)
				w = f == null ? new ViewWrapper() : (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
			w.setObject(views.get(n).vw.getObject());
			w.events(ba, n);
			if (f != null)
				f.set(owner, w);
		}
		String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
		Class.forName(pkg + ".designerscripts.LS_" + name).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
			.invoke(null, views, ViewWrapper.size(parent, true), ViewWrapper.size(parent, false), Common.Density);
	}
	private static void collect(View v, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		if (v.getId() != View.NO_ID) {
			ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
			a.vw.setObject(v);
			views.put(v.getResources().getResourceEntryName(v.getId()), a);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), views);
	}
	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}
	/** Scales every view by 1 + rate * (screen / 320x480 dip screen - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		double f = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / dm.density / (320 + 480) - 1);
		// Only position and size are scaled here, while B4A's AutoScaleAll also scales each view's
		// text size.
		for (ViewWrapperAndAnchor a : views.values()) {
			ViewWrapper<View> v = a.vw;
			v.setLeft((int) (v.getLeft() * f));
			v.setTop((int) (v.getTop() * f));
			v.setWidth((int) (v.getWidth() * f));
			v.setHeight((int) (v.getHeight() * f));
		}
	}
	/** The screen's diagonal in inches. */
	public static double getScreenSize() {
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		return Math.hypot(dm.widthPixels, dm.heightPixels) / dm.densityDpi;
	}
}

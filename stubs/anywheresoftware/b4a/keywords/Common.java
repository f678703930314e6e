// Stand-in for the B4A runtime's keywords: the language's built-in subs and constants.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import java.util.ArrayList;
import java.util.Arrays;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static anywheresoftware.b4a.objects.streams.File File;
	public static anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes;

	public static class Colors {
		public static final int White = 0xFFFFFFFF, Cyan = 0xFF00FFFF;
	}
	public static class Gravity {
		public static final int CENTER = android.view.Gravity.CENTER, FILL = android.view.Gravity.FILL;
	}
	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, NEGATIVE = DialogInterface.BUTTON_NEGATIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL;
	}
	public static class DateTime {
		public static final long TicksPerSecond = 1000;
		public static long getNow() {
			return System.currentTimeMillis();
		}
	}
	public static class Regex {
		public static String Replace(String pattern, String text, String template) {
			return text.replaceAll(pattern, template);
		}
	}

	public static boolean Not(boolean b) {
		return !b;
	}
	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getLayoutParams().width * percent / 100);
	}
	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getLayoutParams().height * percent / 100);
	}
	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}
	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.setObject(new ArrayList<>(Arrays.asList(items)));
		return l;
	}
	/** Reads a picture, scaled down to fit width x height (keeping its shape when asked). */
	public static BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepRatio) throws java.io.IOException {
		Bitmap b;
		try (java.io.InputStream in = File.OpenInput(dir, fileName).getObject()) {
			b = BitmapFactory.decodeStream(in);
		}
		float sx = (float) width / b.getWidth(), sy = (float) height / b.getHeight();
		if (keepRatio)
			sx = sy = Math.min(sx, sy);
		BitmapWrapper w = new BitmapWrapper();
		w.setObject(Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * sx)), Math.max(1, (int) (b.getHeight() * sy)), true));
		return w;
	}
	public static void StartActivity(BA ba, Object activity) {
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity);
		BA a = ba.activityBA();
		if (a.activity == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		(a.activity == null ? ba.context : a.activity).startActivity(i);
	}
	public static void StartService(BA ba, Object service) {
		ba.context.startService(new Intent(ba.context, (Class<?>) service));
	}
	public static void StopService(BA ba, Object service) {
		ba.context.stopService(new Intent(ba.context, (Class<?>) service));
	}
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs, sender);
	}
	private static BA processBAOf(Object component) {
		try {
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/** Calls a sub of a running, unpaused component now, else once it runs (starting a service that isn't). */
	public static void CallSubDelayed3(BA ba, Object component, final String sub, final Object... args) {
		final Class<?> c = (Class<?>) component;
		BA target = processBAOf(c);
		Runnable call = () -> processBAOf(c).raiseEvent(null, sub, args);
		if (target != null && !target.isActivityPaused()) {
			BA.handler.post(call);
			return;
		}
		BA.addPending(c.getName(), call);
		if (Service.class.isAssignableFrom(c) && (target == null || target.service == null))
			StartService(ba, c);
	}
	public static void CallSubDelayed(BA ba, Object component, String sub) {
		CallSubDelayed3(ba, component, sub);
	}
	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		CallSubDelayed3(ba, component, sub, arg);
	}
	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return processBAOf(component).raiseEvent(null, sub, arg);
	}
	/** A dialog of up to three buttons; the button pressed (or CANCEL) raises msgbox_result. */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			BitmapWrapper icon, final BA ba, boolean cancelable) {
		// Nothing is returned here, while B4A's Msgbox2Async returns the dialog so that Wait For
		// can name it as the sender. The dialog still comes as the sender of msgbox_result.
		final int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
		AlertDialog.Builder b = new AlertDialog.Builder(ba.activityBA().activity).setMessage(message).setTitle(title).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null && icon.IsInitialized())
			b.setIcon(new android.graphics.drawable.BitmapDrawable(icon.getObject()));
		final AlertDialog d = b.create();
		d.setOnDismissListener(x -> ba.raiseEventFromUI(d, "msgbox_result", result[0]));
		Msgbox.current = d;
		d.show();
	}
}

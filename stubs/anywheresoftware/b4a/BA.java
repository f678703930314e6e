// Stand-in for the B4A runtime's BA: one per module (process) and one per activity layout. It
// raises events by name to the module's static subs, resumes Wait For subs and holds the
// results of activities started for a result.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static final Locale cul = Locale.US;
	/** Subs called with CallSubDelayed before their component ran, by class name. */
	private static final HashMap<String, ArrayList<Runnable>> pending = new HashMap<>();
	private static final HashMap<Integer, IOnActivityResult> results = new HashMap<>();
	private static int lastRequestCode;
	public final Context context;
	public final BALayout vg;
	public final Activity activity;
	public Service service;
	public final BA processBA;
	public final String className;
	public HashMap<String, Method> htSubs = new HashMap<>();
	public SharedProcessBA sharedProcessBA;
	private final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<>();
	private boolean paused = true;
	private Exception lastException;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}
	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent data);
	}
	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.vg = vg;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.processBA = processBA == null ? this : processBA;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (applicationContext == null)
			applicationContext = context.getApplicationContext();
	}
	public void loadHtSubs(Class<?> c) {
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}
	public boolean subExists(String sub) {
		return processBA.htSubs.containsKey(sub.toLowerCase(cul));
	}
	/** The activity BA of the module's current activity, or this BA. */
	public BA activityBA() {
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? this : a;
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	/** A Wait For waiting on the event (and sender, when it gave one) is resumed in place of the sub. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		if (processBA != this)
			return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissing, params);
		event = event.toLowerCase(cul);
		// a paused module (an activity away, a destroyed service) has no current instance for its subs
		if (paused && !allowDuringPause)
			return null;
		try {
			ArrayList<Object[]> w = waiting.get(event);
			if (w != null)
				for (Object[] rs : w)
					if (rs[1] == null || rs[1] == sender) {
						w.remove(rs);
						((ResumableSub) rs[0]).resume(this, params);
						return null;
					}
			Method m = htSubs.get(event);
			if (m == null)
				return null;
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(() -> raiseEvent(sender, event, params));
	}
	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}
	public void waitFor(String event, ResumableSub rs, Object sender) {
		waiting.computeIfAbsent(event.toLowerCase(cul), k -> new ArrayList<>()).add(new Object[] {rs, sender});
	}
	/** Calls the target's inline hook (a method named "_" + hook), true when it consumed the call. */
	public boolean runHook(String hook, Object target, Object[] args) {
		for (Method m : target.getClass().getDeclaredMethods())
			if (m.getName().equalsIgnoreCase("_" + hook) && !java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
				try {
					return Boolean.TRUE.equals(m.invoke(target, args == null ? new Object[0] : args));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		return false;
	}
	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		results.put(++lastRequestCode, callback);
		activityBA().activity.startActivityForResult(intent, lastRequestCode);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult r = results.remove(requestCode);
		if (r != null)
			r.ResultArrived(resultCode, data);
	}
	/** A module that stops being paused runs the subs that CallSubDelayed left for it. */
	public static void addPending(String className, Runnable call) {
		pending.computeIfAbsent(className, k -> new ArrayList<>()).add(call);
	}
	public void setActivityPaused(boolean value) {
		paused = value;
		ArrayList<Runnable> p = value ? null : pending.remove(className);
		if (p != null)
			for (Runnable r : p)
				handler.post(r);
	}
	public boolean isActivityPaused() {
		return paused;
	}
	public void setLastException(Exception e) {
		lastException = e;
	}
	public Exception getLastException() {
		return lastException;
	}
	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public static String NumberToString(double d) {
		return d == (long) d ? Long.toString((long) d) : Double.toString(d);
	}
	public static String NumberToString(long l) {
		return Long.toString(l);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}
}

// Stand-in for the B4A runtime's service helper. StarterHelper holds activities and services
// until the starter service has run service_create, starting it when it hasn't.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}
	public static void init() {
	}

	public static class StarterHelper {
		private static boolean created, starting;
		private static final ArrayList<Runnable> held = new ArrayList<>();

		private static boolean hold(Context c, Runnable r) {
			if (created)
				return true;
			held.add(r);
			if (!starting) {
				starting = true;
				try {
					c.startService(new Intent(c, Class.forName(c.getPackageName() + ".starter")));
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
			return false;
		}
		/** True when the starter has run, else the activity's layout wait waits for it. */
		public static boolean startFromActivity(android.app.Activity activity, BA ba, Runnable waitForLayout, boolean notUsed) {
			return hold(activity, waitForLayout);
		}
		public static boolean startFromServiceCreate(BA ba, boolean notUsed) {
			return created;
		}
		/** Runs the start now when the starter has run; else the caller holds it. */
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			if (created)
				handleStart.run();
			return created;
		}
		public static void addWaitForLayout(Runnable r) {
			hold(BA.applicationContext, r);
		}
		public static void removeWaitForLayout() {
		}
		/** Called by the starter after its service_create: what waited for it runs. */
		public static void starterCreated() {
			created = true;
			for (Runnable r : held)
				BA.handler.post(r);
			held.clear();
		}
		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> notUsed) {
			context.startService(intent);
		}
		/** The intent that started the service, or the broadcast it carries. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA ba) {
			IntentWrapper w = new IntentWrapper();
			Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
			w.setObject(inner != null ? inner : intent);
			return w;
		}
	}
}

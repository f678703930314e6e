/*
 * Opens the app. onCreate builds the static process BA and sets the device scale once a process.
 * The layout wait then polls every 5 ms until the layout has a width, builds the activity BA, runs
 * the process globals and raises activity_create, which loads the main layout and starts the
 * settings screen. mostCurrent names the instance the static subs act on, and only that instance's
 * pause clears it.
 */
package welrebex.people.com;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/** The launcher activity: once the starter service has run, it loads "main" and opens the settings screen. */
public class main extends AppCompatActivity implements B4AActivity{
	public static main mostCurrent;
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals, which starter.onCreate and the crop screen call too.
	 */
	private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public static int _theme_value = 0;

public static Class<?> getObject() {
		return main.class;
	}
/** Runs every module's _process_globals, once a process. */
public static void initializeProcessGlobals() {
		if (processGlobalsRun)
			return;
		// Set before the calls, so a call that comes back here while they run returns at once.
		processGlobalsRun = true;
		try {
			main._process_globals();
			starter._process_globals();
			ajustes._process_globals();
			perfilusuario._process_globals();
			codigo._process_globals();
			cropimage._process_globals();
		} catch (Exception e) {
			// A failing module's globals stop the rest and surface as an unchecked exception.
			throw new RuntimeException(e);
		}
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "welrebex.people.com", "welrebex.people.com.main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		processBA.setActivityPaused(true);
		layout = new BALayout(this);
		setContentView(layout);
		// The layout wait runs once the starter service has run.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
			BA.handler.postDelayed(waitForLayout, 5);
	}
	private final Runnable waitForLayout = new Runnable() {
		public void run() {
			// Another instance became current; its own wait does the work.
			if (mostCurrent != main.this)
				return;
			if (layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			layout.getLayoutParams().height = layout.getHeight();
			layout.getLayoutParams().width = layout.getWidth();
			activityBA = new BA(main.this, layout, processBA, "welrebex.people.com", "welrebex.people.com.main");
			processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
			_activity = new ActivityWrapper(activityBA, "activity");
			initializeProcessGlobals();
			BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
			processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
			// Later creations in this process get _firsttime false.
			isFirst = false;
			processBA.setActivityPaused(false);
		}
	};
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		if (activityBA != null)
			processBA.setActivityPaused(false);
	}
	@Override
	public void onPause() {
		super.onPause();
		// An older instance pausing late leaves the current one's state alone.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(true);
		mostCurrent = null;
	}
public static String  _process_globals() throws Exception{
_theme_value = 0;
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// main only hands over: the settings activity is started on top of it.
Common.StartActivity(processBA,ajustes.getObject());
return "";
}
}

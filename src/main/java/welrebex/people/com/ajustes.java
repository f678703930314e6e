/*
 * Runs the settings screen: it builds a toolbar and a scrolling form, fills switches, text fields,
 * a theme spinner and a profile picture from the starter's preferences, and writes each change
 * back. Android callbacks are routed into a process-wide BA object, which raises named events such
 * as "activity_create", key presses and permission results; these land on the static underscore
 * methods. The static handlers reach views and shared modules through mostCurrent, so they assume
 * an instance has finished its first layout. A picked or shot picture passes through foto.jpg and
 * the crop screen, becomes fotoperfil.jpg, and is uploaded. Leaving through the back key or the
 * navigation icon stores the nick and auto message, then finishes.
 */
package welrebex.people.com;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ajustes extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance. onCreate and onResume set it and onPause clears it. Static handlers read
	 * views through it, and runnables compare against it so that they skip instances that are
	 * stale.
	 */
	public static ajustes mostCurrent;
	/**
	 * Reset to false in each onCreate and set once by WaitForLayout, so afterFirstLayout runs at
	 * most once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first "activity_create" of the process has been raised; afterFirstLayout
	 * clears it straight after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
    /**
     * Created by the first onCreate of the process and kept across instances. It carries hooks,
     * event dispatch and the paused flag.
     */
    public static BA processBA;
    /**
     * Per-instance BA tied to the layout. It stays null until afterFirstLayout runs, and onResume
     * relies on that null to tell a first creation from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. It stays null when no item was added, and onCreateOptionsMenu
     * then shows no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate finishes it, so
     * that only one instance of this screen survives.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Applied by _onCreate through setTheme only when it is nonzero; _process_globals resets it to
     * 0.
     */
    public static int _theme_value = 0;
public Common __c = null;
public de.amberhome.objects.appcompat.ACActionBar actionBar = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _toolbar = null;
public anywheresoftware.b4a.objects.EditTextWrapper _nick = null;
public anywheresoftware.b4a.objects.EditTextWrapper _automsn = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _vibrar = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _autoplay = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _sonido = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _historial = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper scrollView = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel20 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel21 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel22 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel23 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel24 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel25 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel26 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner_tema = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Opened only while clearing the chat history, and closed again in the same step.
 */
public static anywheresoftware.b4a.sql.SQL _sql_log = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _fotoperfil = null;
/**
 * Shared chooser. Its "cc" event prefix makes the pick result arrive at _cc_result.
 */
public static Phone.ContentChooser contentChooser = null;
public main _main = null;
public codigo _codigo = null;
public starter _starter = null;
public perfilusuario _perfilusuario = null;
public chatirc _chatirc = null;
public camera _camera = null;
public votacion _votacion = null;
public firebasemessaging _firebasemessaging = null;
public condiciones _condiciones = null;
public inputform _inputform = null;
public cropimage _cropimage = null;
public denuncias _denuncias = null;
public muestraimagen _muestraimagen = null;
public dbutils _dbutils = null;
public tt _texttranslator = null;
public httputils2service _httputils2service = null;

/**
 * Runs main's process globals through reflection. Any failure is rethrown unchecked, so activity
 * creation stops rather than continuing with globals that were never set.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }
public static Class<?> getObject() {
		// Used as the target for delayed sub calls and as the caller class handed to the crop
		// screen.
		return ajustes.class;
	}
    @Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later calls to getIntent return it rather than the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 	
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Passes the result to processBA first so that pending results, such as those of the
		// camera or the content chooser, reach their callbacks before the hook runs.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        
		// Null means the lookup has not run yet. The result is cached after the first key press.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is posted to the handler and reported as consumed.
			// The posted HandleKeyDelayed then decides whether to finish the activity.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
 			}
			else if (new HandleKeyDelayed().runDirectly(keyCode))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Holds the key code for the posted case. runDirectly serves both the posted path and the
	 * direct path.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as consumed, the same as True.
			if (res == null || res == true)
				return true;
			// The sub returned False: let the back key close the activity.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Works like onKeyDown with "activity_keyup", but without posting and without finishing on
		// False.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	
    @Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
		try {
            // The home button is enabled through reflection, and only when an
            // "activity_actionbarhomeclick" sub exists. A failure is printed and menu building
            // goes on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
			    Class.forName("android.app.ActionBar")
				    .getMethod("setHomeButtonEnabled", boolean.class)
				    .invoke(
				    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no collected items means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Applied through reflection so that the call is made only on API 11 and
				        // later. An item marked addToBar goes to the action bar when it fits.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so a click raises "<name>_click" in
			// lowercase.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The toolbar's up arrow arrives with the home id and is turned into
    // "activity_actionbarhomeclick".
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a matching sub exists, which saves a dispatch on each focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click", with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	
@Override
 public void onPause() {
     super.onPause();
	 // Pauses of an instance that never finished creation, or that is no longer current, are
	 // ignored.
	 if (_activity == null || this != mostCurrent)
		 return;
	 anywheresoftware.b4a.Msgbox.dismiss(true);
	 BA.LogInfo("** Activity (ajustes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
     if (mostCurrent != null)
	     processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
	 processBA.setActivityPaused(true);
	 mostCurrent = null;
	 if (!activityBA.activity.isFinishing())
	     previousOne = new WeakReference<Activity>(this);
    anywheresoftware.b4a.Msgbox.isDismissing = false;

	 processBA.runHook("onpause", this, null);
 }
    @Override
    public void onDestroy() {
        super.onDestroy();
		// Dropped so that a destroyed instance is never finished again.
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
    }
@Override
 public void onResume() {
    super.onResume();
	 mostCurrent = this;
     anywheresoftware.b4a.Msgbox.isDismissing = false;
     if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
     	// Posted rather than raised, so "activity_resume" runs after onResume has returned.
     	ResumeMessage rm = new ResumeMessage(mostCurrent);
     	BA.handler.post(rm);
     }
     processBA.runHook("onresume", this, null);
}
    /**
     * Holds its activity weakly. run drops the message if another instance became current, or if
     * this one paused before the message arrived.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			ajustes current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ajustes) Resume **");
			if (current == mostCurrent)
			    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
@Override
public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	mostCurrent = this;
    // The first creation in the process builds processBA and sets the device scale. Later
    // creations instead finish a lingering previous instance.
    if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "welrebex.people.com", "welrebex.people.com.ajustes");
		processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
        
    }
    else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (ajustes).");
			p.finish();
		}
    }
    // Stays paused until afterFirstLayout has raised create and resume.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    if (!includeTitle) {
        // FEATURE_NO_TITLE has to be requested before setContentView, which is why it comes first.
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
    }
    // Clears the weak link to the old activity BA until afterFirstLayout stores the new one.
    processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, with a 5 ms delay, only when the starter helper returns
        // true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

}

	/**
	 * Polls every 5 ms until the layout has a nonzero width. It then pins the layout parameters to
	 * the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// A null mostCurrent means the activity paused before the layout was measured, so the
			// poll stops.
			if (mostCurrent == null)
				return;
            
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA once the size is known, initializes globals, raises "activity_create"
	 * with isFirst and then "activity_resume". The order matters: _globals must create the view
	 * wrappers before _activity_create uses them.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "welrebex.people.com", "welrebex.people.com.ajustes");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so that each instance numbers its views from the start.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the process also raises "SHELL" the first time, and "CREATE" with the
        // objects of this instance.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "welrebex.people.com.ajustes", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ajustes) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another screen or finish this one. In that case the resume
		// step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ajustes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
	        try {
	            // Rebuilds the options menu through reflection on API 11 and later, so items added
	            // during create appear.
	            android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
	        } catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	private static void initializeGlobals() {
		// Lands on _globals, which replaces each view wrapper with a new, uninitialized one.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
		// One event is raised per permission, and each relies on grantResults being as long as
		// permissions.
		for (int i = 0;i < permissions.length;i++) {
			// One event is raised per permission.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
	}

/**
 * A theme value of 0 keeps the manifest theme.
 */
public void _onCreate() {
		if (_theme_value != 0) 
			setTheme(_theme_value);
	}

/**
 * Runs after _globals with all views uninitialized. It builds the toolbar, then the scroll view
 * below it, loads the "ajustes" layout into the scroll panel, and then copies each stored
 * preference into its view.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
mostCurrent._codigo.logMessage(mostCurrent.activityBA,BA.NumberToString(_theme_value));
mostCurrent._codigo.applyStyle(mostCurrent.activityBA,mostCurrent._codigo.themeStyle);
// The tracker is initialized only once, then a screen view is sent on each creation.
if (Common.Not(mostCurrent._starter.analyticsTracker.IsInitialized())) { 
mostCurrent._starter.analyticsTracker.Initialize(processBA);};
mostCurrent._starter.analyticsTracker.SendScreenView("ajustes");
mostCurrent._toolbar.Initialize(mostCurrent.activityBA,"toolbar");
// The toolbar is as wide as the screen and 50dip high, pinned at the top.
mostCurrent._activity.AddView(mostCurrent._toolbar.getObject(),0,0,Common.PerXToCurrent(100,mostCurrent.activityBA),Common.DipToCurrent(50));
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
mostCurrent.actionBar.setShowUpIndicator(Common.True);
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setColor(mostCurrent._codigo.toolbarColor);
mostCurrent._toolbar.setTitleTextColor(Common.Colors.White);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._texttranslator.translate(mostCurrent.activityBA,"Ajustes")));
// The scroll view gets the rest of the height. For example, on a 1920 px screen at density 3 the
// toolbar is 150 px, which leaves 1770 px.
mostCurrent.scrollView.Initialize(mostCurrent.activityBA,Common.PerYToCurrent(100,mostCurrent.activityBA)-mostCurrent._toolbar.getHeight());
mostCurrent._activity.AddView(mostCurrent.scrollView.getObject(),0,mostCurrent._toolbar.getHeight(),Common.PerXToCurrent(100,mostCurrent.activityBA),Common.PerYToCurrent(100,mostCurrent.activityBA)-mostCurrent._toolbar.getHeight());
mostCurrent.scrollView.getPanel().LoadLayout("ajustes",mostCurrent.activityBA);
// The inner panel must be tall enough to scroll through all seven panels, with a 12dip gap after
// each. For example, seven 100 px panels at density 2 give 700 + 24 × 7 = 868 px.
mostCurrent.scrollView.getPanel().setHeight(mostCurrent._panel20.getHeight()+mostCurrent._panel21.getHeight()+mostCurrent._panel22.getHeight()+mostCurrent._panel23.getHeight()+mostCurrent._panel24.getHeight()+mostCurrent._panel25.getHeight()+mostCurrent._panel26.getHeight()+Common.DipToCurrent(12)*7);
mostCurrent._activity.setColor(mostCurrent._codigo.backgroundColor);
mostCurrent._fotoperfil.setGravity(Common.Gravity.CENTER);
// A saved fotoperfil.jpg is shown if it exists; otherwise the nofoto.jpg asset is shown. Either
// picture is resized to the view with its aspect ratio kept.
if (Common.File.Exists(mostCurrent._starter.fileProvider._storagedir,"fotoperfil.jpg")) { 
mostCurrent._fotoperfil.setBitmap(Common.LoadBitmapResize(mostCurrent._starter.fileProvider._storagedir,"fotoperfil.jpg",mostCurrent._fotoperfil.getWidth(),mostCurrent._fotoperfil.getHeight(),Common.True).getObject());
 }else {
mostCurrent._fotoperfil.setBitmap(Common.LoadBitmapResize(Common.File.getDirAssets(),"nofoto.jpg",mostCurrent._fotoperfil.getWidth(),mostCurrent._fotoperfil.getHeight(),Common.True).getObject());
 };
mostCurrent._nick.setText(BA.ObjectToCharSequence(mostCurrent._starter.prefs.GetString("nickname")));
mostCurrent._automsn.setText(BA.ObjectToCharSequence(mostCurrent._starter.prefs.GetString("automsg")));
// Only the stored "1" checks a switch. Any other value, including an empty one, leaves it
// unchecked, which matches the "1"/"0" written by the change handlers.
if ((mostCurrent._starter.prefs.GetString("vibrar")).equals("1")) { 
mostCurrent._vibrar.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._vibrar.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if ((mostCurrent._starter.prefs.GetString("sonido")).equals("1")) { 
mostCurrent._sonido.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._sonido.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if ((mostCurrent._starter.prefs.GetString("autoplay")).equals("1")) { 
mostCurrent._autoplay.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._autoplay.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if ((mostCurrent._starter.prefs.GetString("historial")).equals("1")) { 
mostCurrent._historial.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._historial.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
// The order of the items fixes the indexes (0 "Clasico" to 7 "Planeta") that the switch below
// selects.
mostCurrent._spinner_tema.Clear();
mostCurrent._spinner_tema.Add("Clasico");
mostCurrent._spinner_tema.Add("Neon");
mostCurrent._spinner_tema.Add("Flechazo");
mostCurrent._spinner_tema.Add("Playa");
mostCurrent._spinner_tema.Add("Amor");
mostCurrent._spinner_tema.Add("Ciudad");
mostCurrent._spinner_tema.Add("Nebulosa");
mostCurrent._spinner_tema.Add("Planeta");
// Older saved values ("Beach", "Love", "City") map to the same entries as their Spanish names.
switch (BA.switchObjectToInt(mostCurrent._starter.prefs.GetString("tema"),BA.ObjectToString("Clasico"),BA.ObjectToString("Neon"),BA.ObjectToString("Flechazo"),BA.ObjectToString("Beach"),BA.ObjectToString("Playa"),BA.ObjectToString("Love"),BA.ObjectToString("Amor"),BA.ObjectToString("City"),BA.ObjectToString("Ciudad"),BA.ObjectToString("Nebulosa"),BA.ObjectToString("Planeta"))) {
// switchObjectToInt returns the position of the first match. For example, a stored "City" gives 7
// and selects index 5, "Ciudad"; an unknown value gives -1 and falls to the default, "Clasico".
case 0: {
mostCurrent._spinner_tema.setSelectedIndex(0);
 break; }
case 1: {
mostCurrent._spinner_tema.setSelectedIndex(1);
 break; }
case 2: {
mostCurrent._spinner_tema.setSelectedIndex(2);
 break; }
case 3: 
case 4: {
mostCurrent._spinner_tema.setSelectedIndex(3);
 break; }
case 5: 
case 6: {
mostCurrent._spinner_tema.setSelectedIndex(4);
 break; }
case 7: 
case 8: {
mostCurrent._spinner_tema.setSelectedIndex(5);
 break; }
case 9: {
mostCurrent._spinner_tema.setSelectedIndex(6);
 break; }
case 10: {
mostCurrent._spinner_tema.setSelectedIndex(7);
 break; }
default: {
mostCurrent._spinner_tema.setSelectedIndex(0);
 break; }
}
;
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// The back key saves and closes. False is returned for every key, so other keys get default
// handling.
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
_saveandclose();
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// A granted read permission opens the image chooser, whose result arrives at _cc_result. A denied
// one shows a toast instead.
if ((_permission).equals("android.permission.READ_EXTERNAL_STORAGE")) { 
if (_result) { 
contentChooser.Initialize("cc");
contentChooser.Show(processBA,"image/*","Choose image");
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._texttranslator.translate(mostCurrent.activityBA,"Necesita habilitar permiso para acceder a la tarjeta de memoria")),Common.True);
 };
 };
if ((_permission).equals("android.permission.WRITE_EXTERNAL_STORAGE")) { 
// For the write permission, only a denial produces a response.
if (_result==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._texttranslator.translate(mostCurrent.activityBA,"Necesita habilitar permiso para acceder a la tarjeta de memoria")),Common.True);
 };
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _autoplay_checkedchange(boolean _checked) throws Exception{
// Stored as "1" or "0", the format that _activity_create reads back.
if (_checked) { 
mostCurrent._starter.prefs.SetString("autoplay","1");
 }else {
mostCurrent._starter.prefs.SetString("autoplay","0");
 };
return "";
}
/**
 * Receives the camera result map. It continues only when "success" is True and "what" equals 0; a
 * missing "what" defaults to -1 and matches no case.
 */
public static String  _back_shoot(anywheresoftware.b4a.objects.collections.Map _resultmap) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
if ((_resultmap.GetDefault("success",Common.False)).equals(Common.True)) {
switch (BA.switchObjectToInt(_resultmap.GetDefault("what",-1),0)) {
case 0: {
if (Common.File.Exists(BA.ObjectToString(_resultmap.Get("dirname")),BA.ObjectToString(_resultmap.Get("filename")))) { 
mostCurrent._codigo.logMessage(mostCurrent.activityBA,"sube foto");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize3(mostCurrent._codigo.decodeImageFile(mostCurrent.activityBA,BA.ObjectToString(_resultmap.Get("dirname")),BA.ObjectToString(_resultmap.Get("filename")),Common.True).getObject());
// The decoded shot replaces fotoperfil.jpg at JPEG quality 80. It is then shown and uploaded.
mostCurrent._codigo.saveBitmapToFile(mostCurrent.activityBA,_bmp,mostCurrent._starter.fileProvider._storagedir,"fotoperfil.jpg",80);
mostCurrent._fotoperfil.setBitmap(Common.LoadBitmapResize(mostCurrent._starter.fileProvider._storagedir,"fotoperfil.jpg",mostCurrent._fotoperfil.getWidth(),mostCurrent._fotoperfil.getHeight(),Common.True).getObject());
_uploadprofilephoto();
 };
 break; }
}
;
 };
return "";
}
/**
 * Queued by _cropback. It does nothing unless foto.jpg exists. The picture ends up at most 500 by
 * 500 with its aspect kept, rewritten as JPEG quality 90, then copied to fotoperfil.jpg, shown and
 * uploaded. The temporary foto.jpg is deleted last.
 */
public static String  _camera_back() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _foto = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
if (Common.File.Exists(mostCurrent._starter.fileProvider._storagedir,"foto.jpg")) { 
_foto = new anywheresoftware.b4a.objects.ImageViewWrapper();
_foto.Initialize(mostCurrent.activityBA,"");
_foto.setVisible(Common.False);
// A hidden 500 by 500 image view is added so that saveViewToFile has a view to work with. It is
// removed once its bitmap has been read.
mostCurrent._activity.AddView(_foto.getObject(),0,0,500,500);
mostCurrent._codigo.saveViewToFile(mostCurrent.activityBA,_foto,mostCurrent._starter.fileProvider._storagedir,"foto.jpg");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.setObject(_foto.getBitmap());
_bmp.setObject(flm.b4a.accelerview.ImageUtils.CreateScaledBitmap(_bmp,500,500,Common.True));
_out = Common.File.OpenOutput(mostCurrent._starter.fileProvider._storagedir,"foto.jpg",Common.False);
_bmp.WriteToStream(_out.getObject(),90,android.graphics.Bitmap.CompressFormat.JPEG);
_out.Close();
_foto.RemoveView();
Common.File.Copy(mostCurrent._starter.fileProvider._storagedir,"foto.jpg",mostCurrent._starter.fileProvider._storagedir,"fotoperfil.jpg");
mostCurrent._fotoperfil.setBitmap(Common.LoadBitmapResize(mostCurrent._starter.fileProvider._storagedir,"fotoperfil.jpg",mostCurrent._fotoperfil.getWidth(),mostCurrent._fotoperfil.getHeight(),Common.True).getObject());
_uploadprofilephoto();
Common.File.Delete(mostCurrent._starter.fileProvider._storagedir,"foto.jpg");
 };
return "";
}
public static void  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
// The parent is null because every member reached through it is static.
ResumableSub_cc_Result rsub = new ResumableSub_cc_Result(null,_success,_dir,_filename);
rsub.resume(processBA, null);
}
/**
 * Handles the chooser result. It rejects unsupported sources and empty paths, then puts the
 * picture in foto.jpg, either by download or by copy, and opens the crop screen.
 */
public static class ResumableSub_cc_Result extends BA.ResumableSub {
public ResumableSub_cc_Result(ajustes parent,boolean _success,String _dir,String _filename) {
this.parent = parent;
this._success = _success;
this._dir = _dir;
this._filename = _filename;
}
ajustes parent;
boolean _success;
String _dir;
String _filename;
String _normalizedfile = "";
httpjob _job = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _getbmp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

// Each state is one step of the sub; returning suspends or ends it.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._codigo.logMessage(parent.mostCurrent.activityBA,"CCresult success:"+BA.ObjectToString(_success)+" dir:"+_dir+" filename:"+_filename);
 if (true) break;

case 1:
this.state = 4;
// Content URIs with either of these two prefixes are refused with a toast, and the sub ends.
if (_filename.contains("content://com.google.android.apps.photos") || _filename.contains("content://com.google.android.apps.docs.storage")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"No puede cargar fotos desde este origen")),Common.True);
return;

case 4:
this.state = 9;
// A stale foto.jpg is removed so that the later existence check reflects only this pick.
if (Common.File.Exists(parent.mostCurrent._starter.fileProvider._storagedir,"foto.jpg")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
Common.File.Delete(parent.mostCurrent._starter.fileProvider._storagedir,"foto.jpg");
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// An empty result from getPathFromUri ends the sub silently.
if ((parent.mostCurrent._codigo.getPathFromUri(parent.mostCurrent.activityBA,_filename,"")).equals("")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
return;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 48;
// When the pick failed, the sub jumps to the end state with no message.
if (_success) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_normalizedfile = parent.mostCurrent._codigo.normalizePath(parent.mostCurrent.activityBA,_filename);
 if (true) break;

case 19:
this.state = 22;
// A null or empty normalized path produces a toast and ends the sub.
if (_normalizedfile==null || _normalizedfile.equals("")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"Imagen no compatible")),Common.True);
return;

case 22:
this.state = 47;
// A normalized path that is an http address is downloaded. Every other path is copied from local
// storage. Both branches leave the picture in foto.jpg and open the crop screen only if that file
// exists.
if (_normalizedfile.startsWith("http")) { 
this.state = 24;
}else {
this.state = 38;
}if (true) break;

case 24:
this.state = 25;
_job = new httpjob();
_job._initialize(processBA,"",ajustes.getObject());
_job._download(_normalizedfile);
// Suspends until "jobdone" fires for this job. The sub resumes in state 49, which takes the
// finished job from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 49;
return;
case 49:
this.state = 25;
_job = (httpjob) result[0];
;
if (true) break;

case 25:
this.state = 36;
if (_job._success) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 35;
// The bitmap is written only when the error text is not an error response and the job holds an
// initialized bitmap. It is saved as JPEG quality 90.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._codigo.isErrorResponse(parent.mostCurrent.activityBA,_job._geterrormessage())) && _job._getbitmap().IsInitialized()) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
_getbmp = _job._getbitmap();
_out = Common.File.OpenOutput(parent.mostCurrent._starter.fileProvider._storagedir,"foto.jpg",Common.False);
_getbmp.WriteToStream(_out.getObject(),90,android.graphics.Bitmap.CompressFormat.JPEG);
_out.Close();
 if (true) break;

case 31:
this.state = 34;
if (Common.File.Exists(parent.mostCurrent._starter.fileProvider._storagedir,"foto.jpg")) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
// Records this class as the caller before the crop screen starts.
parent.mostCurrent._cropimage._callerclass = ajustes.getObject();
Common.StartActivity(processBA,parent.mostCurrent._cropimage.getObject());
 if (true) break;

case 34:
this.state = 35;
;
 if (true) break;

case 35:
this.state = 36;
;
 if (true) break;

case 36:
this.state = 47;
;
 if (true) break;

case 38:
this.state = 39;
if (true) break;

case 39:
this.state = 46;
// The copy tries the chooser's dir and file first. Because of the short-circuit, the normalized
// path with an empty dir is tried only if that first copy returns false.
if (parent.mostCurrent._codigo.copyFileFromPath(parent.mostCurrent.activityBA,_dir,_filename,parent.mostCurrent._starter.fileProvider._storagedir,"foto.jpg") || parent.mostCurrent._codigo.copyFileFromPath(parent.mostCurrent.activityBA,"",_normalizedfile,parent.mostCurrent._starter.fileProvider._storagedir,"foto.jpg")) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
;
if (true) break;

case 42:
this.state = 45;
if (Common.File.Exists(parent.mostCurrent._starter.fileProvider._storagedir,"foto.jpg")) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
parent.mostCurrent._cropimage._callerclass = ajustes.getObject();
Common.StartActivity(processBA,parent.mostCurrent._cropimage.getObject());
 if (true) break;

case 45:
this.state = 46;
;
 if (true) break;

case 46:
this.state = 47;
;
 if (true) break;

case 47:
this.state = 48;
;
 if (true) break;

case 48:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Has no body. The download result is taken by the WaitFor in ResumableSub_cc_Result.
 */
public static void  _jobdone(httpjob _job) throws Exception{
return;
}
/**
 * On success, camera_back is queued rather than called directly, so it runs once this activity
 * handles queued calls.
 */
public static String  _cropback(boolean _success) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,ajustes.getObject(),"camera_back");};
return "";
}
/**
 * The camera path asks the starter's camera intent for a shot and names back_shoot as the
 * callback. The gallery path only requests permission; the chooser opens from
 * _activity_permissionresult.
 */
public static String  _enviar_imagen(boolean _fromcamera) throws Exception{
if (_fromcamera) { 
mostCurrent._starter.cameraIntent.takePicture(getObject(),"back_shoot",0,"CA_123456789.jpg");
 }else {
mostCurrent._starter.runtimePermissions.CheckAndRequest(processBA,"android.permission.READ_EXTERNAL_STORAGE");
 };
return "";
}
/**
 * Asks whether to add an image, with three buttons. POSITIVE is "CAMARA", NEGATIVE is "GALERIA",
 * and cancelling or dismissing the dialog does nothing.
 */
public static void  _fotoperfil_click() throws Exception{
ResumableSub_fotoperfil_Click rsub = new ResumableSub_fotoperfil_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_fotoperfil_Click extends BA.ResumableSub {
public ResumableSub_fotoperfil_Click(ajustes parent) {
this.parent = parent;
}
ajustes parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"Añadir Imagen?")),BA.ObjectToCharSequence(""),parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"CAMARA"),parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"CANCELAR"),parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"GALERIA"),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}else if(_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._enviar_imagen(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 5:
this.state = 6;
parent._enviar_imagen(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * A long click acts exactly like a click.
 */
public static String  _fotoperfil_longclick() throws Exception{
_fotoperfil_click();
return "";
}
/**
 * Run through the "globals" event before each activity_create, so no instance reuses another
 * instance's view wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent.actionBar = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._nick = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._automsn = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._vibrar = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
mostCurrent._autoplay = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
mostCurrent._sonido = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
mostCurrent._historial = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
mostCurrent.scrollView = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._panel20 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel21 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel22 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel23 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel24 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel25 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel26 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._spinner_tema = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._fotoperfil = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Turning the switch on stores "1" at once. Turning it off asks first: confirming stores "0" and
 * empties the stored chat log, while cancelling puts the switch back on.
 */
public static void  _historial_checkedchange(boolean _checked) throws Exception{
ResumableSub_historial_CheckedChange rsub = new ResumableSub_historial_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
public static class ResumableSub_historial_CheckedChange extends BA.ResumableSub {
public ResumableSub_historial_CheckedChange(ajustes parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
ajustes parent;
boolean _checked;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 22;
if (_checked) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 22;
parent.mostCurrent._starter.prefs.SetString("historial","1");
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"Se eliminará todo el historial de los chats almacenado?")),BA.ObjectToCharSequence(""),parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"Eliminar"),parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"Cancelar"),"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 6;
_result = (Integer) result[0];
;
if (true) break;

case 6:
this.state = 21;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 8;
}else {
this.state = 20;
}if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._starter.prefs.SetString("historial","0");
if (true) break;

case 9:
this.state = 18;
// The log database is opened only if log.db already exists in internal storage. The rows are
// deleted only if the table "logusuarios" exists, and the database is closed on the same path.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"log.db")) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
parent._sql_log.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"log.db",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
this.state = 17;
if (parent.mostCurrent._dbutils.tableExists(parent.mostCurrent.activityBA,parent._sql_log,"logusuarios")) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 17;
parent._sql_log.ExecNonQuery(" DELETE FROM logusuarios ");
 if (true) break;

case 17:
this.state = 18;
parent._sql_log.Close();
 if (true) break;

case 18:
this.state = 21;
;
 if (true) break;

case 20:
this.state = 21;
// Puts the switch back to checked because the user cancelled the deletion.
parent.mostCurrent._historial.setChecked(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 21:
this.state = 22;
;
 if (true) break;

case 22:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Process-wide state, reset once per process rather than per instance.
 */
public static String  _process_globals() throws Exception{
_theme_value = 0;
_sql_log = new anywheresoftware.b4a.sql.SQL();
contentChooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
return "";
}
/**
 * Saves the auto message, with apostrophes replaced by an acute accent. It cleans the nick through
 * trimming, removing spaces, normalizing, stripping accents and a character filter. It then hides
 * the keyboard, removes all views and finishes.
 */
public static String  _saveandclose() throws Exception{
anywheresoftware.b4a.objects.IME _ime = null;
String _nickreal = "";
mostCurrent._starter.prefs.SetString("automsg",mostCurrent._automsn.getText().trim().replace("'","´"));
_nickreal = mostCurrent._nick.getText().trim().replace(" ","");
_nickreal = mostCurrent._codigo.normalizeNick(mostCurrent.activityBA,_nickreal);
_nickreal = mostCurrent._codigo.stripAccents(mostCurrent.activityBA,_nickreal);
// Keeps only letters, digits, underscore and hyphen. For example, "Ana.B!1" becomes "AnaB1".
_nickreal = anywheresoftware.b4a.keywords.Common.Regex.Replace("[^a-zA-Z0-9_-]",_nickreal,"");
// An empty cleaned nick, or one equal to the stored nick, changes nothing. Otherwise the
// preference, the starter's copy and its reconnect counter are updated, and a NICK command is sent
// if IRC is connected.
if ((_nickreal).equals("") == false && (_nickreal).equals(mostCurrent._starter.prefs.GetString("nickname")) == false) { 
mostCurrent._starter.prefs.SetString("nickname",_nickreal);
mostCurrent._starter._nick = _nickreal;
mostCurrent._starter._reconnectattempts = 0;
if (mostCurrent._starter._irc.IsInitialized() && mostCurrent._starter._irc.isConnected()) { 
mostCurrent._starter._irc._nick = _nickreal;
mostCurrent._starter._irc.sendCommand("NICK "+_nickreal);
 };
 };
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("ime1");
_ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.Finish();
return "";
}
/**
 * Stored as "1" or "0" for _activity_create to read.
 */
public static String  _sonido_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._starter.prefs.SetString("sonido","1");
 }else {
mostCurrent._starter.prefs.SetString("sonido","0");
 };
return "";
}
/**
 * A change of theme is saved at once, before the restart question. Only confirming the dialog
 * resets main's theme value and the starter's saved state and asks the starter to reload the app.
 */
public static void  _spinner_tema_itemclick(int _position,Object _value) throws Exception{
ResumableSub_Spinner_Tema_ItemClick rsub = new ResumableSub_Spinner_Tema_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
public static class ResumableSub_Spinner_Tema_ItemClick extends BA.ResumableSub {
public ResumableSub_Spinner_Tema_ItemClick(ajustes parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
ajustes parent;
int _position;
Object _value;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
// Picking the theme that is already stored does nothing, which also covers the selection made
// during _activity_create.
if ((parent.mostCurrent._starter.prefs.GetString("tema")).equals(BA.ObjectToString(_value)) == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._starter.prefs.SetString("tema",BA.ObjectToString(_value));
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Quiere cerrar y abrir la aplicación para cambiar el tema?"),BA.ObjectToCharSequence(""),parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"ACEPTAR"),"",parent.mostCurrent._texttranslator.translate(parent.mostCurrent.activityBA,"CANCELAR"),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 7;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._main._theme_value = 0;
parent.mostCurrent._starter._savedstate = "";
parent.mostCurrent._codigo.logMessage(parent.mostCurrent.activityBA,"Reload");
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,parent.mostCurrent._starter.getObject(),"reloadapp","Reiniciando la app, espere...");
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Copies fotoperfil.jpg to a file named after the device id and queues the starter's upload with
 * its full path and this class. When IRC is initialized and connected, it also queues
 * perfilusuario's "sendimage".
 */
public static String  _uploadprofilephoto() throws Exception{
Common.File.Copy(mostCurrent._starter.fileProvider._storagedir,"fotoperfil.jpg",mostCurrent._starter.fileProvider._storagedir,mostCurrent._starter.deviceId+".jpg");
Common.CallSubDelayed3(processBA,mostCurrent._starter.getObject(),"upfilefotoperfil",mostCurrent._starter.fileProvider._storagedir+"/"+mostCurrent._starter.deviceId+".jpg",ajustes.getObject());
if (mostCurrent._starter._irc.IsInitialized()) { 
if (mostCurrent._starter._irc.isConnected()) { 
Common.CallSubDelayed(processBA,mostCurrent._perfilusuario.getObject(),"sendimage");
 };
 };
return "";
}
/**
 * Only logs the title of the clicked item.
 */
public static String  _toolbar_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
mostCurrent._codigo.logMessage(mostCurrent.activityBA,"Menuitem: "+_item.getTitle()+" clicked");
return "";
}
/**
 * The toolbar's navigation icon saves and closes, the same as the back key.
 */
public static String  _toolbar_navigationitemclick() throws Exception{
_saveandclose();
return "";
}
/**
 * Deletes the device-id copy that _uploadprofilephoto created.
 */
public static String  _upsendfile() throws Exception{
Common.File.Delete(mostCurrent._starter.fileProvider._storagedir,mostCurrent._starter.deviceId+".jpg");
return "";
}
/**
 * Stored as "1" or "0" for _activity_create to read.
 */
public static String  _vibrar_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._starter.prefs.SetString("vibrar","1");
 }else {
mostCurrent._starter.prefs.SetString("vibrar","0");
 };
return "";
}
}

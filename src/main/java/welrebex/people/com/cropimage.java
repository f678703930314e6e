/*
 * Lets the user turn the stored picture and keep its centred square. onCreate builds the static
 * process BA once, then waitForLayout polls every 5 ms until the layout has a width, creates the
 * activity BA and raises globals and then activity_create, which loads foto.jpg from the shared
 * folder into the static _bmp. Each turn button swaps _bmp for a turned copy. OK crops it, writes
 * it back as JPEG at quality 90 and closes with True, and cancel closes with False. _close queues
 * cropback on whatever _callerclass holds, then finishes.
 */
package welrebex.people.com;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import java.lang.ref.WeakReference;

/** The crop screen: shows foto.jpg, turns it, and writes its centred square back; cropback tells _callerclass. */
public class cropimage extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance last created or resumed; the static subs work through it, and the layout wait
	 * stops for any other one.
	 */
	public static cropimage mostCurrent;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

public static Class<?> getObject() {
		return cropimage.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "welrebex.people.com", "welrebex.people.com.cropimage");
			processBA.loadHtSubs(this.getClass());
		}
		processBA.setActivityPaused(true);
		layout = new BALayout(this);
		setContentView(layout);
		// True means the starter service has already run, so the wait is posted here; otherwise
		// the helper runs it once the starter exists.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
			BA.handler.postDelayed(waitForLayout, 5);
	}
	private final Runnable waitForLayout = new Runnable() {
		public void run() {
			if (mostCurrent != cropimage.this)
				return;
			if (layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			layout.getLayoutParams().height = layout.getHeight();
			layout.getLayoutParams().width = layout.getWidth();
			activityBA = new BA(cropimage.this, layout, processBA, "welrebex.people.com", "welrebex.people.com.cropimage");
			// A weak reference, so the process BA does not keep a closed activity alive.
			processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
			_activity = new ActivityWrapper(activityBA, "activity");
			main.initializeProcessGlobals();
			// globals must come before activity_create, which uses the image view that _globals
			// creates.
			processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
			BA.LogInfo("** Activity (cropimage) Create, isFirst = " + isFirst + " **");
			processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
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
		// An older instance pausing after a newer one took over must not pause the shared BA or
		// clear mostCurrent.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(true);
		mostCurrent = null;
	}
public anywheresoftware.b4a.objects.ImageViewWrapper _civ = null;
public static Object _callerclass = null;
public static BitmapWrapper _bmp = null;
public static String  _process_globals() throws Exception{
_callerclass = null;
_bmp = new BitmapWrapper();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._civ = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("cropimage",mostCurrent.activityBA);
mostCurrent._civ.setGravity(Common.Gravity.CENTER);
// Example: a 4000x3000 photo is read with inSampleSize 4, as 1000x750.
_bmp = codigo.decodeImageFile(mostCurrent.activityBA,starter.fileProvider._storagedir,"foto.jpg",Common.True);
mostCurrent._civ.setBitmap(_bmp.getObject());
return "";
}
/** Turns the picture by _degrees. */
public static String  _rotate(float _degrees) throws Exception{
android.graphics.Matrix _m = new android.graphics.Matrix();
_m.postRotate(_degrees);
// A 90 degree turn swaps the sides, so 1000x750 becomes 750x1000; the last argument asks for
// filtering.
_bmp.setObject(android.graphics.Bitmap.createBitmap(_bmp.getObject(),0,0,_bmp.getWidth(),_bmp.getHeight(),_m,Common.True));
mostCurrent._civ.setBitmap(_bmp.getObject());
return "";
}
public static String  _rotder_click() throws Exception{
return _rotate(90);
}
public static String  _rotizq_click() throws Exception{
return _rotate(-90);
}
/** Writes the picture's centred square to foto.jpg. */
public static String  _btn_ok_click() throws Exception{
int _side = Math.min(_bmp.getWidth(),_bmp.getHeight());
// Example: 1000x750 gives side 750 and offsets 125 and 0, keeping the middle 750x750.
_bmp.setObject(android.graphics.Bitmap.createBitmap(_bmp.getObject(),(_bmp.getWidth() - _side) / 2,(_bmp.getHeight() - _side) / 2,_side,_side));
codigo.saveBitmapToFile(mostCurrent.activityBA,_bmp,starter.fileProvider._storagedir,"foto.jpg",90);
return _close(Common.True);
}
public static String  _btn_cancel_click() throws Exception{
return _close(Common.False);
}
public static String  _close(boolean _success) throws Exception{
Common.CallSubDelayed2(processBA,_callerclass,"cropback",_success);
mostCurrent._activity.Finish();
return "";
}
}

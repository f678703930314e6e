// Stand-in for the runtime permissions library: a granted permission answers at once, else the
// activity asks the user; both end in activity_permissionresult(permission, result).
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public void CheckAndRequest(BA ba, String permission) {
		BA a = ba.activityBA();
		if (a.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
		else
			a.activity.requestPermissions(new String[] {permission}, 1);
	}
}

// Stand-in for the preferences library: strings kept in the app's shared preferences.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

public class Preferences {
	private SharedPreferences prefs() {
		return BA.applicationContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}
	/** The stored string, "" when there is none. */
	public String GetString(String key) {
		return prefs().getString(key, "");
	}
	public void SetString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}
}

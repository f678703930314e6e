// Stand-in for the B4A runtime's keyboard helper.
package anywheresoftware.b4a.objects;

import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
	/**
	 * The event name is dropped here and no keyboard events are raised, while B4A's IME keeps it
	 * for its events.
	 */
	public void Initialize(String eventName) {
	}
	public void HideKeyboard(BA ba) {
		InputMethodManager imm = (InputMethodManager) ba.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ba.vg.getWindowToken(), 0);
	}
}

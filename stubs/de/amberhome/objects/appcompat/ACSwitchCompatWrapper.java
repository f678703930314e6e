// Stand-in for the AppCompat library's switch wrapper, over the real SwitchCompat.
package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.SwitchCompat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACSwitchCompatWrapper extends ViewWrapper<SwitchCompat> {
	@Override
	public void events(final BA ba, final String eventName) {
		super.events(ba, eventName);
		getObject().setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(getObject(), eventName + "_checkedchange", checked));
	}
	public boolean getChecked() {
		return getObject().isChecked();
	}
	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}
}

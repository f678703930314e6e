// Stand-in for the AppCompat library's toolbar wrapper, over the real AppCompat Toolbar.
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarDarkWrapper extends ViewWrapper<Toolbar> {
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(new Toolbar(ba.context));
	}
	public void SetAsActionBar(BA ba) {
		((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
	}
	/** Menu item clicks raise eventName_menuitemclick(item), the up arrow eventName_navigationitemclick. */
	public void InitMenuListener() {
		getObject().setOnMenuItemClickListener(item -> {
			ACMenuItemWrapper w = new ACMenuItemWrapper();
			w.setObject(item);
			ba.raiseEvent(getObject(), eventName + "_menuitemclick", w);
			return true;
		});
		getObject().setNavigationOnClickListener(v -> ba.raiseEvent(getObject(), eventName + "_navigationitemclick"));
	}
	public void setTitle(CharSequence title) {
		getObject().setTitle(title);
	}
	public void setTitleTextColor(int color) {
		getObject().setTitleTextColor(color);
	}
}

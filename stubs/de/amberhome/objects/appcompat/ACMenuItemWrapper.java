// Stand-in for the AppCompat library's menu item wrapper.
package de.amberhome.objects.appcompat;

public class ACMenuItemWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.view.MenuItem> {
	public String getTitle() {
		return String.valueOf(getObject().getTitle());
	}
}

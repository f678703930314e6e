// Stand-in for the AppCompat library's action bar wrapper, over the real AppCompat action bar.
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;

public class ACActionBar extends anywheresoftware.b4a.AbsObjectWrapper<ActionBar> {
	public void Initialize(BA ba) {
		setObject(((AppCompatActivity) ba.activity).getSupportActionBar());
	}
	public void setShowUpIndicator(boolean show) {
		getObject().setDisplayHomeAsUpEnabled(show);
	}
}

// Stand-in for the B4A phone library: only the content chooser is used.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class Phone {
	/** Asks another app for content; eventName_result(success, dir, uri) tells what it gave. */
	public static class ContentChooser {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul) + "_result";
		}
		public boolean IsInitialized() {
			return eventName != null;
		}
		public void Show(final BA ba, String mimeType, String title) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult((resultCode, data) -> {
				boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
				ba.raiseEventFromUI(this, eventName, ok, ok ? anywheresoftware.b4a.objects.streams.File.ContentDir : "", ok ? data.getData().toString() : "");
			}, Intent.createChooser(i, title));
		}
	}
}

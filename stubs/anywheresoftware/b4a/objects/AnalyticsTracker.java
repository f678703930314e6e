// Plain stand-in for an analytics service: screen views are logged and kept, not sent anywhere.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class AnalyticsTracker {
	public final java.util.ArrayList<String> screenViews = new java.util.ArrayList<>();
	private boolean initialized;

	public void Initialize(BA ba) {
		initialized = true;
	}
	public boolean IsInitialized() {
		return initialized;
	}
	public void SendScreenView(String screen) {
		BA.LogInfo("analytics screen view: " + screen);
		screenViews.add(screen);
	}
}

// Stand-in for the B4A runtime's timer: raises eventName_tick on the main thread every interval.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer implements Runnable {
	private BA ba;
	private String eventName;
	private long interval;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}
	public boolean IsInitialized() {
		return ba != null;
	}
	public void setEnabled(boolean value) {
		BA.handler.removeCallbacks(this);
		if (value)
			BA.handler.postDelayed(this, interval);
	}
	public void run() {
		BA.handler.postDelayed(this, interval);
		ba.raiseEvent(this, eventName);
	}
}

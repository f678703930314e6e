// Stand-in for the B4A runtime's dialog holder: the open dialog is dismissed when its activity pauses.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;
	public static android.app.Dialog current;

	public static void dismiss(boolean closeAll) {
		if (current != null && current.isShowing()) {
			current.setOnDismissListener(null);
			current.dismiss();
		}
		current = null;
	}
}

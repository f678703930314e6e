/*
 * Launches with stored nickname, auto message, vibrar and theme preferences, then checks that the
 * ajustes screen opens with those values. The stored theme value Beach is listed in the spinner as
 * Playa, and its colour reaches the toolbar. A summary line is printed and a screenshot is written
 * to target/screen.png for inspection.
 */
package welrebex.people.com;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher starts the starter, then main opens the settings screen with the stored settings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensSettingsWithStoredValues() throws Exception {
		Host h = new Host();
		h.pref("nickname", "ana_start");
		h.pref("automsg", "hola");
		h.pref("vibrar", "1");
		h.pref("tema", "Beach");
		h.launch();
		ajustes a = (ajustes) h.top();
		assertNotNull("the settings screen is open", a);
		String title = String.valueOf(a._toolbar.getObject().getTitle());
		System.out.println("Settings screen: title=" + title + " nick=" + a._nick.getText() + " automsg=" + a._automsn.getText()
			+ " vibrar=" + a._vibrar.getChecked() + " sonido=" + a._sonido.getChecked() + " autoplay=" + a._autoplay.getChecked()
			+ " historial=" + a._historial.getChecked() + " tema=" + a._spinner_tema.getSelectedItem());
		h.screenshot("target/screen.png");
		assertEquals("Ajustes", title);
		assertEquals("ana_start", a._nick.getText());
		assertEquals("hola", a._automsn.getText());
		assertTrue(a._vibrar.getChecked());
		// Switches without a stored preference start off.
		assertFalse(a._sonido.getChecked() || a._autoplay.getChecked() || a._historial.getChecked());
		assertEquals("Playa", a._spinner_tema.getSelectedItem());
		// The theme spinner holds 8 entries.
		assertEquals(8, a._spinner_tema.getObject().getCount());
		assertNull("no dialog on opening", ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0xFF0288D1, ((ColorDrawable) a._toolbar.getObject().getBackground()).getColor());
		// Opening the screen records a screen view named ajustes with the analytics tracker.
		assertTrue(starter.analyticsTracker.screenViews.contains("ajustes"));
		assertNotNull(a._fotoperfil.getObject().getDrawable());
		// The scroll panel's height must equal the seven setting panels plus a 12 dip gap for
		// each; seven 50 px panels at one pixel per dip, for example, give 350 + 84 = 434.
		int panels = 0;
		for (anywheresoftware.b4a.objects.PanelWrapper p : new anywheresoftware.b4a.objects.PanelWrapper[] {a._panel20, a._panel21, a._panel22,
				a._panel23, a._panel24, a._panel25, a._panel26})
			panels += p.getHeight();
		assertEquals(panels + 7 * anywheresoftware.b4a.keywords.Common.DipToCurrent(12), a.scrollView.getPanel().getHeight());
	}
}

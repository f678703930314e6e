/*
 * Checks the pixel positions that layout files and their designer scripts give to named views by
 * loading each layout into a panel added to a freshly launched ajustes activity. load relaunches
 * through Host and stores the activity in a, which at needs in order to resolve view ids by
 * resource name, so load must run before at. Positions are read from AbsoluteLayout params, so
 * expected values are raw pixels. The phone tests use the default qualifiers, and the large-screen
 * test uses an xhdpi qualifier.
 */
package welrebex.people.com;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

/** The layouts load from res/layout and their designer scripts place the named views. */
@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class LayoutTest {
	/**
	 * Set by each load call; at reads its resources and package name, so it holds the activity
	 * from the latest load.
	 */
	private ajustes a;

	/** Loads the layout into a 300x200 dip panel of the settings screen. */
	private AbsoluteLayout load(String layout) throws Exception {
		// Every call starts a new Host, so the loop in the template test relaunches the app once
		// for each layout.
		a = (ajustes) new Host().launch().top();
		BA ba = a.activityBA;
		PanelWrapper p = new PanelWrapper();
		p.Initialize(ba, "");
		// The panel sits at 0,0 and is sized 300x200 dip; the expected numbers below are measured
		// against that size.
		a._activity.AddView(p.getObject(), 0, 0, anywheresoftware.b4a.keywords.Common.DipToCurrent(300), anywheresoftware.b4a.keywords.Common.DipToCurrent(200));
		p.LoadLayout(layout, ba);
		return (AbsoluteLayout) p.getObject();
	}
	private AbsoluteLayout.LayoutParams at(AbsoluteLayout p, String name) {
		// The id is looked up by name in the app package; a name missing from the layout makes
		// findViewById return null, which fails here with a NullPointerException rather than an
		// assertion.
		return (AbsoluteLayout.LayoutParams) p.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName())).getLayoutParams();
	}

	@Test
	public void navHeaderOnAPhone() throws Exception {
		AbsoluteLayout p = load("navheaderlayout");
		assertEquals("no margins on a phone", 0, at(p, "label1").x);
		assertEquals(280, at(p, "label1").width);
		// Expected values keep their arithmetic: 100/2 - 80/4 = 30 here, and 300 - 60 - 15 = 225
		// and 200 - 20 = 180 for ver below, all inside the 300x200 panel.
		assertEquals(100 / 2 - 80 / 4, at(p, "userthumb").y);
		assertEquals(300 - 60 - 15, at(p, "ver").x);
		assertEquals(200 - 20, at(p, "ver").y);
	}

	/**
	 * Under the xhdpi qualifier one dip is two pixels, so the panel is 600 px wide and the phone
	 * figures double: 280 becomes 560, less 96 for two 48 px margins, and ver lands at 600 - 120 -
	 * 30 = 450.
	 */
	@Test
	@Config(qualifiers = "+w600dp-h960dp-xhdpi")
	public void navHeaderOnAScreenOverSixAndAHalfInches() throws Exception {
		AbsoluteLayout p = load("navheaderlayout");
		assertEquals(48, at(p, "label1").x);
		assertEquals(560 - 96, at(p, "label1").width);
		assertEquals(48, at(p, "label2").x);
		assertEquals(200 / 2 - 160 / 4, at(p, "userthumb").y);
		assertEquals(600 - 120 - 30, at(p, "ver").x);
	}

	@Test
	public void inputTemplateCentresTheErrorPanel() throws Exception {
		AbsoluteLayout p = load("frminput_template");
		AbsoluteLayout.LayoutParams e = at(p, "pnlover_error");
		// The error panel is centred on the 150 px middle of the 300 px panel whatever its width;
		// a 200 px panel, for example, gives x = 50.
		assertEquals(150 - e.width / 2, e.x);
		assertEquals(20, e.y);
		// These two layouts are only checked to load into a visible panel.
		for (String empty : new String[] {"chatirc", "listausuarios"})
			assertEquals(View.VISIBLE, load(empty).getVisibility());
	}
}

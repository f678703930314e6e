/*
 * Exercises the ajustes activity's controls: switches stored as "1" or "0" preferences, the
 * history switch that can clear the logusuarios table, and the theme spinner that restarts the
 * activity. It also covers saving on back or on a toolbar click. The rename test talks to the IRC
 * server on port 16667 directly to see which nicks are online. Each test builds its own Host, sets
 * preferences before launch and reads them back through h.pref.
 */
package welrebex.people.com;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

/** The settings screen's switches, history, theme, save and close, and handlers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Fails unless the latest dialog is still showing, then presses the given button and pumps.
	 */
	private static void answer(Host h, int button) throws Exception {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(button).performClick();
		h.pump();
	}

	@Test
	public void switchStoresOneOrZero() throws Exception {
		Host h = new Host().launch();
		ajustes a = (ajustes) h.top();
		a._sonido.getObject().performClick();
		h.pump();
		assertEquals("1", h.pref("sonido"));
		a._sonido.getObject().performClick();
		h.pump();
		assertEquals("0", h.pref("sonido"));
	}

	@Test
	public void historyOffAsksAndEmptiesTheLog() throws Exception {
		Host h = new Host();
		h.pref("historial", "1");
		// The table and its two rows exist before launch, so the switch finds a history to empty.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(h.app.getFilesDir(), "log.db"), null);
		db.execSQL("CREATE TABLE logusuarios (nick TEXT)");
		db.execSQL("INSERT INTO logusuarios VALUES ('ana'), ('bea')");
		ajustes a = (ajustes) h.launch().top();
		a._historial.getObject().performClick();
		h.pump();
		// The neutral button cancels: the switch, the preference and the rows all stay as they
		// were.
		answer(h, AlertDialog.BUTTON_NEUTRAL);
		assertTrue("Cancelar turns it back on", a._historial.getChecked());
		assertEquals("1", h.pref("historial"));
		assertEquals(2, android.database.DatabaseUtils.queryNumEntries(db, "logusuarios"));
		a._historial.getObject().performClick();
		h.pump();
		answer(h, AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", h.pref("historial"));
		assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "logusuarios"));
		db.close();
	}

	@Test
	public void newThemeReopensTheAppInItsColours() throws Exception {
		Host h = new Host();
		h.pref("tema", "Neon");
		ajustes a = (ajustes) h.launch().top();
		// Selecting index 4 stores the theme at once, before the dialog is answered.
		a._spinner_tema.getObject().setSelection(4);
		h.pump();
		assertEquals("Amor", h.pref("tema"));
		answer(h, AlertDialog.BUTTON_NEGATIVE);
		assertSame("CANCELAR keeps the screen", a, h.top());
		// Raising the item click with the theme already stored must show no dialog.
		ajustes._spinner_tema_itemclick(4, "Amor");
		h.pump();
		assertFalse("the stored theme asks nothing", ShadowAlertDialog.getLatestAlertDialog().isShowing());
		a._spinner_tema.getObject().setSelection(3);
		h.pump();
		// Confirming a new theme destroys this activity and opens a fresh ajustes in the chosen
		// colours.
		answer(h, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Reiniciando la app, espere...", ShadowToast.getTextOfLatestToast());
		ajustes b = (ajustes) h.top();
		assertNotSame(a, b);
		assertTrue(a.isDestroyed());
		assertEquals(2, h.stack.size());
		assertEquals("Playa", b._spinner_tema.getSelectedItem());
		assertEquals(0xFF0288D1, ((ColorDrawable) b._toolbar.getObject().getBackground()).getColor());
		assertEquals(0xFFFFF8E1, ((ColorDrawable) b.layout.getBackground()).getColor());
	}

	private static String ison(String nick) {
		try (Socket s = new Socket("localhost", 16667)) {
			OutputStream out = s.getOutputStream();
			// A random probe nick registers the connection; ISON then asks whether the given nick
			// is online.
			out.write(("NICK probe" + System.nanoTime() % 100000 + "\r\nUSER p 0 * :p\r\nISON " + nick + "\r\n").getBytes());
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			for (String l; (l = in.readLine()) != null;)
				if (l.contains(" 303 "))
					return l.substring(l.lastIndexOf(':') + 1);
			// Reached when the server closes the connection before replying.
			return null;
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void backSavesAndRenamesTheIrcSession() throws Exception {
		String old = "ana" + System.nanoTime() % 100000;
		Host h = new Host();
		h.pref("nickname", old);
		ajustes a = (ajustes) h.launch().top();
		h.await(() -> starter._irc.isConnected() && old.equals(perfilusuario._nick));
		assertEquals("#arenachat", perfilusuario._channel);
		// Set to 3 so that the reset to 0 shows the nick change took the rename path.
		starter._reconnectattempts = 3;
		a._automsn.setText(" it's me ");
		a._nick.setText(" Jo sé!" + old);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		h.pump();
		// Cleaning " Jo sé!" + old drops the spaces and the exclamation mark and turns é into e,
		// giving Jose + old; the auto message is trimmed and its apostrophe becomes an acute
		// accent.
		String nick = "Jose" + old;
		assertEquals("it´s me", h.pref("automsg"));
		assertEquals(nick, h.pref("nickname"));
		assertEquals(nick, starter._nick);
		assertEquals(0, starter._reconnectattempts);
		assertTrue(a.isDestroyed());
		// Polls the IRC server until the renamed nick is online.
		h.await(() -> nick.equals(ison(nick)));
	}

	@Test
	public void nickCleanedToNothingOrTheStoredOneChangesNothing() throws Exception {
		Host h = new Host();
		h.pref("nickname", "bea");
		// The first text cleans to nothing and the second to the stored bea; neither may rename,
		// so reconnectattempts stays 3.
		for (String typed : new String[] {" ¡¿! ", "b e a"}) {
			// Each pass relaunches with the same Host and preferences.
			ajustes a = (ajustes) h.launch().top();
			starter._reconnectattempts = 3;
			a._nick.setText(typed);
			// A click on the toolbar's second child closes the screen.
			a._toolbar.getObject().getChildAt(1).performClick();
			h.pump();
			assertTrue(a.isDestroyed());
			assertEquals("bea", h.pref("nickname"));
			assertEquals(3, starter._reconnectattempts);
		}
	}

	@Test
	public void deniedWriteShowsToastAndMenuClickIsLogged() throws Exception {
		Host h = new Host();
		ajustes a = (ajustes) h.launch().top();
		// Request code 1 with -1, the denied value, for the write permission gives the same toast
		// as a denied read.
		a.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {-1});
		h.pump();
		assertEquals("Necesita habilitar permiso para acceder a la tarjeta de memoria", ShadowToast.getTextOfLatestToast());
		// A menu item with id 7 is added only so that its click can be seen logged under the
		// welrebex tag.
		android.view.MenuItem item = a._toolbar.getObject().getMenu().add(0, 7, 0, "Salir");
		a._toolbar.getObject().getMenu().performIdentifierAction(7, 0);
		h.pump();
		assertTrue(ShadowLog.getLogsForTag("welrebex").stream().anyMatch(l -> l.msg.equals("Menuitem: Salir clicked")));
	}
}

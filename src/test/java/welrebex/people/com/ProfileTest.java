/*
 * Tests the perfilusuario service against the local server on port 8802, whose plain-text log at
 * /log is the only evidence the tests read. launch starts the app with the test's nick and waits
 * until the service module holds it. start then sets the channel and fires the service's receiver,
 * waiting for the socket to connect, so launch must come first. Ping timing is driven by idling
 * the main looper's clock instead of real waits.
 */
package welrebex.people.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The profile service with the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * A random nick for each instance, so lines logged by other tests or runs don't match these
	 * counts.
	 */
	private final String nick = "pu" + System.nanoTime() % 1000000;
	private Host h;

	/** The chat stand-in's lines that name this test's nick. */
	static long count(String... parts) {
		String log;
		try {
			log = new String(new java.net.URL("http://localhost:8802/log").openStream().readAllBytes(), "UTF-8");
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		// Counts the lines that hold every part; with no parts every line counts.
		return Arrays.stream(log.split("\n")).filter(l -> Arrays.stream(parts).allMatch(l::contains)).count();
	}
	/** The app started with a stored nick and registered on IRC. */
	private void launch() throws Exception {
		h = new Host();
		h.pref("nickname", nick);
		h.launch().await(() -> nick.equals(perfilusuario._nick));
	}
	/** The profile service started by its broadcast, connected. */
	private void start(String channel) throws Exception {
		// The channel is a static field, set before the broadcast so the service starts with it.
		perfilusuario._channel = channel;
		// An explicit broadcast to perfilusuario_BR starts the service.
		h.app.sendBroadcast(new Intent(h.app, perfilusuario.perfilusuario_BR.class));
		h.await(() -> perfilusuario._wsh.socket.getConnected());
	}
	private static boolean logged(String... parts) {
		return count(parts) > 0;
	}

	@Test
	public void registersThenPingsEveryThirtySeconds() throws Exception {
		launch();
		start("#arenachat");
		h.await(() -> logged("\"register\"", "\"name\":\"" + nick + "\"", "\"token\":\"0123456789"));
		// No ping is logged before the clock moves; idling 30 seconds then brings the first ping,
		// which carries the token.
		assertEquals(0, count("\"ping\"", nick));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		h.await(() -> logged("\"ping\"", nick, perfilusuario._token));
	}

	@Test
	public void acceptedRegisterUploadsThePhotoThenAnnouncesIt() throws Exception {
		launch();
		java.nio.file.Files.copy(h.app.getAssets().open("nofoto.jpg"), new File(starter.fileProvider._storagedir, "fotoperfil.jpg").toPath());
		start("#sala");
		// The channel list appears with escaped quotes inside the log line, so the pattern holds
		// backslashes; both #arenachat and #sala must be announced.
		h.await(() -> logged("user_changed_pick", nick, "[\\\"#arenachat\\\",\\\"#sala\\\"]"));
		assertEquals(1, count("upload qqfile.jpg user=" + nick + " hash=" + perfilusuario._token));
		// The temporary qqfile.jpg copy in the files directory is removed after the upload.
		assertFalse(new File(h.app.getFilesDir(), "qqfile.jpg").exists());
		perfilusuario._channel = "";
		perfilusuario._sendimage();
		h.pump();
		Thread.sleep(300);
		assertEquals("an empty channel reaches no server", 1, count("upload qqfile.jpg user=" + nick));
	}

	@Test
	public void changeNickSendsOldAndNewName() throws Exception {
		launch();
		start("#arenachat");
		perfilusuario._change_nick(nick + "b");
		h.await(() -> logged("\"change_nick\"", "\"validate_user\":\"" + nick + "b\"", "\"oldName\":\"" + nick + "\""));
		assertEquals(nick + "b", perfilusuario._nick);
	}

	@Test
	public void closedSocketStopsPingsAndRemovedTaskStopsTheService() throws Exception {
		launch();
		start("#arenachat");
		perfilusuario._wsh.socket.Close();
		h.await(() -> !perfilusuario._wsh.socket.getConnected());
		// 65 seconds covers two 30 second intervals, and still a closed socket logs no ping.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		h.pump();
		assertEquals(0, count("\"ping\"", nick));
		start("#arenachat");
		// Calling onTaskRemoved on the live service instance must remove it from h.services.
		h.services.get(perfilusuario.class.getName()).get().onTaskRemoved(new Intent());
		h.pump();
		assertFalse(h.services.containsKey(perfilusuario.class.getName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		h.pump();
		assertEquals("the stopped service's timer raises nothing", 0, count("\"ping\"", nick));
	}
}

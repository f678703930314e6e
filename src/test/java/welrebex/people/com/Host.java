/*
 * Lets tests run the app's activities and services on Robolectric as Android would. The
 * constructor ends the previous session's websocket and IRC connections, drains the main looper
 * and resets the static fields of the app and library classes under target/classes. It starts
 * ChatServer when nothing answers on port 8802. step idles the main looper and then acts for the
 * system: it creates or reuses and starts requested services, destroys stopped ones, pushes
 * started activities onto stack and records intents for other apps in external. It also removes a
 * finishing top activity and resumes the one below. pump and await repeat step.
 */
package welrebex.people.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Plays Android for the tests: a new process, the services and activities the app starts, the back stack. */
class Host {
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowApplication shadow = shadowOf(app);
	/**
	 * Bottom first; the last entry is the activity on screen.
	 */
	final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Keyed by class name, so a second start reaches the same service instance.
	 */
	final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
	final ArrayList<Intent> external = new ArrayList<>();

	/** A new process: every static of the app and the stand-ins back to its start, the chat stand-in up. */
	Host() throws Exception {
		// the last process's connections end and its answers arrive first, so that nothing of it reaches this one
		if (perfilusuario._wsh != null && perfilusuario._wsh.socket.getConnected()) {
			perfilusuario._wsh.socket.Close();
			while (perfilusuario._wsh.socket.getConnected())
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		if (starter._irc != null && starter._irc.isConnected())
			starter._irc.sendCommand("QUIT");
		// About 300 ms of real time with the looper idled, so replies from network threads arrive
		// before the statics are reset.
		for (int i = 0; i < 30; i++, Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Path root = Paths.get("target/classes");
		for (String pkg : new String[] {"welrebex", "anywheresoftware", "de", "flm"})
			try (java.util.stream.Stream<Path> s = Files.walk(root.resolve(pkg))) {
				for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".class"))::iterator)
					reset(Class.forName(root.relativize(p).toString().replace(".class", "").replace('/', '.'), false, getClass().getClassLoader()));
			}
		// Only checks that something accepts a connection; the socket is closed again at once.
		try (java.net.Socket s = new java.net.Socket("localhost", 8802)) {
			// the chat stand-in is up
		} catch (java.io.IOException e) {
			chatserver.ChatServer.launch();
		}
	}
	private static void reset(Class<?> c) throws Exception {
		for (Field f : c.getDeclaredFields()) {
			int m = f.getModifiers();
			// Only static fields count; synthetic ones and those of R classes are left as they
			// are.
			if (!Modifier.isStatic(m) || f.isSynthetic() || c.getName().endsWith(".R") || c.getName().contains(".R$"))
				continue;
			f.setAccessible(true);
			// A non-final static returns to its type's default: a one-element primitive array
			// supplies 0 or false, so an int becomes 0 and an object null.
			if (!Modifier.isFinal(m))
				f.set(null, f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
			else if (!c.getName().startsWith("welrebex") && f.get(null) instanceof Collection)
				((Collection<?>) f.get(null)).clear();
			else if (!c.getName().startsWith("welrebex") && f.get(null) instanceof Map)
				((Map<?, ?>) f.get(null)).clear();
		}
	}
	void pref(String key, String value) {
		app.getSharedPreferences("prefs", 0).edit().putString(key, value).commit();
	}
	String pref(String key) {
		return app.getSharedPreferences("prefs", 0).getString(key, null);
	}
	/** Opens the launcher activity, as the device's launcher does. */
	Host launch() {
		app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		pump();
		return this;
	}
	Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}
	/** Runs the app until it has nothing more to do now. */
	void pump() {
		for (int i = 0; i < 20; i++)
			step();
	}
	/** Runs the app until cond holds (network answers come from other threads), for at most 10 s. */
	void await(BooleanSupplier cond) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			step();
		}
		// Once cond holds, pump runs what it set off.
		pump();
	}
	@SuppressWarnings("unchecked")
	private void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		try {
			for (Intent s; (s = shadow.getNextStartedService()) != null;) {
				ServiceController<? extends Service> c = services.get(s.getComponent().getClassName());
				if (c == null)
					services.put(s.getComponent().getClassName(),
						c = Robolectric.buildService((Class<? extends Service>) Class.forName(s.getComponent().getClassName()), s).create());
				c.withIntent(s).startCommand(0, 0);
			}
			for (Intent s; (s = shadow.getNextStoppedService()) != null;) {
				ServiceController<? extends Service> c = services.remove(s.getComponent().getClassName());
				if (c != null)
					c.destroy();
			}
			for (Intent a; (a = shadow.getNextStartedActivity()) != null;) {
				if (a.getComponent() == null || !a.getComponent().getPackageName().equals(app.getPackageName())) {
					external.add(a);
					continue;
				}
				// A clear-task start first destroys every activity on the stack, top first.
				if ((a.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
					while (!stack.isEmpty())
						stack.remove(stack.size() - 1).pause().stop().destroy();
				ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
				// The one below pauses before the new one is set up and stops after, as on a
				// device.
				if (below != null)
					below.pause();
				stack.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(a.getComponent().getClassName()), a).setup());
				if (below != null)
					below.stop();
			}
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		// Only the top activity is checked for finishing, one per step.
		if (!stack.isEmpty() && top().isFinishing()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			if (!stack.isEmpty())
				stack.get(stack.size() - 1).restart().resume();
		}
	}
	/** Draws the screen into a PNG file. */
	void screenshot(String file) throws Exception {
		// Draws the top activity's whole window at its current size.
		android.view.View v = top().getWindow().getDecorView();
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(file))) {
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

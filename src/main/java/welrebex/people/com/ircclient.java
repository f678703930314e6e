/*
 * Runs one IRC session on its own thread: _connect opens the socket, sends NICK and USER, then
 * reads lines until the server closes the connection. A PING is answered with PONG and the same
 * token. The 001 welcome marks the session registered, joins #arenachat and raises
 * <event>_registered with the nick the server confirmed. Every outgoing line goes through the
 * single writer thread, so lines keep their order and never mix. registered goes back to false
 * when reading ends or fails.
 */
package welrebex.people.com;

import anywheresoftware.b4a.BA;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The app's IRC session: registers a nick, joins #arenachat and raises <event>_registered(nick). */
public class ircclient {
public String _nick = "";
private BA ba;
private String eventName;
private volatile Socket socket;
private volatile Writer out;
private volatile boolean registered;
private final java.util.concurrent.ExecutorService writer = java.util.concurrent.Executors.newSingleThreadExecutor();
public String  _initialize(BA _ba,String _eventname) {
ba = _ba;
eventName = _eventname;
return "";
}
public boolean IsInitialized() {
return ba != null;
}
/** True while the session is registered on the server. */
public boolean isConnected() {
return registered && socket != null && !socket.isClosed();
}
public String  _connect(final String _host,final int _port,final String _nickname) {
_nick = _nickname;
new Thread(() -> {
	try (Socket _s = new Socket(_host,_port)) {
		socket = _s;
		out = new java.io.OutputStreamWriter(_s.getOutputStream(),StandardCharsets.UTF_8);
		sendCommand("NICK " + _nickname);
		sendCommand("USER " + _nickname + " 0 * :" + _nickname);
		BufferedReader _in = new BufferedReader(new InputStreamReader(_s.getInputStream(),StandardCharsets.UTF_8));
		for (String _line; (_line = _in.readLine()) != null;) {
			String[] _w = _line.split(" ");
			if (_w[0].equals("PING"))
				sendCommand("PONG " + _line.substring(5));
			else if (_w.length > 2 && _w[1].equals("001")) {
				registered = true;
				sendCommand("JOIN #arenachat");
				// _w[2] is the welcome's target, the nick as registered.
				ba.raiseEventFromDifferentThread(this,null,0,eventName + "_registered",false,new Object[]{_w[2]});
			}
		}
	} catch (Exception e) {
		codigo._logerror(ba,"IRC: " + e);
	}
	registered = false;
},"irc").start();
return "";
}
/** Sends one line to the server. */
public void sendCommand(final String _command) {
writer.execute(() -> {
	try {
		out.write(_command + "\r\n");
		out.flush();
	} catch (Exception e) {
		codigo._logerror(ba,"IRC: " + e);
	}
});
}
}

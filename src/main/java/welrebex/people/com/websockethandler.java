/*
 * Wraps one okhttp websocket and raises its events as B4A events whose names start with the
 * lowercased prefix. connect hands a listener to the shared client: onOpen stores the socket and
 * sets connected, and each text message raises _textmessage. A close started by the server is
 * answered with code 1000, and both a finished close and a failure raise _closed before connected
 * is cleared. send writes a map as a JSON object through the socket that onOpen stored.
 */
package welrebex.people.com;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

/** A websocket client: raises <prefix>_connected, <prefix>_closed(reason) and <prefix>_textmessage(text). */
public class websockethandler {
private static final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
public final WebSocket socket = new WebSocket();
private BA ba;
private String prefix;
public static class WebSocket {
private volatile okhttp3.WebSocket ws;
private volatile boolean connected;
public boolean getConnected() {
return connected;
}
public void Close() {
if (ws != null)
	ws.close(1000,"closed");
}
}
public String  _initialize(BA _ba,Object _module,String _eventname) {
ba = _ba;
// Lowercased with B4A's culture, so MyWs gives myws_connected.
prefix = _eventname.toLowerCase(BA.cul);
return "";
}
public boolean IsInitialized() {
return ba != null;
}
public String  connect(String _url) {
client.newWebSocket(new Request.Builder().url(_url).build(),new WebSocketListener() {
	public void onOpen(okhttp3.WebSocket _ws,Response _r) {
		socket.ws = _ws;
		socket.connected = true;
		raise("_connected");
	}
	public void onMessage(okhttp3.WebSocket _ws,String _text) {
		raise("_textmessage",_text);
	}
	public void onClosing(okhttp3.WebSocket _ws,int _code,String _reason) {
		_ws.close(1000,null);
	}
	// _closed is queued before the socket reads as closed, so whoever sees it closed finds the event queued.
	public void onClosed(okhttp3.WebSocket _ws,int _code,String _reason) {
		raise("_closed",_reason);
		socket.connected = false;
	}
	public void onFailure(okhttp3.WebSocket _ws,Throwable _t,Response _r) {
		// A failure with no message passes the text null.
		raise("_closed",String.valueOf(_t.getMessage()));
		socket.connected = false;
	}
});
return "";
}
private void raise(String _event,Object... _params) {
ba.raiseEventFromDifferentThread(this,null,0,prefix + _event,false,_params);
}
/** Sends the map as a JSON object. */
public String  send(Map _m) {
socket.ws.send(new org.json.JSONObject(_m.getObject()).toString());
return "";
}
}

package welrebex.people.com;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/** The Starter service: runs before any other module and holds the app's shared state and settings. */
public class starter extends android.app.Service{
	static starter mostCurrent;
	public static BA processBA;
	public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "welrebex.people.com", "welrebex.people.com.starter");
			main.initializeProcessGlobals();
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		processBA.service = this;
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Service (starter) Create ***");
		processBA.raiseEvent(null, "service_create");
		// Activities and services that waited for the starter run now.
		ServiceHelper.StarterHelper.starterCreated();
	}
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (starter) Start **");
		processBA.raiseEvent(null, "service_start");
		return android.app.Service.START_NOT_STICKY;
	}
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		processBA.raiseEvent(null, "service_taskremoved");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (starter) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static anywheresoftware.b4a.objects.Preferences prefs = null;
public static anywheresoftware.b4a.objects.RuntimePermissions runtimePermissions = null;
public static anywheresoftware.b4a.objects.AnalyticsTracker analyticsTracker = null;
public static fileprovider fileProvider = null;
public static cameraintent cameraIntent = null;
public static String deviceId = "";
public static ircclient _irc = null;
public static String _nick = "";
public static int _reconnectattempts = 0;
public static String _savedstate = "";
// Where the chat server and the IRC server are: this machine.
public static String _chatwssurl = "";
public static String _chatposturl = "";
public static String _irchost = "";
public static int _ircport = 0;
public static String  _process_globals() throws Exception{
prefs = new anywheresoftware.b4a.objects.Preferences();
runtimePermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
analyticsTracker = new anywheresoftware.b4a.objects.AnalyticsTracker();
fileProvider = new fileprovider();
cameraIntent = new cameraintent();
deviceId = "";
_irc = new ircclient();
_nick = "";
_reconnectattempts = 0;
_savedstate = "";
_chatwssurl = "ws://localhost:8801/chat";
_chatposturl = "http://localhost:8802/upload";
_irchost = "localhost";
_ircport = 16667;
return "";
}
/** Sets up the picture folder, the device id and the theme, and joins IRC when a nick is stored. */
public static String  _service_create() throws Exception{
fileProvider._initialize(processBA);
deviceId = prefs.GetString("deviceid");
if ((deviceId).equals("")) {
deviceId = java.util.UUID.randomUUID().toString();
prefs.SetString("deviceid",deviceId);
};
codigo.themeStyle = prefs.GetString("tema");
_nick = prefs.GetString("nickname");
if ((_nick).equals("") == false) {
_irc._initialize(processBA,"irc");
_irc._connect(_irchost,_ircport,_nick);
};
return "";
}
public static String  _service_start() throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/** The IRC session is registered under _nick: the profile service uses that nick and the channel joined. */
public static String  _irc_registered(String _registerednick) throws Exception{
_irc._nick = _registerednick;
perfilusuario._nick = _registerednick;
perfilusuario._channel = "#arenachat";
return "";
}
/** Shows the message, takes the stored theme and opens the app again from main, every screen closed. */
public static String  _reloadapp(String _msg) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),Common.True);
codigo.themeStyle = prefs.GetString("tema");
android.content.Intent _in = new android.content.Intent(processBA.context,main.getObject());
_in.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
Common.StartActivity(processBA,_in);
return "";
}
/** Posts the picture to the chat server; jobdone then hands back to the caller's upsendfile. */
public static String  _upfilefotoperfil(String _path,Object _caller) throws Exception{
httpjob _j = new httpjob();
_j._initialize(processBA,"upfilefotoperfil",starter.getObject());
_j._tag = _caller;
httpjob._multipartfiledata _fd = new httpjob._multipartfiledata();
_fd.Initialize();
_fd.KeyName = "qqfile";
_fd.Dir = new java.io.File(_path).getParent();
_fd.FileName = new java.io.File(_path).getName();
_fd.ContentType = "image/jpg";
_j._postmultipart(_chatposturl,null,Common.ArrayToList(new Object[]{_fd}));
_j._getrequest().SetHeader("hash",deviceId);
_j._getrequest().SetHeader("user",_nick);
return "";
}
public static String  _jobdone(httpjob _j) throws Exception{
codigo._log(processBA,"UPLOAD " + _j._jobname + ": " + (_j._success ? _j._getstring() : _j._geterrormessage()),Common.Colors.Cyan);
_j._release();
if ((_j._jobname).equals("upfilefotoperfil")) {
Common.CallSubDelayed(processBA,_j._tag,"upsendfile");
};
return "";
}
}

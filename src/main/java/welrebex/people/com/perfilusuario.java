/*
 * Keeps a websocket chat session alive for the user's profile and uploads the profile picture to
 * the chat server. Start requests arrive through onStartCommand, directly or through the nested
 * receiver, and end in _service_start, which prepares the socket handler and token and then either
 * connects or registers. A successful connection registers, and registering starts a 30-second
 * ping timer. A register response marked accepted starts the resumable upload, and a success reply
 * from the upload sends user_changed_pick. The static fields _wsh, _token, _nick, _channel and
 * _timer hold the session that all these event handlers share.
 */
package welrebex.people.com;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class perfilusuario extends  android.app.Service{
	/**
	 * Forwards any broadcast into the service, packing the received intent as the extra
	 * "b4a_internal_intent" so start handling can get it back; a null intent still starts the
	 * service, just without that extra.
	 */
	public static class perfilusuario_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (perfilusuario) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, perfilusuario.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
					ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers reach the codigo and starter
     * modules through it, so they need a live instance.
     */
    static perfilusuario mostCurrent;
	/**
	 * Shared by every instance in the process and built only once, so state loaded on first
	 * creation survives when the service is recreated.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return perfilusuario.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main's initializeProcessGlobals
        // by reflection, loads the subs and initializes the helper; later creations skip all of
        // this.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "welrebex.people.com", "welrebex.people.com.perfilusuario");
            if (BA.isShellModeRuntimeCheck(processBA)) 
                processBA.raiseEvent2(null, true, "SHELL", false);			
		    try {
                    // Any reflection failure is rethrown as a RuntimeException, so the service
                    // fails to create instead of running with uninitialized globals.
                    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
            // Fills htSubs, which handleStart searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA))
			processBA.raiseEvent2(null, true, "CREATE", true, "welrebex.people.com.perfilusuario", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// When this returns false, service_create is not raised here; the deferred runnable in
		// onStartCommand raises it before start handling.
		if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		}
		else {
		    processBA.setActivityPaused(false);
		    BA.LogInfo("*** Service (perfilusuario) Create ***");
		    processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, start handling runs through it; otherwise
    	// service_create and handleStart are queued together with addWaitForLayout, and that
    	// runnable removes the wait when it finishes.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (perfilusuario) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after it is killed unless a
		// new start request is pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (perfilusuario) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// _service_start takes an IntentWrapper, so the wrapping branch is the one taken for
    		// this service; a parameterless sub would get no intent.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (perfilusuario) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Clearing these after service_destroy means any later static handler that reads
        // mostCurrent fails instead of using a destroyed instance.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static welrebex.people.com.websockethandler _wsh = null;
/**
 * Empty until _service_start generates it; it is sent with every socket message and as the
 * upload's hash header.
 */
public static String _token = "";
public b4a.example.dateutils _dateutils = null;
public welrebex.people.com.main _main = null;
public welrebex.people.com.codigo _codigo = null;
public welrebex.people.com.starter _starter = null;
public welrebex.people.com.chatirc _chatirc = null;
public welrebex.people.com.ajustes _ajustes = null;
public welrebex.people.com.camera _camera = null;
/**
 * Initialized by _register with the event name Timer1, so each tick calls _timer1_tick;
 * _wsh_closed disables it.
 */
public static anywheresoftware.b4a.objects.Timer _timer = null;
public welrebex.people.com.votacion _votacion = null;
public welrebex.people.com.firebasemessaging _firebasemessaging = null;
public welrebex.people.com.condiciones _condiciones = null;
public welrebex.people.com.inputform _inputform = null;
public welrebex.people.com.cropimage _cropimage = null;
/**
 * Both must be non-empty, or the picture upload ends without sending anything.
 */
public static String _nick = "";
public static String _channel = "";
public welrebex.people.com.denuncias _denuncias = null;
public welrebex.people.com.muestraimagen _muestraimagen = null;
public welrebex.people.com.dbutils _dbutils = null;
public welrebex.people.com.tt _texttranslator = null;
public welrebex.people.com.httputils2service _httputils2service = null;
/**
 * Sends the old and new names and updates _nick at once, without waiting for a server reply; it
 * returns without sending and without changing _nick only when the handler is initialized but
 * disconnected.
 */
public static String  _change_nick(String _newnick) throws Exception{
if (_wsh.IsInitialized() && _wsh.socket.getConnected()==false) { 
if (true) return "";
 };
mostCurrent._codigo._log /*String*/ (processBA,"change_nick...",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put("id","change_nick");
_m.Put("validate_user",_newnick);
_m.Put("oldName",_nick);
_m.Put("token",_token);
_wsh.send(_m);
_nick = _newnick;
return "";
}
/**
 * Creates a fresh handler and a timer that is not yet initialized, and clears every string.
 */
public static String  _process_globals() throws Exception{
_wsh = new welrebex.people.com.websockethandler();
_token = "";
_timer = new anywheresoftware.b4a.objects.Timer();
_nick = "";
_channel = "";
return "";
}
/**
 * Called after a connection or directly from _service_start; it sends the current nick and token,
 * then re-initializes and enables the ping timer.
 */
public static String  _register() throws Exception{
if (_wsh.IsInitialized() && _wsh.socket.getConnected()==false) { 
if (true) return "";
 };
mostCurrent._codigo._log /*String*/ (processBA,"register...",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put("id","register");
_m.Put("name",_nick);
_m.Put("validate_user",_nick);
_m.Put("token",_token);
_wsh.send(_m);
// ping every 30 seconds while registered
_timer.Initialize(processBA,"Timer1",30*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond);
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static void  _sendimage() throws Exception{
// parent is null, but resume reads only static members through it, which Java resolves by type, so
// no NullPointerException is thrown.
ResumableSub_sendimage rsub = new ResumableSub_sendimage(null);
rsub.resume(processBA, null);
}
// Uploads the profile picture and, once the server reports success, announces the change on the socket.
public static class ResumableSub_sendimage extends BA.ResumableSub {
public ResumableSub_sendimage(welrebex.people.com.perfilusuario parent) {
this.parent = parent;
}
welrebex.people.com.perfilusuario parent;
httpjob _j = null;
httpjob._multipartfiledata _fd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// An empty channel or nick leads to state 3, which returns and ends the upload.
if ((parent._channel).equals("") || (parent._nick).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) { 
if (true) return;
 }if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 12;
// A handler that is initialized but disconnected also ends the upload, because the success reply
// could not be announced.
if (parent._wsh.IsInitialized() && parent._wsh.socket.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
if (true) { 
if (true) return;
 }if (true) break;

case 12:
this.state = 13;
;
if (true) break;

case 13:
this.state = 24;
// Without fotoperfil.jpg in the storage dir, control jumps to state 24 and the sub finishes
// without a request.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter.fileProvider._storagedir,"fotoperfil.jpg")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._codigo._log /*String*/ (processBA,"POST sendimage...",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
// The file is copied to the internal dir as qqfile.jpg, the file name sent under the multipart key
// qqfile.
anywheresoftware.b4a.keywords.Common.File.Copy(parent.mostCurrent._starter.fileProvider._storagedir,"fotoperfil.jpg",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"qqfile.jpg");
_j = new httpjob();
_j._initialize /*String*/ (processBA,"",perfilusuario.getObject());
_fd = new httpjob._multipartfiledata();
_fd.Initialize();
_fd.KeyName /*String*/  = "qqfile";
_fd.Dir /*String*/  = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_fd.FileName /*String*/  = "qqfile.jpg";
_fd.ContentType /*String*/  = "image/jpg";
// The form-field map wraps Null, so the body carries only the file part.
_j._postmultipart /*void*/ (parent.mostCurrent._starter._chatposturl,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), anywheresoftware.b4a.keywords.Common.Null)),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_fd}));
_j._getrequest /*anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest*/ ().SetHeader("hash",parent._token);
_j._getrequest /*anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest*/ ().SetHeader("user",parent._nick);
// Suspends until jobdone is raised for _j; execution resumes at state 25 with the finished job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 25;
return;
case 25:
this.state = 16;
_j = (httpjob) result[0];
;
if (true) break;

case 16:
this.state = 23;
// A failed job skips to state 23, which still releases the job and deletes the temporary copy.
if (_j._success /*boolean*/ ) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent.mostCurrent._codigo._log /*String*/ (processBA,"POST_RESPONSE:"+_j._getstring /*String*/ (),anywheresoftware.b4a.keywords.Common.Colors.Cyan);
if (true) break;

case 19:
this.state = 22;
// The match ignores case and only needs both words somewhere in the body, so a reply such as
// {"status":"success"} passes.
if (_j._getstring /*String*/ ().toUpperCase().contains("STATUS") && _j._getstring /*String*/ ().toUpperCase().contains("SUCCESS")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_user_changed_pick();
 if (true) break;

case 22:
this.state = 23;
;
 if (true) break;

case 23:
this.state = 24;
;
_j._release /*String*/ ();
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"qqfile.jpg");
 if (true) break;

case 24:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _jobdone(httpjob _j) throws Exception{
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Errors are caught below, stored as the last exception and logged, so a failed start never
 * propagates.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try {
if (_wsh.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_wsh._initialize /*String*/ (processBA,perfilusuario.getObject(),"wsh");
 };
if ((_token).equals("")) { 
// The token is a fixed prefix followed by codigo's encoding of the current time in ticks.
_token = "0123456789"+mostCurrent._codigo._encodetoken /*String*/ (processBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 };
// A disconnected handler gets a fresh token before connecting, and registration then follows in
// _wsh_connected; an already connected handler registers at once.
if (_wsh.IsInitialized() && _wsh.socket.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_token = "0123456789"+mostCurrent._codigo._encodetoken /*String*/ (processBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_wsh.connect /*String*/ (mostCurrent._starter._chatwssurl);
 }else {
_register();
 };
 } 
       catch (Exception e279) {
			processBA.setLastException(e279);
mostCurrent._codigo._logerror /*String*/ (processBA,"SERVICE_PERFILUSUARIO_TRYCATCH: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
public static String  _service_taskremoved() throws Exception{
// Swiping the app's task away stops this service.
anywheresoftware.b4a.keywords.Common.StopService(processBA,perfilusuario.getObject());
return "";
}
/**
 * Sends a ping with the nick and token every 30 seconds while the timer is enabled.
 */
public static String  _timer1_tick() throws Exception{
if (_wsh.IsInitialized() && _wsh.socket.getConnected()==false) { 
if (true) return "";
 };
mostCurrent._codigo._log /*String*/ (processBA,"ping...",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put("id","ping");
_m.Put("name",_nick);
_m.Put("token",_token);
_wsh.send(_m);
return "";
}
public static String  _user_changed_pick() throws Exception{
if (_wsh.IsInitialized() && _wsh.socket.getConnected()==false) { 
if (true) return "";
 };
mostCurrent._codigo._log /*String*/ (processBA,"user_changed_pick...",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put("id","user_changed_pick");
_m.Put("validate_user",_nick);
// The channels value is JSON array text: for _channel "#lobby" it becomes ["#arenachat","#lobby"],
// while "#arenachat" alone gives ["#arenachat"], avoiding a duplicate entry.
if ((_channel).equals("#arenachat")) { 
_m.Put("channels","[\""+_channel+"\"]");
 }else {
_m.Put("channels","[\"#arenachat\",\""+_channel+"\"]");
 };
_m.Put("token",_token);
_wsh.send(_m);
return "";
}
public static String  _wsh_closed(String _reason) throws Exception{
// The check is needed because _process_globals creates the timer without initializing it, and it
// is only initialized once _register runs.
if (_timer.IsInitialized()) { 
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._codigo._log /*String*/ (processBA,"wsh_closed:"+_reason,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
return "";
}
public static String  _wsh_connected() throws Exception{
_register();
return "";
}
public static String  _wsh_textmessage(String _data) throws Exception{
mostCurrent._codigo._log /*String*/ (processBA,"WSH_textmessage:"+_data,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
// The check ignores case, so every accepted register response, including ones after a reconnect,
// starts a new upload.
if (_data.toUpperCase().contains("REGISTERRESPONSE") && _data.toUpperCase().contains("ACCEPTED")) { 
_sendimage();
 };
return "";
}
}

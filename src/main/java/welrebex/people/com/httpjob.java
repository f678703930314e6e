/*
 * Sends one HTTP request with okhttp and reports it to the B4A caller. _download or _postmultipart
 * builds the request, and execute posts the send to the main handler, so headers the caller sets
 * right after the call still go out. The response callback runs on an okhttp thread and keeps the
 * body, success flag and error text in this job. done then raises jobdone(job) on the BA given to
 * _initialize. The getters read that result, and _release drops the body.
 */
package welrebex.people.com;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/** One HTTP request; when it ends, jobdone(job) is raised on the BA it was given. */
public class httpjob {
private static final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _tag = null;
private BA ba;
private OkHttpRequest _req;
/**
 * Empty until a response arrives and again after _release, so _getstring then gives an empty
 * string.
 */
private byte[] _response = new byte[0];
public static class _multipartfiledata {
public boolean IsInitialized = false;
public String Dir = "";
public String FileName = "";
public String KeyName = "";
public String ContentType = "";
public void Initialize() {
IsInitialized = true;
}
}
/**
 * _target is not kept; jobdone always goes to _ba.
 */
public String  _initialize(BA _ba,String _name,Object _target) {
ba = _ba;
_jobname = _name;
return "";
}
public String  _download(String _link) {
_req = new OkHttpRequest();
_req.InitializeGet(_link);
execute();
return "";
}
/** Posts the parameters and files as multipart/form-data. */
public void  _postmultipart(String _link,Map _namevalues,List _files) {
MultipartBody.Builder _b = new MultipartBody.Builder().setType(MultipartBody.FORM);
if (_namevalues != null && _namevalues.IsInitialized())
	for (java.util.Map.Entry<Object, Object> _e : _namevalues.getObject().entrySet())
		_b.addFormDataPart(String.valueOf(_e.getKey()),String.valueOf(_e.getValue()));
if (_files != null && _files.IsInitialized())
	for (Object _o : _files.getObject()) {
		_multipartfiledata _fd = (_multipartfiledata) _o;
		_b.addFormDataPart(_fd.KeyName,_fd.FileName,RequestBody.create(new java.io.File(_fd.Dir,_fd.FileName),MediaType.parse(_fd.ContentType)));
	}
_req = new OkHttpRequest();
// The request starts as a GET and the multipart body then makes it a POST.
_req.InitializeGet(_link);
_req.getObject().post(_b.build());
execute();
}
/** The request goes out from the message queue, after the caller has set its headers. */
private void execute() {
BA.handler.post(() -> client.newCall(_req.getObject().build()).enqueue(new Callback() {
	public void onResponse(Call _call,Response _resp) throws java.io.IOException {
		_response = _resp.body().bytes();
		_success = _resp.isSuccessful();
		// Example: status 404 with body not found gives the message 404 not found.
		_errormessage = _success ? "" : _resp.code() + " " + new String(_response,java.nio.charset.StandardCharsets.UTF_8);
		done();
	}
	public void onFailure(Call _call,java.io.IOException e) {
		_success = false;
		_errormessage = String.valueOf(e);
		done();
	}
}));
}
private void done() {
// Raised from the okhttp thread through the BA's cross-thread call, with the job as its one
// argument.
ba.raiseEventFromDifferentThread(this,null,0,"jobdone",true,new Object[]{this});
}
public OkHttpRequest  _getrequest() {
return _req;
}
public String  _getstring() {
return new String(_response,java.nio.charset.StandardCharsets.UTF_8);
}
public BitmapWrapper  _getbitmap() {
BitmapWrapper _b = new BitmapWrapper();
_b.setObject(android.graphics.BitmapFactory.decodeByteArray(_response,0,_response.length));
return _b;
}
public String  _geterrormessage() {
return _errormessage;
}
public String  _release() {
_response = new byte[0];
return "";
}
}

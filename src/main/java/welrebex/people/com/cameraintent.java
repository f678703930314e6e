package welrebex.people.com;

import android.content.Intent;
import android.provider.MediaStore;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/** Takes a picture with the camera app into the picture folder and reports it to a sub of the caller. */
public class cameraintent {
/** Calls _target's _sub with a Map of success, what, dirname and filename. */
public void  takePicture(Class<?> _target,final String _sub,final int _what,final String _filename) throws Exception{
final BA _ba = (BA) _target.getField("processBA").get(null);
final String _dir = starter.fileProvider._storagedir;
Common.File.Delete(_dir,_filename);
Intent _in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
_in.putExtra(MediaStore.EXTRA_OUTPUT,starter.fileProvider._getfileuri(_filename));
_in.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
_ba.startActivityForResult((_resultcode,_data) -> {
	Map _m = new Map();
	_m.Initialize();
	_m.Put("success",_resultcode == android.app.Activity.RESULT_OK && Common.File.Exists(_dir,_filename));
	_m.Put("what",_what);
	_m.Put("dirname",_dir);
	_m.Put("filename",_filename);
	_ba.raiseEvent(null,_sub,_m);
},_in);
}
}

package welrebex.people.com;

import anywheresoftware.b4a.BA;

/** The folder of the app's pictures, shared with other apps (the camera) through androidx's FileProvider. */
public class fileprovider {
public String _storagedir = "";
public String  _initialize(BA _ba) {
java.io.File _dir = new java.io.File(_ba.context.getFilesDir(),"shared");
_dir.mkdirs();
_storagedir = _dir.getPath();
return "";
}
public android.net.Uri  _getfileuri(String _filename) {
return androidx.core.content.FileProvider.getUriForFile(BA.applicationContext,BA.applicationContext.getPackageName() + ".provider",new java.io.File(_storagedir,_filename));
}
}

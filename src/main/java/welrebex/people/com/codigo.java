package welrebex.people.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

/** Shared code: logging, the theme's colours, pictures, paths and nicks. */
public class codigo {
public static String themeStyle = "";
public static int toolbarColor = 0;
public static int backgroundColor = 0;
// The themes of the settings screen's spinner, each a toolbar colour and a background colour.
public static final String[] themes = {"Clasico","Neon","Flechazo","Playa","Amor","Ciudad","Nebulosa","Planeta"};
private static final int[][] colors = {{0xFF3F51B5,0xFFF5F5F5},{0xFF6A1B9A,0xFFF3E5F5},{0xFFC2185B,0xFFFCE4EC},{0xFF0288D1,0xFFFFF8E1},
	{0xFFD32F2F,0xFFFFEBEE},{0xFF455A64,0xFFECEFF1},{0xFF4527A0,0xFFEDE7F6},{0xFF2E7D32,0xFFE8F5E9}};
public static String  _process_globals() throws Exception{
themeStyle = "";
applyStyle(null,themeStyle);
return "";
}
public static String  logMessage(BA _ba,String _msg) {
Log.i("welrebex",_msg);
return "";
}
public static String  _log(BA _ba,String _msg,int _color) {
return logMessage(_ba,_msg);
}
public static String  _logerror(BA _ba,String _msg) {
Log.e("welrebex",_msg);
return "";
}
/** Takes the theme's colours: the old names Beach, Love and City are Playa, Amor and Ciudad; an unknown one is Clasico. */
public static String  applyStyle(BA _ba,String _style) {
int _i = java.util.Arrays.asList(themes).indexOf(_style.replace("Beach","Playa").replace("Love","Amor").replace("City","Ciudad"));
toolbarColor = colors[Math.max(_i,0)][0];
backgroundColor = colors[Math.max(_i,0)][1];
return "";
}
public static String  _encodetoken(BA _ba,String _text) {
return android.util.Base64.encodeToString(_text.getBytes(java.nio.charset.StandardCharsets.UTF_8),android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
}
/** A picture read from a file; when _reduce is True, read at most 1024 pixels on its longer side. */
public static BitmapWrapper  decodeImageFile(BA _ba,String _dir,String _filename,boolean _reduce) {
String _path = new java.io.File(_dir,_filename).getPath();
BitmapFactory.Options _o = new BitmapFactory.Options();
_o.inJustDecodeBounds = true;
BitmapFactory.decodeFile(_path,_o);
_o.inJustDecodeBounds = false;
_o.inSampleSize = 1;
while (_reduce && Math.max(_o.outWidth,_o.outHeight) / _o.inSampleSize > 1024)
	_o.inSampleSize *= 2;
BitmapWrapper _bmp = new BitmapWrapper();
_bmp.setObject(BitmapFactory.decodeFile(_path,_o));
return _bmp;
}
public static String  saveBitmapToFile(BA _ba,BitmapWrapper _bmp,String _dir,String _filename,int _quality) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = Common.File.OpenOutput(_dir,_filename,Common.False);
_bmp.WriteToStream(_out.getObject(),_quality,Bitmap.CompressFormat.JPEG);
_out.Close();
return "";
}
/** Puts the file's picture into the image view. */
public static String  saveViewToFile(BA _ba,ImageViewWrapper _view,String _dir,String _filename) {
_view.setBitmap(decodeImageFile(_ba,_dir,_filename,Common.True).getObject());
return "";
}
/** The picture's path or address, or _default when nothing can be read there. */
public static String  getPathFromUri(BA _ba,String _uri,String _default) {
if (_uri.startsWith("http"))
	return _uri;
try (java.io.InputStream _in = _ba.context.getContentResolver().openInputStream(_uri.startsWith("/") ? Uri.fromFile(new java.io.File(_uri)) : Uri.parse(_uri))) {
	return _in.read() >= 0 ? _uri : _default;
} catch (Exception e) {
	return _default;
}
}
/** An http(s):// address found in the name, else the local path or content URI; "" when that holds no picture. */
public static String  normalizePath(BA _ba,String _filename) {
java.util.regex.Matcher _m = java.util.regex.Pattern.compile("https?://.*").matcher(Uri.decode(_filename));
if (_m.find())
	return _m.group();
// a content URI is opened as it is written: decoded, its encoded parts (%2F, %3A) name another document
String _p = _filename.startsWith("file://") ? Uri.decode(_filename.substring(7)) : _filename;
BitmapFactory.Options _o = new BitmapFactory.Options();
_o.inJustDecodeBounds = true;
try (java.io.InputStream _in = Common.File.OpenInput(_p.startsWith("/") ? "" : Common.File.ContentDir,_p).getObject()) {
	BitmapFactory.decodeStream(_in,null,_o);
} catch (Exception e) {
	return "";
}
return _o.outWidth > 0 ? _p : "";
}
/** True when a download answered with an error message. */
public static boolean  isErrorResponse(BA _ba,String _message) {
return _message != null && _message.trim().length() > 0;
}
public static boolean  copyFileFromPath(BA _ba,String _dir,String _filename,String _targetdir,String _targetfile) {
try {
	Common.File.Copy(_filename.startsWith("/") ? "" : _dir,_filename,_targetdir,_targetfile);
	return true;
} catch (Exception e) {
	return false;
}
}
/** A nick an IRC server accepts: it does not start with a digit or '-', and has at most 30 characters. */
public static String  normalizeNick(BA _ba,String _nick) {
if (_nick.matches("^[0-9-].*"))
	_nick = "_" + _nick;
return _nick.length() > 30 ? _nick.substring(0,30) : _nick;
}
public static String  stripAccents(BA _ba,String _text) {
return java.text.Normalizer.normalize(_text,java.text.Normalizer.Form.NFD).replaceAll("\\p{M}","");
}
}

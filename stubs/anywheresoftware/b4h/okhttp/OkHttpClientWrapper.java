// Stand-in for the B4A OkHttp library: a request is an OkHttp Request.Builder.
package anywheresoftware.b4h.okhttp;

import okhttp3.Request;

public class OkHttpClientWrapper {
	public static class OkHttpRequest extends anywheresoftware.b4a.AbsObjectWrapper<Request.Builder> {
		public void InitializeGet(String url) {
			setObject(new Request.Builder().url(url));
		}
		public void SetHeader(String name, String value) {
			getObject().header(name, value);
		}
	}
}

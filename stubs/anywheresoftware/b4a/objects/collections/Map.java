// Stand-in for the B4A runtime's Map: an ordered key-value map.
package anywheresoftware.b4a.objects.collections;

public class Map extends anywheresoftware.b4a.AbsObjectWrapper<Map.MyMap> {
	public static class MyMap extends java.util.LinkedHashMap<Object, Object> {
	}

	public void Initialize() {
		setObject(new MyMap());
	}
	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}
	public Object Get(Object key) {
		return getObject().get(key);
	}
	public Object GetDefault(Object key, Object defaultValue) {
		return getObject().getOrDefault(key, defaultValue);
	}
}

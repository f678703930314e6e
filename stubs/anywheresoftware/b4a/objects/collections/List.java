// Stand-in for the B4A runtime's List.
package anywheresoftware.b4a.objects.collections;

public class List extends anywheresoftware.b4a.AbsObjectWrapper<java.util.List<Object>> {
}

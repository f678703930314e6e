/*
 * Applies the 0.3 scale rate and scales every view, leaving positions as scaling sets them.
 */
package welrebex.people.com.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_listausuarios
{
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}

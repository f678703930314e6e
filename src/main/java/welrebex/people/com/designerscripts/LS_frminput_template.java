/*
 * Scales all views, then centres pnlover_error horizontally with its top 20 times scale down.
 */
package welrebex.people.com.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frminput_template
{
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		 // The int width is halved before conversion, so a width of 301 subtracts 150.
		 views.get("pnlover_error").vw.setLeft((int)(0.5d*width-(views.get("pnlover_error").vw.getWidth())/2))  ;
		 views.get("pnlover_error").vw.setTop((int)(20d*scale))  ;
}
}

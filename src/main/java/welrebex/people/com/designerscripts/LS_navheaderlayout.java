/*
 * Sets the 0.3 scale rate without calling scaleAll. On screens above 6.5 it insets label1 and
 * label2 within panel1. It then places userthumb from label1's top and pins ver to the
 * bottom-right.
 */
package welrebex.people.com.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_navheaderlayout
{
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
LayoutBuilder.setScaleRate(0.3);
		// Above this size each label gets a 24-times-scale inset on both sides of panel1's width;
		// otherwise the labels keep their bounds.
		if (LayoutBuilder.getScreenSize()>6.5d)
		{
			views.get("label1").vw.setLeft((int)(scale*24d))  ;
			views.get("label1").vw.setWidth((int)(views.get("panel1").vw.getWidth()-scale*24d-scale*24d))  ;
			views.get("label2").vw.setLeft((int)(scale*24d))  ;
			views.get("label2").vw.setWidth((int)(views.get("panel1").vw.getWidth()-scale*24d-scale*24d))  ;
		}
		 // With label1 at top 100 and userthumb 80 tall, the top becomes 50 - 20 = 30.
		 views.get("userthumb").vw.setTop((int)(views.get("label1").vw.getTop()/2d-views.get("userthumb").vw.getHeight()/4d))  ;
		 // ver sits 15 times scale from the right edge, with its bottom on the area's bottom.
		 views.get("ver").vw.setLeft((int)(width*1d-views.get("ver").vw.getWidth()-15d*scale))  ;
		 views.get("ver").vw.setTop((int)(height*1d-views.get("ver").vw.getHeight()))  ;
}
}

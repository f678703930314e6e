/*
 * Stretches civ over the whole area and places two buttons a fixed distance above the bottom, at
 * one quarter and three quarters of the width. It also places two 30-by-30 (times scale) views 6%
 * of the height down, one at each side.
 */
package welrebex.people.com.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_cropimage
{
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		views.get("civ").vw.setLeft(0)  ;
		views.get("civ").vw.setWidth((int)(width*1d-0*2))  ;
		views.get("civ").vw.setTop(0)  ;
		views.get("civ").vw.setHeight((int)(height*1d-0*2))  ;
		 // Leaves 45 times scale between the button's bottom and the area's bottom, using the
		 // height scaleAll gave it.
		 views.get("btn_cancel").vw.setTop((int)(height*1d-views.get("btn_cancel").vw.getHeight()-(45d*scale)))  ;
		 // Centres the button on the quarter line: with width 1000 and button width 200, left is
		 // 250 - 100 = 150; btn_ok at 750 gets 650.
		 views.get("btn_cancel").vw.setLeft((int)(width*0.25d-(views.get("btn_cancel").vw.getWidth())/2d))  ;
		 views.get("btn_ok").vw.setTop((int)(height*1d-views.get("btn_ok").vw.getHeight()-(45d*scale)))  ;
		 views.get("btn_ok").vw.setLeft((int)(width*0.75d-(views.get("btn_ok").vw.getWidth())/2d))  ;
		 views.get("rotder").vw.setHeight((int)(30d*scale))  ; views.get("rotder").vw.setWidth((int)(30d*scale))  ;
		 views.get("rotder").vw.setTop((int)(height*0.06d))  ;
		 views.get("rotder").vw.setLeft((int)(width*0.92d-views.get("rotder").vw.getWidth()))  ;
		 views.get("rotizq").vw.setHeight((int)(30d*scale))  ; views.get("rotizq").vw.setWidth((int)(30d*scale))  ;
		 views.get("rotizq").vw.setTop((int)(height*0.06d))  ;
		 views.get("rotizq").vw.setLeft((int)(width*0.08d))  ;
}
}

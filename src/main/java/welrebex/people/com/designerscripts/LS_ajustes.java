/*
 * Lays out a column of panels, panel20 through panel26, each inset by a margin of 12 times scale
 * and separated from the next by that same margin. Every view is scaled first. Each panel's top is
 * then the running sum of the margins and of the heights already set above it, so the panels must
 * be sized in top-to-bottom order. Most panels span the full width less both margins. The view
 * inside each panel (fotoperfil, vibrar, sonido, autoplay, historial and spinner_tema) copies its
 * panel's height.
 */
package welrebex.people.com.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_ajustes
{
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
// The rate must be set before scaleAll scales every view in the map; the explicit bounds below
// then override what scaling gave the views they touch.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		// The margin is kept as a string and parsed back wherever it is used; with scale 2 it is
		// 24, so panel20 starts at (24, 24).
		String mar = BA.NumberToString(12d*scale)	;
		views.get("panel20").vw.setLeft((int)(Double.parseDouble(mar)));
		views.get("panel20").vw.setTop((int)(Double.parseDouble(mar)));
		// Full width less one margin on each side: with width 1080 and margin 24 this gives 1032.
		views.get("panel20").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		views.get("panel20").vw.setHeight((int)(90d*scale));
		
		 views.get("fotoperfil").vw.setHeight(views.get("panel20").vw.getHeight())  ;
		 // Puts fotoperfil's right edge at panel20's width, reading the width just set above.
		 views.get("fotoperfil").vw.setLeft(views.get("panel20").vw.getWidth()-views.get("fotoperfil").vw.getWidth())  ;
		views.get("panel21").vw.setLeft((int)(Double.parseDouble(mar)));
		// The top is margin, then panel20's height, then margin; with scale 2 this is 24 + 180 +
		// 24 = 228.
		views.get("panel21").vw.setTop((int)(Double.parseDouble(mar)+views.get("panel20").vw.getHeight()+Double.parseDouble(mar)));
		views.get("panel21").vw.setHeight((int)(110d*scale));
		
		views.get("panel22").vw.setLeft((int)(Double.parseDouble(mar)));
		// Each later top extends the same running sum, so the heights above must already be final;
		// with scale 2 panel22 sits at 228 + 220 + 24 = 472.
		views.get("panel22").vw.setTop((int)(Double.parseDouble(mar)+views.get("panel20").vw.getHeight()+Double.parseDouble(mar)+views.get("panel21").vw.getHeight()+Double.parseDouble(mar)));
		views.get("panel22").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		views.get("panel22").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		views.get("panel22").vw.setHeight((int)(50d*scale));
		
		 views.get("vibrar").vw.setHeight(views.get("panel22").vw.getHeight())  ;
		views.get("panel23").vw.setLeft((int)(Double.parseDouble(mar)));
		// At scale 2 the sum continues: panel23 at 596, panel24 at 720, panel25 at 844 and panel26
		// at 968.
		views.get("panel23").vw.setTop((int)(Double.parseDouble(mar)+views.get("panel20").vw.getHeight()+Double.parseDouble(mar)+views.get("panel21").vw.getHeight()+Double.parseDouble(mar)+views.get("panel22").vw.getHeight()+Double.parseDouble(mar)));
		views.get("panel23").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		views.get("panel23").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		views.get("panel23").vw.setHeight((int)(50d*scale));
		
		 views.get("sonido").vw.setHeight(views.get("panel23").vw.getHeight())  ;
		views.get("panel24").vw.setLeft((int)(Double.parseDouble(mar)));
		views.get("panel24").vw.setTop((int)(Double.parseDouble(mar)+views.get("panel20").vw.getHeight()+Double.parseDouble(mar)+views.get("panel21").vw.getHeight()+Double.parseDouble(mar)+views.get("panel22").vw.getHeight()+Double.parseDouble(mar)+views.get("panel23").vw.getHeight()+Double.parseDouble(mar)));
		views.get("panel24").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		views.get("panel24").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		views.get("panel24").vw.setHeight((int)(50d*scale));
		
		 views.get("autoplay").vw.setHeight(views.get("panel24").vw.getHeight())  ;
		views.get("panel25").vw.setLeft((int)(Double.parseDouble(mar)));
		views.get("panel25").vw.setTop((int)(Double.parseDouble(mar)+views.get("panel20").vw.getHeight()+Double.parseDouble(mar)+views.get("panel21").vw.getHeight()+Double.parseDouble(mar)+views.get("panel22").vw.getHeight()+Double.parseDouble(mar)+views.get("panel23").vw.getHeight()+Double.parseDouble(mar)+views.get("panel24").vw.getHeight()+Double.parseDouble(mar)));
		views.get("panel25").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		views.get("panel25").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		views.get("panel25").vw.setHeight((int)(50d*scale));
		
		 views.get("historial").vw.setHeight(views.get("panel25").vw.getHeight())  ;
		views.get("panel26").vw.setLeft((int)(Double.parseDouble(mar)));
		views.get("panel26").vw.setTop((int)(Double.parseDouble(mar)+views.get("panel20").vw.getHeight()+Double.parseDouble(mar)+views.get("panel21").vw.getHeight()+Double.parseDouble(mar)+views.get("panel22").vw.getHeight()+Double.parseDouble(mar)+views.get("panel23").vw.getHeight()+Double.parseDouble(mar)+views.get("panel24").vw.getHeight()+Double.parseDouble(mar)+views.get("panel25").vw.getHeight()+Double.parseDouble(mar)));
		views.get("panel26").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		views.get("panel26").vw.setWidth((int)(width*1d-Double.parseDouble(mar)*2d));
		// At scale 2 panel26 is 160 tall, and spinner_tema copies that height.
		views.get("panel26").vw.setHeight((int)(80d*scale));
		
		 views.get("spinner_tema").vw.setHeight(views.get("panel26").vw.getHeight())  ;
}
}

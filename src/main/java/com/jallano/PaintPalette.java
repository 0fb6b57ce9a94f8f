/*
 * Creates and holds, as public static fields, a set of ready-configured Paint objects grouped into
 * background, fill, shaded, border, text and outline paints. initPaints builds them in one pass
 * and must run before any field is read, because each stays null until then. It should also run
 * after Bitmaps' shaders are set, since it reads their values at call time. Stroke widths and most
 * text sizes go through MathUtil.scale, and one CornerPathEffect instance is shared by every paint
 * that rounds corners. Calling initPaints again swaps in fresh Paint objects, so references
 * fetched earlier keep their old settings.
 */
package com.jallano;

import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * This class provides access to different Paint objects (filters) that are
 * used to draw in specific colors or add special visual effects.
 */
public class PaintPalette
{
	 /**
	  * Builds every paint field in one pass and always returns 0; it reads
	  * Bitmaps.backgroundShader, Bitmaps.grayShader and Bitmaps.greenShader once, so later
	  * reassignments of those fields do not reach the paints.
	  */
	 public static int initPaints()
	 {
		 /** Rounds the corners of paths drawn with the paints that use it */
		 CornerPathEffect pathEffect = new CornerPathEffect(25);
		 

		 // ---------------------------------------------
		 //                BACKGROUND PAINTS
		 // ---------------------------------------------

		 // Paint with no special filter or effect
		 plainPaint = new Paint();

		 // With a shader set, Android paints with the shader's colors rather than this color's
		 // RGB, so black here matters only through its full alpha of 255.
		 shaderPaint = new Paint();		
		 shaderPaint.setColor(Color.BLACK);
		 shaderPaint.setShader(Bitmaps.backgroundShader);	

		 grayOverlayPaint = new Paint();
		 // Alpha 50 of 255, about 20 percent opacity, so the gray tints what lies beneath instead
		 // of hiding it.
		 grayOverlayPaint.setColor(Color.argb(50, 204, 204, 204));
		 
		// ---------------------------------------------
		//                FILL PAINTS
		// ---------------------------------------------

		redFillPaint = new Paint();
		// FILL draws only the interior, so these fill paints ignore stroke width when drawing
		// rects, circles or paths.
		redFillPaint.setColor(Color.RED); 
		redFillPaint.setStyle(Paint.Style.FILL);
		
		brownFillPaint = new Paint();
		brownFillPaint.setColor(Color.rgb(244, 164, 96)); 
		brownFillPaint.setStyle(Paint.Style.FILL);
		
		greenFillPaint = new Paint();
		greenFillPaint.setColor(Color.GREEN); 
		greenFillPaint.setStyle(Paint.Style.FILL);
		
		blueFillPaint = new Paint();
		blueFillPaint.setColor(Color.BLUE); 
		blueFillPaint.setStyle(Paint.Style.FILL);
		
		yellowFillPaint = new Paint();
		// Alpha values in this group run from 80 (about 31 percent) to 200 (about 78 percent), so
		// these fills blend with what was drawn before; 120 here gives about 47 percent.
		yellowFillPaint.setColor(Color.argb(120, 255, 255, 0)); 
		yellowFillPaint.setStyle(Paint.Style.FILL);
		
		blueHighlightPaint = new Paint();
		blueHighlightPaint.setColor(Color.argb(160, 30, 144, 255)); 
		blueHighlightPaint.setStyle(Paint.Style.FILL);
		
		cyanFillPaint = new Paint();
		cyanFillPaint.setColor(Color.argb(80, 0, 255, 255)); 
		cyanFillPaint.setStyle(Paint.Style.FILL);
		
		darkGrayFillPaint = new Paint();
		darkGrayFillPaint.setColor(Color.argb(200, 64, 64, 64)); 
		darkGrayFillPaint.setStyle(Paint.Style.FILL);
		
		greenHighlightPaint = new Paint();
		greenHighlightPaint.setColor(Color.argb(160, 18, 218, 78));
		greenHighlightPaint.setStyle(Paint.Style.FILL);
		
		redHighlightPaint = new Paint();
		redHighlightPaint.setColor(Color.argb(160, 220, 92, 75)); 
		redHighlightPaint.setStyle(Paint.Style.FILL);
		
	    whiteHighlightPaint = new Paint();
		whiteHighlightPaint.setColor(Color.argb(90, 255, 255, 255)); 
		whiteHighlightPaint.setStyle(Paint.Style.FILL);
		
		shadowFillPaint = new Paint();
		shadowFillPaint.setColor(Color.argb(195, 0, 0, 0)); 
		shadowFillPaint.setStyle(Paint.Style.FILL);
		
		blackFillPaint = new Paint();
		blackFillPaint.setColor(Color.BLACK);
		blackFillPaint.setStyle(Paint.Style.FILL);
		
		grayShadedPaint = new Paint();
		// FILL_AND_STROKE fills the shape and also strokes its edge, so it grows outward by half
		// the stroke width on every side; with the shader set below, both fill and stroke take the
		// shader's colors rather than LTGRAY.
		grayShadedPaint.setStrokeWidth(MathUtil.scale(2));
		grayShadedPaint.setColor(Color.LTGRAY);
		grayShadedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		grayShadedPaint.setShader(Bitmaps.grayShader);

		greenShadedPaint = new Paint();
		greenShadedPaint.setStrokeWidth(MathUtil.scale(2));
		greenShadedPaint.setColor(Color.GREEN);
		greenShadedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		greenShadedPaint.setShader(Bitmaps.greenShader);
		
		// ---------------------------------------------
		//                BORDER PAINTS
		// ---------------------------------------------
	    brownBorderPaint = new Paint();
	    brownBorderPaint.setStrokeWidth(MathUtil.scale(1));
	    brownBorderPaint.setColor(Color.rgb(244, 164, 96)); 
		brownBorderPaint.setStyle(Paint.Style.FILL);

	    whiteBorderPaint = new Paint();
	    whiteBorderPaint.setColor(Color.WHITE);
	    whiteBorderPaint.setStrokeWidth(MathUtil.scale(3));
		// A FILL_AND_STROKE shape drawn with this paint extends past its bounds by half of
		// MathUtil.scale(3) on each side; the bold variant below uses scale(6).
		whiteBorderPaint.setStyle(Paint.Style.FILL_AND_STROKE);

	    whiteBoldBorderPaint = new Paint();
	    whiteBoldBorderPaint.setColor(Color.WHITE);
	    whiteBoldBorderPaint.setStrokeWidth(MathUtil.scale(6));
	    whiteBoldBorderPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		 // ---------------------------------------------
		 //                 TEXT PAINTS
		 // ---------------------------------------------

		smallWhiteTextPaint = new Paint();
		smallWhiteTextPaint.setColor(Color.WHITE);
		smallWhiteTextPaint.setStrokeWidth(1.0f);
		// STROKE style draws the glyphs as 1-pixel outlines without filling them, unlike the
		// FILL_AND_STROKE text paints that follow.
		smallWhiteTextPaint.setStyle(Paint.Style.STROKE);		
		smallWhiteTextPaint.setTextSize(MathUtil.scale(7));		
		
		whiteLabelPaint = new Paint();
		whiteLabelPaint.setColor(Color.WHITE);
		whiteLabelPaint.setStrokeWidth(1.0f);
		whiteLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
		whiteLabelPaint.setTextSize(MathUtil.scale(18));	
		
		greenLabelPaint = new Paint();
		greenLabelPaint.setColor(Color.GREEN);
		greenLabelPaint.setStrokeWidth(1.0f);
		greenLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
		greenLabelPaint.setTextSize(MathUtil.scale(18));			
		
		whiteLabelPaint = new Paint();
		whiteLabelPaint.setColor(Color.WHITE);
		whiteLabelPaint.setStrokeWidth(1.0f);
		whiteLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
		whiteLabelPaint.setTextSize(MathUtil.scale(18));	
		
		tinyWhiteTextPaint = new Paint();
		tinyWhiteTextPaint.setColor(Color.WHITE);
		tinyWhiteTextPaint.setStrokeWidth(1.0f);
		tinyWhiteTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		tinyWhiteTextPaint.setTextSize(MathUtil.scale(9));
		
		yellowLabelPaint = new Paint();
		yellowLabelPaint.setColor(Color.YELLOW);
		yellowLabelPaint.setStrokeWidth(1.0f);
		yellowLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
		yellowLabelPaint.setTextSize(MathUtil.scale(18));						
		
		greenCenteredTextPaint = new Paint();
		greenCenteredTextPaint.setColor(Color.GREEN);
		greenCenteredTextPaint.setStrokeWidth(1.0f);
		greenCenteredTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
		greenCenteredTextPaint.setTextSize(MathUtil.scale(18));	
		// CENTER alignment makes the x passed to drawText the middle of the text instead of its
		// left edge; for example, text 100 wide drawn at x 200 spans 150 to 250.
		greenCenteredTextPaint.setTextAlign(Paint.Align.CENTER);	
		
		whiteCenteredTextPaint = new Paint();
		whiteCenteredTextPaint.setColor(Color.WHITE);
		whiteCenteredTextPaint.setStrokeWidth(1.0f);
		whiteCenteredTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
		whiteCenteredTextPaint.setTextSize(MathUtil.scale(25));	
		whiteCenteredTextPaint.setTextAlign(Paint.Align.CENTER);	

		blackStrokeTextPaint = new Paint();
		blackStrokeTextPaint.setColor(Color.BLACK);
		blackStrokeTextPaint.setStrokeWidth(MathUtil.scale(1));
		blackStrokeTextPaint.setStyle(Paint.Style.STROKE);
		// Outlined text whose stroke width is MathUtil.scale(1) rather than the fixed 1.0f used by
		// most text paints here.
		blackStrokeTextPaint.setTextSize(MathUtil.scale(10));
		
		blackTextPaint = new Paint();
		blackTextPaint.setColor(Color.BLACK);
		blackTextPaint.setStrokeWidth(1.0f);
		blackTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
		// Text size 20 is passed directly, without MathUtil.scale, unlike most text sizes here.
		blackTextPaint.setTextSize(20);	
		
		blackHeadingPaint = new Paint();
		blackHeadingPaint.setColor(Color.BLACK);
		blackHeadingPaint.setStrokeWidth(MathUtil.scale(1));
		blackHeadingPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
		blackHeadingPaint.setTextSize(MathUtil.scale(40));	

		redTextPaint = new Paint();
		redTextPaint.setColor(Color.RED);
		redTextPaint.setStrokeWidth(1.0f);
		redTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
		redTextPaint.setTextSize(MathUtil.scale(25));		
		

		// ---------------------------------------------
		//                OUTLINE PAINTS
		// ---------------------------------------------

		whiteOutlinePaint = new Paint();
		whiteOutlinePaint.setColor(Color.WHITE);
		whiteOutlinePaint.setStrokeWidth(MathUtil.scale(4));
		whiteOutlinePaint.setStyle(Paint.Style.STROKE);

		whiteDashedPaint = new Paint();
		whiteDashedPaint.setColor(Color.WHITE);
		whiteDashedPaint.setStrokeWidth(MathUtil.scale(4));
		whiteDashedPaint.setStyle(Paint.Style.STROKE);
		whiteDashedPaint.setTextSize(20);
		// The shared CornerPathEffect replaces each sharp corner of a drawn path with an arc of
		// radius 25, so rectangles and frame paths drawn with this paint come out rounded.
		whiteDashedPaint.setPathEffect(pathEffect);
		
		greenDashFillPaint = new Paint();
		greenDashFillPaint.setColor(Color.GREEN);
		greenDashFillPaint.setStrokeWidth(MathUtil.scale(2));
		// With FILL_AND_STROKE, the corner effect rounds both the filled area and its outline.
		greenDashFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		greenDashFillPaint.setTextSize(20);
		greenDashFillPaint.setPathEffect(pathEffect);
		
		greenDashPaint = new Paint();
		greenDashPaint.setColor(Color.GREEN);
		greenDashPaint.setStrokeWidth(MathUtil.scale(2));
		greenDashPaint.setStyle(Paint.Style.STROKE);
		greenDashPaint.setTextSize(20);
		greenDashPaint.setPathEffect(pathEffect);
	
		redFillStrokePaint = new Paint();
		redFillStrokePaint.setColor(Color.RED);
		redFillStrokePaint.setStrokeWidth(MathUtil.scale(4));
		redFillStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		redOutlinePaint = new Paint();
		redOutlinePaint.setColor(Color.RED);
		redOutlinePaint.setStrokeWidth(MathUtil.scale(8));
		redOutlinePaint.setStyle(Paint.Style.STROKE);
		
		yellowOutlinePaint = new Paint();
		yellowOutlinePaint.setColor(Color.YELLOW);
		yellowOutlinePaint.setStrokeWidth(MathUtil.scale(4));
		yellowOutlinePaint.setStyle(Paint.Style.STROKE);

		yellowDashedPaint = new Paint();
		// Same translucent yellow as yellowFillPaint, at alpha 120.
		yellowDashedPaint.setColor(Color.argb(120, 255, 255, 0)); 
		yellowDashedPaint.setStrokeWidth(MathUtil.scale(4));
		yellowDashedPaint.setStyle(Paint.Style.STROKE);
		float[] intervals = new float[]{10.0f, 20.0f};
		// Intervals of 10 drawn and 20 skipped repeat every 30 units from phase 0; a 100-unit line
		// gets dashes at 0 to 10, 30 to 40, 60 to 70 and 90 to 100.
		yellowDashedPaint.setPathEffect(new DashPathEffect(intervals,0));
		
		redDashPaint = new Paint();
		redDashPaint.setColor(Color.RED);
		redDashPaint.setStrokeWidth(MathUtil.scale(2));
		redDashPaint.setStyle(Paint.Style.STROKE);
		redDashPaint.setPathEffect(pathEffect);

		
		// ---------------------------------------------
		//                BORDER PAINTS
		// ---------------------------------------------
		
		blackThinOutlinePaint = new Paint();
		blackThinOutlinePaint.setStrokeWidth(MathUtil.scale(1));
		blackThinOutlinePaint.setColor(Color.BLACK);
		blackThinOutlinePaint.setStyle(Paint.Style.STROKE);
		
		blackOutlinePaint = new Paint();
		blackOutlinePaint.setStrokeWidth(MathUtil.scale(4));
		blackOutlinePaint.setColor(Color.BLACK);
		blackOutlinePaint.setStyle(Paint.Style.STROKE);
		
		blackFillStrokePaint = new Paint();
		blackFillStrokePaint.setStrokeWidth(MathUtil.scale(4));
		blackFillStrokePaint.setColor(Color.BLACK);
		blackFillStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// The only paint in this group given the corner effect, so shapes drawn with it are filled
		// black with rounded corners and a stroke of MathUtil.scale(4).
		blackFillStrokePaint.setPathEffect(pathEffect);
		
		blackThickOutlinePaint = new Paint();
		blackThickOutlinePaint.setStrokeWidth(MathUtil.scale(10));
		blackThickOutlinePaint.setColor(Color.BLACK);
		blackThickOutlinePaint.setStyle(Paint.Style.STROKE);

        whiteOutlinePaint = new Paint();
        whiteOutlinePaint.setStrokeWidth(MathUtil.scale(4));
        whiteOutlinePaint.setColor(Color.WHITE);
        whiteOutlinePaint.setStyle(Paint.Style.STROKE);

		greenThinOutlinePaint = new Paint();
		greenThinOutlinePaint.setStrokeWidth(MathUtil.scale(1));
		greenThinOutlinePaint.setColor(Color.GREEN);
		greenThinOutlinePaint.setStyle(Paint.Style.STROKE);
	
		greenOutlinePaint = new Paint();
		greenOutlinePaint.setStrokeWidth(MathUtil.scale(2));
		greenOutlinePaint.setColor(Color.GREEN);
		greenOutlinePaint.setStyle(Paint.Style.STROKE);
		
		blackLabelPaint = new Paint();
		blackLabelPaint.setStrokeWidth(MathUtil.scale(1));
		blackLabelPaint.setColor(Color.BLACK);	
		blackLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
		blackLabelPaint.setTextSize(MathUtil.scale(20));

		return 0;
	 }
	 
	 /**
	  * The fields are declared after initPaints but, being static, all exist before it runs; each
	  * holds null until initPaints assigns it.
	  */
	 public static Paint yellowDashedPaint;

	 public static Paint blackFillStrokePaint;
	 public static Paint blackOutlinePaint;
	 public static Paint blackThinOutlinePaint;
	 public static Paint blackThickOutlinePaint;
	 public static Paint greenThinOutlinePaint;
	 public static Paint greenOutlinePaint;
	 
	 public static Paint blackLabelPaint; 
	 public static Paint tinyWhiteTextPaint;
	 public static Paint greenLabelPaint;
     public static Paint yellowLabelPaint;
	 public static Paint greenCenteredTextPaint;
	 public static Paint blackStrokeTextPaint;
	 public static Paint blackHeadingPaint;
	 public static Paint whiteLabelPaint;
	 public static Paint smallWhiteTextPaint;
	 public static Paint blackTextPaint;
	 public static Paint redTextPaint;
	 public static Paint whiteCenteredTextPaint;
	 public static Paint whiteDashedPaint;
	 public static Paint greenDashFillPaint;
	 public static Paint greenDashPaint;
     public static Paint redFillStrokePaint;
	 public static Paint redOutlinePaint;        
	 public static Paint redDashPaint;	
	 public static Paint whiteOutlinePaint;

	 public static Paint yellowOutlinePaint;
	 public static Paint brownBorderPaint;
	 public static Paint whiteBorderPaint;
	 public static Paint whiteBoldBorderPaint;
	
     /**
      * plainPaint keeps Paint's defaults, which draw an opaque black fill.
      */
     public static Paint plainPaint;
     public static Paint shaderPaint;
     public static Paint grayOverlayPaint;
	 public static Paint redFillPaint;   
	 public static Paint brownFillPaint;  	 
	 public static Paint greenFillPaint;
	 public static Paint blueFillPaint;
	 public static Paint yellowFillPaint;
     public static Paint blueHighlightPaint;
	 public static Paint cyanFillPaint;
	 public static Paint darkGrayFillPaint;
	 public static Paint greenHighlightPaint;
	 public static Paint redHighlightPaint;
	 public static Paint whiteHighlightPaint;
	 public static Paint shadowFillPaint;
	 public static Paint blackFillPaint;
	 public static Paint grayShadedPaint;
	 public static Paint greenShadedPaint;
}

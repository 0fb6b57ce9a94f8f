/*
 * Static holders for the game's shared images, with no logic of their own: loading code assigns
 * each field, and every field stays null until then, since none is initialized here.
 */
package com.jallano;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;

/**
 * The shared images: the icons and textures JallaNo.loadBitmaps loads at startup, and the
 * images the service's scaleBoardImages scales to the board layout.
 */
public class Bitmaps {
	public static Bitmap dieFace1;
	public static Bitmap dieFace2;
	public static Bitmap dieFace3;
	public static Bitmap dieFace4;
	public static Bitmap dieFace5;
	public static Bitmap dieFace6;
	public static Bitmap spinnerIcon;
	public static Bitmap hintIcon;
	public static Bitmap errorIcon;
	public static Bitmap menuIcon;
	public static Bitmap undoIcon;
	public static Bitmap flagGreen;
	public static Bitmap headerBitmap;
	public static Bitmap defaultIcon;
	public static Bitmap hintButtonIcon;
	public static Bitmap spectacles;

	/**
	 * Shaders are set on a Paint so that a filled shape draws with the image as its texture rather
	 * than a flat colour.
	 */
	public static BitmapShader greenShader;
	public static BitmapShader grayShader;
	public static BitmapShader backgroundShader;

	public static Bitmap stackBadgeA;
	public static Bitmap stackBadgeB;
	public static Bitmap redChecker;
	public static Bitmap brownChecker;
	public static Bitmap headerIcon;
	public static Bitmap doublingIcon;
	public static Bitmap centerIcon;
	public static Bitmap checkerIconA;
	public static Bitmap checkerIconB;
	public static Bitmap iconPanelA;
	public static Bitmap iconPanelB;
}

package com.jallano;

import android.graphics.Rect;

/**
 * The status and chat log: BoardState's items hold one IndexedLabel per line, and the last line
 * and its measured bounds are kept here.
 */
public class BoardState2 extends BoardState {
	public static int selectedIndex = 0;
	public static String statusText = "";
	public static Rect dirtyRect = new Rect();
}

package com.jallano;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * The status and chat log: items hold one IndexedLabel per line, and the last line and its
 * measured bounds are kept beside them. State is static and reset does nothing, so every instance
 * shares the same counters and history.
 */
public class BoardState {
	
	private static boolean initialized = false;
	
	public static int countA = 0;
	public static int countB = 0;
	
	public static ArrayList items = new ArrayList();
	public static int selectedIndex = 0;
	public static String statusText = "";
	public static Rect dirtyRect = new Rect();
	
	
	BoardState() {
		reset();
	}

	public static final void reset() {
	}
}

package com.jallano;

import java.util.ArrayList;

/**
 * State is static and reset does nothing, so every instance shares the same counters and history.
 */
public class BoardState {
	
	private static boolean initialized = false;
	
	public static int countA = 0;
	public static int countB = 0;
	
	public static ArrayList items = new ArrayList();
	
	
	BoardState() {
		reset();
	}

	public static final void reset() {
	}
}

/*
 * Holds a raw ArrayList of items, emptied again by the constructor.
 */
package com.jallano;

import java.util.ArrayList;

public class MoveList {

	public ArrayList items = new ArrayList();
	
	MoveList() {
		items.clear();
	}
}

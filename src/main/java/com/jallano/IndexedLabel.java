package com.jallano;

/**
 * One line of the status and chat log; index 1 marks a status line and index 2 a chat line.
 */
public class IndexedLabel {
	public int index;
	public String label;

	/**
	 * Package-private, so lines are made only inside com.jallano.
	 */
	IndexedLabel(int index, String label) {
		this.index = index;
		this.label = label;
	}
}

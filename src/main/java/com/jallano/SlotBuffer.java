package com.jallano;

/**
 * Holds a fixed number of integer slots that can be read, set
 * and reset to their initial value.
 */
public class SlotBuffer
{
	// ------------------------------------------------------
	//                         FIELDS
	// ------------------------------------------------------

	/** 
	 * Array holding the slot values
	 */
	private int slots[] = new int[4];
	
	// ------------------------------------------------------
	//                    CONSTRUCTOR
	// ------------------------------------------------------
	
	/**
	 * Constructor
	 */
	public SlotBuffer()
	{
		// The slots begin at the same -100 value that reset uses.
		reset();	
	}

	// ------------------------------------------------------
	//                   PUBLIC METHODS
	// ------------------------------------------------------
	
	/**
	 * Returns the size of the slots array
	 * @return Size of slots array
	 */
	public int size()
	{
		return slots.length;
	}
	
	/** 
	 * Returns the slot at the specified index
	 * @param slot Index
	 * @return Slot value
	 */
	public int getSlot(int slot)
	{
		// The index must be between 0 and 3, or the array access throws
		// ArrayIndexOutOfBoundsException.
		return slots[slot];
	}
	
	/**
	 * Sets the slot with the given value at specified index 
	 * @param slot Index
	 * @param value Slot value
	 */
	public void setSlot(int slot, int value)
	{
		slots[slot] = value;
	}
	
	/** 
	 * Returns the slot array 
	 * @return Array of slots
	 */
	public int[] getSlots()
	{
		// Returns the live array and not a copy, so writes by the caller change the slots
		// directly.
		return slots;
	}
	
	/**
	 * Resets all slots to -100
	 */
	public void reset()
	{
		// The -100 value marks a slot that has not been set.
		slots[0] = -100;
		slots[1] = -100;
		slots[2] = -100;
		slots[3] = -100;
	}
}

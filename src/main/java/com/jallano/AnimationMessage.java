/*
 * Builds a 50-byte animation message. Byte 0 holds the ANIMATIONRECV code, and the index constants
 * place the count, the from and to points, three flag bytes, a value byte and four spare bytes.
 * The constructor zero-fills the array, resets the static moveCount to 8 and writes it as the
 * count. setHeader then fills the move fields, and incrementCount bumps the shared count. getBytes
 * hands out the internal array itself, so later writes by a caller change the message.
 */
package com.jallano;

import java.util.Arrays;

public class AnimationMessage {
	public static int COUNT_INDEX = 1;
	public static int FROM_INDEX = 2;
	public static int TO_INDEX = 3;
	public static int FLAG1_INDEX = 4;
	public static int FLAG2_INDEX = 5;
	public static int FLAG3_INDEX = 6;
	public static int VALUE_INDEX = 7;
	public static int SPARE1_INDEX = 8;
	public static int SPARE2_INDEX = 9;
	public static int SPARE3_INDEX = 10;
	public static int SPARE4_INDEX = 11;
	
	/**
	 * The count is static and reset to 8 by every constructor; incrementCount writes it to the
	 * message's count byte.
	 */
	public static int moveCount = 8;
	
	private byte[] bytes= new byte[50];
	
	public AnimationMessage() {
		moveCount = 8;
		Arrays.fill(bytes, (byte)0);
		bytes[0] = MessageType.ANIMATIONRECV.getCode();
		bytes[COUNT_INDEX] = (byte)moveCount;
		// Casting 0xff to byte gives -1, the same value setHeader writes into the spare bytes.
		bytes[SPARE1_INDEX] = bytes[SPARE2_INDEX] = bytes[SPARE3_INDEX] = bytes[SPARE4_INDEX] = (byte)0xff;
	}
	
	public byte getByte(int index) {
		return bytes[index];
	}
	
	public int setHeader(int fromIndex, int toIndex, boolean flag1, boolean flag2, boolean flag3, int value) {
		bytes[0] = MessageType.ANIMATIONRECV.getCode();
		bytes[FROM_INDEX] = (byte)fromIndex;
		bytes[TO_INDEX] = (byte)toIndex;
		bytes[FLAG1_INDEX] = (flag1 ? (byte)1 : (byte)0);
		bytes[FLAG2_INDEX] = (flag2 ? (byte)1 : (byte)0);;
		bytes[FLAG3_INDEX] = (flag3 ? (byte)1 : (byte)0);
		// Only the low 8 bits survive the cast, so a value of 300 is stored as 44.
		bytes[VALUE_INDEX] = (byte)value;
		bytes[SPARE1_INDEX] = bytes[SPARE2_INDEX] = bytes[SPARE3_INDEX] = bytes[SPARE4_INDEX] = -1;
		// Returns 0 on every call; the count byte is left as the constructor or incrementCount set
		// it.
		return 0;
	}
	
	public void setByte(int index, int value) {
		bytes[index] = (byte)value;
	}
	
	public byte[] getBytes() {
		return bytes;
	}
	
	public void incrementCount() {
		moveCount += 1;
		bytes[COUNT_INDEX] = (byte)moveCount;
	}
}

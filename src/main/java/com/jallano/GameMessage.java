package com.jallano;

/**
 * A message of a fixed length: byte 0 is the message type, and the payload follows from byte 1.
 */
public class GameMessage {
	private byte[] bytes;

	/**
	 * length counts the type byte, so it must be at least 1; payload bytes start zeroed.
	 */
	public GameMessage(int length, byte type) {
		bytes = new byte[length];
		bytes[0] = type;
	}

	public void setPayload(byte[] payload) {
		appendPayload(payload, 1);
	}

	/**
	 * offset is the index in the whole message; a payload that doesn't fit makes arraycopy throw.
	 */
	public void appendPayload(byte[] payload, int offset) {
		System.arraycopy(payload, 0, bytes, offset, payload.length);
	}

	public byte[] getBytes() {
		return bytes;
	}
}

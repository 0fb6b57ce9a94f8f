package com.jallano;

/**
 * A GameMessage built up from a saved game's bytes.
 */
public class PacketBuilder extends GameMessage {
	public PacketBuilder(int length, byte type) {
		super(length, type);
	}
}

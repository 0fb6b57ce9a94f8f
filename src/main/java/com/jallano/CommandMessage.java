package com.jallano;

/**
 * A GameMessage that carries only its type.
 */
public class CommandMessage extends GameMessage {
	public CommandMessage(int length, byte type) {
		super(length, type);
	}
}

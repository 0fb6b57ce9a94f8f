package com.jallano;

/**
 * Byte offsets in the TURN message, as TurnMessage.fillTurnData writes it.
 */
public class TurnMessageIndex {
    /**
     * Offset 0 holds the message type, so fields start at 1; writer and reader share these mutable
     * values.
     */
    public static int FIRST_DIE = 0x01;
    public static int SECOND_DIE = 0x02;
    public static int codeMove = 0x03;
    public static int codeDouble = 0x12;
    public static int OPP_TURN_FLAG = 0x21;
    public static int codeResign = 0x22;
    public static int AUTO_ROLL_FLAG = 0x23;
    public static int TURN_FLAG = 0x24;
    public static int OPP_ROLL_FLAG = 0x22;
}

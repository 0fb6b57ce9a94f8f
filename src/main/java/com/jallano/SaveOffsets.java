package com.jallano;

/**
 * One-byte message codes; the largest, 0x25, still fits in a signed byte.
 */
public class SaveOffsets {
    public static int codeStart = 0x01;
    public static int codeRoll = 0x02;
    public static int codeMove = 0x03;
    public static int codeDouble = 0x12;
    public static int codeChat = 0x21;
    public static int codeResign = 0x22;
    public static int codeAccept = 0x23;
    public static int codeDecline = 0x24;
    public static int codeWaiting = 0x25;
}

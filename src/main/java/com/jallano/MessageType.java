/*
 * Lists the kinds of messages exchanged between peers, each tied to a one-byte code; the codes mix
 * letters and small numbers, and all of them are distinct.
 */
package com.jallano;

public enum MessageType
{
	ACK((byte) 'A'),
    CHAT((byte) 'C'),
	TURN((byte) 'T'),
	WAITING((byte) 'w'),
	REMATCH((byte) 'R'),
	
	DOUBLE((byte) 6),
	
    LOADREQUEST((byte) 7),
    LOADCOMPLETE((byte) 8),
    
    SETOPPDICEWHENRECV((byte) 'r'),
    
    DBLACCEPTORDECLINE((byte) 'D'),
    DBLRECV((byte) 'd'),
    
    ALERTPEERNOPOSSIBLES((byte) 't'),
    UPDATEDIES((byte) 'f'),
    TURNFIRSTROLL((byte) 'o'),
    
    SETFIRSTROLL((byte) 'g'),
    
    CALCPOSSIBLEINDEXES((byte) 'c'),
    LOADGAMEREQUEST((byte) 'S'),
    LOADGAMECOMPLETE((byte) 's'),
    LOADDECLINE((byte) 0x60),
    
    PUSHSTATUSTEXT((byte) 'e'),
    
    ISDOUBLESOWNER((byte) 'x'),
    ANIMATIONRECV((byte) 'm'),
    
    OPPONENTUNDO((byte) 22),
    
    OPPONENTMOVEDINSIDE((byte) 23),
    OPPONENTMOVEDCHKROUTFROMX((byte) 24),
    
    STATUSOPPONENTROLLED((byte) 25),
    OPPONENTWONEXCLAMATION((byte) 26),
    YOUWONFIRSTROLL((byte) 27),
    OPPONENTWONFIRSTROLL((byte) 28),
    
    OPPONENTROLLEDA((byte) 29),
    
    OPPONENTROLLED((byte) 30),

    SENDVERSIONTOPEER((byte) 250),
    
    SENDVERSIONWARNING((byte) 251),
    
    FIRSTROLLTIE((byte) 252),
    TURNUNDO((byte) 253);
    
    private final byte code;
    
    MessageType(int code) {
    	// Taking an int lets letters and numbers up to 255 be written alike; the cast wraps values
    	// over 127, so 250 is stored as -6 and TURNUNDO as -3.
    	this.code = (byte) code;
    }
    
    /**
     * The code comes back signed, so it matches a received byte, not the ints 250 to 253.
     */
    public byte getCode() {
    	return code;
    }
}

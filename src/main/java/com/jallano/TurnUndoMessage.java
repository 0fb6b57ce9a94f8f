/*
 * Packs an undone turn into a fixed 500-byte buffer with the same byte layout as the turn message,
 * except that byte 0 holds the TURNUNDO code. With no command or flag setter, every written byte
 * comes from the single fillTurnUndoData call, and getData hands out the buffer itself, so a
 * caller holding it sees any later refill.
 */
package com.jallano;

// Carries both boards and the turn values when a turn is undone
public class TurnUndoMessage {

    /**
     * Only bytes 0 to 37 are written; the rest stay at zero for the life of the object.
     */
    private byte data[] = new byte[500];

    /**
     * Point values and indexes are narrowed by byte casts, so anything outside -128 to 127 wraps;
     * the white board's fifteen points precede the black board's, at 3 to 17 and 18 to 32.
     */
    public final void fillTurnUndoData(Board currentBoardPlayerWhite, Board currentBoardPlayerBlack,
                                 int blotIndex, int turnIndex, boolean flag1, boolean isFirstTurnOfGame,
                                 boolean flag3, int firstRoll, boolean flag4)
    {
        data[0] = (MessageType.TURNUNDO).getCode();
        data[1] = (byte) blotIndex;
        data[2] = (byte) turnIndex;
        data[3] = (byte)currentBoardPlayerWhite.getPoint(0);
        data[4] = (byte)currentBoardPlayerWhite.getPoint(1);
        data[5] = (byte)currentBoardPlayerWhite.getPoint(2);
        data[6] = (byte)currentBoardPlayerWhite.getPoint(3);
        data[7] = (byte)currentBoardPlayerWhite.getPoint(4);
        data[8] = (byte)currentBoardPlayerWhite.getPoint(5);
        data[9] = (byte)currentBoardPlayerWhite.getPoint(6);
        data[10] = (byte)currentBoardPlayerWhite.getPoint(7);
        data[11] = (byte)currentBoardPlayerWhite.getPoint(8);
        data[12] = (byte)currentBoardPlayerWhite.getPoint(9);
        data[13] = (byte)currentBoardPlayerWhite.getPoint(10);
        data[14] = (byte)currentBoardPlayerWhite.getPoint(11);
        data[15] = (byte)currentBoardPlayerWhite.getPoint(12);
        data[16] = (byte)currentBoardPlayerWhite.getPoint(13);
        data[17] = (byte)currentBoardPlayerWhite.getPoint(14);
        data[18] = (byte)currentBoardPlayerBlack.getPoint(0);
        data[19] = (byte)currentBoardPlayerBlack.getPoint(1);
        data[20] = (byte)currentBoardPlayerBlack.getPoint(2);
        data[21] = (byte)currentBoardPlayerBlack.getPoint(3);
        data[22] = (byte)currentBoardPlayerBlack.getPoint(4);
        data[23] = (byte)currentBoardPlayerBlack.getPoint(5);
        data[24] = (byte)currentBoardPlayerBlack.getPoint(6);
        data[25] = (byte)currentBoardPlayerBlack.getPoint(7);
        data[26] = (byte)currentBoardPlayerBlack.getPoint(8);
        data[27] = (byte)currentBoardPlayerBlack.getPoint(9);
        data[28] = (byte)currentBoardPlayerBlack.getPoint(10);
        data[29] = (byte)currentBoardPlayerBlack.getPoint(11);
        data[30] = (byte)currentBoardPlayerBlack.getPoint(12);
        data[31] = (byte)currentBoardPlayerBlack.getPoint(13);
        data[32] = (byte)currentBoardPlayerBlack.getPoint(14);
        data[33] = flag1 ? ((byte) 1) : ((byte) 0);
        data[34] = isFirstTurnOfGame ? ((byte) 1) : ((byte) 0);
        data[35] = flag3 ? ((byte) 1) : ((byte) 0);
        data[36] = (byte)firstRoll;
        data[37] = flag4 ? ((byte) 1) : ((byte) 0);
    }

    /**
     * Returns the live array rather than a copy, so its length is 500 whatever was filled.
     */
    public final byte[] getData() {
        return data;
    }
}

/*
 * Static helpers for the turn logic, all reading and writing the shared
 * BackgammonWithPalsService.gameState (the player's side) and gameController (Android's side).
 * Path builders turn 1-based point numbers into android.graphics.Path shapes over a coordinate
 * table, and computeHighlights samples the chosen path into BoardRenderer.pendingMoves. Senders
 * pack dice, board and move data into GameMessage, AnimationMessage or encoder bytes and pass them
 * to JallaNo.gameService.sendMessage2. The animate methods build the same move messages and replay
 * them locally. Turn-end checks read roll counts and doubles to hand the turn between player and
 * Android, with sleeps and polling waits that block the calling thread.
 */
package com.jallano;

import android.app.AlertDialog;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

class GameHelper {
    /**
     * Point numbers are 1-based, so point n reads row n-1 of spearsBoard, taking x from [1][0] and
     * y from [0][1]. A point of 0 or past the table throws ArrayIndexOutOfBoundsException. The
     * line runs from the source point straight to the destination point.
     */
    public static Path straightPath(int src, int dst, float[][][] spearsBoard) {
        Path retPath = new Path();
        retPath.moveTo(spearsBoard[src - 1][1][0], spearsBoard[src - 1][0][1]);
        retPath.lineTo(spearsBoard[dst - 1][1][0], spearsBoard[dst - 1][0][1]);
        return retPath;
    }

    /**
     * Draws three segments from the source through points 13 and 12 (rows 12 and 11) to the
     * destination, with both middle corners shifted left by xOffset. With flag 1, the source and
     * point 13 keep their y while point 12 and the destination get yOffset subtracted. Any other
     * flag subtracts yOffset from the source and point 13 instead. computeHighlights calls it with
     * flag 1 for isUpperEdge moves such as 15 to 10.
     */
    public static Path bentPath(int src, int dest, float[][][] spearsBoard, int flag) {
        float dy = -BoardLayout2.xOffset;
        float a = spearsBoard[src - 1][1][0];
        float d;
        if (flag == 1) {
            d = spearsBoard[src - 1][0][1];
        } else {
            d = spearsBoard[src - 1][0][1] - BoardLayout2.yOffset;
        }

        float b = spearsBoard[12][1][0] + dy;
        float c = flag == 1 ? spearsBoard[12][0][1] : spearsBoard[12][0][1] - BoardLayout2.yOffset;
        float f = spearsBoard[11][1][0] + dy;
        float e = flag == 1 ? spearsBoard[11][0][1] - BoardLayout2.yOffset : spearsBoard[11][0][1];
        float h = spearsBoard[dest - 1][1][0];
        float g = flag == 1 ? spearsBoard[dest - 1][0][1] - BoardLayout2.yOffset : spearsBoard[dest - 1][0][1];
        Path retPath = new Path();
        retPath.moveTo(a, d);
        retPath.lineTo(b, c);
        retPath.lineTo(f, e);
        retPath.lineTo(h, g);
        return retPath;
    }

    /**
     * Starts at the source point with yOffset subtracted from its y and ends at the centre of
     * BoardLayout2.offBoardRect.
     */
    public static Path curvedPath(int src, int dest, float[][][] spearsBoard, RectF offBoardPoint) {
        float a = spearsBoard[src - 1][1][0];
        float tmp = spearsBoard[src - 1][0][1];
        float d = tmp - BoardLayout2.yOffset;
        Path retPath = new Path();
        PointF one = new PointF(a, d);
        retPath.moveTo(one.x, one.y);
        float f = BoardLayout2.offBoardRect.centerX();
        float g = BoardLayout2.offBoardRect.centerY();
        PointF two = new PointF(f, g);
        PointF mid = MathUtil.midpoint(one, two);
        // The control point sits halfway along x between start and end but at the board's vertical
        // centre, so the quadratic curve bows toward the middle of the board.
        mid.y = BoardLayout2.boardRect.centerY();
        retPath.quadTo(mid.x, mid.y, two.x, two.y);
        return retPath;
    }

    /**
     * Draws one line from the tap position to point src, shifting that point's y by +yOffset when
     * flag is 1 and by -yOffset otherwise. computeHighlights passes its own src as dataValue and
     * its dest as src, so the line ends at the destination point.
     */
    public static Path linePathFrom(float[] tap, int dataValue, int src, float[][][] spearsBoard, int flag) {
        float r;
        if (flag == 1) {
            r = BoardLayout2.yOffset;
        } else {
            r = -BoardLayout2.yOffset;
        }

        Path retPath = new Path();
        float dx = tap[0];
        float dy = tap[1];
        retPath.moveTo(dx, dy);
        float c = spearsBoard[src - 1][1][0];
        float d = spearsBoard[src - 1][0][1];
        retPath.lineTo(c, d + r);
        return retPath;
    }

    /**
     * Polls isRolling every 10 ms and stops after 2500 ms even if the flag stays set, so the
     * caller waits at most about 2.5 s. An interrupt shows a dialog and the polling goes on.
     */
    public static void waitForDiceAnimation() {
        long diceTimeout = System.currentTimeMillis();

        while (BackgammonWithPalsService.gameState.player1.isRolling()) {
            if (System.currentTimeMillis() - diceTimeout >= 2500L) {
                break;
            }

            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                (new AlertDialog.Builder(MainActivity.instance))
                        .setTitle("waitDiceAnimation( )")
                        .setMessage(e.getMessage())
                        .setPositiveButton("okay", new DialogDismissListener())
                        .show();
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets opponentRolled and then waits up to Constants.waitTimeoutMillis, checking every 500 ms,
     * for other code to clear it; because the flag is set just before, the else branch is never
     * taken.
     */
    public static void waitThenMarkMove(int sourceValue) {
        BackgammonWithPalsService.gameState.opponentRolled = true;
        if (BackgammonWithPalsService.gameState.opponentRolled) {
            long timeOut = System.currentTimeMillis();
            // Waits until the flag is cleared elsewhere or the timeout runs out.
            while (BackgammonWithPalsService.gameState.opponentRolled && System.currentTimeMillis() - timeOut < Constants.waitTimeoutMillis) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After the wait, the whitePoints slot at sourceValue gets the 1-based selected point,
            // selectedPoint + 1, whether the flag was cleared or the timeout ran out.
            BackgammonWithPalsService.gameState.whitePoints.points[sourceValue] = BackgammonBoardView.selectedPoint + 1;
        } else {
            BackgammonWithPalsService.gameState.whitePoints.points[sourceValue] = BackgammonBoardView.selectedPoint + 1;
        }
    }

    /**
     * Sleeps in 10 ms steps until the wall clock reaches the end time, so an interrupt is only
     * logged and the full time still passes. A time of 0 or less returns at once.
     */
    public static void sleepMillis(long timeToSleep) {
        long currTime = System.currentTimeMillis();
        long sleepEnd = currTime + timeToSleep;

        while (currTime < sleepEnd) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            currTime = System.currentTimeMillis();
        }

    }

    /**
     * A static synchronized method locks GameHelper.class, so messages appended from several
     * threads go in one at a time.
     */
    public static synchronized void showStatus(String message) {
        MainActivity.instance.appendStatusMessage(message);
    }

    public static void setPlayerTurn(boolean turn) {
        // Only the player's gameState flag changes; the controller's inTurn is left as it was.
        BackgammonWithPalsService.gameState.inTurn = turn;
    }

    /**
     * Keeps a sample only if both x and y are nonzero, so a sample with either coordinate at
     * exactly 0 is dropped.
     */
    public static void addValidRects(float[][] coordinates) {
        for (float[] coordinate : coordinates) {
            if (coordinate[0] != 0.0F && coordinate[1] != 0.0F) {
                BoardRenderer.pendingMoves.add(coordinate);
            }
        }
    }

    /**
     * True only for the byte value 1; 0, -1 (0xff) and 2 all give false.
     */
    public static boolean isFlagSet(byte flag) {
        if (flag != 0 && flag == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBarMove(int src, int dest) {
        // Source 25 is the bar; a move counts as a bar move only when the target passes
        // MathUtil.isInRange(dest, 25, 18).
        return src == 25 && MathUtil.isInRange(dest, 25, 18);
    }

    /**
     * Same shape as straightPath, but yOffset is subtracted from the y of both ends.
     * computeHighlights uses it for isValidNormal moves such as 8 to 3.
     */
    public static Path straightPathOffset(int src, int dest, float[][][] spearsBoard) {
        Path retPath = new Path();
        float a = spearsBoard[src - 1][1][0];
        float dy = spearsBoard[src - 1][0][1];
        dy -= BoardLayout2.yOffset;
        retPath.moveTo(a, dy);
        float c = spearsBoard[dest - 1][1][0];
        float d = spearsBoard[dest - 1][0][1];
        d -= BoardLayout2.yOffset;
        retPath.lineTo(c, d);
        return retPath;
    }

    /**
     * SoundPool.play gets full left and right volume, priority 0, no loop and normal rate; nothing
     * plays while audio is off.
     */
    public static void playMoveSound() {
        if (JallaNo.isAudioOn()) {
            DiceAnnouncer.soundPool.play(DiceAnnouncer.spareSound, 1.0F, 1.0F, 0, 0, 1.0F);
        }

    }

    public static void sendSetFirstRollTurn(byte val) {
        BackgammonWithPalsService.gameState.snapshot = null;
        // Fills the encoder with both boards, player1's dice, the turn flag, whether whitePoints
        // is empty, autoRoll, the roll count and false as the last flag. It then sets the
        // TURNFIRSTROLL command and puts val in the first flag before the data is sent.
        BackgammonWithPalsService.gameState.encoder.fillTurnData(BackgammonWithPalsService.gameState.whitePoints, BackgammonWithPalsService.gameState.blackPoints, BackgammonWithPalsService.gameState.player1.getDieOne(), BackgammonWithPalsService.gameState.player1.getDieTwo(), BackgammonWithPalsService.gameState.inTurn, BackgammonWithPalsService.gameState.whitePoints.isEmpty(), BackgammonWithPalsService.gameState.autoRoll, BackgammonWithPalsService.gameState.player1.getRollCount(), false);
        BackgammonWithPalsService.gameState.encoder.setCommand(MessageType.TURNFIRSTROLL.getCode());
        BackgammonWithPalsService.gameState.encoder.setFirstFlag(val);
        JallaNo.gameService.sendMessage2(BackgammonWithPalsService.gameState.encoder.getData());
    }

    public static void showMovesFrom(int sourceValue) {
        // The bar and off counts of whitePoints are passed as computeHighlights' src and dest, so
        // the highlight follows whichever move shape those two numbers match.
        computeHighlights(BackgammonWithPalsService.gameState.whitePoints.getBarCount(), BackgammonWithPalsService.gameState.whitePoints.getOffCount());
        BackgammonWithPalsService.gameState.opponentRolled = true;
        if (BackgammonWithPalsService.gameState.opponentRolled) {
            long timeOut = System.currentTimeMillis();
            while (BackgammonWithPalsService.gameState.opponentRolled) {
                if (System.currentTimeMillis() - timeOut >= Constants.waitTimeoutMillis) {
                    break;
                }
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // As in waitThenMarkMove, the wait ends when the flag clears or the timeout passes,
            // and either way position sourceValue is then set to 0.
            BackgammonWithPalsService.gameState.whitePoints.setPosition(sourceValue, 0);
        } else {
            BackgammonWithPalsService.gameState.whitePoints.setPosition(sourceValue, 0);
        }
    }

    public static boolean isValidNormal(int src, int dest) {
        // Holds for src up to 12 with dest from 1 to 11, such as 8 to 3; a dest of 12 or 0 fails.
        if (src <= 12 && dest > 0 && dest < 12 && src < 25) {
            return true;
        } else {
            return false;
        }
    }

    public static void sendStatusText(String message) {
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        GameMessage notification = new GameMessage(100, MessageType.PUSHSTATUSTEXT.getCode());
        notification.setPayload(message.getBytes());
        JallaNo.gameService.sendMessage2(notification.getBytes());
    }

    public static void updateSound(boolean isLastMove) {
        // With Farsi on, a die sound plays; otherwise the die number is spoken.
        if (JallaNo.isFarsiOn()) {
            DiceAnnouncer.playDieSound(isLastMove);
        } else {
            DiceAnnouncer.speakDieNumber(isLastMove);
        }

    }

    public static boolean isBarToHome(int src, int dest) {
        // Holds when src is from 14 to 24 and dest is above 12 and passes MathUtil.isInRange(dest, 25,
        // 12).
        return src > 13 && src < 25 && dest > 12 && MathUtil.isInRange(dest, 25, 12);
    }

    public static void playDiceSound() {
        // Same as playMoveSound but with spareSoundTwo.
        if (JallaNo.isAudioOn()) {
            DiceAnnouncer.soundPool.play(DiceAnnouncer.spareSoundTwo, 1.0F, 1.0F, 0, 0, 1.0F);
        }

    }

    public static void sendSetOppDice(byte val) {
        // Sent as four raw bytes, not wrapped in a GameMessage: the SETOPPDICEWHENRECV code, die
        // one, die two, then val.
        byte[] data = new byte[]{MessageType.SETOPPDICEWHENRECV.getCode(), (byte) BackgammonWithPalsService.gameState.player1.getDieOne(), (byte) BackgammonWithPalsService.gameState.player1.getDieTwo(), val};
        JallaNo.gameService.sendMessage2(data);
    }

    public static void rollForSide(int player) {
        // Side 1 copies tempPlayer's die one and side 2 copies its die two into player1, both
        // marking player1 rolled; any other number changes nothing.
        if (player == 1) {
            BackgammonWithPalsService.gameState.player1.setDieOne(BackgammonWithPalsService.gameState.tempPlayer.getDieOne());
            BackgammonWithPalsService.gameState.player1.setRolled(true);
        } else if (player == 2) {
            BackgammonWithPalsService.gameState.player1.setDieTwo(BackgammonWithPalsService.gameState.tempPlayer.getDieTwo());
            BackgammonWithPalsService.gameState.player1.setRolled(true);
        }
    }

    public static void resetRound() {
        // Possible moves are recalculated before onRollRequest is called.
        BackgammonWithPalsService.gameState.moveHistory.calcPossibleTriangles();
        BackgammonWithPalsService.gameState.onRollRequest();
    }

    public static void sendSetFirstRoll(byte val) {
        BackgammonWithPalsService.gameState.snapshot = null;
        // Same fill as sendSetFirstRollTurn, but the command is SETFIRSTROLL and val goes in the
        // third flag.
        BackgammonWithPalsService.gameState.encoder.fillTurnData(BackgammonWithPalsService.gameState.whitePoints, BackgammonWithPalsService.gameState.blackPoints, BackgammonWithPalsService.gameState.player1.getDieOne(), BackgammonWithPalsService.gameState.player1.getDieTwo(), BackgammonWithPalsService.gameState.inTurn, BackgammonWithPalsService.gameState.whitePoints.isEmpty(), BackgammonWithPalsService.gameState.autoRoll, BackgammonWithPalsService.gameState.player1.getRollCount(), false);
        BackgammonWithPalsService.gameState.encoder.setCommand(MessageType.SETFIRSTROLL.getCode());
        BackgammonWithPalsService.gameState.encoder.setThirdFlag(val);
        JallaNo.gameService.sendMessage2(BackgammonWithPalsService.gameState.encoder.getData());
    }

    public static void setCurrentIndex(int value) {
        // computeHighlights passes the size of pendingMoves, so bonusCounter holds the number of
        // highlight samples while hitCount restarts at 0.
        BoardRenderer.bonusCounter = value;
        BoardRenderer.hitCount = 0;
    }

    public static void computeHighlights(int src, int dest) {
        // The checks run in a fixed order and the first match wins: isBarMove, isBarToHome,
        // isValidNormal, isUpperEdge, then isOffBoardBack. Each branch samples its path every
        // pathSampleSpacing, keeps nonzero samples and records their count. For example, src 15
        // and dest 10 fail the first three checks and match isUpperEdge, which gives a bent path.
        // If nothing matches, pendingMoves stays empty from the clear at the top and the counters
        // keep their old values.
        BoardRenderer.pendingMoves.clear();
        float[][] arr;
        Path p;
        float dx;
        float dy;
        if (isBarMove(src, dest)) {
            dx = BoardLayout2.barRect.centerX();
            // The tap point for a bar entry sits at the bar's centre x, 6 units above the bar top,
            // then moved up a further yOffset.
            dy = BoardLayout2.barRect.top - 6.0F;
            dy -= BoardLayout2.yOffset;
            p = linePathFrom(new float[]{dx, dy}, src, dest, BoardLayout2.playerPointCoords, 1);
            arr = MathUtil.samplePath(p, Constants.pathSampleSpacing);
            addValidRects(arr);
            setCurrentIndex(BoardRenderer.pendingMoves.size());
        } else if (isBarToHome(src, dest)) {
            BoardRenderer.pendingMoves.clear();
            arr = MathUtil.samplePath(straightPath(src, dest, BoardLayout2.playerPointCoords), Constants.pathSampleSpacing);
            addValidRects(arr);
            setCurrentIndex(BoardRenderer.pendingMoves.size());
        } else if (isValidNormal(src, dest)) {
            BoardRenderer.pendingMoves.clear();
            arr = MathUtil.samplePath(straightPathOffset(src, dest, BoardLayout2.playerPointCoords), Constants.pathSampleSpacing);
            addValidRects(arr);
            setCurrentIndex(BoardRenderer.pendingMoves.size());
        } else if (isUpperEdge(src, dest)) {
            BoardRenderer.pendingMoves.clear();
            arr = MathUtil.samplePath(bentPath(src, dest, BoardLayout2.playerPointCoords, 1), Constants.pathSampleSpacing);
            addValidRects(arr);
            setCurrentIndex(BoardRenderer.pendingMoves.size());
        } else if (isOffBoardBack(src, dest)) {
            BoardRenderer.pendingMoves.clear();
            arr = MathUtil.samplePath(curvedPath(src, dest, BoardLayout2.playerPointCoords, BoardLayout2.offBoardRect), Constants.pathSampleSpacing);
            addValidRects(arr);
            setCurrentIndex(BoardRenderer.pendingMoves.size());
        }

    }

    public static void clearAnimations() {
        BackgammonWithPalsService.gameState.clearSelectionFlags();
    }

    public static void setCurrentPoint(int point) {
        // Sets maxStackHeight to point and restarts pendingHits at 0, much as setCurrentIndex does
        // for its own counters.
        BoardRenderer.maxStackHeight = point;
        BoardRenderer.pendingHits = 0;
    }

    public static boolean isOffBoardBack(int src, int dest) {
        // Because dest must be 0, this holds only for a bear-off from points 1 to 6.
        return src < 7 && MathUtil.isWithin(dest, 6, 0) && dest != src && dest < src && dest == 0;
    }

    public static void updateMoves() {
        BackgammonWithPalsService.gameState.refreshMoves();
    }

    public static void animateOpponent(int value) {
        // Applies the cube action on the Android controller; moveAnimationAt applies it on the
        // player's gameState instead.
        BackgammonWithPalsService.gameController.applyCubeAction(value);
    }

    public static boolean isUpperEdge(int src, int dest) {
        // Holds for src 13 to 24 with dest 12 or below, the moves computeHighlights draws through
        // points 13 and 12.
        return src > 12 && dest <= 12 && src < 25;
    }

    public static void playEndSound() {
        // With Farsi on, announceDiceRoll runs; otherwise announceMoveRolls runs.
        if (JallaNo.isFarsiOn()) {
            DiceAnnouncer.announceDiceRoll();
        } else {
            DiceAnnouncer.announceMoveRolls();
        }

    }

    public static void moveAnimationAt(int val) {
		BackgammonWithPalsService.gameState.applyCubeAction(val);
	}

    public static void animateOppMove(int dataValue, int sourceValue) {
        int msg_type;
        AnimationMessage anim_message = new AnimationMessage();
        // The header's from field carries dataValue and its to field the 1-based point, 0 when borne off.
        anim_message.setHeader(dataValue, Math.max(sourceValue + 1, 0), BackgammonWithPalsService.gameController.player1.isDoubled(), BackgammonWithPalsService.gameController.player1.player1Turn, BackgammonWithPalsService.gameController.player1.player2Turn, BackgammonWithPalsService.gameController.player1.getRollCount());
        // Bar index 24 maps the point with MathUtil.toBoardPoint; any other value goes through the
        // selector's indexOfPoint.
        if (BackgammonWithPalsService.gameController.turnSequencer.getPointIndex() == 24) {
            msg_type = MathUtil.toBoardPoint(sourceValue);
            BackgammonWithPalsService.gameController.moveChecker(msg_type, anim_message);
        } else {
            msg_type = BackgammonWithPalsService.gameController.turnSequencer.indexOfPoint(sourceValue);
            BackgammonWithPalsService.gameController.sendMove(msg_type, anim_message);
        }

        // The flags and value are read back only after moveChecker or sendMove has been handed the
        // message.
        boolean isWhite = isFlagSet(anim_message.getByte(AnimationMessage.FLAG1_INDEX));
        boolean isRed = isFlagSet(anim_message.getByte(AnimationMessage.FLAG2_INDEX));
        boolean moveUp = isFlagSet(anim_message.getByte(AnimationMessage.FLAG3_INDEX));
        byte direction = anim_message.getByte(AnimationMessage.VALUE_INDEX);
        try {
            int i;
            // Each signed byte widens to an int, so the 0xff spare bytes reach animateOpponentMove
            // as -1.
            int[] inArr = new int[50];
            for (i = 0; i < 50; i++) {
                inArr[i] = anim_message.getByte(i);
            }

            GameFlow.animateOpponentMove(inArr, isWhite, isRed, moveUp, direction);
        } catch (InterruptedException e) {
            // Only an InterruptedException is caught here, and it is shown in an alert with
            // OppCheckDismissListener as its button.
            new AlertDialog.Builder(MainActivity.instance)
                    .setTitle("animatteOppChecker( )")
                    .setMessage(e.getMessage())
                    .setPositiveButton("okay", new OppCheckDismissListener())
                    .show();
            e.printStackTrace();
        }
    }

    public static void sendOpponentRollValue(int val) {
        // The value becomes one signed payload byte, so values above 127 wrap; 200 becomes -56.
        GameMessage diceMock = new GameMessage(10, MessageType.OPPONENTROLLEDA.getCode());
        diceMock.setPayload(new byte[]{(byte) val});
        JallaNo.gameService.sendMessage2(diceMock.getBytes());
    }

    public static boolean isPlayerWonRoll() {
        // Ties return false, just as an Android win does; FirstRollThread rerolls ties before
        // calling this.
        return BackgammonWithPalsService.gameState.player1.getDieOne() > BackgammonWithPalsService.gameState.player1.getDieTwo();
    }

    public static void startPlayerTurn() {
        // The controller gives up the turn and the player's gameState takes it, with gameState's
        // player1 and player2 reset.
        BackgammonWithPalsService.gameController.inTurn = false;
        BackgammonWithPalsService.gameState.inTurn = true;
        BackgammonWithPalsService.gameState.player1.reset();
        BackgammonWithPalsService.gameState.player2.reset();
    }

    public static void sendOpponentMove(int dataValue) {
        int msg_type;
        AnimationMessage anim_message = new AnimationMessage();
        // As in animateOppMove, a bar index of 24 calls moveChecker and any other value calls
        // sendMove.
        anim_message.setHeader(dataValue, BackgammonBoardView.selectedPoint + 1, BackgammonWithPalsService.gameState.player1.isDoubled(), BackgammonWithPalsService.gameState.player1.player1Turn, BackgammonWithPalsService.gameState.player1.player2Turn, BackgammonWithPalsService.gameState.player1.getRollCount());
        if (BackgammonWithPalsService.gameState.selection.getPointIndex() == 24) {
            msg_type = MathUtil.toBoardPoint(BackgammonBoardView.selectedPoint);
            BackgammonWithPalsService.gameState.moveChecker(msg_type, anim_message);
        } else {
            msg_type = BackgammonWithPalsService.gameState.selection.indexOfPoint(BackgammonBoardView.selectedPoint);
            BackgammonWithPalsService.gameState.sendMove(msg_type, anim_message);
        }

        // The message is sent only after moveChecker or sendMove has been given it, so any bytes
        // they set go with it.
        JallaNo.gameService.sendMessage2(anim_message.getBytes());
    }

    public static void sendFirstRollTie() {
        // Only the FIRSTROLLTIE code is sent, with no payload.
        GameMessage message = new GameMessage(10, MessageType.FIRSTROLLTIE.getCode());
        JallaNo.gameService.sendMessage2(message.getBytes());
    }

    public static void animateOppMoveChecked(int dataValue) {
        int msg_type;
        AnimationMessage anim_message = new AnimationMessage();
        // Builds the same message as sendOpponentMove but replays it locally through
        // applyOpponentMove instead of sending it.
        anim_message.setHeader(dataValue, BackgammonBoardView.selectedPoint + 1, BackgammonWithPalsService.gameState.player1.isDoubled(), BackgammonWithPalsService.gameState.player1.player1Turn, BackgammonWithPalsService.gameState.player1.player2Turn, BackgammonWithPalsService.gameState.player1.getRollCount());
        if (BackgammonWithPalsService.gameState.selection.getPointIndex() == 24) {
            msg_type = MathUtil.toBoardPoint(BackgammonBoardView.selectedPoint);
            BackgammonWithPalsService.gameState.moveChecker(msg_type, anim_message);
        } else {
            msg_type = BackgammonWithPalsService.gameState.selection.indexOfPoint(BackgammonBoardView.selectedPoint);
            BackgammonWithPalsService.gameState.sendMove(msg_type, anim_message);
        }

        byte[] resultBytes = anim_message.getBytes();
        // Comparing with 1 matches isFlagSet, so only the byte 1 counts as set.
        boolean isWhite = resultBytes[AnimationMessage.FLAG1_INDEX] == 1;
        boolean isRed = resultBytes[AnimationMessage.FLAG2_INDEX] == 1;
        boolean moveUp = resultBytes[AnimationMessage.FLAG3_INDEX] == 1;
        byte direction = resultBytes[AnimationMessage.VALUE_INDEX];
        try {
            int i;
            // Only bytes 0 to 48 are copied, one fewer than the 50 bytes the message holds.
            int[] inArr = new int[49];
            for (i = 0; i < 49; i++) {
                inArr[i] = resultBytes[i];
            }
            GameFlow.applyOpponentMove(inArr, isWhite, isRed, moveUp, direction);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void sendUpdateDice() {
        GameMessage message = new GameMessage(5, MessageType.UPDATEDIES.getCode());
        // The payload is the two dice of gameState.player1, one byte each.
        message.setPayload(new byte[]{(byte) BackgammonWithPalsService.gameState.player1.getDieOne(), (byte) BackgammonWithPalsService.gameState.player1.getDieTwo()});
        JallaNo.gameService.sendMessage2(message.getBytes());
    }

    public static void sendAnimation(int dataValue) {
        AnimationMessage notification = new AnimationMessage();
        // The to field is 0 and neither moveChecker nor sendMove sees this message, so only the
        // header fields are set.
        notification.setHeader(dataValue, 0, BackgammonWithPalsService.gameState.player1.isDoubled(), BackgammonWithPalsService.gameState.player1.player1Turn, BackgammonWithPalsService.gameState.player1.player2Turn, BackgammonWithPalsService.gameState.player1.getRollCount());
        JallaNo.gameService.sendMessage2(notification.getBytes());
    }

    public static void sendOpponentRolled() {
        GameMessage diceMock = new GameMessage(5, MessageType.OPPONENTROLLED.getCode());
        // Same payload as sendUpdateDice, under the OPPONENTROLLED code.
        diceMock.setPayload(new byte[]{(byte) BackgammonWithPalsService.gameState.player1.getDieOne(), (byte) BackgammonWithPalsService.gameState.player1.getDieTwo()});
        JallaNo.gameService.sendMessage2(diceMock.getBytes());
    }

    public static void sendOpponentMovedFromX(int val) {
        GameMessage event = new GameMessage(10, MessageType.OPPONENTMOVEDCHKROUTFROMX.getCode());
        // val is sent as one signed byte.
        event.setPayload(new byte[]{(byte) val});
        JallaNo.gameService.sendMessage2(event.getBytes());
    }

    public static boolean isPlayerTurnEnd() {
        boolean turnEnd = false;
        // The turn ends once two dice are used, or four on a double.
        if (BackgammonWithPalsService.gameState.player1.getRollCount() != 2 && BackgammonWithPalsService.gameState.player1.getRollCount() != 4) {
            // A count of 3 gives false. A count of 2 with doubles gives false, because two more
            // moves remain. A count of 4 without doubles also gives false.
            turnEnd = false;
        } else if (BackgammonWithPalsService.gameState.player1.getRollCount() == 2 && !BackgammonWithPalsService.gameState.player1.isDoubled()) {
            turnEnd = true;
        } else if (BackgammonWithPalsService.gameState.player1.getRollCount() == 4 && BackgammonWithPalsService.gameState.player1.isDoubled()) {
            turnEnd = true;
        }

        return turnEnd;
    }

    /**
     * Runs only when isPlayerTurnEnd holds; in multiplayer it sends the turn to the peer
     * instead of rolling for Android.
     */
    public static void startAndroidRoll() {
        if (isPlayerTurnEnd() == true) {
            if (BackgammonWithPalsService.isMultiplayer == false) {
                // In single-player, the player's turn ends and a received turn is applied. Both
                // sides' players are then reset and the controller rolls.
                BackgammonWithPalsService.gameState.inTurn = false;
                BackgammonWithPalsService.gameState.applyReceivedTurn();
                BackgammonWithPalsService.gameController.player1.reset();
                BackgammonWithPalsService.gameController.tempPlayer.reset();
                BackgammonWithPalsService.gameState.player2.reset();
                BackgammonWithPalsService.gameState.player1.reset();
                BackgammonWithPalsService.gameController.player1.rollDefault();
                // player2 copies the controller's roll, so the Android dice shown on the player's
                // side match the dice Android moves with.
                BackgammonWithPalsService.gameState.player2.setDieOne(BackgammonWithPalsService.gameController.player1.getDieOne());
                BackgammonWithPalsService.gameState.player2.setDieTwo(BackgammonWithPalsService.gameController.player1.getDieTwo());
                BackgammonWithPalsService.gameState.player2.setRolled(true);
                showStatus("Android's roll is " + BackgammonWithPalsService.gameController.player1.getDieOne() + " " + BackgammonWithPalsService.gameController.player1.getDieTwo());
                // The 2 s sleep blocks the calling thread, so the roll message can be read before
                // the moves are computed.
                sleepMillis(2000);
                BackgammonWithPalsService.gameController.moveHistory.calcPossibleTrianglesOther();
                // The AI runs on a new thread when it has a marked move or the controller's
                // opponentRolled is set; otherwise the player gets the turn.
                if (BackgammonWithPalsService.gameController.moveHistory.anyMarked() == true || BackgammonWithPalsService.gameController.moveHistory.anyMarked() == false && BackgammonWithPalsService.gameController.opponentRolled == true) {
                    try {
                        (new AiTurnThread()).start();
                    } catch (Exception e) {
                        // If starting the thread throws, the error is only logged and the player
                        // is not given the turn.
                        MathUtil.logError("location", "location", e);
                        Log.d("hellworld", "exceptionn");
                    }
                } else {
                    startPlayerTurn();
                }
            } else {
                // In multiplayer, the state snapshot goes to the peer and this side gives up the
                // turn.
                BackgammonWithPalsService.gameState.sendSnapshot();
                BackgammonWithPalsService.gameState.inTurn = false;
            }
        }

    }

	/**
	 * Uses the same rule as isPlayerTurnEnd, applied to the controller's player1.
	 */
	public static boolean isMachineTurnEnd() {
		boolean aiEnd = false;
		if (BackgammonWithPalsService.gameController.player1.getRollCount() == 2 || BackgammonWithPalsService.gameController.player1.getRollCount() == 4) {
			if (BackgammonWithPalsService.gameController.player1.getRollCount() == 2 && !BackgammonWithPalsService.gameController.player1.isDoubled()) {
				aiEnd = true;
			} else if (BackgammonWithPalsService.gameController.player1.getRollCount() == 4 && BackgammonWithPalsService.gameController.player1.isDoubled()) {
				aiEnd = true;
			}
		}
		return aiEnd;
	}
	
	public static void endMachineTurn() {
		// When Android's turn is over, this does the same hand-over as startPlayerTurn; otherwise
		// nothing changes.
		if(isMachineTurnEnd() == true) {
			BackgammonWithPalsService.gameController.inTurn = false;
			BackgammonWithPalsService.gameState.inTurn = true;
			BackgammonWithPalsService.gameState.player1.reset();
			BackgammonWithPalsService.gameState.player2.reset();
		}
	}
	
	public static void sendMoveState() {
		BackgammonWithPalsService.gameState.snapshot = null;
		TurnUndoMessage msg = new TurnUndoMessage();
		// A TurnUndoMessage is filled with the same fields as the first-roll messages, but with
		// true as the last argument where those pass false.
		msg.fillTurnUndoData(BackgammonWithPalsService.gameState.whitePoints, BackgammonWithPalsService.gameState.blackPoints, BackgammonWithPalsService.gameState.player1.getDieOne(), BackgammonWithPalsService.gameState.player1.getDieTwo(), BackgammonWithPalsService.gameState.inTurn, BackgammonWithPalsService.gameState.whitePoints.isEmpty(), BackgammonWithPalsService.gameState.autoRoll, BackgammonWithPalsService.gameState.player1.getRollCount(), true);
		JallaNo.gameService.sendMessage2(msg.getData());
	}

	public static void sendOpponentInside() {
		GameMessage notification = new GameMessage(10, MessageType.OPPONENTMOVEDINSIDE.getCode());
        // The bar and off counts of whitePoints are sent as one byte each.
        notification.setPayload(new byte[]{(byte) BackgammonWithPalsService.gameState.whitePoints.getBarCount(), (byte) BackgammonWithPalsService.gameState.whitePoints.getOffCount()});
		JallaNo.gameService.sendMessage2(notification.getBytes());
	}
}

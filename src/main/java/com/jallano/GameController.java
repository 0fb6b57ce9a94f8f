package com.jallano;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Controller that manages the flow of an active game: boards, dice,
 * flags and cube value, plus turn handling, resets and win handling.
 */
public class GameController {

    /**
     * whitePoints and blackPoints stay null until initState runs; every method that touches a
     * board assumes it has been called.
     */
    public Board whitePoints;
    public Board blackPoints;
    public Dice player1 = null;
    public Dice player2 = null;
    public Dice tempPlayer = null;
    /**
     * The MoveSelector whose getPoint and countPointsInRange values
     * drive sendMove and updateCube.
     */
    public MoveSelector selection = null;
    public TurnMessage encoder = null;
    /**
     * The same boards, dice, selector and marks under the names the move calculators, the board
     * drawing and the sounds read them by; shareParts points these at the current objects.
     */
    public Board board = null;
    public Board player = null;
    public Board boardState = null;
    public Board opponentBoard = null;
    public Board opponentState = null;
    public Dice dice = null;
    public Dice rollState = null;
    public Dice primaryState = null;
    public Dice dieA = null;
    public Dice dieB = null;
    public MoveSelector hintState = null;
    public MoveCalculator moveCalc = null;
    /** Debug log tag */
    public String logTag = GameController.class.getSimpleName();

    public boolean resetPending = false;
    public boolean autoRoll = true;
    public boolean inTurn = false;
    public boolean gameOverFlag = false;
    public boolean rolled = false;
    public boolean firstTurn = true;
    public boolean doubled = false;
    public boolean opponentRolled = false;
    public boolean opponentDoubled = false;
    public boolean waitingOpponent = false;
    public boolean matchOver = false;
    public boolean started = false;
    public boolean isPaused = false;
    public boolean hideInfo = false;
    public Object menuState = null;

    /** Current cube value */
    public int cubeValue = 1;

    /**
     * Created eagerly, unlike the other components, so startNewRound can refresh it even before
     * initState.
     */
    public MoveCalculator moveHistory = new MoveCalculator();

    /**
     * Stays null until refresh or createSnapshotIfRequested builds it; sendSnapshot and every
     * reset clear it again.
     */
    public GameSnapshot snapshot = null;

    /**
     * Initializes model components. Always returns 0.
     */
    public final int initState() {
        this.whitePoints = new Board();
        this.blackPoints = new Board();
        this.encoder = new TurnMessage();
        this.selection = new MoveSelector();
        this.player1 = new Dice();
        this.player2 = new Dice();
        this.tempPlayer = new Dice();
        shareParts();
        return 0;
    }

    /**
     * Points the other names of the boards, dice, selector and marks at the current objects; runs
     * each time one of them is replaced.
     */
    public final void shareParts() {
        board = whitePoints;
        player = whitePoints;
        boardState = whitePoints;
        opponentBoard = blackPoints;
        opponentState = blackPoints;
        dice = player1;
        rollState = player1;
        primaryState = player1;
        dieA = player1;
        dieB = player2;
        hintState = selection;
        moveCalc = moveHistory;
    }

    /**
     * Apply a cube action to the shared game state's player1 dice.
     */
    public static int applyCubeAction(int action) {
        // Every branch here writes to the service's shared gameState, never to this controller's
        // own dice, so the method is static.
        if (!BackgammonWithPalsService.gameState.player1.isDoubled()) {
            switch (action) {
                // Without doubles, actions 0 and 1 each use one die and mark its turn flag; action
                // 2 uses both and adds two rolls.
                case 0:
                    BackgammonWithPalsService.gameState.player1.player1Turn = true;
                    BackgammonWithPalsService.gameState.player1.incrementRollCount();
                    break;

                case 1:
                    BackgammonWithPalsService.gameState.player1.player2Turn = true;
                    BackgammonWithPalsService.gameState.player1.incrementRollCount();
                    break;

                case 2:
                    BackgammonWithPalsService.gameState.player1.player1Turn = true;
                    BackgammonWithPalsService.gameState.player1.player2Turn = true;
                    BackgammonWithPalsService.gameState.player1.addRolls(2);
                    break;

                // Unknown actions change nothing; the return value is 0 either way.
                default:
                    // nothing
            }
        } else {
            // when doubled flag is true, handle differently
            switch (action) {
                // With doubles, action n adds n+1 rolls (0 gives 1, 3 gives 4); turn flags are set
                // only at two and four rolls used.
                case 0:
                    BackgammonWithPalsService.gameState.player1.incrementRollCount();
                    break;

                case 1:
                    BackgammonWithPalsService.gameState.player1.player1Turn = true;
                    for (int i = 0; i < 2; ++i) {
                        BackgammonWithPalsService.gameState.player1.incrementRollCount();
                    }
                    break;

                case 2:
                    BackgammonWithPalsService.gameState.player1.player1Turn = true;
                    for (int i = 0; i < 3; ++i) {
                        BackgammonWithPalsService.gameState.player1.incrementRollCount();
                    }
                    break;

                case 3:
                    BackgammonWithPalsService.gameState.player1.player1Turn = true;
                    BackgammonWithPalsService.gameState.player1.player2Turn = true;
                    for (int i = 0; i < 4; ++i) {
                        BackgammonWithPalsService.gameState.player1.incrementRollCount();
                    }
                    break;

                default:
                    // nothing
            }
        }

        return 0;
    }

    /**
     * Public entry to reset/initialize a fresh round.
     */
    public static void startNewRound() {
        // The first reset pass runs with gameState.inTurn true and the second with it false, so
        // the order of these blocks matters.
        BackgammonWithPalsService.gameController.inTurn = false;
        BackgammonWithPalsService.gameState.inTurn = true;
        BackgammonWithPalsService.gameState.player1.reset();
        BackgammonWithPalsService.gameState.player2.reset();

        BackgammonWithPalsService.gameState.inTurn = false;
        // Encodes the shared state and feeds it back through receiveTurn, which sets the
        // controller's inTurn to true again.
        BackgammonWithPalsService.gameState.applyReceivedTurn();
        BackgammonWithPalsService.gameController.player1.reset();
        BackgammonWithPalsService.gameController.player2.reset();
        BackgammonWithPalsService.gameState.player2.reset();
        BackgammonWithPalsService.gameState.player1.reset();
        // Both controller dice get the same default roll, so player2 mirrors player1 with its
        // rolled flag set.
        BackgammonWithPalsService.gameController.player1.rollDefault();
        BackgammonWithPalsService.gameController.player2.setDie1(BackgammonWithPalsService.gameController.player1.getDie1());
        BackgammonWithPalsService.gameController.player2.setDie2(BackgammonWithPalsService.gameController.player1.getDie2());
        BackgammonWithPalsService.gameController.player2.setRolled(true);

        try {
            // Blocks the calling thread for two seconds; callers must not run this on the UI
            // thread. NoMovesSpTask calls it from a worker thread.
            Thread.sleep(2000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        BackgammonWithPalsService.gameController.moveHistory.calcPossibleTrianglesOther();
        // The condition reduces to !moveHistory.anyMarked() && !gameController.opponentRolled;
        // otherwise the AI turn runs on a new thread.
        if (!BackgammonWithPalsService.gameController.moveHistory.anyMarked()
                && (BackgammonWithPalsService.gameController.moveHistory.anyMarked() ||
                !BackgammonWithPalsService.gameController.opponentRolled)) {
            BackgammonWithPalsService.gameController.inTurn = false;
            BackgammonWithPalsService.gameState.inTurn = true;
            BackgammonWithPalsService.gameState.player1.reset();
            BackgammonWithPalsService.gameState.player2.reset();
        } else {
            new ResetTieThread().start();
        }
    }

    /**
     * Sets both dice values of player1.
     */
    public final void setPlayerDice(int die1, int die2) {
        player1.setDie1(die1);
        player1.setDie2(die2);
    }

    /**
     * Records a checker move for the given board index when exactly one checker sits on the next point.
     */
    public void moveChecker(int boardIndex, AnimationMessage animationMessage) {
        // A checker moves only when the board index lies in range and exactly one checker sits on
        // the point one above it.
        if (MathUtil.isInRange(boardIndex, 24, -1)
                && BackgammonWithPalsService.gameState.blackPoints.countPoint(boardIndex + 1) == 1) {
            // The message byte takes its index from the shared gameState board, but the point
            // moved is on this controller's blackPoints.
            animationMessage.setByte(AnimationMessage.moveCount,
                    BackgammonWithPalsService.gameState.blackPoints.indexOfPoint(boardIndex + 1));
            // The value 25 marks the checker as moved off the playing points.
            blackPoints.setPoint(blackPoints.indexOfPoint(boardIndex + 1), 25);
            // The count advances only for checkers actually moved, so skipped indices leave the
            // message unchanged.
            animationMessage.incrementCount();
        }
    }

    /**
     * Rebuilds the snapshot only for code -1000 with the flag set.
     */
    public final void createSnapshotIfRequested(int code, boolean enabled) {
        // Any other code, or enabled false, leaves the existing snapshot untouched.
        if (code == -1000 && enabled) {
            snapshot = null;
            snapshot = new GameSnapshot(whitePoints, blackPoints, player1, player2, moveHistory);
        }
    }

    /**
     * Sets local turn indicator.
     *
     * @param me true if local controls
     */
    public final void setTurnSelf(boolean me) {
        inTurn = me;
    }

    /** Handle an incoming turn update. */
    public final void receiveTurn(int[] dicePoints, int[] boardPoints,
                                  int checkers, boolean enabled) {
        this.inTurn = true;
        player1.reset();
        player2.reset();
        selection.clearSelection();
        whitePoints.setPoints(boardPoints);
        blackPoints.setPoints(dicePoints);
        Log.d(logTag, "receiveTurn:^");
    }

    /** Handle an incoming turn update that carries the opponent's dice. */
    public final void receiveTurnWithDice(int[] dicePoints, int[] boardPoints,
                                          int rollCount, boolean enabled, int die1, int die2) {
        player1.reset();
        player2.reset();
        selection.clearSelection();
        whitePoints.setPoints(boardPoints);
        blackPoints.setPoints(dicePoints);
        player2.setDie1(die1);
        player2.setDie2(die2);
        player2.setRolled(true);
        player2.setRollCount(rollCount);
        // Equal dice mark player2 as doubled, and then rollCount sets no turn flags.
        if (die1 == die2) {
            player2.setDoubled(true);
        } else {
            // For non-doubles, rollCount 1 or 2 marks the matching turn flag; other counts set
            // neither.
            switch (rollCount) {
                case 1:
                    player2.player1Turn = true;
                    break;
                case 2:
                    player2.player2Turn = true;
                    break;
                default:
                    break;
            }
        }
        Log.d(logTag, "receiveTurn:^");
    }

    /**
     * Send a move based on the selected dice point & keys.
     */
    public int sendMove(int keyIndex, AnimationMessage message) {
        // In doubles mode the points are visited from the highest index down to 0; plain mode
        // visits them in ascending order.
        if (!player1.isDoubled()) {
            switch (keyIndex) {
                case 0:
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(0)), message);
                    break;
                case 1:
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(1)), message);
                    break;
                // Key 2 moves three points, although plain rolls have only two dice.
                case 2:
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(0)), message);
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(1)), message);
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(2)), message);
                    break;
                default:
                    break;
            }
        } else {
            switch (keyIndex) {
                case 0:
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(0)), message);
                    break;
                case 1:
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(1)), message);
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(0)), message);
                    break;
                case 2:
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(2)), message);
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(1)), message);
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(0)), message);
                    break;
                case 3:
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(3)), message);
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(2)), message);
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(1)), message);
                    moveChecker(MathUtil.toBoardIndex(selection.getPoint(0)), message);
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Updates the dice roll state from the selected moves.
     */
    public void updateCube() {
        if (!player1.isDoubled()) {
            switch (selection.countPointsInRange()) {
                case 0:
                    player1.incrementRollCount();
                    // If the first die is already used, this roll is counted against the second.
                    if (player1.player1TurnValue() == 1) {
                        player1.player2Turn = true;
                        break;
                    }
                    player1.player1Turn = true;
                    break;
                case 1:
                    player1.incrementRollCount();
                    player1.player2Turn = true;
                    break;
                case 2:
                    // Counts 2, 3 and 4 added here line up with the cases in applyCubeAction for
                    // doubles.
                    player1.addRolls(2);
                    player1.player1Turn = true;
                    player1.player2Turn = true;
                    break;
                default:
                    break;
            }
        } else {
            switch (selection.countPointsInRange()) {
                case 0:
                    player1.incrementRollCount();
                    break;
                case 1:
                    player1.addRolls(2);
                    break;
                case 2:
                    player1.addRolls(3);
                    break;
                case 3:
                    player1.addRolls(4);
                    break;
                default:
                    break;
            }
            // Only the exact totals 2 and 4 set a flag; a count of 3 leaves both flags unchanged.
            if (player1.getRollCount() == 2) {
                player1.player1Turn = true;
            } else if (player1.getRollCount() == 4) {
                player1.player2Turn = true;
            }
        }
    }

    /**
     * Sets the cube value and clears the first-turn flag.
     */
    public final void setCubeValue(int cubeValue) {
        this.cubeValue = cubeValue;
        // Setting the cube value ends the first turn, which serializeState writes at byte 32.
        firstTurn = false;
    }

    /**
     * Resets player2's dice and sets its two die values.
     */
    public final void resetOpponentDice(int die1, int die2) {
        // The flags are cleared explicitly after reset, so they are zero even if reset does not
        // clear them.
        player2.reset();
        player2.setDoubled(false);
        player2.player1Turn = false;
        player2.player2Turn = false;
        player2.setRollCount(0);
        player2.setDie1(die1);
        player2.setDie2(die2);
    }

    public final void setAutoRoll(boolean autoRoll) {
        this.autoRoll = autoRoll;
    }

    /**
     * Public API to create (or re-create) a snapshot of the current game state.
     */
    public final void refreshMoves() {
        snapshot = null;
        snapshot = new GameSnapshot(whitePoints, blackPoints, player1, player2, moveHistory);
    }

    /**
     * Clears the game status flags.
     */
    public final void resetFlags() {
        rolled = false;
        gameOverFlag = false;
        waitingOpponent = false;
        doubled = false;
        firstTurn = true;
        opponentDoubled = false;
        opponentRolled = false;
        resetPending = false;
    }

    /**
     * Resets temporary player + core player instances.
     */
    public final void resetPlayerDice() {
        // Fresh Dice objects replace the old ones, so older references keep their previous state.
        tempPlayer = null;
        tempPlayer = new Dice();
        tempPlayer.reset();
        tempPlayer.roll(false, false, false);
        player1 = null;
        player1 = new Dice();
        player1.reset();
        player2 = null;
        player2 = new Dice();
        player2.reset();
        shareParts();
    }

    /**
     * Clears board points and dice selection.
     */
    public final void clearBoards() {
        whitePoints.reset();
        blackPoints.reset();
        selection.clearSelection();
    }

    /**
     * Sets up a new game: fresh dice with a new opening roll, both boards at the start, and the
     * host to roll first.
     */
    public final void setUpBoard() {
        inTurn = BackgammonWithPalsService.isHostTurn;
        resetPlayerDice();
        clearBoards();
    }

    /**
     * Starts this player's turn with the opening roll: takes the turn and marks the checkers that
     * can move.
     */
    public final void resetBoard() {
        inTurn = true;
        moveHistory.calcPossibleTriangles();
    }

    /**
     * Clears queued status visual items.
     */
    public final void clearStatusItems() {
        BoardState.items.clear();
        MainActivity.instance.scrollTextView.setText("");
        MainActivity.instance.appendStatusMessage(StatusText.NEW_GAME);
    }

    /**
     * Clears highlight / selection-derived UI flags.
     */
    public final void clearSelectionFlags() {
        BoardRenderer.highlightEnabled = false;
        BoardRenderer.debugEnabled = false;
        BoardRenderer.extraPanelVisible = false;
        BoardRenderer.selectionActive = false;
        BoardRenderer.centerMarkerVisible = false;
    }

    /**
     * Resets flags, dice, boards, status text and cube value.
     */
    public final void resetGameVars() {
        // autoRoll is switched back on only when the match is not over; all other state is reset
        // regardless.
        if (!matchOver) autoRoll = true;
        resetFlags();
        resetPlayerDice();
        clearBoards();
        clearStatusItems();
        clearSelectionFlags();
        cubeValue = 1;
        snapshot = null;
        Log.d(logTag, "resetGameVars:^");
    }

    public final byte[] serializeState() {
        // Only bytes 0 to 44 are written; the rest of the 500-byte buffer stays zero.
        byte[] payload = new byte[500];

        // board points
        payload[0] = (byte) whitePoints.getPointCount(0);
        // Only points 0 to 14 of each board are written; counts are cast to a byte, so values
        // above 127 wrap.
        payload[1] = (byte) whitePoints.getPointCount(1);
        payload[2] = (byte) whitePoints.getPointCount(2);
        payload[3] = (byte) whitePoints.getPointCount(3);
        payload[4] = (byte) whitePoints.getPointCount(4);
        payload[5] = (byte) whitePoints.getPointCount(5);
        payload[6] = (byte) whitePoints.getPointCount(6);
        payload[7] = (byte) whitePoints.getPointCount(7);
        payload[8] = (byte) whitePoints.getPointCount(8);
        payload[9] = (byte) whitePoints.getPointCount(9);
        payload[10] = (byte) whitePoints.getPointCount(10);
        payload[11] = (byte) whitePoints.getPointCount(11);
        payload[12] = (byte) whitePoints.getPointCount(12);
        payload[13] = (byte) whitePoints.getPointCount(13);
        payload[14] = (byte) whitePoints.getPointCount(14);

        payload[15] = (byte) blackPoints.getPointCount(0);
        payload[16] = (byte) blackPoints.getPointCount(1);
        payload[17] = (byte) blackPoints.getPointCount(2);
        payload[18] = (byte) blackPoints.getPointCount(3);
        payload[19] = (byte) blackPoints.getPointCount(4);
        payload[20] = (byte) blackPoints.getPointCount(5);
        payload[21] = (byte) blackPoints.getPointCount(6);
        payload[22] = (byte) blackPoints.getPointCount(7);
        payload[23] = (byte) blackPoints.getPointCount(8);
        payload[24] = (byte) blackPoints.getPointCount(9);
        payload[25] = (byte) blackPoints.getPointCount(10);
        payload[26] = (byte) blackPoints.getPointCount(11);
        payload[27] = (byte) blackPoints.getPointCount(12);
        payload[28] = (byte) blackPoints.getPointCount(13);
        payload[29] = (byte) blackPoints.getPointCount(14);

        // master flag
        payload[30] = (byte) (inTurn ? 1 : 0);

        // reserved bytes
        payload[31] = (byte) 0;
        payload[32] = (byte) (firstTurn ? 1 : 0);

        // cube and dice
        payload[33] = (byte) cubeValue;
        payload[34] = (byte) player1.getDie1();
        payload[35] = (byte) player1.getDie2();

        payload[36] = (byte) player2.getDie1();
        payload[37] = (byte) player2.getDie2();

        // roll counts and turn values
        payload[38] = (byte) player1.getRollCount();
        payload[39] = (byte) player1.player1TurnValue();
        payload[40] = (byte) player1.player2TurnValue();

        payload[41] = (byte) player2.player1TurnValue();
        payload[42] = (byte) player2.player2TurnValue();
        payload[43] = (byte) player2.getRollCount();

        // turn index
        if (BackgammonWithPalsService.isHostTurn) {
            // Byte 44 is 0 when it is the host's turn and 1 otherwise.
            payload[44] = (byte) 0;
        } else {
            payload[44] = (byte) 1;
        }
        return payload;
    }

    /**
     * Centralized flag setter.
     */
    public final void setRollFlag() {
        rolled = true;
    }

    /**
     * Ends the game for this player.
     */
    public final void endGame() {
        rolled = true;
        // opponentDoubled is set here and later serves as inTurn in resetForRematch.
        opponentDoubled = true;
        gameOverFlag = true;

        JallaNo.gameService.unlockAchievements(false, false, true);
    }

    /**
     * Used exclusively for first-turn roll tie case.
     */
    public final void resetForFirstRollTie() {
        // Reset game state and repeat the first turn in the appropriate direction.
        if (!matchOver) {
            autoRoll = true;
            // After a tie the host rolls first again.
            inTurn = BackgammonWithPalsService.isHostTurn;
        }
        resetFlags();
        resetPlayerDice();
        clearBoards();
        clearStatusItems();
        clearSelectionFlags();
        cubeValue = 1;
        snapshot = null;

        MainActivity.instance.appendStatusMessage("Match tie. Roll Again...");
        Log.d(logTag, "resetGameVarsFirstRollTie");
    }

    /** Resets the game for a rematch. */
    public final void resetForRematch() {
        if (!matchOver) {
            autoRoll = false;
            // In a rematch the side that set opponentDoubled moves first, without an automatic
            // roll.
            inTurn = opponentDoubled;
        }
        resetFlags();
        resetPlayerDice();
        clearBoards();
        clearStatusItems();
        clearSelectionFlags();
        cubeValue = 1;
        snapshot = null;
        Log.d(logTag, "resetGameVarsRematch:^");
    }

    /**
     * Announces that no moves are possible and hands the turn over (multiplayer).
     */
    public void notifyNoMovesMp() {
        if (MathUtil.isNetworkAvailable() &&
                !MathUtil.isGameBusy()) {
            MainActivity.instance.appendStatusMessage(StatusText.noMovesAvailable());
            new Thread(new NoMovesMpTask(this)).start();
        }
    }

    /**
     * Handles a turn without possible moves (single player).
     */
    public void notifyNoMovesSp() {
        if (!MathUtil.isGameBusy()) {
            new Thread(new NoMovesSpTask(this)).start();
        }
    }

    /**
     * Handles a turn without possible moves for the current mode.
     */
    public void onRollRequest() {
        if (BackgammonWithPalsService.isMultiplayer) {
            notifyNoMovesMp();
        } else {
            notifyNoMovesSp();
        }
    }

    /**
     * Both branches act only when the white points are empty; otherwise nothing happens.
     */
    public void checkForWin() {
        if (BackgammonWithPalsService.isMultiplayer) {
            scheduleWin();
        } else {
            scheduleWinSp();
        }
    }

    /** Sends the current game state to the peer. */
    public void sendSnapshot() {
        snapshot = null;
        // Use the same encoder instance (data staged via fillTurnData)
        encoder.fillTurnData(
                BackgammonWithPalsService.gameState.whitePoints,
                BackgammonWithPalsService.gameState.blackPoints,
                BackgammonWithPalsService.gameState.player1.getDie1(),
                BackgammonWithPalsService.gameState.player1.getDie2(),
                BackgammonWithPalsService.gameState.inTurn,
                BackgammonWithPalsService.gameState.whitePoints.isEmpty(),
                BackgammonWithPalsService.gameState.autoRoll,
                BackgammonWithPalsService.gameState.player1.getRollCount(),
                false
        );
        JallaNo.gameService.sendMessage2(encoder.getData());

    }

    /**
     * Declares the opponent the winner after a short delay once the white points are empty (multiplayer).
     */
    public void scheduleWin() {
        if (whitePoints.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(new OpponentWinMpTask(this), 1500);
        }
    }

    /**
     * Encodes the current state and passes it to the session as a received turn.
     */
    public void applyReceivedTurn() {
        snapshot = null;
        // The encoded bytes are decoded straight back into boards, so this round-trips state
        // through the wire format.
        encoder.fillTurnData(
                whitePoints,
                blackPoints,
                player1.getDie1(),
                player1.getDie2(),
                inTurn,
                false,
                autoRoll,
                player1.getRollCount(),
                false
        );
        byte[] checking = encoder.getData();
        int[] opponentPoints = MathUtil.readMoveIndexes(checking);
        int[] highestPoints = MathUtil.readAlternatives(checking);
        // The turn byte becomes receiveTurn's checkers argument, which that method does not use.
        byte misc = checking[TurnMessageIndex.TURN_FLAG];
        BackgammonWithPalsService.gameController.receiveTurn(
                opponentPoints, highestPoints, misc, false);

    }


    /** Declares the opponent the winner after a short delay once the white points are empty (single player). */
    public void scheduleWinSp() {
        if (whitePoints.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(new OpponentWinSpTask(this), 1500);
        }
    }
}

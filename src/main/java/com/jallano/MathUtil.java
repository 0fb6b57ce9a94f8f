/*
 * Static helpers shared across the game: byte decoding of move messages and flags, pixel and
 * bitmap geometry, board-index mapping, touch hit-testing, and rule checks for doubling, rolling
 * and auto-play. Most checks read the static state on BackgammonWithPalsService (gameState,
 * gameController, isHostTurn) and BackgammonBoardView.selectedPoint, so they need the service
 * connection to have created that state first. The dialog and network helpers go through
 * MainActivity.instance. Several predicates build on each other: isGameBusy negates
 * isAutoMoveAvailable, which combines isGameIdle, the two double-level checks and canAutoPlay.
 */
package com.jallano;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import com.ralvovex.Point;
import com.ralvovex.PointInPolygon;

public class MathUtil {
    /**
     * Reads bytes 3 through 17 of arr as 15 signed ints, so arr needs at least 18 bytes; a byte
     * above 127 comes out negative.
     */
    public static int[] readMoveIndexes(final byte[] arr)
    {
        int[] retVal = new int[15];
        int i = 3;
        for(int k = 0; k < retVal.length; k++)
        {
            retVal[k] = arr[i++];
        }
        for(int k = 0; k < retVal.length; k++)
        {
            i++;
        }
        return retVal;
    }
    /**
     * The first loop steps over the 15 bytes readMoveIndexes returns, so this gives bytes 18
     * through 32 and arr needs at least 33 bytes.
     */
    public static int[] readAlternatives(final byte[] arr)
    {
        int[] retVal = new int[15];
        int i = 3;
        for(int k = 0; k < retVal.length; k++)
        {
            i++;
        }
        for(int k = 0; k < retVal.length; k++)
        {
            retVal[k] = arr[i++];
        }
        return retVal;
    }
    /**
     * Stretches to the exact size with separate x and y factors and does not keep the aspect
     * ratio; height comes before width. For a 100x50 bitmap with wantedWidth 200 and wantedHeight
     * 25, the factors are 2.0 and 0.5. Filtering is off.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) wantedWidth) / width;
        float scaleHeight = ((float) wantedHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }
    /**
     * Reads JallaNo.displayMetrics, which must be set before the first call; at density 2.0,
     * 10 dip gives 20 pixels.
     */
    public static float dpToPx(float dipValue)
    {
        float pixelsValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, JallaNo.displayMetrics);
        return pixelsValue;
    }
    /**
     * dp and scale are plain aliases of dpToPx.
     */
    public static float dp(float dipValue) { return dpToPx(dipValue); }
    public static float scale(float dipValue) { return dpToPx(dipValue); }
    /**
     * Walks the path from its start and takes a point every sampleRate dip, converted to pixels on
     * each step, until the path length is reached. The result always has 1000 rows, and rows after
     * the last sample stay at (0,0). A 100-pixel path sampled every 30 pixels gives points at 0,
     * 30, 60 and 90.
     */
    public static float [][] samplePath(final Path path, int sampleRate)
    {
        PathMeasure measure = new PathMeasure(path, false);
        float spacing = 0;
        int index = 0;
        float [] coordinates = {0 , 0};
        float [][] retVal = new float[1000][2];
        while (spacing < measure.getLength())
        {
            coordinates[0] = 0f;
            coordinates[1] = 0f;
            measure.getPosTan(spacing, coordinates, null);
            retVal[index][0] = coordinates[0];
            retVal[index][1] = coordinates[1];
            spacing += MathUtil.dpToPx(sampleRate);
            index++;
        }
        return retVal;
    }
    /**
     * Mirrors a 0-based index and shifts it by one before calling blackPoints.countPoint: atIndex
     * 20 gives -(20-23)+1 = 4, so countPoint(4) is returned.
     */
    public static int normalize(int atIndex)
    {
        final int LAST_INDEX = 23;
        final int ONE_POINT_OFFSET = 1;
        final int DISPLAY_POINT = BackgammonWithPalsService.gameState.blackPoints.countPoint(-(atIndex - LAST_INDEX) + ONE_POINT_OFFSET);
        return DISPLAY_POINT;
    }
    /**
     * Maps 0..23 onto 23..0, so point 5 gives 18. Anything outside, including the bar values -1
     * and 24, gives -1, because isInRange excludes both limits.
     */
    public static int toBoardPoint(int atPoint)
    {
        final int LAST_INDEX = 23;
        final int INVALID_INDEX = -1;
        final int FIRST_INDEX = -1;
        final int BOARD_POINTS = 24;
        final int BOARD_INDEX = -(atPoint - LAST_INDEX);
        return (isInRange(atPoint, BOARD_POINTS, FIRST_INDEX) ? BOARD_INDEX : INVALID_INDEX);
    }
    /**
     * Same mapping as toBoardPoint with no range check, so 24 gives -1 and -1 gives 24.
     */
    public static int toBoardIndex(int atPoint)
    {
        final int LAST_INDEX = 23;
        final int BOARD_INDEX = -(atPoint - LAST_INDEX);
        return BOARD_INDEX;
    }
    /**
     * Returns 24 for reverse and -1 otherwise. As a side effect it sets the dice's double-offered
     * flag to isReversePoint.
     */
    public static int getBarIndex(boolean isReversePoint)
    {
        final int PLAYER_BAR = -1;
        final int OPPONENT_BAR = 24;
        final int BAR_INDEX = (isReversePoint ? OPPONENT_BAR : PLAYER_BAR);
        if (isReversePoint)
        {
            BackgammonWithPalsService.gameState.dice.setDoubleOffered(true);
        }
        else
        {
            BackgammonWithPalsService.gameState.dice.setDoubleOffered(false);
        }
        return BAR_INDEX;
    }
    public static PointF midpoint(PointF a, PointF b)
    {
        PointF point = new PointF((a.x + b.x) / 2, (a.y + b.y) / 2);
        return point;
    }
    /**
     * Board point i is a five-vertex polygon built from points[i][0..3]. The loop does not stop at
     * the first hit, so where polygons overlap the highest index wins. No hit returns -500, the
     * value isTurnPlayable treats as no selection.
     */
    public static int findTouchedPoint(final float[][][] points, float xCoord, float yCoord)
    {
        final int FIELDS = 2;
        final int OUTER_POINTS = 3;
        final int INNER_POINTS = 1;
        final int BOARD_POINTS = 24;
        final int INDEX_OFFSET = -500;
        int selectedPointOne = INDEX_OFFSET;
        for(int i = 0; i < BOARD_POINTS; i++)
        {
            PointInPolygon triangle = PointInPolygon.builder()
                    .addVertex(new Point(points[i][0][0], points[i][0][1]))
                    .addVertex(new Point(points[i][0][0], points[i][INNER_POINTS][1]))
                    .addVertex(new Point(points[i][FIELDS][0], points[i][INNER_POINTS][1]))
                    .addVertex(new Point(points[i][FIELDS][0], points[i][FIELDS][1]))
                    .addVertex(new Point(points[i][OUTER_POINTS][0], points[i][OUTER_POINTS][1]))
                    .build();
            if(triangle.contains(new Point(xCoord, yCoord))) { selectedPointOne = i; }
        }
        return selectedPointOne;
    }
    /**
     * Shows the dialog directly, so it must be called on the UI thread; the message is the
     * exception's own getMessage().
     */
    public static void showErrorDialog(final String title, final String buttonLabel, final Exception e)
    {
        new AlertDialog.Builder(MainActivity.instance)
            .setTitle(title)
            .setMessage(e.getMessage())
            .setPositiveButton(buttonLabel, new DialogDismissListener())
            .show();
    }
    /**
     * Doubling is allowed from two rolls while player1 has not doubled, or from four once it has;
     * not doubled with rollCount 1 gives false. hasLowDoubleLevel or hasHighDoubleLevel is true
     * exactly when this is false.
     */
    public static boolean canOfferDouble()
    {
        final int REGULAR_GAME_MAX = 2;
        final int MATCH_GAME_MAX = 4;
        boolean canOfferDouble = false;
        if(!BackgammonWithPalsService.gameState.player1.isDoubled() && BackgammonWithPalsService.gameState.player1.getRollCount() >= REGULAR_GAME_MAX)
        {
            canOfferDouble = true;
        }
        if(BackgammonWithPalsService.gameState.player1.isDoubled() && BackgammonWithPalsService.gameState.player1.getRollCount() >= MATCH_GAME_MAX)
        {
            canOfferDouble = true;
        }
        return canOfferDouble;
    }
    /**
     * Same thresholds written as strict comparisons (>1 means >=2, >3 means >=4), but it reads
     * player1 from gameController instead of gameState.
     */
    public static boolean canOfferDoubleStrict()
    {
        final int REGULAR_GAME_MIN = 1;
        final int MATCH_GAME_MIN = 3;
        boolean canOfferDouble = false;
        if(!BackgammonWithPalsService.gameController.player1.isDoubled() && BackgammonWithPalsService.gameController.player1.getRollCount() > REGULAR_GAME_MIN)
        {
            canOfferDouble = true;
        }
        if(BackgammonWithPalsService.gameController.player1.isDoubled() && BackgammonWithPalsService.gameController.player1.getRollCount() > MATCH_GAME_MIN)
        {
            canOfferDouble = true;
        }
        return canOfferDouble;
    }
    /**
     * True for selectedPoint 0 through 23; the bar values -1 and 24 and the no-hit value -500 fall
     * outside.
     */
    public static boolean isOnBoard()
    {
        final int MIN_POINT = 0;
        final int MAX_POINT = 23;
        return (BackgammonBoardView.selectedPoint > MIN_POINT-1
                && BackgammonBoardView.selectedPoint < MAX_POINT+1);
    }
    /**
     * -500 is findTouchedPoint's no-hit value; a zero on either die or a running autoRoll also
     * blocks play.
     */
    public static boolean isTurnPlayable()
    {
        final int INVALID_INDEX = -500;
        final int EMPTY_DIE = 0;
        return (BackgammonBoardView.selectedPoint != INVALID_INDEX &&
                BackgammonWithPalsService.gameState.player1.getDieOne() != EMPTY_DIE &&
                BackgammonWithPalsService.gameState.player1.getDieTwo() != EMPTY_DIE &&
                BackgammonWithPalsService.gameState.autoRoll != true);
    }
    /**
     * True only in the band between the two rectangles: a touch inside innerRect counts as
     * outside.
     */
    public static boolean isInsideBoardArea(float xCoord, float yCoord)
    {
        boolean insideAreaAndBoardFlag = BoardLayout.outerRect.contains(xCoord, yCoord)
                && !BoardLayout.innerRect.contains(xCoord, yCoord);
        return insideAreaAndBoardFlag;
    }
    /**
     * Both limits are excluded and the high limit comes first: isInRange(0, 24, -1) is true,
     * isInRange(24, 24, -1) is false.
     */
    public static boolean isInRange(int testValue, int limitHigh, int limitLow)
    {
        boolean betweenLimitsFlag = testValue > limitLow
                && testValue < limitHigh;
        return betweenLimitsFlag;
    }
    /**
     * Same argument order as isInRange, but both limits count as inside.
     */
    public static boolean isWithin(int testValue, int limitHigh, int limitLow)
    {
        boolean withinBoundsFlag = testValue >= limitLow
                && testValue <= limitHigh;
        return withinBoundsFlag;
    }
    /**
     * Returns the host label while isHostTurn is true and the guest label otherwise;
     * getOpponentLabel returns the other one.
     */
    public static String getPlayerLabel()
    {
        String retVal = "";
        if(BackgammonWithPalsService.isHostTurn) { retVal = StatusText.hostLabel; }
        else { retVal = StatusText.guestLabel; }
        return retVal;
    }
    public static String getOpponentLabel()
    {
        String retVal = "";
        if(!BackgammonWithPalsService.isHostTurn) { retVal = StatusText.hostLabel; }
        else { retVal = StatusText.guestLabel; }
        return retVal;
    }
    public static boolean canRoll()
    {
        // The && chain short-circuits, so isValid() runs only when inTurn is true, and
        // allInHomeBoard() only when isValid() returns true.
        boolean betweenLimitsFlag = BackgammonWithPalsService.gameState.inTurn
                && BackgammonWithPalsService.gameState.selection.isValid()
                && BackgammonWithPalsService.gameState.whitePoints.allInHomeBoard();
        return betweenLimitsFlag;
    }
    public static boolean canSelectChecker()
    {
        boolean betweenLimitsFlag = BackgammonWithPalsService.gameState.inTurn
                && !BackgammonWithPalsService.gameState.player1.isDone()
                && !BackgammonWithPalsService.gameState.autoRoll;
        return betweenLimitsFlag;
    }
    public static boolean isValueZero(byte value)
    {
        boolean retVal = value == (byte)0x00;
        return retVal;
    }
    /**
     * Only 0x01 counts as true, so 0x02 or 0xFF gives false. toFlag is identical, and isValueZero
     * and isFlagClear both test only for 0x00.
     */
    public static boolean toBoolean(byte value)
    {
        boolean retVal = value == (byte)0x01;
        return retVal;
    }
    public static boolean toFlag(byte value)
    {
        boolean retVal = value == (byte)0x01;
        return retVal;
    }
    public static boolean isFlagClear(byte value)
    {
        boolean retVal = value == (byte)0x00;
        return retVal;
    }
    /**
     * Idle means no move-history entry is marked, whitePoints.hasPointWith25() is false and
     * whitePoints is not empty.
     */
    public static boolean isGameIdle()
    {
        boolean retVal = !BackgammonWithPalsService.gameState.moveHistory.anyMarked()
                && !BackgammonWithPalsService.gameState.whitePoints.hasPointWith25()
                && !BackgammonWithPalsService.gameState.whitePoints.isEmpty();
        return retVal;
    }
    public static boolean hasLowDoubleLevel()
    {
        boolean retVal = BackgammonWithPalsService.gameState.player1.getRollCount() < 2
                && ! BackgammonWithPalsService.gameState.player1.isDoubled();
        return retVal;
    }
    public static boolean hasHighDoubleLevel()
    {
        boolean retVal = BackgammonWithPalsService.gameState.player1.getRollCount() < 4
                && BackgammonWithPalsService.gameState.player1.isDoubled();
        return retVal;
    }
    /**
     * Needs no pending double, whitePoints.hasPointWith25() true and no marked move-history entry.
     */
    public static boolean canAutoPlay()
    {
        boolean retVal = !BackgammonWithPalsService.gameState.doubled
                && BackgammonWithPalsService.gameState.whitePoints.hasPointWith25()
                && !BackgammonWithPalsService.gameState.moveHistory.anyMarked();
        return retVal;
    }
    /**
     * The double-level half equals !canOfferDouble(). So this is true when the game is idle and
     * doubling is not yet allowed, or when canAutoPlay holds.
     */
    public static boolean isAutoMoveAvailable()
    {
        boolean retVal = (isGameIdle() && (hasLowDoubleLevel() || hasHighDoubleLevel()))
                || canAutoPlay();
        return retVal;
    }
    /**
     * For worker threads: the dialog is posted to the UI thread, as ErrorDialogRunnable is.
     */
    public static void logError(final String title, final String buttonLabel, final Exception e)
    {
        MainActivity.instance.runOnUiThread(new ErrorDialogRunnable(title, buttonLabel, e));
    }
    /**
     * Play stops once the game is over: a side has borne off all its checkers, or a double was
     * declined.
     */
    public static boolean isStopped()
    {
        return BackgammonWithPalsService.gameState.gameOverFlag
                || BackgammonWithPalsService.gameState.whitePoints.isEmpty()
                || BackgammonWithPalsService.gameState.blackPoints.isEmpty();
    }
    /**
     * With no active network, getActiveNetworkInfo returns null and this returns false.
     */
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager manager = (ConnectivityManager) MainActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
    /**
     * True while a checker can still be moved with the current dice, a checker on the bar can
     * enter, or no die is left, so the turn is not one without possible moves.
     */
    public static boolean isGameBusy()
    {
        return !isAutoMoveAvailable();
    }
}

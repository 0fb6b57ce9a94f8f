/*
 * Holds a two-dice roll and the state of the turn that spends it: die values, rolled and doubled
 * flags, per-die used flags, a count of dice used and doubling fields. roll fills the values and
 * flags, callers raise rollCount through incrementRollCount or addRolls until isDone reports the
 * turn spent, and clearDice restarts the count on the same values. A separate set of fields tracks
 * the roll animation from spinning to settled. copy gives its own values array, so a copy can
 * change its dice alone.
 */
package com.jallano;

import java.util.Arrays;
import java.util.Random;

public class Dice
    implements Cloneable
{
	/**
	 * Index 0 is die one and index 1 die two; both read 0 after reset until a roll or setter fills
	 * them.
	 */
	private int[] values;
	private boolean rolled, doubled;
    /**
     * player1Turn and player2Turn act as the used flags for die one and die two; clearDice and
     * reset set both false.
     */
    public boolean player1Turn, player2Turn, canDouble, doubleOffered;
    public int moveCount, doubleCount;
    /**
     * Dice used so far this turn; isDone compares it with 2, or with 4 after a double.
     */
    private int rollCount;
    // The roll animation: the spinner frame, its angle, and whether it is running or has settled.
    public int frameIndex, rotation, elapsedFrames;
    public boolean timing;
    private boolean animating, settled;


    public Dice()
    {
    	this.values = new int[2];
    	this.rolled = false;
    	this.doubled = false;
		player1Turn = false;
		player2Turn = false;
		canDouble = false;
		doubleOffered = false;
		doubleCount = 0;
		moveCount = 0;
		rollCount = 0;
        // reset leaves doubleOffered, timing and elapsedFrames alone, so the constructor clears
        // doubleOffered itself above.
        reset();
    }

    public final Dice copy()
    {
		try
		{
	        Dice newBoard = (Dice)super.clone();
	        // super.clone would share the values array, so it is cloned to keep the copy's dice
	        // separate.
	        newBoard.values = values.clone();
	        return newBoard;
		}
		catch(CloneNotSupportedException ex)
		{
			ex.printStackTrace();
			throw new RuntimeException();
		}
    }

    public final void setRollCount(int i)
    {
        rollCount = i;
    }

    public final void setDoubleOffered(boolean b)
    {
        doubleOffered = b;
    }

    /**
     * sort orders the dice low then high, onlyDoubles rerolls both until they match, and
     * preventDoubles rerolls while they match; for example 5 and 3 with sort set come out as 3 and
     * 5 with doubled false.
     */
    public final void roll(boolean sort, boolean onlyDoubles, boolean preventDoubles)
    {
        doubled = false;
        // Creates a fresh Random on every roll, not the shared JallaNo.random.
        Random randomizer = new Random();
        values[0] = randomizer.nextInt(6) + 1;
        values[1] = randomizer.nextInt(6) + 1;
        if(onlyDoubles) {   
        	while(values[0] != values[1])
            {
                values[0] = randomizer.nextInt(6) + 1;
                values[1] = randomizer.nextInt(6) + 1;
                rolled = true;
            }
        }
        while(values[0] == values[1] && preventDoubles){
            values[0] = randomizer.nextInt(6) + 1;
            values[1] = randomizer.nextInt(6) + 1;        	
        }
        if(sort)
        	Arrays.sort(values);
        // doubled is taken from the final values; sorting cannot change whether the two match.
        if(values[0] == values[1])
            doubled = true;
        rolled = true;
    }

    public final int getRollCount()
    {
        return rollCount;
    }

    public final void addRolls(int i)
    {
        rollCount += i;
    }

    public final void setDoubled(boolean b)
    {
        doubled = b;
    }

    public final void incrementRollCount()
    {
        rollCount++;
    }

    public final void setDieOne(int i)
    {
        values[0] = i;
    }

    public final void setRolled(boolean b)
    {
        rolled = b;
    }

   
    @Override
	public Object clone() {
            return copy(); 
    }

    /**
     * A fixed 20, whatever the dice state.
     */
    public final int getMaxDoubleValue()
    {
        return 20;
    }


    public final void setDieTwo(int i)
    {
        values[1] = i;
    }

    public final void setCanDouble(boolean b)
    {
        canDouble = b;
    }

    public final void setDoubleCount(int i)
    {
        doubleCount = i;
    }

    public final boolean isDoubleOffered()
    {
        return doubleOffered;
    }

    /**
     * Clears values, flags, counters and animation state, but not doubleOffered, timing or
     * elapsedFrames.
     */
    public final void reset()
    {
        values[0] = 0;
        values[1] = 0;
        rolled = false;
        player1Turn = false;
        player2Turn = false;
        canDouble = false;
        moveCount = 0;
        doubleCount = 0;
        doubled = false;
        rollCount = 0;
        frameIndex = 0;
        rotation = 0;
        animating = false;
        settled = false;
    }


    public final boolean isDoubled()
    {
        return doubled;
    }

    public final boolean isRolled()
    {
        return rolled;
    }

    public final boolean canDouble()
    {
        return canDouble;
    }

    public final int getDieOne()
    {
        return values[0];
    }

    public final int getDieTwo()
    {
        return values[1];
    }


    public final void rollDefault()
    {
        roll(true, false, false);
    }

    /**
     * Formats the two values with a space, such as "3 5", or "0 0" before any roll.
     */
    public final String diceToString()
    {
        return Integer.toString(getDie1()) + " " + Integer.toString(getDie2());
    }

    public final void sortDice() {
        Arrays.sort(values);
    }


	/**
	 * Reports the flag as 1 or 0.
	 */
	public final int player1TurnValue() {
		return player1Turn ? 1 : 0;
	}

		
	public final int player2TurnValue() {
		return player2Turn ? 1 : 0;
	}    

	public final int getDie1() { return getDieOne(); }

	public final int getDie2() { return getDieTwo(); }

	public final void setDie1(int i) { setDieOne(i); }

	public final void setDie2(int i) { setDieTwo(i); }

	public final int getFirst() { return getDieOne(); }

	public final int getSecond() { return getDieTwo(); }

	public final int getFirstValue() { return getDieOne(); }

	public final int getSecondValue() { return getDieTwo(); }

	public final boolean isDouble() { return isDoubled(); }

	/**
	 * True once die 1 is used.
	 */
	public final boolean isFirstDie() {
		return player1Turn;
	}

	/**
	 * The turn is done once both dice are used, or all four moves of a double.
	 */
	public final boolean isDone() {
		// A roll of 4 and 4 is doubled, so a count of 2 is not done and 4 is; a roll of 3 and 5 is
		// done at exactly 2, and a count past 2 never reads as done.
		return (rollCount == 2 && !doubled) || (rollCount == 4 && doubled);
	}

	/**
	 * Clears the used flags and the count of dice used, but keeps the values.
	 */
	public final void clearDice() {
		player1Turn = false;
		player2Turn = false;
		rollCount = 0;
	}

	/**
	 * The spinner turns for one second of frames before the dice settle.
	 */
	public final int getFrameCount() {
		return DrawThread.framesPerSecond;
	}

	public final void setRotation(int degrees) {
		rotation = degrees;
	}

	public final void setAnimating(boolean b) {
		animating = b;
	}

	public final boolean isRolling() {
		return animating;
	}

	/**
	 * Settled dice are shown and can be moved with.
	 */
	public final void setSettled(boolean b) {
		settled = b;
	}

	/**
	 * Reads the settled flag, which only setSettled and reset change.
	 */
	public final boolean isMovePhase() {
		return settled;
	}

}

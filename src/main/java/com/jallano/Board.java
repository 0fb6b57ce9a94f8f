/*
 * Tracks fifteen checkers as an array holding one position per checker, not a count per point,
 * plus separate bar and off counters. reset lays out the starting position, and the query methods
 * scan the whole array to count, find or test positions, with 25 meaning the bar. copy and clone
 * give a new array, so changes to a copy's positions leave the original unchanged, while setPoints
 * installs a caller's array directly.
 */
package com.jallano;

public class Board
    implements Cloneable
{
	/**
	 * Index is a checker and value is its position; after reset all fifteen entries lie between 6
	 * and 24.
	 */
	public int[] points;
    /**
     * Plain counters changed only through their setters and reset; barCount() below counts
     * positions of 25 instead and never reads this field.
     */
    private int barCount = 0, offCount = 0;

    public Board()
    {
		points = new int[15];
		reset();
    }

    public final Board copy()
    {
		try
		{
	        // super.clone copies the two int counters but shares the array reference, so the array
	        // is cloned on the next line.
	        Board newBoard = (Board)super.clone();
	        newBoard.points = points.clone();
	        return newBoard;
		}
		catch(CloneNotSupportedException ex)
		{
			ex.printStackTrace();
			// Cannot happen while the class implements Cloneable; the error is rethrown unchecked
			// so callers need no try block.
			throw new RuntimeException();
		}
    }

    public final void setBarCount(int i)
    {
        barCount = i;
    }

    public final void setPosition(int i, int j)
    {
        points[i] = j;
    }

    public final void setPoints(int ai[])
    {
        // Stores the caller's array itself, so later writes through either reference show in both,
        // and its length becomes pointCount().
        points = ai;
    }

    public final int getOffCount()
    {
        return offCount;
    }

    public final void setOffCount(int i)
    {
        offCount = i;
    }

    public final int getBarCount()
    {
        return barCount;
    }


    /**
     * Counts checkers whose position equals i; after reset, countPoint(13) is 5 and countPoint(24)
     * is 2.
     */
    public final int countPoint(int i)
    {
        int j = 0;
        int ai[] = points;
        int k = ai.length;
        for(int l = 0; l < k; l++)
        {
            int i1 = ai[l];
            if(i1 == i)
                j++;
        }

        return j;
    }

    @Override
	public Object clone() {
            return copy(); 
    }

 

    public final int barCount()
    {
        int i = 0;
        int ai[] = points;
        int j = ai.length;
        for(int k = 0; k < j; k++)
        {
            int l = ai[k];
            // A position of 25 marks a checker on the bar.
            if(l == 25)
                i++;
        }

        return i;
    }

    /**
     * Returns the first checker index at position i, or -1 when none sits there; after reset
     * indexOfPoint(8) is 7.
     */
    public final int indexOfPoint(int i)
    {
        int j = -1;
        for(int k = 0; k < points.length; k++)
        {
            if(points[k] != i)
                continue;
            j = k;
            break;
        }

        return j;
    }

    public final int getPoint(int i)
    {
        return points[i];
    }

    public final void reset()
    {
        // Starting layout by checker: two on 24, five on 13, three on 8 and five on 6.
        points[0] = 24;
        points[1] = 24;
        points[2] = 13;
        points[3] = 13;
        points[4] = 13;
        points[5] = 13;
        points[6] = 13;
        points[7] = 8;
        points[8] = 8;
        points[9] = 8;
        points[10] = 6;
        points[11] = 6;
        points[12] = 6;
        points[13] = 6;
        points[14] = 6;
        barCount = 0;
        offCount = 0;
    }

    public final int pointCount()
    {
        return points.length;
    }


    /**
     * True if any checker sits at position i or higher; after reset hasCheckersAtLeast(24) is true
     * and hasCheckersAtLeast(25) is false.
     */
    public final boolean hasCheckersAtLeast(int i)
    {
        boolean flag = false;
        int ai[] = points;
        int j = ai.length;
        for(int k = 0; k < j; k++)
        {
            int l = ai[k];
            if(l >= i)
            {
                flag = true;
                break;
            }
        }

        return flag;
    }

    public final boolean hasPointWith25()
    {
        boolean result = false;
        for(int i : points) {
            if(i == 25) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Every position must be 6 or less, so a position of 0 also counts as home; the loop checks
     * all entries without stopping early.
     */
    public final boolean allInHomeBoard() {
        boolean result = true;
    	for(int i : points) {
            if(i > 6)
                result = false;
    	}
    	return result;
    }
    
    
    public final boolean isEmpty() {
    	boolean result = true;
    	for(int i : points) {
           if(i != 0)
               result = false;
       }
    	return result;
    }
    
    /**
     * Returns false at the first zero entry, true only when no entry is 0.
     */
    public final boolean hasNoEmptyPoint() {
    	boolean result = false;
    	for(int i : points) {
            if(i == 0) {
                return result;
            }
        }
        return true;
    }  

    /**
     * True only when no entry is 0 and at least one position lies from 19 to 25 inclusive; the
     * reset layout gives true because of the checkers on 24.
     */
    public final boolean canBearOff() {
    	boolean result = false;
    	if(hasNoEmptyPoint()) {    		
    		for(int i : points) {
                if(i > 18 && i <= 25)
                    result = true;
            }    		
        }    	
    	return result;
    }   

    /**
     * These one-line methods forward to setPosition, getPoint and allInHomeBoard with no logic of
     * their own.
     */
    public final void setPoint(int i, int j) { setPosition(i, j); }

    public final int getPointCount(int i) { return getPoint(i); }

    public final int checkerPoint(int i) { return getPoint(i); }

    public final boolean isAllInHome() { return allInHomeBoard(); }

    /**
     * The highest position any checker is at.
     */
    public final int getFarthestPoint()
    {
        // Starting from 0 means an all-zero array yields 0; after reset the result is 24.
        int farthest = 0;
        for(int i : points) {
            if(i > farthest)
                farthest = i;
        }
        return farthest;
    }

}

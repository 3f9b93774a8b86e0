/*
 * Mutable point on the gesture grid, holding screen coordinates and a state from the STATE_
 * constants; state, stage and both row fields start at zero.
 */
package com.ixlavik.intelligenceportal.utils.gird;

/**
 * 网格点
 *
 * 
 */
public final class GridPoint
{
    public static int STATE_CHECKED = 1;
    public static int STATE_ERROR = 2;
    public static int STATE_NORMAL = 0;
    public float x;
    public float y;
    public int state = 0;
    public int stage = 0;
    public int firstRow = 0;
    public int secondRow = 0;
    

    public GridPoint()
    {
    }

    public GridPoint(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
}

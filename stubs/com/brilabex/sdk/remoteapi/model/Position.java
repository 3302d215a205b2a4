package com.brilabex.sdk.remoteapi.model;

/**
 * Stand-in for the Brilabex SDK's map position: x is the longitude and y the latitude, both in
 * degrees * 100000.
 */
public class Position
{
    private int mX;
    private int mY;

    public Position()
    {
    }

    public Position(int x, int y)
    {
        mX = x;
        mY = y;
    }

    public int getX()
    {
        return mX;
    }

    public int getY()
    {
        return mY;
    }

    public void setPosition(int x, int y)
    {
        mX = x;
        mY = y;
    }

    int[] toArray()
    {
        return new int[]{mX, mY};
    }

    @Override
    public String toString()
    {
        return "Position [x=" + mX + ", y=" + mY + "]";
    }
}

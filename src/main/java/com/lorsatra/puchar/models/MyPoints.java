/*
 * Keeps the player's point count in one static field shared by all callers, starting at 0.
 */
package com.lorsatra.puchar.models;

/*
    Łatwe zarządanie punktami gracza
*/

public class MyPoints
{
    private static int myPoints;

    public static int getMyPoints()
    {
        return myPoints;
    }

    public static void setMyPoints( int myPoints )
    {
        MyPoints.myPoints = myPoints;
    }
}

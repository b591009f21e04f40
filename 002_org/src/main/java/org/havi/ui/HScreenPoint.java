/*
 * A mutable x, y pair, compared by exact float value.
 */
package org.havi.ui;

/**
 * A point on the screen, in normalized screen coordinates.
 */
public class HScreenPoint
{
    public float x;
    public float y;

    public HScreenPoint(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof HScreenPoint))
            return false;
        HScreenPoint p = (HScreenPoint) obj;
        // Uses exact == comparison, so a NaN coordinate makes a point unequal even to itself.
        return p.x == x && p.y == y;
    }

    public int hashCode()
    {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }
}

package org.havi.ui;

/**
 * An area of the screen, in normalized screen coordinates.
 */
public class HScreenRectangle
{
    public float x;
    public float y;
    public float width;
    public float height;

    public HScreenRectangle(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof HScreenRectangle))
            return false;
        HScreenRectangle r = (HScreenRectangle) obj;
        return r.x == x && r.y == y && r.width == width && r.height == height;
    }

    public int hashCode()
    {
        int h = Float.floatToIntBits(x);
        h = 31 * h + Float.floatToIntBits(y);
        h = 31 * h + Float.floatToIntBits(width);
        return 31 * h + Float.floatToIntBits(height);
    }
}

/*
 * A mutable width and height pair, compared by exact float value.
 */
package org.havi.ui;

/**
 * A size on the screen, in normalized screen coordinates.
 */
public class HScreenDimension
{
    public float width;
    public float height;

    public HScreenDimension(float width, float height)
    {
        this.width = width;
        this.height = height;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof HScreenDimension))
            return false;
        HScreenDimension d = (HScreenDimension) obj;
        return d.width == width && d.height == height;
    }

    public int hashCode()
    {
        // The fields are public and can change, so an instance changed after going into a hash set
        // gets a new hash.
        return 31 * Float.floatToIntBits(width) + Float.floatToIntBits(height);
    }
}

package org.bluray.ti;

/**
 * The coding type of an elementary stream.
 */
public class CodingType {

    /** HEVC video. */
    public static final CodingType HEVC_VIDEO = new CodingType("HEVC_VIDEO");

    private final String name;

    protected CodingType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}

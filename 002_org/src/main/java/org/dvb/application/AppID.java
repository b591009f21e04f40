package org.dvb.application;

/**
 * A representation of an application identifier. This class is used as an
 * attribute in the state machine corresponding to application from
 * &lt;A&gt;javax.tv.xlet&lt;/A&gt;. It would also be used in any scheme that might permit
 * the restart of applications that had not been running at power-down.
 */

public class AppID {

    private final static long serialVersionUID = 1866458687904886553L;

    /**
     * Both ids are final, so equals and hashCode stay stable while an AppID sits in a hash-based
     * collection.
     */
    private final int oID;
    private final int aID;

    /**
     * Creates an AppID for the application with the given organization and
     * application identifiers.
     * 
     * @param oID
     *            An int consisting of the organization identifier.
     * @param aID
     *            An int consisting of the application identifier.
     */
    public AppID(int oID, int aID) {
        this.oID = oID;
        this.aID = aID;
    }

    /**
     * Returns the value of the application identifier.
     * 
     * @return The application identifier.
     */
    public int getAID() {
        return aID;
    }

    /**
     * Returns the value of the organization identifier.
     * 
     * @return The organization identifier.
     */
    public int getOID() {
        return oID;
    }

    /**
     * Returns true if the given object is an AppID instance and wraps the same
     * organization and application identifier value as this instance.
     * <p>
     * 
     * For example, the following idiom can be used to compare AppIDs:
     * 
     * <pre>
     * AppID comparisonID;
     * if (comparisonID != null &amp;&amp; comparisonID.equals(getAppID()) {
     *     // perform protected application tasks
     * }
     * </pre>
     * 
     * @return true if both the organization and application identifiers are
     *         equal.
     */
    public boolean equals(Object obj) {
        // trivial case to speed things up a bit
        if (this == obj)
            return true;

        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof AppID))
            return false;

        AppID b = (AppID) obj;

        return b.oID == this.oID && b.aID == this.aID;
    }

    /**
     * Returns a hash code value of this instance.
     * 
     * @see #equals
     * @return a hash code
     */
    public int hashCode() {
        final int seed = 17;
        // Both ids feed the hash, matching equals. For example, aID 1 and oID 2 give 37 * (629 +
        // 1) + 2 = 23312.
        return 37 * (37 * seed + aID) + oID;
    }

    /**
     * Returns the string representation of this instance: the organization
     * identifier (as an unsigned 32-bit value) shifted left by 16 bits, plus
     * the low 16 bits of the application identifier, in hexadecimal form.
     * 
     * @return Hexadecimal representation of the combined organization and
     *         application identifiers.
     */
    public String toString() {
        // Only the low 16 bits of aID are kept, so AppIDs whose aIDs differ above bit 15 print
        // alike. For example, oID 1 and aID 0x10 give "10010".
        return Long.toHexString(((oID & 0x00000000FFFFFFFFL) << 16)
            + (aID & 0x000000000000FFFFL));
    }

}

package org.havi.ui;

/**
 * The <code>HVideoConfigTemplate</code> class is a class used to support the selection
 * of an appropriate <code>HVideoConfiguration</code>. The class incorporates knowledge
 * of what preferences/capabilities it is useful to support in an <code>HVideoConfiguration</code>
 * and resolves this knowledge into a match, for a given preference, against any
 * other possible <code>HVideoConfiguration</code> in the specified HAVi Device.
 */
public class HVideoConfigTemplate extends HScreenConfigTemplate
{
    
    /**
     * An video preference index
     */
    public static final int GRAPHICS_MIXING=15;

	/**
	 * Retrieves the preference priority value for an HScreenConfiguration with
	 * respect to this HVideoConfigTemplate.
	 *
	 * @param index
	 *            Index specified must be one of the values defined in
	 *            <code>HScreenConfigTemplate</code> or this class.
	 * @return Preference priority associated with the specified index.
	 * @throws IllegalArgumentException
	 *             if <code>index</code> is unrecognized or this does not have
	 *             such a preference.
	 * @see #setPreference
	 * @see #GRAPHICS_MIXING
	 */
    public int getPreferencePriority(int index) throws IllegalArgumentException
    {
        // These overrides delegate unchanged to HScreenConfigTemplate; they exist to document
        // GRAPHICS_MIXING as a valid index.
        return super.getPreferencePriority(index);
    }

	/**
	 * Retrieves the preference object value for an  HScreenConfiguration with
	 * respect to this HVideoConfigTemplate.
	 *
	 * @param index
	 *            Index specified must be one of the values defined in
	 *            <code>HScreenConfigTemplate</code> or this class.
	 * @return Preference object associated with the specified index.
	 * @throws IllegalArgumentException
	 *             if <code>index</code> is unrecognized.
	 * @see #setPreference
	 * @see #GRAPHICS_MIXING
	 */
    public Object getPreferenceObject(int index) throws IllegalArgumentException
    {
        return super.getPreferenceObject(index);
    }
	/**
	 * Creates a new configuration preference for the this
	 * HVideoConfigTemplate. Any previous configuration preferences
	 * for the specified index will be overwritten.
	 *
	 * @param index Index for the preference being expressed.
	 * @param p The preference being expressed.
	 * @param prefPriority The priority of the preference being expressed
	 * @throws IllegalArgumentException
	 *             if <code>index</code> is not valid or the associated
	 *             preference is invalid
	 * @see #GRAPHICS_MIXING
	 */
    public void setPreference(int index, Object p,int prefPriority) throws IllegalArgumentException
    {
        super.setPreference(index, p, prefPriority);
    }
	/**
	 * This helper method checks if an index is one that is associated
	 * with a preference object.
	 *
	 * @return - true if this index must be associated with an object
	 */
	protected boolean isPerferenceWithObj(int index) {
        // GRAPHICS_MIXING is treated as a preference that carries an object. Every other index is
        // decided by the superclass.
        if (index == GRAPHICS_MIXING) {
            return true;
        }
        return super.isPerferenceWithObj(index);
    }

	/**
	 * This method calculates how well a given configuration matches
	 * the preferences stored in this HVideoConfigTemplate.
	 *
	 * @param config the configuration to match against
	 * @return the match score
	 */
    protected int matchScore(HVideoConfiguration config)
    {
        // Narrowing the parameter to HVideoConfiguration means this template scores only video
        // configurations.
        return super.matchScore(config);
    }

	/**
	 * This method determines whether this HScreenConfigTemplate supports
	 * the specified <code>config</code>.
	 *
	 * It returns true if the specified configuration is not null, the
	 * template is valid and the configuration has a positive match score.
	 *
	 * @param config
	 *            the specified configuration
	 * @return true if the specified HScreenConfiguration is supported
	 */

    public boolean isConfigSupported(HVideoConfiguration config)
    {
        // A null config or a template that fails checkTemplate is unsupported before any scoring
        // happens. A score of zero or below is also unsupported.
        if (config == null) {
            return false;
        }
        if (!checkTemplate()) {
            return false;
        }
        int score = matchScore(config);
        if (score > 0) {
            return true;
        }
        return false; 
    }

	/**
	 * This method indicates whether the specified object is "equal to" this
	 * HScreenConfigTemplate.
	 *
	 * This result is true if and only if <code>obj</code> is an instance
	 * of HVideoConfigTemplate and the superclass considers it equal.
	 * @param obj
	 * 			Object to be tested
	 */
    public boolean equals(Object obj)
    {
        // Null and non-video templates are unequal. Subclass instances pass this check and are
        // then compared by the superclass.
        if (!(obj instanceof HVideoConfigTemplate)) {
            return false;
        }
        return super.equals(obj);
    }
}

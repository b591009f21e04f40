package org.bluray.ui;

import java.awt.Dimension;

import org.havi.ui.HVideoConfigTemplate;
import org.havi.ui.HVideoConfiguration;

/**
 * The <code>BDVideoConfigTemplate</code> class specifies
 * the resources related to a video presentation device required by an
 * application.
 */
public class BDVideoConfigTemplate extends HVideoConfigTemplate{
	/**
     * Preference feature for the Keep Resolution indicator.
     */
	public static final int KEEP_RESOLUTION = 16;
	 public Object getPreferenceObject(int feature)
	    {
	        return super.getPreferenceObject(feature);
	    }
	 

	    public int getPreferencePriority(int feature)
	    {
	    	return super.getPreferencePriority(feature);
	    }
	
    public void setPreference(int feature, Object preference, int priority)
    {
    	super.setPreference(feature, preference, priority);
    }
    
    /**
     * KEEP_RESOLUTION counts as a preference that carries an object, on top of whatever features
     * the base class already reports.
     */
    protected boolean isPerferenceWithObj(int feature)
    {
    	return super.isPerferenceWithObj(feature) || feature == KEEP_RESOLUTION;
    }
    
    /**
     * The function overrides the base class function to also
     * match the KeepResolution flag of the video configuration.
     */
    protected int matchScore(HVideoConfiguration config)
    {
    	int score = super.matchScore(config);
    	
    	//second step
    	int priority 				= this.getPreferencePriority(KEEP_RESOLUTION);
    	// A DONT_CARE priority leaves the base score as it is. Otherwise the configuration's own
    	// template counts as matching only when it marks KEEP_RESOLUTION as REQUIRED.
    	if (priority != HVideoConfigTemplate.DONT_CARE)
    	{
    		int configPriority 		= config.getConfigTemplate().getPreferencePriority(KEEP_RESOLUTION);
    		score += matchScoreOnePreference(priority, configPriority == HVideoConfigTemplate.REQUIRED);
    	}
    	return score;
    }
    
    public boolean isConfigSupported(HVideoConfiguration config)
    {
    	return super.isConfigSupported(config);
    }
    
    private boolean isKeepResolutionSupported(int keepResolution, int vFormat, Dimension size, int vFormatConfig, Dimension sizeConfig)
    {
    	// A keepResolution of zero or less, or a requested width of 0, accepts any configuration.
    	if (keepResolution <= 0)
		{
			return true;
		}
    	int widthReq = size.width;
    	int widthConfig = sizeConfig.width;

		if (widthReq == 0)
		{
			return true;
		}

		// the request and the config are already matching
		if (vFormatConfig == vFormat && widthConfig == widthReq)
		{
			return true;
		}

		// Example: a request of width 1920 with vFormat 1 against a configuration of width 1280
		// passes only when keepResolution is 1280. Any configuration width not listed here is
		// rejected at once.
		if ((widthReq == 1920 || widthReq == 960) && (vFormat == 1 || vFormat == 2))
		{
			if (widthConfig == 1280)
			{
				if (keepResolution == 1280)
				{
					return true;
				}
			}else if (widthConfig == 720)
			{
				if (keepResolution == 720)
				{
					return true;
				}
			}else if (widthConfig == 1920 || widthConfig == 960)
			{
				if (vFormatConfig != 1 && vFormatConfig != 2 && keepResolution == 1920)
				{
					return true;
				}
			}else
			{
				return false;
			}
		}
		
		if (widthReq == 720 && (widthConfig == 1920 || widthConfig == 960) && (vFormatConfig == 1 || vFormatConfig == 2))
		{
			return true;
		}
		
		return false;
    	
    }
    
    /**
     * The function overrides the base class function to also require
     * the other object to be a <code>BDVideoConfigTemplate</code>.
     */
    public boolean equals(Object obj)
    {
    	if (!(obj instanceof BDVideoConfigTemplate))
		{
			return false;
		}
    	return super.equals(obj);
    }
    
}

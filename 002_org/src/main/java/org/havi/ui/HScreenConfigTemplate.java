/*
 * Stores a set of screen configuration preferences. Each preference has an integer id, a priority
 * from REQUIRED (1) to REQUIRED_NOT (5) and, for some ids, a value object. setPreference checks
 * the id with isPreferenceWithoutObj or isPerferenceWithObj and the priority with checkPriority,
 * then writes into the two hashtables; getPreferencePriority gives DONT_CARE for any accepted id
 * that was never set. checkTemplate rejects contradictory or unsupported combinations, and
 * matchScore rates an HScreenConfiguration by adding up a score for each preference. The static
 * convert methods clone a template into its S3D or UHD subtype and then put back missing defaults
 * with reinitPlatformDefault.
 */
package org.havi.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.devices.BDJDeviceConfig;
import cn.com.rolltech.devices.BDJDeviceManager;

import java.awt.Dimension;
import java.util.Hashtable;

import org.bluray.ui.BDVideoConfigTemplate;
import org.midebex.s3d.ui.HBackgroundConfigTemplateS3D;
import org.midebex.s3d.ui.HGraphicsConfigTemplateS3D;
import org.midebex.s3d.ui.HVideoConfigTemplateS3D;
import org.midebex.s3d.ui.S3DProperty;
import org.midebex.uhd.ui.HBackgroundConfigurationTemplateUHD;
import org.midebex.uhd.ui.HGraphicsConfigurationTemplateUHD;
import org.midebex.uhd.ui.HVideoConfigurationTemplateUHD;

public abstract class HScreenConfigTemplate {

	/**
	 * Priorities run 1 to 5 with no gaps; checkPriority tests that range and priorityToString
	 * indexes priority_Strings with priority - 1.
	 */
	public static final int REQUIRED = 1;
	public static final int PREFERRED = 2;
	public static final int DONT_CARE = 3;
	public static final int PREFERRED_NOT = 4;
	public static final int REQUIRED_NOT = 5;
	/**
	 * Preference ids start at 1 because preference_Strings is indexed with id - 1. Ids 1 to 5
	 * carry only a priority and ids 6 to 9 also carry an object.
	 */
	public static final int ZERO_BACKGROUND_IMPACT = 1;
	public static final int ZERO_GRAPHICS_IMPACT = 2;
	public static final int ZERO_VIDEO_IMPACT = 3;
	public static final int INTERLACED_DISPLAY = 4;
	public static final int FLICKER_FILTERING = 5;
	public static final int VIDEO_GRAPHICS_PIXEL_ALIGNED = 6;
	public static final int PIXEL_ASPECT_RATIO = 7;
	public static final int PIXEL_RESOLUTION = 8;
	public static final int SCREEN_RECTANGLE = 9;

	/**
	 * used to store preference priorities. The Integer is key, the Integer value is the priority (1-->REQUIRED , 5-->REQUIRED_NOT).
	 * Note that if no preference priority has been set, the default is DONT_CARE.
	 */
	protected Hashtable hsctPreferencePriorities = null;

	/**
	 * used to store all the preference objects. The Integer is key, the Object value is the preference.
	 */
	protected Hashtable hsctPreferenceObjects = null;

	/**
	 * Indexed with priority - 1, so PREFERRED (2) maps to index 1, "PREFERRED".
	 */
	static String[] priority_Strings = {
		"REQUIRED",
		"PREFERRED",
		"DONT_CARE",
		"PREFERRED_NOT",
		"REQUIRED_NOT",
	};

	/**
	 * Indexed by preference id - 1. Entry 16 is KEEP_RESOLUTION and entry 17 is S3D, so
	 * inserting a name here shifts them.
	 */
	static String[] preference_Strings = {
		"ZERO_BACKGROUND_IMPACT",
		"ZERO_GRAPHICS_IMPACT",
		"ZERO_VIDEO_IMPACT",
		"INTERLACED_DISPLAY",
		"FLICKER_FILTERING",
		"VIDEO_GRAPHICS_PIXEL_ALIGNED",
		"PIXEL_ASPECT_RATIO",
		"PIXEL_RESOLUTION",
		"SCREEN_RECTANGLE",
		"CHANGEABLE_SINGLE_COLOR",
		"STILL_IMAGE",
		"VIDEO_MIXING",
		"MATTE_SUPPORT",
		"IMAGE_SCALING_SUPPORT",
		"GRAPHICS_MIXING",
		"KEEP_RESOLUTION",
		"S3D",
		"DYNAMIC_RANGE", 
		"COLOR_SPACE",
	};
	
	/**
	 * Seeds PIXEL_ASPECT_RATIO, PIXEL_RESOLUTION and SCREEN_RECTANGLE at DONT_CARE with default
	 * objects: 1x1, 1920x1080 and the full 0..1 screen rectangle. These values match the
	 * HScreenConfiguration field defaults and the ones reinitPlatformDefault restores.
	 */
	public HScreenConfigTemplate() {
		hsctPreferencePriorities = new Hashtable();
		hsctPreferenceObjects = new Hashtable();

        // update preferences with object
		hsctPreferencePriorities.put(new Integer(PIXEL_ASPECT_RATIO), new Integer(DONT_CARE));
		hsctPreferencePriorities.put(new Integer(PIXEL_RESOLUTION), new Integer(DONT_CARE));
		hsctPreferencePriorities.put(new Integer(SCREEN_RECTANGLE), new Integer(DONT_CARE));
		
		hsctPreferenceObjects.put(new Integer(PIXEL_ASPECT_RATIO), new Dimension(1,1));
		hsctPreferenceObjects.put(new Integer(PIXEL_RESOLUTION), new Dimension(1920,1080));
		hsctPreferenceObjects.put(new Integer(SCREEN_RECTANGLE), new HScreenRectangle(0.f,0.f,1.f,1.f));
	}

	/**
	 * For priority-only preferences (ids 1 to 5). Any id with an object is rejected here, so it
	 * must be set through the three-argument overload.
	 */
	public void setPreference(int configPreference, int preferencePriority)
		throws IllegalArgumentException {
		
		// The id is checked before the priority, so a call where both are invalid reports the
		// preference id.
		if(isPreferenceWithoutObj(configPreference) == false) 
            throw new IllegalArgumentException("Preference " + configPreference + " not supported");

        checkPriority(preferencePriority);
        
        Integer preferenceKey = new Integer(configPreference);
        Integer priority = new Integer(preferencePriority);
        
        hsctPreferencePriorities.put(preferenceKey, priority);
	}

	/**
	 * The priority is stored even when preference is null. A null object clears any stored value,
	 * including the constructor default, so getPreferenceObject then returns null.
	 */
	public void setPreference(int configPreference, Object preference,
			int preferencePriority) throws IllegalArgumentException {
	
        if(isPerferenceWithObj(configPreference) == false) 
            throw new IllegalArgumentException("Preference " + configPreference + " not supported");

        checkPriority(preferencePriority);
        
        Integer preferenceKey = new Integer(configPreference);
        Integer priority = new Integer(preferencePriority);
        
        hsctPreferencePriorities.put(preferenceKey, priority);
        
        // Removing first is what lets a null argument erase an earlier or default object instead
        // of leaving it in place.
        if(hsctPreferenceObjects.containsKey(preferenceKey)) hsctPreferenceObjects.remove(preferenceKey);

        if(preference != null) hsctPreferenceObjects.put(preferenceKey, preference);
	}

	public int getPreferencePriority(int configPreference)
			throws IllegalArgumentException {
		// Accepts either kind of id. An id that neither check accepts throws here instead of
		// falling back to DONT_CARE.
		if ( !isPerferenceWithObj(configPreference) && !isPreferenceWithoutObj(configPreference) )
			throw new IllegalArgumentException("Preference " + configPreference + " not supported");
		
		Integer preferenceKey = new Integer(configPreference);
        Integer priority = (Integer)hsctPreferencePriorities.get(preferenceKey); 

		// Any accepted id that was never set reads as DONT_CARE. For example, ZERO_VIDEO_IMPACT on
		// a fresh template returns 3.
		if(priority == null) return DONT_CARE;
		else return priority.intValue();

	}

	/**
	 * Can return null: VIDEO_GRAPHICS_PIXEL_ALIGNED has no default object, and any object
	 * preference set with a null value also reads as null.
	 */
	public Object getPreferenceObject(int which) throws IllegalArgumentException {

		if(isPerferenceWithObj(which) == false)
			throw new IllegalArgumentException("Preference " + which + " does not supported preference objects");

        Integer preferenceKey = new Integer(which);
		return hsctPreferenceObjects.get(preferenceKey);
	}

	/**
	 * Returns false at the first failed rule, in this order: flicker and interlace conflict, pixel
	 * aspect ratio, KEEP_RESOLUTION in stereo mode, then pixel resolution. Only the REQUIRED and
	 * REQUIRED_NOT priorities cause object checks; PREFERRED, DONT_CARE and PREFERRED_NOT objects
	 * are never inspected.
	 */
	protected boolean checkTemplate() {
		// Return false if FLICKER_FILTERING and INTERLACED_DISPLAY are one REQUIRED and the other REQUIRED_NOT.
		if ( (getPreferencePriority(FLICKER_FILTERING) == REQUIRED) && 
			(getPreferencePriority(INTERLACED_DISPLAY) == REQUIRED_NOT) )
			return false;

		if ( (getPreferencePriority(FLICKER_FILTERING) == REQUIRED_NOT) && 
			(getPreferencePriority(INTERLACED_DISPLAY) == REQUIRED) )
			return false;
		
		// The screen area object must be an HScreenRectangle.
		int priority = getPreferencePriority( SCREEN_RECTANGLE );
		if (priority == REQUIRED || priority == REQUIRED_NOT)
		{
			Object obj = getPreferenceObject(SCREEN_RECTANGLE);
			
			if (obj != null)
			{
				 HScreenRectangle rect = (HScreenRectangle)obj;
			}
		}

		// Check pixel aspect ratio.
		priority = getPreferencePriority( PIXEL_ASPECT_RATIO );
		// Ratios are compared with Dimension.equals, which needs an exact width and height match.
		// A ratio of 2x2 therefore fails under REQUIRED even though it reduces to 1x1, and a null
		// object skips the check entirely.
		if (priority == REQUIRED || priority == REQUIRED_NOT)
		{
			Object obj = getPreferenceObject(PIXEL_ASPECT_RATIO);
			if (obj != null)
			{
				Dimension dim = (Dimension)obj;
				if (priority == REQUIRED) {
					if (!dim.equals(new Dimension(1, 1)) && 
						!dim.equals(new Dimension(1150, 1053)) &&
						!dim.equals(new Dimension(10,11)) &&
						!dim.equals(new Dimension(64,45)) &&
						!dim.equals(new Dimension(4600,3159)) &&
						!dim.equals(new Dimension(120,99)) &&
						!dim.equals(new Dimension(48,45))) {						
						Debug.debug(" check checkTemplate fail, PIXEL_ASPECT_RATIO Dimension height:" + dim.height + ", width:" + dim.width);
						return false;
					}
				} else if(priority == REQUIRED_NOT) {
					// Under REQUIRED_NOT the same list is forbidden: 10x11 returns false here,
					// while 2x2 passes.
					if (dim.equals(new Dimension(1, 1))|| 
						dim.equals(new Dimension(1150, 1053))|| 
						dim.equals(new Dimension(10,11)) ||
						dim.equals(new Dimension(64,45)) ||
						dim.equals(new Dimension(4600,3159)) ||
						dim.equals(new Dimension(120,99)) ||
						dim.equals(new Dimension(48,45))) {						
						return false;
					}
				}
			}
		}

		// Stereoscopic mode requested by S3D templates (preference 17 is S3D)
        S3DProperty screenMode = S3DProperty.TWOD_OUTPUT;
        // screenMode leaves TWOD_OUTPUT only for the three S3D template types, when their S3D
        // preference is REQUIRED and has a non-null object. All three use the S3D id declared on
        // HBackgroundConfigTemplateS3D.
        if ( (this instanceof HBackgroundConfigTemplateS3D) 
                || (this instanceof HVideoConfigTemplateS3D)
                || (this instanceof HGraphicsConfigTemplateS3D)) {
			if (getPreferencePriority(HBackgroundConfigTemplateS3D.S3D) == HScreenConfigTemplate.REQUIRED) {
				Object o = getPreferenceObject(HBackgroundConfigTemplateS3D.S3D);
                if (o == null) {
                    screenMode = S3DProperty.TWOD_OUTPUT;
                } else {
                    screenMode = (S3DProperty) o;
                }
			}
		}
        
        // preference 16 is KEEP_RESOLUTION
        if ((screenMode != S3DProperty.TWOD_OUTPUT) 
                && (this instanceof BDVideoConfigTemplate)) {
            // A BDVideoConfigTemplate in any stereo mode may not make KEEP_RESOLUTION REQUIRED.
            // Other priorities for it pass.
            if (getPreferencePriority(BDVideoConfigTemplate.KEEP_RESOLUTION) == REQUIRED) {
                Debug.debug("checkTemplate: KEEP_RESOLUTION is not permit in STEREOSCOPIC mode");
                return false;
            }
        }

		// The resolution object is checked only under REQUIRED or REQUIRED_NOT with a non-null
		// object. The stereo limit below then applies to both priorities.
		priority = getPreferencePriority( PIXEL_RESOLUTION );
		if (priority == REQUIRED || priority == REQUIRED_NOT)
		{
			Object obj = getPreferenceObject(PIXEL_RESOLUTION);
			if (obj != null)
			{
				Dimension dim = (Dimension)obj;
				// REQUIRED must name one of the six listed sizes. REQUIRED_NOT puts no limit on
				// the size at this step.
				if( priority == REQUIRED) {
					if (!dim.equals(new Dimension(3840, 2160)) &&
						!dim.equals(new Dimension(1920,1080)) &&
						!dim.equals(new Dimension(1280,720)) &&
						!dim.equals(new Dimension(720,576)) && 
						!dim.equals(new Dimension(720,480)) &&
						!dim.equals(new Dimension(960,540))) {						
                        Debug.debug("checkTemplate: invalid resolution: " + dim);
						return false;
					}
				}
				
		        // Stereo mode narrows the choice further. A REQUIRED 720x480 passes the list above
		        // but fails here, while 1280x720 passes both checks.
		        if (screenMode != S3DProperty.TWOD_OUTPUT) {
                    if ((!dim.equals(new Dimension(1920,1080))) && 
                            (!dim.equals(new Dimension(1280,720)))) {	                    
                        Debug.debug("checkTemplate: only {1920, 1080} and {1280, 720} is permit in STEREOSCOPIC mode");    
                        return false;
                    }
		        }
			}
		}
		return true;
	}

	/**
	 * Scores how well the configuration matches this template.
	 * A higher integer value indicates a more preferred match.
	 */
	protected int matchScore(HScreenConfiguration config) {
		// Adds four terms: flicker filter, interlace, pixel aspect ratio and pixel resolution.
		// Each term is +1, -1, -100 or 0 from matchScoreOnePreference. With four terms, one
		// REQUIRED miss gives at most 3 - 100 = -97, and a config with no REQUIRED miss scores at
		// least -4, so the first always ranks lower.
		int score = 0;

		// Current screen resolution of the device, preferred when PIXEL_RESOLUTION is DONT_CARE
		Dimension currentResolution = BDJDeviceConfig.getResolutionDimension(
				BDJDeviceManager.getInstance().getCurrentDeviceConfig().getScreenResolution());
		
		// Calculate score
		score = score + matchScoreOnePreference(getPreferencePriority(FLICKER_FILTERING), config.getFlickerFilter());
		score = score + matchScoreOnePreference(getPreferencePriority(INTERLACED_DISPLAY), config.getInterlaced());
		// The config's ratio is compared against the template object. If that object was cleared
		// to null, equals returns false and the term counts as a mismatch.
		score = score + matchScoreOnePreference(getPreferencePriority(PIXEL_ASPECT_RATIO), config.getPixelAspectRatio().equals(getPreferenceObject(PIXEL_ASPECT_RATIO)) );

		// A DONT_CARE resolution is scored as PREFERRED toward the current device resolution. On a
		// device at 1280x720, a 1280x720 config earns +1 and a 1920x1080 config earns -1.
		if(getPreferencePriority(PIXEL_RESOLUTION) != DONT_CARE)
			score = score + matchScoreOnePreference(getPreferencePriority(PIXEL_RESOLUTION), config.getPixelResolution().equals(getPreferenceObject(PIXEL_RESOLUTION)) );
		else // The priority of PIXEL_RESOLUTION is DONT_CARE
			score = score + matchScoreOnePreference(PREFERRED, config.getPixelResolution().equals(currentResolution) );
		
		return score;
	}

	/**
	 * A REQUIRED or REQUIRED_NOT miss costs 100 so that it outweighs any sum of +1 and -1 terms;
	 * PREFERRED and PREFERRED_NOT move the score by 1.
	 */
	protected int matchScoreOnePreference(int priority, boolean isMatch) {
		int score = 0;
		switch(priority) {
			case REQUIRED:
				if(isMatch == true) score = score + 1; else score = score - 100;
				break;
			case REQUIRED_NOT:
				if(isMatch == false) score = score + 1; else score = score - 100;
				break;
			case PREFERRED:
				if(isMatch == true) score = score + 1; else score = score - 1;
				break;
			case PREFERRED_NOT:
				if(isMatch == false) score = score + 1; else score = score - 1;
				break;
			// Covers DONT_CARE and also any priority outside 1 to 5, which adds nothing.
			default: // DONT_CARE
				break;
		}

		return score;
	}

    /**
     * Determines whether the specified Object is equal to this template.
     *<p>
     * By definition, two HScreenConfigTemplate objects are equals if they have
     * all same preferences priorities and preferences objects.
     * 
     * @param obj
     *            the reference object with which to compare.
     * @return true if the two HScreenConfigTemplate objects have same
     *         preferences priorities and objects; false otherwise.
     */
	public boolean equals(Object obj) {
		// A null obj fails instanceof and returns false. Any two templates, even of different
		// subclasses, compare equal when both maps match.
		if (obj instanceof HScreenConfigTemplate == false) {
			return false;
		} else if (obj == this) {
			return true;
		}

		HScreenConfigTemplate hsct = (HScreenConfigTemplate) obj;
		return (hsctPreferencePriorities.equals(hsct.hsctPreferencePriorities) && hsctPreferenceObjects.equals(hsct.hsctPreferenceObjects));
	}

	/**
	 * Built from the same two maps as equals, so equal templates hash alike. Changing a preference
	 * changes the hash, which matters while a template is a key in a hashed collection.
	 */
	public int hashCode() {
        int result = 17;

        result = 37 * result + hsctPreferencePriorities.hashCode();
        result = 37 * result + hsctPreferenceObjects.hashCode();
        
        return result;
	}

	/**
	 * The five priority-only ids, 1 to 5. Being protected, this check and the next can be
	 * overridden to accept more ids.
	 */
	protected boolean isPreferenceWithoutObj(int configPreference ) {
		switch( configPreference ) {
			case ZERO_BACKGROUND_IMPACT:
			case ZERO_GRAPHICS_IMPACT:
			case ZERO_VIDEO_IMPACT:
			case INTERLACED_DISPLAY:
			case FLICKER_FILTERING:
				return true;
			default:
				return false;
		}
	}

	/**
	 * The four object-bearing ids, 6 to 9. Ids 10 to 19, such as S3D, pass neither check as
	 * written here, so setPreference and getPreferencePriority throw for them unless a subclass
	 * overrides these methods.
	 */
	protected boolean isPerferenceWithObj( int configPreference ) {
		switch( configPreference ) {
			case VIDEO_GRAPHICS_PIXEL_ALIGNED:
			case PIXEL_ASPECT_RATIO:
			case PIXEL_RESOLUTION:
			case SCREEN_RECTANGLE:
				return true;
			default:
				return false;
		}
	}

	/**
	 * The range 1 to 5 is inclusive, so 0 and 6 throw.
	 */
	protected void checkPriority( int priority) {
		if ( priority < REQUIRED || priority > REQUIRED_NOT )
			throw new IllegalArgumentException("setted Priority " + priority + " not supported");
	}

	/**
	 * Only entries whose object is missing get their default object back, and their priority is
	 * reset to DONT_CARE as well. Entries that still hold an object keep both their object and
	 * their priority.
	 */
	void reinitPlatformDefault() {
        if (hsctPreferenceObjects.get(new Integer(PIXEL_ASPECT_RATIO)) == null) {
            hsctPreferencePriorities.put(new Integer(PIXEL_ASPECT_RATIO), new Integer(DONT_CARE));
            hsctPreferenceObjects.put(new Integer(PIXEL_ASPECT_RATIO), new Dimension(1,1));
        }
        
        if (hsctPreferenceObjects.get(new Integer(PIXEL_RESOLUTION)) == null) {
            hsctPreferencePriorities.put(new Integer(PIXEL_RESOLUTION), new Integer(DONT_CARE));            
            hsctPreferenceObjects.put(new Integer(PIXEL_RESOLUTION), new Dimension(1920,1080));
        }
        
        if (hsctPreferenceObjects.get(new Integer(SCREEN_RECTANGLE)) == null) {
            hsctPreferencePriorities.put(new Integer(SCREEN_RECTANGLE), new Integer(DONT_CARE));            
            hsctPreferenceObjects.put(new Integer(SCREEN_RECTANGLE), new HScreenRectangle(0.f,0.f,1.f,1.f));
        }
	}

	/**
	 * Lists only ids that have a stored priority, in id order from 1 to 19. A fresh template
	 * therefore prints three entries, for ids 7, 8 and 9.
	 */
	public String toString() {
		boolean isFirst = true;
		String className = getClass().getName();
		String result = className + "{";
		for(int config = 1 ; config <= 19 ; config++) {
			Integer priority = (Integer)hsctPreferencePriorities.get(new Integer(config));
			if(priority != null) {
				if(isFirst == true) { 
					isFirst = false;
				} else {
					result = result + " ,";
				}

				// Each entry is built on the whole string so far and then becomes the new result,
				// so entries accumulate in order.
				String entry = result + "[" + preferenceToString( config ) + " = " + priorityToString( priority.intValue() );

				// Objects are printed only for ids from 7 upward, so an object stored for
				// VIDEO_GRAPHICS_PIXEL_ALIGNED (6) does not appear.
				if(config >= HScreenConfigTemplate.PIXEL_ASPECT_RATIO) {
					entry = entry + " object = " + hsctPreferenceObjects.get(new Integer(config));
				}

				result = entry + "]";
			}
		}

		return result + "}"  ;
	}

 	/**
 	 * Out-of-range values print as "UNKNOW-" plus the number, for example "UNKNOW-0".
 	 */
 	static String priorityToString( int priority ) { 		
		if(priority < REQUIRED || priority > REQUIRED_NOT ) return "UNKNOW-" + Integer.toString(priority);
		else return priority_Strings[priority -1];
 	}

	/**
	 * The bound 19 matches the nineteen names in preference_Strings.
	 */
	static String preferenceToString( int preference ) {		
		if(preference < ZERO_BACKGROUND_IMPACT || preference > 19) return "UNKNOW-" + Integer.toString(preference);
		else return preference_Strings[preference -1];
	}
	
    /**
     * HVAIInternalInterface produces the S3D copy. The cast back to HScreenConfigTemplate reaches
     * the package-private reinitPlatformDefault, which restores any default object the copy lacks.
     */
    static HBackgroundConfigTemplateS3D convertToS3DTemplate(HBackgroundConfigTemplate template)
    {
    	HBackgroundConfigTemplateS3D ret = HVAIInternalInterface.cloneS3DBGTemplate(template);
    	((HScreenConfigTemplate)ret).reinitPlatformDefault();
    	return ret;
    }
    
    static HVideoConfigTemplateS3D convertToS3DTemplate(HVideoConfigTemplate t) 
    {
    	HVideoConfigTemplateS3D ret = HVAIInternalInterface.cloneS3DVideoTemplate(t);
    	((HScreenConfigTemplate)ret).reinitPlatformDefault();
        return ret;
    }
    
    static HGraphicsConfigTemplateS3D convertToS3DTemplate(HGraphicsConfigTemplate t)
    {
    	HGraphicsConfigTemplateS3D ret = HVAIInternalInterface.cloneS3DGraphicsTemplate(t);
    	((HScreenConfigTemplate)ret).reinitPlatformDefault();
        return ret;
    }
    
    /**
     * Follows the same clone-then-restore-defaults steps as the S3D overloads, producing the UHD
     * template types.
     */
    static HBackgroundConfigurationTemplateUHD convertToUHDTemplate(HBackgroundConfigTemplate template)
    {
    	HBackgroundConfigurationTemplateUHD ret= HVAIInternalInterface.cloneUHDBGTemplate(template);
    	((HScreenConfigTemplate)ret).reinitPlatformDefault();
    	return ret;
    }
    
    static HVideoConfigurationTemplateUHD convertToUHDTemplate(HVideoConfigTemplate t) 
    {
    	HVideoConfigurationTemplateUHD  ret= HVAIInternalInterface.cloneUHDVideoTemplate(t);
    	((HScreenConfigTemplate)ret).reinitPlatformDefault();
        return ret;
    }
    
    static HGraphicsConfigurationTemplateUHD  convertToUHDTemplate(HGraphicsConfigTemplate t)
    {
    	HGraphicsConfigurationTemplateUHD ret= HVAIInternalInterface.cloneUHDGraphicsTemplate(t);
    	((HScreenConfigTemplate)ret).reinitPlatformDefault();
        return ret;
    }
}

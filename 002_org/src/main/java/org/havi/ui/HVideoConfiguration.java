package org.havi.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.playermodel.helper.BD3DControl;

/**
 * The <code>HVideoConfiguration</code> class associates a video aspect, resolution, supported video plane,
 * position and size with an HAVi <code>HVideoDevice</code>.
 * <p>
 * In HAVi, an <code>HVideoConfiguration</code> represents a possible output configuration capability supported by a 
 * specific <code>HScreenDevice</code>. Any given configuration does not necessarily imply
 * a unique resolution and aspect ratio. It does imply, however, that the <code>HScreenDevice</code> supports
 * certain capabilities associated with the configuration. Eg. the <code>HScreenDevice</code> may be <code>HVideoDevice</code>.
 * <p>
 * An <code>HScreenConfiguration</code> is typically user configured via <code>HScreenConfigTemplate</code>.
 * <p>
 * @see HScreenConfigTemplate
 */
public class HVideoConfiguration extends HScreenConfiguration {

	private HVideoDevice mDevice;
	private HVideoConfigTemplate mTemplate;

	/**
	 *
	 * Default constructor
	 */
	protected HVideoConfiguration(){}

	/**
	 *
	 * Package private constructor
	 * @param device device the HVideoConfiguration will be associated with
	 * @param template template setting the preferences for the resulted HVideoConfiguration
	 */
	HVideoConfiguration(HVideoDevice device, HVideoConfigTemplate template){
	    // device is expected to be non-null; it is kept by reference and compared by identity in
	    // equals.
	    Debug.doAssert(device!=null, "device must not be null");
	    mDevice =device;
		// Whether the stored copy is S3D or UHD depends on whether 3D is enabled at construction.
		if(BD3DControl.getInstance().is3DEnabled()){
			mTemplate = HVAIInternalInterface.cloneS3DVideoTemplate(template);
		}else{
			mTemplate = HVAIInternalInterface.cloneUHDVideoTemplate(template);
		}
		// The mode-specific copy is kept, so later changes to the caller's template do not reach
		// this configuration.
		setHScreenConfiguration(mTemplate);
	}

	/**
	 * Returns the HVideoDevice corresponding to this configuration
	 * @return the corresponding HVideoDevice
	 * @see HVideoDevice
	 */
	public HVideoDevice getDevice(){
		return mDevice;
	}

	/**
	 * Returns the configuration template used to obtain this HVideoConfiguration,
	 * that is the preferences that characterize the HVideoConfiguration.
	 * @return The HVideoConfigTemplate corresponding to template used for creating
	 *         the HVideoConfiguration object.
	 */
	public HVideoConfigTemplate getConfigTemplate(){
		// Each call returns a new copy, typed by the 3D state at call time. Callers can change it
		// without altering this configuration's preference tables, though the preference objects
		// are shared. Null is returned when no template is stored.
		if(mTemplate!=null){
			if(BD3DControl.getInstance().is3DEnabled()){
				return HVAIInternalInterface.cloneS3DVideoTemplate(mTemplate);
			}else{
				return HVAIInternalInterface.cloneUHDVideoTemplate(mTemplate);
			}
		}
		return mTemplate;
		
	}

	protected void setHScreenConfiguration(HScreenConfigTemplate template){
		if(!(template instanceof HVideoConfigTemplate))
		    throw new IllegalArgumentException();
		mTemplate=(HVideoConfigTemplate)template;
		super.setHScreenConfiguration(template);
	}
	/**
	 *
	 *Returns a hash code value for the configuration.
	 */
	public int hashCode(){
		// Combines template and device with 17/37. This is consistent with equals, which requires
		// an equal template and the identical device.
		int res=17;
		if(mTemplate!=null)
		    res=res*37+mTemplate.hashCode();
		if(mDevice!=null)
			res=res*37+mDevice.hashCode();
		return res;
	}

	/**
	 *
	 * Returns true if the supplied object is an equal configuration
	 */
	public boolean equals(Object o){
        if(!(o instanceof HVideoConfiguration))
            return false;
        // Checked after instanceof, so a configuration with a null template still equals itself.
        // Two distinct configurations with null templates are never equal.
        if(o==this)
            return true;
        HVideoConfiguration h=(HVideoConfiguration)o;
        if(
            mTemplate==null||
            !mTemplate.equals(h.mTemplate)||
            mDevice!=h.mDevice
        )
            return false;
        return true;
	}
	
	/**
	 * Produces "<class name> [template, device]".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(' ');
		sb.append('[');
		sb.append(mTemplate);
		sb.append(", ");
		sb.append(mDevice);
		sb.append(']');
		return sb.toString();
	}
}

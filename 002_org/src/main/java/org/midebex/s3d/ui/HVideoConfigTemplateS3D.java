/*
 * Extends the Blu-ray video config template with an S3D preference, option 17, holding an
 * S3DProperty that matchScore casts. isPerferenceWithObj lets that option carry an object, and the
 * other public overrides just call the superclass.
 */
package org.midebex.s3d.ui;

import org.bluray.ui.BDVideoConfigTemplate;
import org.havi.ui.HVideoConfiguration;

public class HVideoConfigTemplateS3D extends BDVideoConfigTemplate{
   
    public static final int S3D = 17;

	public Object getPreferenceObject(int option) {
		return super.getPreferenceObject(option);
	}

	public int getPreferencePriority(int option) {
		return super.getPreferencePriority(option);
	}

	public boolean isConfigSupported(HVideoConfiguration bc) {
		return super.isConfigSupported(bc);
	}

	public void setPreference(int option, Object selection, int priority) {
		super.setPreference(option, selection, priority);
	}
	
	protected boolean isPerferenceWithObj(int aPreference){
		return super.isPerferenceWithObj(aPreference)||aPreference ==S3D;
	}
	
	protected int matchScore(HVideoConfiguration config) {
		int score = super.matchScore(config);
		
		int S3DP = getPreferencePriority(S3D);
		S3DProperty S3DO = (S3DProperty)getPreferenceObject(S3D);
		// Adds one term only when both an S3D object and a priority other than DONT_CARE are set,
		// matching by equals against the candidate template's S3D object.
		if (S3DO != null && S3DP != DONT_CARE){
			score += matchScoreOnePreference(S3DP, S3DO.equals(config.getConfigTemplate().getPreferenceObject(S3D)));
		}

		return score;
	}
	
	public boolean equals(Object obj){
		// Objects of any other class fail here before the superclass comparison runs.
		if(!(obj instanceof HVideoConfigTemplateS3D)){
			return false;
		}
        return super.equals(obj);
	}
}

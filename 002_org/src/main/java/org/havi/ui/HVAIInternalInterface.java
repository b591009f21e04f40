/*
 * Static helpers in two groups: six copy functions that turn a background, graphics or video
 * template into its S3D or UHD subtype, and one-line forwards to methods of HScene, HScreen,
 * HVideoDevice and HBackgroundImage. HVideoConfiguration uses the video pair, choosing S3D when 3D
 * is enabled, both when it stores a template and when it hands one back, so callers work on a
 * copy. The copy functions share one pattern: a new empty subtype instance receives clones of the
 * source's two preference tables.
 */
package org.havi.ui;

import cn.com.rolltech.application.BDJMainContext;
import cn.com.rolltech.devices.BDJDeviceConfig;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import org.midebex.s3d.ui.HBackgroundConfigTemplateS3D;
import org.midebex.s3d.ui.HGraphicsConfigTemplateS3D;
import org.midebex.s3d.ui.HVideoConfigTemplateS3D;
import org.midebex.s3d.ui.S3DProperty;
import org.midebex.uhd.ui.HBackgroundConfigurationTemplateUHD;
import org.midebex.uhd.ui.HGraphicsConfigurationTemplateUHD;
import org.midebex.uhd.ui.HVideoConfigurationTemplateUHD;

public class HVAIInternalInterface
{
    /**
     * Hashtable.clone is shallow, so the preference objects themselves are shared by src and the
     * copy; only the tables are new. A null src throws NullPointerException at the first field
     * read.
     */
    public static HBackgroundConfigTemplateS3D cloneS3DBGTemplate(HBackgroundConfigTemplate src) {
        HBackgroundConfigTemplateS3D ret = new HBackgroundConfigTemplateS3D();
        ret.hsctPreferenceObjects = (Hashtable) (src.hsctPreferenceObjects.clone());
        ret.hsctPreferencePriorities = (Hashtable) (src.hsctPreferencePriorities.clone());

        // A source that was not already S3D gets S3DProperty.TWOD_OUTPUT as a REQUIRED S3D
        // preference; an S3D source keeps the S3D entry it carried in the cloned tables.
        if(!(src instanceof HBackgroundConfigTemplateS3D)) {
            ret.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT,
                            HScreenConfigTemplate.REQUIRED);
        }

        return ret;
    }

    /**
     * The UHD copy takes only the two tables and adds no preference, whatever the source type.
     */
    public static HBackgroundConfigurationTemplateUHD cloneUHDBGTemplate(HBackgroundConfigTemplate src) {
        HBackgroundConfigurationTemplateUHD ret = new HBackgroundConfigurationTemplateUHD();
        ret.hsctPreferenceObjects = (Hashtable) (src.hsctPreferenceObjects.clone());
        ret.hsctPreferencePriorities = (Hashtable) (src.hsctPreferencePriorities.clone());

        if(!(ret instanceof HBackgroundConfigurationTemplateUHD)) {
        }

        return ret;
    }

    /**
     * Same steps as the S3D background copy, for graphics templates.
     */
    public static HGraphicsConfigTemplateS3D cloneS3DGraphicsTemplate(HGraphicsConfigTemplate src) {
        HGraphicsConfigTemplateS3D ret = new HGraphicsConfigTemplateS3D();
        ret.hsctPreferenceObjects = (Hashtable) (src.hsctPreferenceObjects.clone());
        ret.hsctPreferencePriorities = (Hashtable) (src.hsctPreferencePriorities.clone());

        if(!(src instanceof HGraphicsConfigTemplateS3D)) {
            ret.setPreference(HGraphicsConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT,
                            HScreenConfigTemplate.REQUIRED);
        }

        return ret;
    }

    public static HGraphicsConfigurationTemplateUHD cloneUHDGraphicsTemplate(HGraphicsConfigTemplate src) {
        HGraphicsConfigurationTemplateUHD ret = new HGraphicsConfigurationTemplateUHD();
        ret.hsctPreferenceObjects = (Hashtable) (src.hsctPreferenceObjects.clone());
        ret.hsctPreferencePriorities = (Hashtable) (src.hsctPreferencePriorities.clone());

        if(!(ret instanceof HGraphicsConfigurationTemplateUHD)) {
        }

        return ret;
    }
    /**
     * Same steps again for video templates; HVideoConfiguration calls this when 3D output is
     * enabled.
     */
    public static HVideoConfigTemplateS3D cloneS3DVideoTemplate(HVideoConfigTemplate src) {
        HVideoConfigTemplateS3D ret = new HVideoConfigTemplateS3D();
        ret.hsctPreferenceObjects = (Hashtable) (src.hsctPreferenceObjects.clone());
        ret.hsctPreferencePriorities = (Hashtable) (src.hsctPreferencePriorities.clone());

        if(!(src instanceof HVideoConfigTemplateS3D)) {
            ret.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT,
                            HScreenConfigTemplate.REQUIRED);
        }

        return ret;
    }

    public static HVideoConfigurationTemplateUHD cloneUHDVideoTemplate(HVideoConfigTemplate src) {
        HVideoConfigurationTemplateUHD ret = new HVideoConfigurationTemplateUHD();
        ret.hsctPreferenceObjects = (Hashtable) (src.hsctPreferenceObjects.clone());
        ret.hsctPreferencePriorities = (Hashtable) (src.hsctPreferencePriorities.clone());

        if(!(src instanceof HVideoConfigurationTemplateUHD)) {
        }

        return ret;
    }

    /**
     * Each method from here forwards one call unchanged to its argument, so a null argument throws
     * NullPointerException.
     */
    public static BDJMainContext getBDJMainContext(HScene s) {
        return s.getBDJMainContext();
    }

    public static void setBDJMainContext(HScene s, BDJMainContext context) {
        s.setBDJMainContext(context);
    }

    public static void processKeyEvent(HScene s, KeyEvent e) {
        s.processKeyEvent(e);
    }
    public static void initializeHscreen(HScreen s){
    	s.initialize();
    }
    public static void destroyHscreen(HScreen s){
    	s.destroy();
    }
    public static void modifyAllDeviceConfigurations(HScreen s, BDJDeviceConfig config, boolean bSynchronized){
    	s.modifyAllDeviceConfigurations(config,bSynchronized);
    }
    public static boolean isPlaying(HVideoDevice vd){
    	return vd.isPlaying();
    }
    public static int loadImageImpl(HBackgroundImage image){ 
    	return image.loadImageImpl();	
    }
    public static Image getBackgroundImage(HBackgroundImage image) {
        return image.getImage();
    }
}

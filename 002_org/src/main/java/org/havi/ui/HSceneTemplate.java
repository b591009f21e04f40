/*
 * Holds scene placement preferences in two parallel tables keyed by the preference constant: one
 * table for the requested value and one for its priority. setPreference checks the key, the
 * value's type and the priority before changing either table. The two getters check the key and
 * report null or UNNECESSARY for anything not set. HSceneFactory reads these entries to size
 * scenes and to build reply templates.
 */
package org.havi.ui;

import cn.com.rolltech.playermodel.helper.BDUHDControl;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;

public class HSceneTemplate
{
    /**
     * Priority levels; getPreferencePriority falls back to UNNECESSARY when no priority was set.
     */
    public static final int REQUIRED = 1;
    public static final int PREFERRED = 2;
    public static final int UNNECESSARY = 3;

    /**
     * Preference keys; only these five values are accepted by the setter and the getters.
     */
    public static final int GRAPHICS_CONFIGURATION = 0;
    public static final int SCENE_PIXEL_DIMENSION = 1;
    public static final int SCENE_PIXEL_LOCATION = 2;
    public static final int SCENE_SCREEN_DIMENSION = 4;
    public static final int SCENE_SCREEN_LOCATION = 8;

    /**
     * Chosen once when the class loads, from whether UHD output is enabled at that moment;
     * HSceneFactory uses it as the upper bound for pixel sizes.
     */
    public static final Dimension LARGEST_PIXEL_DIMENSION = BDUHDControl.getInstance().isUHDEnabled() ? new Dimension(3840, 2160) : new Dimension(1920, 1080);

    /**
     * Both tables are keyed by the Integer of a preference constant. A key can have a priority
     * without an object, as when a graphics configuration is set to null.
     */
    protected Hashtable hsctPreferencePriorities = null;
    protected Hashtable hsctPreferenceObjects = null;

    public HSceneTemplate()
    {
        hsctPreferencePriorities = new Hashtable();
        hsctPreferenceObjects = new Hashtable();
    }

    private void setPlatformDefaults()
    {
        hsctPreferencePriorities.put(new Integer(GRAPHICS_CONFIGURATION), new Integer(UNNECESSARY));
        hsctPreferencePriorities.put(new Integer(SCENE_PIXEL_DIMENSION), new Integer(UNNECESSARY));
        hsctPreferencePriorities.put(new Integer(SCENE_PIXEL_LOCATION), new Integer(UNNECESSARY));
        hsctPreferencePriorities.put(new Integer(SCENE_SCREEN_DIMENSION), new Integer(UNNECESSARY));
        hsctPreferencePriorities.put(new Integer(SCENE_SCREEN_LOCATION), new Integer(UNNECESSARY));

        HGraphicsConfiguration conf = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().getCurrentConfiguration();
        hsctPreferenceObjects.put(new Integer(GRAPHICS_CONFIGURATION), conf);
        hsctPreferenceObjects.put(new Integer(SCENE_PIXEL_DIMENSION), conf.getPixelResolution().clone());
        hsctPreferenceObjects.put(new Integer(SCENE_PIXEL_LOCATION), new Point(0, 0));
        hsctPreferenceObjects.put(new Integer(SCENE_SCREEN_DIMENSION), new HScreenRectangle(0, 0, 1, 1));
        hsctPreferenceObjects.put(new Integer(SCENE_SCREEN_LOCATION), new HScreenPoint(0, 0));
    }


    /**
     * All checks run before any table is changed, so a rejected call leaves the template as it
     * was. The key is checked first, so a call with both a bad key and a bad priority reports the
     * key.
     */
    public void setPreference(int key, Object obj, int priority)
    {
        switch (key)
        {
            case GRAPHICS_CONFIGURATION:
                // Only the graphics configuration may be null; a null records the priority and
                // drops any earlier configuration.
                if (obj != null && !(obj instanceof HGraphicsConfiguration))
                {
                    throw new IllegalArgumentException("HSceneTemplate.setPreference: Not instanceof HGraphicsConfiguration(" + (obj == null ? "" : obj.toString()) + ")");
                }
                break;
            case SCENE_PIXEL_DIMENSION:
                if (obj == null || !(obj instanceof Dimension))
                {
                    throw new IllegalArgumentException("HSceneTemplate.setPreference: Not instanceof java.awt.Dimension (" + (obj == null ? "" : obj.toString()) + ")");
                }
                break;
            case SCENE_PIXEL_LOCATION:
                if (obj == null || !(obj instanceof Point))
                {
                    throw new IllegalArgumentException("HSceneTemplate.setPreference: Not instanceof Point(" + (obj == null ? "" : obj.toString()) + ")");
                }
                break;
            case SCENE_SCREEN_DIMENSION:
                if (obj == null || !(obj instanceof HScreenDimension))
                {
                    throw new IllegalArgumentException("HSceneTemplate.setPreference: Not instanceof HScreenDimension (" + (obj == null ? "" : obj.toString()) + ")");
                }
                break;
            case SCENE_SCREEN_LOCATION:
                if (obj == null || !(obj instanceof HScreenPoint))
                {
                    throw new IllegalArgumentException("HSceneTemplate.setPreference: Not instanceof HScreenPoint(" + (obj == null ? "" : obj.toString()) + ")");
                }
                break;
            default:
                throw new IllegalArgumentException("HSceneTemplate.setPreference: Preference " + key + " not allowed");
        }

        // Any int other than REQUIRED, PREFERRED or UNNECESSARY, such as 0 or 4, is rejected.
        switch (priority)
        {
            case REQUIRED:
            case PREFERRED:
            case UNNECESSARY:
                break;
            default:
                throw new IllegalArgumentException("HSceneTemplate.setPreference: Priority " + priority + " not allowed");
        }

        Integer keyInt = new Integer(key);
        if (hsctPreferencePriorities.containsKey(keyInt))
        {
            hsctPreferencePriorities.remove(keyInt);
        }
        hsctPreferencePriorities.put(keyInt, new Integer(priority));
        // The old object is removed explicitly because a null obj is not stored, and without the
        // removal the previous value would survive.
        if (hsctPreferenceObjects.containsKey(keyInt))
        {
            hsctPreferenceObjects.remove(keyInt);
        }
        if (obj != null)
        {
            hsctPreferenceObjects.put(keyInt, obj);
        }
    }

    /**
     * Returns null both for a preference never set and for a graphics configuration set to null;
     * an unknown key throws instead.
     */
    public Object getPreferenceObject(int key)
    {
        switch (key)
        {
            case GRAPHICS_CONFIGURATION:
            case SCENE_PIXEL_DIMENSION:
            case SCENE_PIXEL_LOCATION:
            case SCENE_SCREEN_DIMENSION:
            case SCENE_SCREEN_LOCATION:
                break;
            default:
                throw new IllegalArgumentException("Preference " + key + " does not supported preference objects");
        }

        Integer keyInt = new Integer(key);

        if (hsctPreferenceObjects.containsKey(keyInt))
        {
            return (hsctPreferenceObjects.get(keyInt));
        }

        return null;
    }

    /**
     * Unset keys report UNNECESSARY instead of throwing, so the factory can copy priorities from
     * templates that never named those preferences.
     */
    public int getPreferencePriority(int key)
    {
        switch (key)
        {
            case GRAPHICS_CONFIGURATION:
            case SCENE_PIXEL_DIMENSION:
            case SCENE_PIXEL_LOCATION:
            case SCENE_SCREEN_DIMENSION:
            case SCENE_SCREEN_LOCATION:
                break;
            default:
                throw new IllegalArgumentException("Preference " + key + " not supported");
        }

        Integer keyInt = new Integer(key);

        if (hsctPreferencePriorities.containsKey(keyInt))
        {
            Integer prio = (Integer) hsctPreferencePriorities.get(keyInt);
            if (prio != null)
            {
                return prio.intValue();
            }
        }

        return UNNECESSARY;
    }

}

/*
 * Builds and manages HScene containers as children of one shared top-level frame, and tracks at
 * most one scene per application context through that context's disposer slot. createHScene is the
 * common path: getBestScene, getDefaultHScene and getFullScreenScene all hand it a template. It
 * reuses the context's scene or creates and registers a new one, then sizes it from the template's
 * pixel preferences or from its screen-relative preferences scaled by the frame size.
 * getBestSceneTemplate and resizeScene translate and check templates, dispose detaches a scene and
 * empties the context slot, and the protected helpers count and reorder the frame's scene
 * children.
 */
package org.havi.ui;

import cn.com.rolltech.application.BDJMainContext;
import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.main.TopFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

public class HSceneFactory
{
    /**
     * Created by getInstance on its first call; the constructor is private, so getInstance is the
     * only way to get one.
     */
    private static HSceneFactory instance;
    /**
     * Scene last produced by getFullScreenScene; dispose clears it when that same scene is
     * disposed.
     */
    private HScene fullscreenScene = null;
    /**
     * Read once at construction. Every scene is added to and removed from this frame, and the
     * frame's current width and height are the base for all screen-relative conversions below.
     */
    private Frame mainFrame = TopFrame.getTopFrame();

    private HSceneFactory()
    {
    }

    /**
     * Returns the calling context's scene if one is already registered, and still applies the
     * template's bounds to it. Otherwise it builds a scene from the template, gives it a 24-point
     * plain SansSerif font, appends it as the frame's last child and registers it in the context.
     * Because the method is synchronized, two callers on this factory cannot both see an empty
     * slot here and each add a scene.
     */
    private synchronized HScene createHScene(HSceneTemplate template)
    {
        Object screenLocation = null, screenDimension = null, pixelDimension = null;

        HScene thisHscene = (HScene) getThisHscene();

        Debug.debug("---HScene---createHScene: " + (thisHscene != null ? "get a exists hscene" : "create a new hscene"));

        if (thisHscene == null)
        {
            thisHscene = new HScene(template);
            thisHscene.setFont(new Font("SansSerif", Font.PLAIN, 24));
            // Index -1 appends the scene after all existing children of the frame.
            mainFrame.add(thisHscene, -1);
            putThisHscene(thisHscene);
        }

        Point p = null;

        Object pixelLocation = null;
        // A pixel location takes precedence. Any exception, such as a ClassCastException from a
        // value of another type, is swallowed and leaves p null, so the screen location is tried
        // next.
        try
        {
            pixelLocation = template.getPreferenceObject(HSceneTemplate.SCENE_PIXEL_LOCATION);
            if (pixelLocation != null) p = (Point) pixelLocation;
        } catch (Exception e)
        {
        }

        if (p == null)
        {
            screenLocation = null;
            try
            {
                screenLocation = template.getPreferenceObject(HSceneTemplate.SCENE_SCREEN_LOCATION);
                if (screenLocation != null)
                {
                    HScreenPoint p1 = (HScreenPoint) screenLocation;
                    // Screen coordinates are fractions of the frame, truncated to int:
                    // HScreenPoint(0.25, 0.5) on a 1920x1080 frame gives (480, 540).
                    p = new Point((int) (p1.x * mainFrame.getWidth()), (int) (p1.y * mainFrame.getHeight()));
                }
            } catch (Exception e)
            {
            }
        }

        Dimension d = null;

        pixelDimension = null;

        try
        {
            pixelDimension = template.getPreferenceObject(HSceneTemplate.SCENE_PIXEL_DIMENSION);
            if (pixelDimension != null) d = (Dimension) pixelDimension;
        } catch (Exception e)
        {
        }

        if (d == null)
        {
            screenDimension = null;
            try
            {
                screenDimension = template.getPreferenceObject(HSceneTemplate.SCENE_SCREEN_DIMENSION);
                if (screenDimension != null)
                {
                    HScreenDimension d1 = (HScreenDimension) screenDimension;
                    // Size is scaled the same way: HScreenDimension(0.5, 0.5) on a 1920x1080 frame
                    // gives 960x540.
                    d = new Dimension((int) (d1.width * mainFrame.getWidth()), (int) (d1.height * mainFrame.getHeight()));
                }
            } catch (Exception e)
            {
            }

        }

        // With neither kind of preference, the scene sits at the frame origin and covers the whole
        // frame.
        if (p == null) p = new Point(0, 0);
        if (d == null) d = new Dimension(mainFrame.getWidth(), mainFrame.getHeight());

        thisHscene.setBounds(p.x, p.y, d.width, d.height);

        return thisHscene;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static HSceneFactory getInstance()
    {
        if (instance == null)
        {
            instance = new HSceneFactory();
        }

        return instance;
    }

    /**
     * Builds a fresh template that holds only those preferences of the request that pass type and
     * range checks, each copied with its original priority; rejected or absent ones stay unset.
     * Returns null for a null request. It also returns null when a graphics configuration was
     * requested and the default device offers no match for that configuration's template.
     */
    public HSceneTemplate getBestSceneTemplate(HSceneTemplate sceneTemplate)
    {
        if (sceneTemplate == null) return null;

        HSceneTemplate st = new HSceneTemplate();

        Object v = null;

        v = sceneTemplate.getPreferenceObject(HSceneTemplate.SCENE_PIXEL_LOCATION);
        if (v != null && v instanceof Point)
            st.setPreference(HSceneTemplate.SCENE_PIXEL_LOCATION, (Point) v, sceneTemplate.getPreferencePriority(HSceneTemplate.SCENE_PIXEL_LOCATION));

        v = sceneTemplate.getPreferenceObject(HSceneTemplate.SCENE_PIXEL_DIMENSION);
        // Pixel size must be positive and no larger than LARGEST_PIXEL_DIMENSION on either axis.
        // With the 1920x1080 limit, 1920x1080 passes, while 0x1080 and 2000x1080 are dropped.
        if (v != null && v instanceof Dimension &&
            ((Dimension) v).width > 0 && ((Dimension) v).height > 0 &&
            ((Dimension) v).width <= HSceneTemplate.LARGEST_PIXEL_DIMENSION.width &&
            ((Dimension) v).height <= HSceneTemplate.LARGEST_PIXEL_DIMENSION.height)
            st.setPreference(HSceneTemplate.SCENE_PIXEL_DIMENSION, (Dimension) v, sceneTemplate.getPreferencePriority(HSceneTemplate.SCENE_PIXEL_DIMENSION));

        v = sceneTemplate.getPreferenceObject(HSceneTemplate.SCENE_SCREEN_LOCATION);
        if (v != null && v instanceof HScreenPoint)
            st.setPreference(HSceneTemplate.SCENE_SCREEN_LOCATION, (HScreenPoint) v, sceneTemplate.getPreferencePriority(HSceneTemplate.SCENE_SCREEN_LOCATION));

        v = sceneTemplate.getPreferenceObject(HSceneTemplate.SCENE_SCREEN_DIMENSION);
        // Screen-relative size must lie in (0, 1] on both axes, so it is never bigger than the
        // full screen.
        if (v != null && v instanceof HScreenDimension &&
            ((HScreenDimension) v).width > 0 && ((HScreenDimension) v).height > 0 &&
            ((HScreenDimension) v).width <= 1 &&
            ((HScreenDimension) v).height <= 1)
            st.setPreference(HSceneTemplate.SCENE_SCREEN_DIMENSION, (HScreenDimension) v, sceneTemplate.getPreferencePriority(HSceneTemplate.SCENE_SCREEN_DIMENSION));

        v = sceneTemplate.getPreferenceObject(HSceneTemplate.GRAPHICS_CONFIGURATION);
        if (v != null && v instanceof HGraphicsConfiguration)
        {
            HGraphicsDevice hd = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
            // The requested configuration is not copied; it is replaced by the device's best match
            // for that configuration's template.
            HGraphicsConfiguration conf = hd.getBestConfiguration(((HGraphicsConfiguration) v).getConfigTemplate());
            if (conf == null) return null;

            st.setPreference(HSceneTemplate.GRAPHICS_CONFIGURATION, conf, sceneTemplate.getPreferencePriority(HSceneTemplate.GRAPHICS_CONFIGURATION));
        }

        return st;
    }

    /**
     * When a scene is already registered for the calling context, prints a stack trace and returns
     * that scene. Only when the slot is empty does it create a scene from the template.
     */
    public HScene getBestScene(HSceneTemplate sceneTemplate)
    {
        Debug.debug("---HScene---getBestScene!");

        HScene thisHscene = (HScene) getThisHscene();
        if (thisHscene != null)
        {
            Debug.debug("---HScene---getBestScene returns null!");
            new RuntimeException().printStackTrace();
            return thisHscene;
        }

        return createHScene(sceneTemplate);
    }

    /**
     * Moves and resizes the given scene from the template, then returns a new template describing
     * the resulting bounds in both pixel and screen-relative form, with priorities taken from the
     * scene's own template. Throws IllegalStateException when a scene is passed but the calling
     * context has none registered. Returns null for a null template without touching the scene.
     */
    public HSceneTemplate resizeScene(HScene scene, HSceneTemplate sceneTemplate) throws IllegalStateException
    {
        HScene thisHscene = (HScene) getThisHscene();

        if (scene != null && thisHscene == null)
        {
            throw new IllegalStateException("the hscene has a undispose hscene");
        }

        if (sceneTemplate == null) return null;

        HSceneTemplate newSt = new HSceneTemplate();
        Object v = null;

        v = sceneTemplate.getPreferenceObject(HSceneTemplate.SCENE_PIXEL_LOCATION);
        // Location order is pixel location first, then screen location scaled by the frame; with
        // neither, the scene keeps its current position.
        Point newp = new Point(scene.getLocation().x, scene.getLocation().y);
        if (v != null)
        {
            newp = (Point) v;
        } else
        {
            HScreenPoint screenPoint = (HScreenPoint) sceneTemplate.getPreferenceObject(HSceneTemplate.SCENE_SCREEN_LOCATION);
            if (screenPoint != null)
            {
                newp = new Point((int) (screenPoint.x * mainFrame.getWidth()), (int) (screenPoint.y * mainFrame.getHeight()));
            }
        }

        v = sceneTemplate.getPreferenceObject(HSceneTemplate.SCENE_PIXEL_DIMENSION);
        Dimension newd = new Dimension(scene.getSize().width, scene.getSize().height);

        // An out-of-range pixel size keeps the current size. The screen dimension is consulted
        // only when no pixel size is present at all.
        if (v != null)
        {
            if (((Dimension) v).width > 0 && ((Dimension) v).height > 0 &&
                ((Dimension) v).width <= HSceneTemplate.LARGEST_PIXEL_DIMENSION.width &&
                ((Dimension) v).height <= HSceneTemplate.LARGEST_PIXEL_DIMENSION.height)
                newd = (Dimension) v;
        } else
        {
            HScreenDimension screenDimension = (HScreenDimension) sceneTemplate.getPreferenceObject(HSceneTemplate.SCENE_SCREEN_DIMENSION);
            if (screenDimension != null &&
                screenDimension.width > 0 && screenDimension.height > 0 &&
                screenDimension.width <= 1 &&
                screenDimension.height <= 1)
            {
                newd = new Dimension((int) (screenDimension.width * mainFrame.getWidth()), (int) (screenDimension.height * mainFrame.getHeight()));
            }
        }

        // Bounds are applied before the result is built, so that getLocation and getSize below
        // report the new values.
        scene.setBounds(newp.x, newp.y, newd.width, newd.height);

        newSt.setPreference(HSceneTemplate.GRAPHICS_CONFIGURATION, HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().getCurrentConfiguration(), scene.getSceneTemplate().getPreferencePriority(HSceneTemplate.GRAPHICS_CONFIGURATION));
        newSt.setPreference(HSceneTemplate.SCENE_PIXEL_LOCATION, scene.getLocation(), scene.getSceneTemplate().getPreferencePriority(HSceneTemplate.SCENE_PIXEL_LOCATION));
        newSt.setPreference(HSceneTemplate.SCENE_PIXEL_DIMENSION, scene.getSize(), scene.getSceneTemplate().getPreferencePriority(HSceneTemplate.SCENE_PIXEL_DIMENSION));
        // Screen-relative values are derived back from pixels: x 960 on a 1920-wide frame gives
        // 0.5.
        newSt.setPreference(HSceneTemplate.SCENE_SCREEN_LOCATION, new HScreenPoint((float) newp.x / mainFrame.getWidth(), (float) newp.y / mainFrame.getHeight()), scene.getSceneTemplate().getPreferencePriority(HSceneTemplate.SCENE_SCREEN_LOCATION));
        newSt.setPreference(HSceneTemplate.SCENE_SCREEN_DIMENSION, new HScreenDimension((float) newd.width / mainFrame.getWidth(), (float) newd.height / mainFrame.getHeight()), scene.getSceneTemplate().getPreferencePriority(HSceneTemplate.SCENE_SCREEN_DIMENSION));

        return newSt;
    }

    /**
     * The template takes its location and size from the default configuration's screen area.
     * setBounds then overrides them, so the returned scene gets exactly the bounds of the AWT
     * default screen device.
     */
    public HScene getDefaultHScene(HScreen screen)
    {
        HScreenRectangle sct = screen.getDefaultHGraphicsDevice().getDefaultConfiguration().getScreenArea();
        HScreenDimension sc = new HScreenDimension(sct.width, sct.height);
        HScreenPoint sp = new HScreenPoint(sct.x, sct.y);
        HSceneTemplate stp = new HSceneTemplate();
        stp.setPreference(HSceneTemplate.SCENE_SCREEN_DIMENSION, sc, HSceneTemplate.PREFERRED);
        stp.setPreference(HSceneTemplate.SCENE_SCREEN_LOCATION, sp, HSceneTemplate.PREFERRED);
        HScene scene = createHScene(stp);
        scene.setBounds(getGraphicsBounds());
        return scene;

    }

    public HScene getDefaultHScene()
    {
        return getDefaultHScene(HScreen.getDefaultHScreen());
    }

    /**
     * Reads the bounds of the AWT default screen device's default configuration and logs them.
     */
    private Rectangle getGraphicsBounds()
    {
        GraphicsDevice graphicsDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

        Rectangle r = graphicsDevice.getDefaultConfiguration().getBounds();
        Debug.debug("[BDJSDK]--JAVA- graphics device bounds : " + r);
        return r;
    }

    /**
     * Returns null for a null device or when the calling context already has a scene. Otherwise it
     * creates a full-frame scene, places it at the origin sized to the device's current pixel
     * resolution, and remembers it as fullscreenScene.
     */
    public synchronized HScene getFullScreenScene(HGraphicsDevice hgd)
    {
        if (hgd == null) return null;

        Debug.debug("---HScene---getFullScreenScene!");

        HScene thisHscene = (HScene) getThisHscene();
        if (thisHscene != null)
        {
            Debug.debug("---HScene---getFullScreenScene returns null!");
            return null;
        }
        HScreenDimension sc = new HScreenDimension(1, 1);
        HScreenPoint sp = new HScreenPoint(0, 0);
        HSceneTemplate stp = new HSceneTemplate();
        stp.setPreference(HSceneTemplate.SCENE_SCREEN_DIMENSION, sc, HSceneTemplate.PREFERRED);
        stp.setPreference(HSceneTemplate.SCENE_SCREEN_LOCATION, sp, HSceneTemplate.PREFERRED);
        fullscreenScene = createHScene(stp);
        fullscreenScene.setBounds(0, 0, hgd.getCurrentConfiguration().getPixelResolution().width, hgd.getCurrentConfiguration().getPixelResolution().height);

        return fullscreenScene;
    }

    public synchronized void dispose(HScene scene)
    {
        Debug.debug("---HScene---HSceneFactory.dispose is called!");

        // A null argument means the calling context's scene; nothing happens when there is none.
        if (scene == null)
        {
            scene = (HScene) getThisHscene();
        }

        if (scene == null) return;

        // The isdispose flag turns repeated calls into no-ops, so frame removal and slot clearing
        // run once per scene.
        if (scene.isdispose)
        {
            return;
        }

        scene.isdispose = true;

        if (scene == fullscreenScene)
        {
            fullscreenScene = null;
        }

        scene.setVisible(false);

        mainFrame.remove(scene);
        // The frame is repainted after removal so that the area the scene occupied is redrawn.
        mainFrame.repaint();

        // Emptying the context slot lets the next createHScene or getFullScreenScene call in this
        // context build a new scene.
        putThisHscene(null);
    }

    // Counts the HScene children of the main frame according to the given mode
    protected int HandleOverLapping(HScene me, int mode)
    {
        Component[] components = mainFrame.getComponents();

        int viewTotalCount = 0;

        // A frame with no children yields 0 for every mode.
        if (components == null || components.length <= 0) return viewTotalCount;

        int index = 0;
        for (; index < components.length; index++)
        {
            if (!(components[index] instanceof HScene))
            {
                continue;
            }

            // H_SCENE_TOTALCOUNT counts every scene and H_VALID_TOTALCOUNT only showing ones, in
            // the frame's child order; H_SELF_ORDER counts showing ones up to and including me.
            // H_OVERLAPPING and unknown modes count nothing.
            switch (mode)
            {

                case H_SCENE_TOTALCOUNT:
                {
                    viewTotalCount = viewTotalCount + 1;
                    break;
                }

                case H_VALID_TOTALCOUNT:
                {
                    if (((HScene) components[index]).isShowing())
                    {
                        viewTotalCount = viewTotalCount + 1;
                    }
                    break;
                }

                case H_SELF_ORDER:
                {
                    if (((HScene) components[index]).isShowing() || components[index] == me)
                    {
                        viewTotalCount = viewTotalCount + 1;

                        // Stopping at me gives its 1-based position among showing scenes: with
                        // children [A showing, B hidden, me] the result is 2. If me is not a
                        // child, the loop ends with the count of all showing scenes.
                        if (components[index] == me) return viewTotalCount;
                    }
                    break;
                }

                default:
                    break;
            }
        }

        return viewTotalCount;
    }

    /**
     * Mode values accepted by HandleOverLapping.
     */
    protected static final int H_OVERLAPPING = 0;
    protected static final int H_SCENE_TOTALCOUNT = 1;
    protected static final int H_SELF_ORDER = 2;
    protected static final int H_VALID_TOTALCOUNT = 3;

    /**
     * Because me is removed first, index refers to positions among the remaining children. AWT
     * rejects an index beyond the child count with IllegalArgumentException.
     */
    protected synchronized void ReorderScene(HScene me, int index)
    {
        mainFrame.remove(me);
        mainFrame.add(me, index);
    }

    /**
     * Looks up the object stored as the current application context's disposer target, which this
     * factory uses as the context's one-scene slot. Returns null when there is no current context.
     */
    protected Object getThisHscene()
    {
        BDJMainContext thisContext = BDJMainContext.getAppContext();
        if (thisContext != null)
        {
            return thisContext.getDisposerTarget(thisContext);
        }

        return null;
    }

    /**
     * Stores target in the current context's slot and links a non-null scene back to that context;
     * passing null clears the slot. Does nothing when there is no current context.
     */
    protected void putThisHscene(Object target)
    {
        BDJMainContext thisContext = BDJMainContext.getAppContext();
        if (thisContext != null)
        {
            thisContext.putDisposerTarget(thisContext, target);
            HScene scene = (HScene) target;
            if (scene != null)
            {
                scene.setBDJMainContext(thisContext);
            }
        }
    }
}

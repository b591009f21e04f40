/*
 * Top-level container that paints an optional background colour and image under its children and
 * routes shortcut keys to HActionable components. Shortcuts live in an IntHash from key code to
 * actionable, where 0 stands for "no shortcut". processKeyEvent looks them up on key presses.
 * Stacking-order calls go to a ComponentOrderingHelper bound to this scene. show and dispose
 * coordinate with the HSceneFactory singleton. Instances come only from the package-private
 * template constructor, because the protected no-argument constructor always throws.
 */
package org.havi.ui;

import cn.com.rolltech.application.BDJMainContext;
import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.util.IntHash;
import cn.com.rolltech.util.LinkedList;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.ImageObserver;
import java.io.Serializable;

import org.dvb.ui.DVBGraphics;
import org.dvb.ui.DVBGraphicsImpl;
import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HEventGroup;

public class HScene extends Container implements HComponentOrdering, ImageObserver, Serializable
{
	private static final long serialVersionUID = 6205650175699623987L;
	public static final int IMAGE_NONE = 0;
	public static final int IMAGE_STRETCH = 1;
	public static final int IMAGE_CENTER = 2;
	public static final int IMAGE_TILE = 3;
	public static final int NO_BACKGROUND_FILL = 0;
	public static final int BACKGROUND_FILL = 1;
	private boolean shortcutsEnabled;
	private LinkedList windowListeners;
	private IntHash shortcuts;
	private Image backgroundImage;
	private int backgroundMode;
	private int renderMode;
	private HSceneTemplate template;
	/**
	 * Starts with all arrow and colour keys in the constructor. setKeyEvents can replace it,
	 * including with null.
	 */
	private HEventGroup eventGroup = null;
	private Color currbgColor = null;
	private Color orgbgColor = null;
	/**
	 * Set by dispose so the factory's dispose runs at most once per scene.
	 */
	boolean isdispose = false;
	private BDJMainContext context = null;
	private ComponentOrderingHelper orderingHelper = null;
	
	protected HScene()
	{
		throw new InternalError("this constructor shouldn't be called");
	}
	
	HScene(HSceneTemplate template)
	{
		this.backgroundMode = NO_BACKGROUND_FILL;
		this.renderMode = IMAGE_NONE;
		this.windowListeners = new LinkedList();
		// The scene starts hidden with absolute layout. It also starts as a focus cycle root with
		// a transparent background.
		setVisible(false);
		setLayout(null);
		this.shortcutsEnabled = true;
		this.shortcuts = new IntHash();
		this.eventGroup = new HEventGroup();
		this.eventGroup.addAllArrowKeys();
		this.eventGroup.addAllColourKeys();
		setFocusCycleRoot(true);
		setFocusable(true);
		setBackground(Utils.TRANSPARENCY);
		this.template = template;
		this.orderingHelper = new ComponentOrderingHelper(this);
	}
	
	/**
	 * Key code 0 is rejected because getShortcutKeycode uses 0 to mean "no shortcut".
	 */
	public boolean addShortcut(int keyCode, HActionable actionable)
	{
		Component component = (Component) actionable;
		if (keyCode == 0)
		{
			return false;
		}
		// the component must be contained in this scene
		while ((component != null) && (component != this))
		{
			component = component.getParent();
		}
		if (component == this)
		{
			// Any earlier key of this actionable is dropped first, so each actionable keeps at
			// most one shortcut key.
			int oldKeyCode = getShortcutKeycode(actionable);
			if (oldKeyCode != 0) {
				this.shortcuts.remove(oldKeyCode);
			}
			this.shortcuts.put(keyCode, actionable);
			return true;
		}
		return false;
	}
	
	public void addWindowListener(WindowListener listener)
	{
		this.windowListeners.add(listener);
	}
	
	public void dispose()
	{
		if (!this.isdispose)
		{
			HSceneFactory.getInstance().dispose(this);
			this.isdispose = true;
		}
	}
	
	protected BDJMainContext getBDJMainContext()
	{
		return this.context;
	}
	
	protected void setBDJMainContext(BDJMainContext context)
	{
		this.context = context;
	}
	
	public void enableShortcuts(boolean enable)
	{
		this.shortcutsEnabled = enable;
	}
	
	public int[] getAllShortcutKeycodes()
	{
		return this.shortcuts.keys();
	}
	
	public Image getBackgroundImage()
	{
		return this.backgroundImage;
	}
	
	public int getBackgroundMode()
	{
		return this.backgroundMode;
	}
	
	/**
	 * Only direct children are checked. If several report focus, the last one in child order is
	 * returned.
	 */
	public Component getFocusOwner()
	{
		Component focusOwner = null;
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			if (components[i].hasFocus()) {
				focusOwner = components[i];
			}
		}
		return focusOwner;
	}
	
	public HScreenRectangle getPixelCoordinatesHScreenRectangle(Rectangle rectangle)
	{
		HScreenRectangle screenRectangle = new HScreenRectangle(0.0F, 0.0F, 0.0F, 0.0F);
		if ((getWidth() != 0) && (getHeight() != 0))
		{
			// Converts pixels to fractions of the scene size. For example, x=960 in a scene 1920
			// wide gives 0.5. The result is null when either scene dimension is zero.
			screenRectangle.x = (rectangle.x * 1.0F / getWidth());
			screenRectangle.y = (rectangle.y * 1.0F / getHeight());
			screenRectangle.height = (rectangle.height * 1.0F / getHeight());
			screenRectangle.width = (rectangle.width * 1.0F / getWidth());
			return screenRectangle;
		}
		return null;
	}
	
	public int getRenderMode()
	{
		return this.renderMode;
	}
	
	/**
	 * A default template is created lazily and kept, so later calls return the same object.
	 */
	public HSceneTemplate getSceneTemplate()
	{
		if (this.template != null) {
			return this.template;
		}
		this.template = new HSceneTemplate();
		return this.template;
	}
	
	public HActionable getShortcutComponent(int keyCode)
	{
		return (HActionable) this.shortcuts.get(keyCode);
	}
	
	public int getShortcutKeycode(HActionable actionable)
	{
		synchronized (this.shortcuts)
		{
			// Scans while holding the table's lock and returns the first key found that maps to
			// this actionable.
			int[] keyCodes = this.shortcuts.keys();
			for (int i = 0; i < keyCodes.length; i++) {
				if (this.shortcuts.get(keyCodes[i]) == actionable)
				{
					return keyCodes[i];
				}
			}
			return 0;
		}
	}
	
	public boolean isDoubleBuffered()
	{
		return false;
	}
	
	public boolean isEnableShortcuts()
	{
		return this.shortcutsEnabled;
	}
	
	public boolean isOpaque()
	{
		boolean opaque;
		// Opaque whenever a colour fill is on or a background image is set, even if the render
		// mode is IMAGE_NONE.
		if ((this.backgroundMode != BACKGROUND_FILL) && (this.backgroundImage == null)) {
			opaque = false;
		} else {
			opaque = true;
		}
		return opaque;
	}
	
	public void update(Graphics graphics)
	{
		if (isShowing())
		{
			// The area is cleared before painting, and nothing happens while the scene is not
			// showing.
			graphics.clearRect(0, 0, getWidth(), getHeight());
			paint(graphics);
		}
	}
	
	public void repaint()
	{
		// When the only child is of one specific class, named by its full class name, the scene
		// waits 100 ms and repaints just that child. If the sleep or child repaint throws, the
		// exception is logged and the whole scene repaints.
		if (getComponentCount() == 1)
		{
			Component component = getComponent(0);
			if ((component != null) && 
				(component.getClass().getName().equals("com.panasonic.test.outputmode.OutputMode300$DrawRec")))
			{
				try
				{
					Debug.debug("workaround for OutputMode300 of JTD1000");
					Thread.sleep(100L);
					component.repaint();
					return;
				}
				catch (Exception e)
				{
					Debug.debug(e);
				}
				super.repaint();
				return;
			}
		}
		super.repaint();
	}
	
	public void paint(Graphics graphics)
	{
		int width = getWidth();
		int height = getHeight();
		if ((width > 0) && (height > 0))
		{
			if (this.backgroundMode == BACKGROUND_FILL)
			{
				// SRC composite makes the fill replace the target pixels, alpha included, instead
				// of blending with them. The previous composite is restored afterwards.
				AlphaComposite oldComposite = (AlphaComposite) ((Graphics2D) graphics).getComposite();
				((Graphics2D) graphics).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
				graphics.setColor(getBackground());
				graphics.fillRect(0, 0, getWidth(), getHeight());
				((Graphics2D) graphics).setComposite(oldComposite);
			}
			if ((this.backgroundImage != null) && (this.renderMode != IMAGE_NONE))
			{
				// Passing this scene as observer means the size may be unknown (not positive)
				// while the image loads. In that case no image is drawn on this pass.
				int imageWidth = this.backgroundImage.getWidth(this);
				int imageHeight = this.backgroundImage.getHeight(this);
				if ((imageWidth > 0) && (imageHeight > 0))
				{
					switch (this.renderMode)
					{
					case IMAGE_STRETCH: 
						graphics.drawImage(this.backgroundImage, 0, 0, width, height, this);
						break;
					case IMAGE_TILE: 
						// Tiles start at the origin and step by the image size. For example, a
						// 100-pixel image across 250 pixels is drawn at x=0, 100 and 200, and the
						// last tile is clipped.
						for (int y = 0; y < height; y += imageHeight) {
							for (int x = 0; x < width; x += imageWidth) {
								graphics.drawImage(this.backgroundImage, x, y, this);
							}
						}
						break;
					// IMAGE_CENTER falls here. An image larger than the scene gets negative
					// offsets and is cropped evenly on both sides.
					default: 
						graphics.drawImage(this.backgroundImage, (width - imageWidth) / 2, (height - imageHeight) / 2, this);
						break;
					}
				}
			}
		}
		// Children are painted last, above the background, through a DVBGraphics.
		super.paint(graphics instanceof DVBGraphics ? graphics : new DVBGraphicsImpl((Graphics2D) graphics));
	}
	
	protected void processWindowEvent(WindowEvent event)
	{
		// window listeners are not notified
		for (int i = 0; i < this.windowListeners.size(); i++) {}
	}
	
	public void removeShortcut(int keyCode)
	{
		this.shortcuts.remove(keyCode);
	}
	
	public void removeWindowListener(WindowListener listener)
	{
		this.windowListeners.remove(listener);
	}
	
	public void setBackgroundImage(Image image)
	{
		if (this.backgroundImage != image)
		{
			this.backgroundImage = image;
			repaint();
		}
	}
	
	/**
	 * Invalid modes throw here, while setRenderMode returns false instead. Both repaint only when
	 * the mode actually changes.
	 */
	public void setBackgroundMode(int mode)
	{
		if ((mode != BACKGROUND_FILL) && (mode != NO_BACKGROUND_FILL)) {
			throw new IllegalArgumentException("backgroundmode error!");
		}
		if (this.backgroundMode != mode)
		{
			this.backgroundMode = mode;
			repaint();
		}
	}
	
	public boolean setRenderMode(int mode)
	{
		if ((mode != IMAGE_NONE) && (mode != IMAGE_STRETCH) && (mode != IMAGE_CENTER) && (mode != IMAGE_TILE))
		{
			return false;
		}
		if (this.renderMode != mode)
		{
			this.renderMode = mode;
			repaint();
		}
		return true;
	}
	
	public void requestFocus()
	{
		// The scene is made visible before focus is requested.
		setVisible(true);
		super.requestFocus();
	}
	
	public Component addBefore(Component component, Component behind)
	{
		return this.orderingHelper.addBefore(component, behind);
	}
	
	public Component addAfter(Component component, Component front)
	{
		return this.orderingHelper.addAfter(component, front);
	}
	
	public boolean popToFront(Component component)
	{
		return this.orderingHelper.popToFront(component);
	}
	
	public boolean pushToBack(Component component)
	{
		return this.orderingHelper.pushToBack(component);
	}
	
	public boolean pop(Component component)
	{
		return this.orderingHelper.pop(component);
	}
	
	public boolean push(Component component)
	{
		return this.orderingHelper.push(component);
	}
	
	public boolean popInFrontOf(Component move, Component behind)
	{
		return this.orderingHelper.popInFrontOf(move, behind);
	}
	
	public boolean pushBehind(Component move, Component front)
	{
		return this.orderingHelper.pushBehind(move, front);
	}
	
	public Graphics getGraphics()
	{
		Graphics graphics = super.getGraphics();
		if (graphics != null) {
			graphics.setFont(getFont());
		}
		return graphics;
	}
	
	public void setActive(boolean active)
	{
		setEnabled(active);
	}
	
	public HEventGroup getKeyEvents()
	{
		return this.eventGroup;
	}
	
	public void setKeyEvents(HEventGroup keyEvents)
	{
		this.eventGroup = keyEvents;
	}
	
	public void show()
	{
		Debug.debug("hscene show called");
		// When the factory's overlap query returns more than 1, the scene is reordered to position
		// 0 under the AWT tree lock. Focus is then given back to the child that held it, the scene
		// repaints, and it returns without calling the superclass show.
		if (HSceneFactory.getInstance().HandleOverLapping(null, HSceneFactory.H_VALID_TOTALCOUNT) > 1)
		{
			Component focusOwner = getFocusOwner();
			synchronized (getTreeLock())
			{
				HSceneFactory.getInstance().ReorderScene(this, 0);
			}
			if (focusOwner != null) {
				focusOwner.requestFocus();
			}
			super.repaint();
			Debug.debug("hscene show return");
			return;
		}
		// setVisible(true) would come back here through Component.show(boolean).
		super.show();
		Debug.debug("hscene show return");
	}
	
	protected void processKeyEvent(KeyEvent event)
	{
		HActionable actionable;
		// Shortcuts fire only on key presses. Utils.isKeyPressed decides this, so releases and
		// typed events pass through.
		if ((this.shortcutsEnabled) && (Utils.isKeyPressed(event)))
		{
			actionable = getShortcutComponent(event.getKeyCode());
			if (actionable != null)
			{
				// The event is consumed so that later key handling skips it, then an
				// ACTION_PERFORMED event carrying the actionable's command is delivered straight
				// to it.
				event.consume();
				actionable.processHActionEvent(new HActionEvent(actionable, HActionEvent.ACTION_PERFORMED, actionable.getActionCommand()));
				return;
			}
		}
		super.processKeyEvent(event);
	}
}

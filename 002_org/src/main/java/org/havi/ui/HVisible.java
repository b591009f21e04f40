package org.havi.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;

/**
 * The base of every HAVi widget. It holds text, graphic and animation content for each of the
 * eight interaction states (NORMAL_STATE to DISABLED_ACTIONED_FOCUSED_STATE), the look that draws
 * it, the text layout manager, the interaction state, look data, default size, alignment, resize
 * and background modes. Each change is told to the look through genChange, which lets the look
 * repaint; paint hands the drawing to the look.
 */
public class HVisible extends HComponent implements HState
{
	private static final long serialVersionUID = 1L;

	/**
	 * The state whose content a state falls back to when it has none, indexed by state minus
	 * NORMAL_STATE; -1 ends the chain.
	 */
	static final int[] TRANSTABLE = { -1, NORMAL_STATE, FOCUSED_STATE, FOCUSED_STATE, NORMAL_STATE,
			DISABLED_STATE, ACTIONED_STATE, DISABLED_ACTIONED_STATE };

	public static final int HALIGN_LEFT = 0;
	public static final int HALIGN_CENTER = 1;
	public static final int HALIGN_RIGHT = 2;
	public static final int HALIGN_JUSTIFY = 3;
	public static final int VALIGN_TOP = 0;
	public static final int VALIGN_CENTER = 4;
	public static final int VALIGN_BOTTOM = 8;
	public static final int VALIGN_JUSTIFY = 12;
	public static final int RESIZE_NONE = 0;
	public static final int RESIZE_PRESERVE_ASPECT = 1;
	public static final int RESIZE_ARBITRARY = 2;
	public static final int NO_BACKGROUND_FILL = 0;
	public static final int BACKGROUND_FILL = 1;

	// Change hints given to the look
	public static final int TEXT_CONTENT_CHANGE = 0;
	public static final int GRAPHIC_CONTENT_CHANGE = 1;
	public static final int ANIMATE_CONTENT_CHANGE = 2;
	public static final int STATE_CHANGE = 4;
	public static final int MIN_MAX_CHANGE = 8;
	public static final int THUMB_OFFSETS_CHANGE = 9;
	public static final int ORIENTATION_CHANGE = 10;
	public static final int ADJUSTMENT_VALUE_CHANGE = 13;
	public static final int SIZE_CHANGE = 19;
	public static final int BORDER_CHANGE = 20;
	public static final int REPEAT_COUNT_CHANGE = 21;
	public static final int ANIMATION_POSITION_CHANGE = 22;
	public static final int UNKNOWN_CHANGE = 24;

	private final String[] textContent = new String[8];
	private final Image[] graphicContent = new Image[8];
	private final Image[][] animateContent = new Image[8][];
	private final Hashtable lookData = new Hashtable();
	private HLook look;
	private HTextLayoutManager textLayoutManager = Utils.DEFAULT_TEXT_LAYOUT_MANAGER;
	private int interactionState = NORMAL_STATE;
	private Dimension defaultSize = new Dimension(-1, -1);
	private boolean bordersEnabled = true;
	private int backgroundMode = NO_BACKGROUND_FILL;
	private int resizeMode = RESIZE_NONE;
	private int horizontalAlignment = HALIGN_CENTER;
	private int verticalAlignment = VALIGN_CENTER;

	public HVisible()
	{
		this(0, 0, 0, 0);
	}

	public HVisible(int x, int y, int width, int height)
	{
		super(x, y, width, height);
		look = getInitialLook();
	}

	/**
	 * The look a new widget starts with; each widget class gives its default look.
	 */
	HLook getInitialLook()
	{
		return null;
	}

	private static int index(int state)
	{
		if (state < NORMAL_STATE || state > DISABLED_ACTIONED_FOCUSED_STATE)
		{
			throw new IllegalArgumentException("invalid state " + state);
		}
		return state - NORMAL_STATE;
	}

	public void setTextContent(String string, int state)
	{
		String old = textContent[index(state)];
		textContent[index(state)] = string;
		genChange(TEXT_CONTENT_CHANGE, old);
	}

	public String getTextContent(int state)
	{
		return textContent[index(state)];
	}

	public void setGraphicContent(Image image, int state)
	{
		Image old = graphicContent[index(state)];
		graphicContent[index(state)] = image;
		genChange(GRAPHIC_CONTENT_CHANGE, old);
	}

	public Image getGraphicContent(int state)
	{
		return graphicContent[index(state)];
	}

	public void setAnimateContent(Image[] images, int state)
	{
		Image[] old = animateContent[index(state)];
		animateContent[index(state)] = images;
		genChange(ANIMATE_CONTENT_CHANGE, old);
	}

	public Image[] getAnimateContent(int state)
	{
		return animateContent[index(state)];
	}

	public void setLook(HLook hlook) throws HInvalidLookException
	{
		look = hlook;
		repaint();
	}

	public HLook getLook()
	{
		return look;
	}

	public void setTextLayoutManager(HTextLayoutManager manager)
	{
		textLayoutManager = manager;
		repaint();
	}

	public HTextLayoutManager getTextLayoutManager()
	{
		return textLayoutManager;
	}

	public int getInteractionState()
	{
		return interactionState;
	}

	protected void setInteractionState(int state)
	{
		int old = interactionState;
		interactionState = NORMAL_STATE | state;
		if (old != interactionState)
		{
			genChange(STATE_CHANGE, new Integer(old));
		}
	}

	/**
	 * Keeps DISABLED_STATE_BIT of the interaction state in step.
	 */
	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		int state = getInteractionState();
		setInteractionState(enable ? state & ~DISABLED_STATE_BIT : state | DISABLED_STATE_BIT);
	}

	public void setLookData(Object key, Object data)
	{
		if (data == null)
		{
			lookData.remove(key);
		}
		else
		{
			lookData.put(key, data);
		}
	}

	public Object getLookData(Object key)
	{
		return lookData.get(key);
	}

	/**
	 * A side of -1 has no default.
	 */
	public void setDefaultSize(Dimension size)
	{
		Dimension old = defaultSize;
		defaultSize = size == null ? new Dimension(-1, -1) : new Dimension(size);
		genChange(SIZE_CHANGE, old);
	}

	public Dimension getDefaultSize()
	{
		return new Dimension(defaultSize);
	}

	public void setBordersEnabled(boolean enable)
	{
		Boolean old = Boolean.valueOf(bordersEnabled);
		bordersEnabled = enable;
		genChange(BORDER_CHANGE, old);
	}

	public boolean getBordersEnabled()
	{
		return bordersEnabled;
	}

	public void setBackgroundMode(int mode)
	{
		backgroundMode = mode;
		repaint();
	}

	public int getBackgroundMode()
	{
		return backgroundMode;
	}

	public void setResizeMode(int mode)
	{
		resizeMode = mode;
		repaint();
	}

	public int getResizeMode()
	{
		return resizeMode;
	}

	public void setHorizontalAlignment(int align)
	{
		horizontalAlignment = align;
		repaint();
	}

	public int getHorizontalAlignment()
	{
		return horizontalAlignment;
	}

	public void setVerticalAlignment(int align)
	{
		verticalAlignment = align;
		repaint();
	}

	public int getVerticalAlignment()
	{
		return verticalAlignment;
	}

	/**
	 * Tells the look of one change; hint is one of the *_CHANGE values, oldData the data before it.
	 */
	void genChange(int hint, Object oldData)
	{
		HLook l = look;
		if (l != null)
		{
			l.widgetChanged(this, new HChangeData[] { new HChangeData(hint, oldData) });
		}
	}

	void genUnknownChange()
	{
		genChange(UNKNOWN_CHANGE, null);
	}

	public void paint(Graphics g)
	{
		HLook l = look;
		if (l != null)
		{
			l.showLook(g, this, getInteractionState());
		}
	}

	public Dimension getMinimumSize()
	{
		HLook l = look;
		return l != null ? l.getMinimumSize(this) : super.getMinimumSize();
	}

	public Dimension getPreferredSize()
	{
		HLook l = look;
		return l != null ? l.getPreferredSize(this) : super.getPreferredSize();
	}

	public Dimension getMaximumSize()
	{
		HLook l = look;
		return l != null ? l.getMaximumSize(this) : super.getMaximumSize();
	}

	public boolean isOpaque()
	{
		HLook l = look;
		return l != null && l.isOpaque(this);
	}
}

/*
 * Computes and draws the thumb of an HStaticRange and turns pointer positions into range values.
 * calcThumbRect is the shared core: renderVisible paints the rectangle it returns, and hitTest
 * uses it to tell a hit on the thumb from a hit elsewhere in the track. When calcThumbRect returns
 * no rectangle, hitTest falls back to getValue, which maps a point inside the client area to a
 * value along the orientation axis. showLook fixes the paint order as background, then thumb, then
 * borders. The size methods combine Utils default sizes with the insets of the visible.
 */
package org.havi.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public class HRangeLook implements HExtendedLook, HAdjustableLook
{

	/**
	 * Returns null, so nothing is drawn, when the span is not positive, the value lies outside
	 * min..max, or the client rectangle is empty. Reversed orientations measure from the right or
	 * bottom edge.
	 */
	private Rectangle calcThumbRect(HStaticRange range)
	{
		int span = range.getMaxValue() - range.getMinValue();
		int offset = range.getValue() - range.getMinValue();
		Rectangle clientRect = Utils.getClientRect(range);
		if ((span > 0) && (offset >= 0) && (offset <= span) && (!clientRect.isEmpty()))
		{
			int orientation = range.getOrientation();
			boolean reversed = (orientation == HOrientable.ORIENT_RIGHT_TO_LEFT) || (orientation == HOrientable.ORIENT_BOTTOM_TO_TOP);
			boolean horizontal = (orientation == HOrientable.ORIENT_LEFT_TO_RIGHT) || (orientation == HOrientable.ORIENT_RIGHT_TO_LEFT);
			int width;
			int height;
			int x;
			int y;
			if (range.getBehavior() == HStaticRange.SLIDER_BEHAVIOR)
			{
				// fixed-size thumb positioned at the current value
				if (horizontal)
				{
					width = Math.min(clientRect.width, 12);
					height = clientRect.height;
					if (reversed) {
						// Slider example: client x=0, width=100, span=10, offset=2. The thumb is
						// 12 wide, so 88 pixels are left to travel. Forward x = 2*88/10 = 17, and
						// reversed x = 100-12-17 = 71.
						x = clientRect.x + clientRect.width - width - offset * (clientRect.width - width) / span;
					} else {
						x = clientRect.x + offset * (clientRect.width - width) / span;
					}
					y = clientRect.y;
				}
				else
				{
					width = clientRect.width;
					height = Math.min(clientRect.height, 12);
					x = clientRect.x;
					if (reversed) {
						y = clientRect.y + clientRect.height - height - offset * (clientRect.height - height) / span;
					} else {
						y = clientRect.y + offset * (clientRect.height - height) / span;
					}
				}
			}
			else
			{
				// Non-slider ranges draw a filled bar when both thumb offsets are zero. Otherwise
				// they draw a thumb that covers value-thumbMin up to value+thumbMax, scaled to
				// pixels.
				int thumbMinOffset = range.getThumbMinOffset();
				int thumbMaxOffset = range.getThumbMaxOffset();
				if ((thumbMinOffset == 0) && (thumbMaxOffset == 0))
				{
					// bar filled up to the current value
					width = horizontal ? clientRect.width * offset / span : clientRect.width;
					height = horizontal ? clientRect.height : clientRect.height * offset / span;
					x = reversed ? clientRect.x + clientRect.width - width : clientRect.x;
					y = reversed ? clientRect.y + clientRect.height - height : clientRect.y;
				}
				else if (horizontal)
				{
					// Example: thumbMin=1, thumbMax=2, span=10, width=100, offset=5. The width is
					// 3*100/10 = 30. Forward x = (5-1)*100/10 = 40, and reversed x =
					// (10-5-2)*100/10 = 30.
					width = (thumbMinOffset + thumbMaxOffset) * clientRect.width / span;
					height = clientRect.height;
					if (reversed) {
						x = clientRect.x + (span - offset - thumbMaxOffset) * clientRect.width / span;
					} else {
						x = clientRect.x + (offset - thumbMinOffset) * clientRect.width / span;
					}
					y = clientRect.y;
				}
				else
				{
					width = clientRect.width;
					height = (thumbMinOffset + thumbMaxOffset) * clientRect.height / span;
					if (reversed) {
						y = clientRect.y + (span - offset - thumbMaxOffset) * clientRect.height / span;
					} else {
						y = clientRect.y + (offset - thumbMinOffset) * clientRect.height / span;
					}
					x = clientRect.x;
				}
			}
			// keep the thumb at least one pixel large and inside the client area
			x = Math.max(clientRect.x, x);
			y = Math.max(clientRect.y, y);
			width = Math.max(width, 1);
			height = Math.max(height, 1);
			// The rectangle is shifted back, not shrunk, when its far edge passes the client area.
			if (x + width > clientRect.x + clientRect.width) {
				x = clientRect.x + clientRect.width - width;
			}
			if (y + height > clientRect.y + clientRect.height) {
				y = clientRect.y + clientRect.height - height;
			}
			return new Rectangle(x, y, width, height);
		}
		return null;
	}
	
	public void fillBackground(Graphics graphics, HVisible visible, int state)
	{
		Utils.fillBackground(graphics, visible, state);
	}
	
	public void renderBorders(Graphics graphics, HVisible visible, int state)
	{
		Utils.renderBorder(graphics, visible, getInsets(visible), state, false);
	}
	
	/**
	 * The focused state only brightens the fill colour. The gray raised 3D outline stays the same.
	 */
	public void renderVisible(Graphics graphics, HVisible visible, int state)
	{
		Utils.getClientRect(visible);
		visible.getBackground();
		Rectangle thumbRect = calcThumbRect((HStaticRange) visible);
		Color foreground = visible.getForeground();
		if ((foreground != null) && (thumbRect != null) && (!thumbRect.isEmpty()))
		{
			Color color = foreground;
			if ((state & HState.FOCUSED_STATE_BIT) != 0) {
				color = foreground.brighter();
			}
			graphics.setColor(Color.gray);
			// The outline is drawn at width-1 and height-1 so it fits inside the thumb. The fill
			// then covers the inner area, one pixel in from each side.
			graphics.draw3DRect(thumbRect.x, thumbRect.y, thumbRect.width - 1, thumbRect.height - 1, true);
			graphics.setColor(color);
			graphics.fillRect(thumbRect.x + 1, thumbRect.y + 1, thumbRect.width - 1 - 1, thumbRect.height - 1 - 1);
		}
	}
	
	/**
	 * Borders are drawn last, so they paint over any thumb pixels at the edge.
	 */
	public void showLook(Graphics graphics, HVisible visible, int state)
	{
		fillBackground(graphics, visible, state);
		renderVisible(graphics, visible, state);
		renderBorders(graphics, visible, state);
	}
	
	public void widgetChanged(HVisible visible, HChangeData[] changes)
	{
		visible.repaint();
	}
	
	/**
	 * A default size of -1 in either dimension means that dimension is unset. It is then filled
	 * from the horizontal or vertical minimum constants, and the insets are added on top.
	 */
	public Dimension getMinimumSize(HVisible visible)
	{
		HStaticRange range = (HStaticRange) visible;
		boolean horizontal = Utils.isHorizontal(range);
		Dimension size = Utils.getDefaultSize(visible);
		if (size.width == -1)
		{
			size.width = horizontal ? Utils.RANGE_LOOK_DEFAULT_HMIN_SIZE.width : Utils.RANGE_LOOK_DEFAULT_VMIN_SIZE.width;
		}
		if (size.height == -1)
		{
			size.height = horizontal ? Utils.RANGE_LOOK_DEFAULT_HMIN_SIZE.height : Utils.RANGE_LOOK_DEFAULT_VMIN_SIZE.height;
		}
		Insets insets = getInsets(range);
		if (insets != null)
		{
			size.width += insets.left + insets.right;
			size.height += insets.top + insets.bottom;
		}
		return size;
	}
	
	public Dimension getPreferredSize(HVisible visible)
	{
		Dimension defaultSize = Utils.getDefaultSize(visible);
		Insets insets = Utils.getInsets(visible);
		Dimension size;
		// When only one dimension has a default, the other comes from the current size of the
		// visible and gets no insets added.
		if ((defaultSize.width != -1) && (defaultSize.height != -1)) {
			size = defaultSize;
		} else {
			size = visible.getSize();
		}
		if (defaultSize.width != -1)
		{
			size.width = defaultSize.width;
			size.width += insets.left + insets.right;
		}
		if (defaultSize.height != -1)
		{
			size.height = defaultSize.height;
			size.height += insets.top + insets.bottom;
		}
		return size;
	}
	
	public Dimension getMaximumSize(HVisible visible)
	{
		return new Dimension(32767, 32767);
	}
	
	public boolean isOpaque(HVisible visible)
	{
		return Utils.isOpaque(visible);
	}
	
	public Insets getInsets(HVisible visible)
	{
		return Utils.getInsets(visible);
	}
	
	/**
	 * Returns -6 when the point lies on the thumb. Otherwise it returns -5 or -4, depending on
	 * whether the value under the point is above the current value or not. It returns -1 when the
	 * point is outside the client area.
	 */
	public int hitTest(HOrientable orientable, Point point)
	{
		int hit = -1;
		Rectangle thumbRect = calcThumbRect((HStaticRange) orientable);
		if ((thumbRect != null) && (thumbRect.contains(point)))
		{
			hit = -6;
		}
		else
		{
			Integer value = getValue(orientable, point);
			if (value != null)
			{
				hit = value.intValue() > ((HStaticRange) orientable).getValue() ? -5 : -4;
			}
		}
		return hit;
	}
	
	public Integer getValue(HOrientable orientable, Point point)
	{
		HStaticRange range = (HStaticRange) orientable;
		Rectangle clientRect = Utils.getClientRect(range);
		// Rectangle.contains is false for a zero-size rectangle, so the width and height used as
		// divisors below are positive.
		if ((clientRect != null) && (clientRect.contains(point)))
		{
			int minValue = range.getMinValue();
			int span = range.getMaxValue() - minValue;
			switch (range.getOrientation())
			{
			case HOrientable.ORIENT_LEFT_TO_RIGHT:
				// Example: client x=10, width=100, min=0, max=50, point.x=60. Left-to-right gives
				// (60-10)*50/100 = 25. Right-to-left gives (100+10-60)*50/100 = 25, counted from
				// the right edge.
				return new Integer(minValue + (point.x - clientRect.x) * span / clientRect.width);
			case HOrientable.ORIENT_RIGHT_TO_LEFT:
				return new Integer(minValue + (clientRect.width + clientRect.x - point.x) * span / clientRect.width);
			case HOrientable.ORIENT_TOP_TO_BOTTOM:
				return new Integer(minValue + (point.y - clientRect.y) * span / clientRect.height);
			case HOrientable.ORIENT_BOTTOM_TO_TOP:
				return new Integer(minValue + (clientRect.height + clientRect.y - point.y) * span / clientRect.height);
			default:
				return null;
			}
		}
		return null;
	}
}

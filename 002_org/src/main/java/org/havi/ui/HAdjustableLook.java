package org.havi.ui;

import java.awt.Point;

/**
 * A look for widgets with a value that a pointer can set: which part of the widget a point hits,
 * and the value at that point.
 */
public interface HAdjustableLook extends HLook
{
	public int hitTest(HOrientable component, Point pt);

	public Integer getValue(HOrientable component, Point pt);
}

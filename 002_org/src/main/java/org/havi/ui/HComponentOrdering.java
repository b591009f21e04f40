/*
 * Declares the calls that place a child relative to another child or move it toward the front or
 * back. The add methods return a Component and the moves return a boolean.
 */
package org.havi.ui;

import java.awt.Component;

/**
 * Z-order operations of a container on its children.
 */
public interface HComponentOrdering
{
	public Component addBefore(Component component, Component behind);

	public Component addAfter(Component component, Component front);

	public boolean popToFront(Component component);

	public boolean pushToBack(Component component);

	public boolean pop(Component component);

	public boolean push(Component component);

	public boolean popInFrontOf(Component move, Component behind);

	public boolean pushBehind(Component move, Component front);
}

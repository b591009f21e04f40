/*
 * Builds listener chains as binary trees of immutable nodes. addInternal makes a node over two
 * non-null listeners, and removeInternal walks the tree, rebuilding only the nodes on the path to
 * the removed listener. Each dispatch method casts both sides to the listener kind of the call and
 * invokes a, then b, so chaining with add(existing, new) fires listeners in the order they were
 * added. If a throws, b is not called. The typed add and remove pairs are the entry points and
 * only narrow the result back to their kind.
 */
package org.havi.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventListener;

import org.havi.ui.event.HActionListener;
import org.havi.ui.event.HAdjustmentEvent;
import org.havi.ui.event.HAdjustmentListener;
import org.havi.ui.event.HFocusListener;
import org.havi.ui.event.HKeyListener;
import org.havi.ui.event.HScreenLocationModifiedEvent;
import org.havi.ui.event.HScreenLocationModifiedListener;
import org.havi.ui.event.HTextEvent;
import org.havi.ui.event.HTextListener;

/**
 * Chains listeners of the HAVi listener kinds: add returns one listener that passes each call on
 * to both listeners, a before b; remove takes one listener out of a chain. Either side may be
 * null, and the other is then returned as it is.
 */
public class HEventMulticaster implements HFocusListener, HActionListener, HAdjustmentListener, HKeyListener,
		HTextListener, HScreenLocationModifiedListener
{
	/**
	 * Final, so a node never changes once built; removal makes new nodes instead, and a chain
	 * already handed out stays valid.
	 */
	protected final EventListener a;
	protected final EventListener b;

	protected HEventMulticaster(EventListener a, EventListener b)
	{
		this.a = a;
		this.b = b;
	}

	/**
	 * A matching direct side is dropped first, and only then are both subtrees searched. Example:
	 * for node(node(x,y),z) with old y, removeInternal on the inner node returns x, z is kept, and
	 * the result is node(x,z).
	 */
	protected EventListener remove(EventListener old)
	{
		if (old == a)
			return b;
		if (old == b)
			return a;
		EventListener a2 = removeInternal(a, old);
		EventListener b2 = removeInternal(b, old);
		// Nothing matched, so this node is returned and no new node is made.
		if (a2 == a && b2 == b)
			return this;
		return addInternal(a2, b2);
	}

	protected static EventListener addInternal(EventListener a, EventListener b)
	{
		// Null sides collapse, so add(null, l) gives l itself and a node made here never holds
		// null.
		if (a == null)
			return b;
		if (b == null)
			return a;
		return new HEventMulticaster(a, b);
	}

	protected static EventListener removeInternal(EventListener l, EventListener old)
	{
		// Both the listener being removed and an empty chain end as null.
		if (l == old || l == null)
			return null;
		if (l instanceof HEventMulticaster)
			return ((HEventMulticaster) l).remove(old);
		return l;
	}

	/**
	 * The casts need both sides to implement FocusListener. A chain built through the typed add
	 * methods holds one kind of listener, or nodes that implement all the kinds.
	 */
	public void focusGained(FocusEvent e)
	{
		((FocusListener) a).focusGained(e);
		((FocusListener) b).focusGained(e);
	}

	public void focusLost(FocusEvent e)
	{
		((FocusListener) a).focusLost(e);
		((FocusListener) b).focusLost(e);
	}

	public void actionPerformed(ActionEvent e)
	{
		((ActionListener) a).actionPerformed(e);
		((ActionListener) b).actionPerformed(e);
	}

	public void valueChanged(HAdjustmentEvent e)
	{
		((HAdjustmentListener) a).valueChanged(e);
		((HAdjustmentListener) b).valueChanged(e);
	}

	public void keyPressed(KeyEvent e)
	{
		((KeyListener) a).keyPressed(e);
		((KeyListener) b).keyPressed(e);
	}

	public void keyReleased(KeyEvent e)
	{
		((KeyListener) a).keyReleased(e);
		((KeyListener) b).keyReleased(e);
	}

	public void keyTyped(KeyEvent e)
	{
		((KeyListener) a).keyTyped(e);
		((KeyListener) b).keyTyped(e);
	}

	public void textChanged(HTextEvent e)
	{
		((HTextListener) a).textChanged(e);
		((HTextListener) b).textChanged(e);
	}

	public void caretMoved(HTextEvent e)
	{
		((HTextListener) a).caretMoved(e);
		((HTextListener) b).caretMoved(e);
	}

	public void report(HScreenLocationModifiedEvent e)
	{
		((HScreenLocationModifiedListener) a).report(e);
		((HScreenLocationModifiedListener) b).report(e);
	}

	public static HFocusListener add(HFocusListener a, HFocusListener b)
	{
		// The cast holds because addInternal returns a, b or an HEventMulticaster, which
		// implements HFocusListener.
		return (HFocusListener) addInternal(a, b);
	}

	public static HFocusListener remove(HFocusListener l, HFocusListener old)
	{
		return (HFocusListener) removeInternal(l, old);
	}

	public static HActionListener add(HActionListener a, HActionListener b)
	{
		return (HActionListener) addInternal(a, b);
	}

	public static HActionListener remove(HActionListener l, HActionListener old)
	{
		return (HActionListener) removeInternal(l, old);
	}

	public static HAdjustmentListener add(HAdjustmentListener a, HAdjustmentListener b)
	{
		return (HAdjustmentListener) addInternal(a, b);
	}

	public static HAdjustmentListener remove(HAdjustmentListener l, HAdjustmentListener old)
	{
		return (HAdjustmentListener) removeInternal(l, old);
	}

	public static HKeyListener add(HKeyListener a, HKeyListener b)
	{
		return (HKeyListener) addInternal(a, b);
	}

	public static HKeyListener remove(HKeyListener l, HKeyListener old)
	{
		return (HKeyListener) removeInternal(l, old);
	}

	public static HTextListener add(HTextListener a, HTextListener b)
	{
		return (HTextListener) addInternal(a, b);
	}

	public static HTextListener remove(HTextListener l, HTextListener old)
	{
		return (HTextListener) removeInternal(l, old);
	}

	public static HScreenLocationModifiedListener add(HScreenLocationModifiedListener a, HScreenLocationModifiedListener b)
	{
		return (HScreenLocationModifiedListener) addInternal(a, b);
	}

	public static HScreenLocationModifiedListener remove(HScreenLocationModifiedListener l, HScreenLocationModifiedListener old)
	{
		return (HScreenLocationModifiedListener) removeInternal(l, old);
	}
}

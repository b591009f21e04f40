package org.dvb.ui;

import java.util.EventListener;

import org.havi.ui.HVisible;

/**
 * Told by DVBTextLayoutManager when a text does not fit the component it is rendered in.
 */
public interface TextOverflowListener extends EventListener {

	void notifyTextOverflow(String markedUpString, HVisible v, boolean overflowHorizontally, boolean overflowVertically);
}

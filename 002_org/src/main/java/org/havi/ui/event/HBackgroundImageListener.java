package org.havi.ui.event;

import java.util.EventListener;

/**
 * Listens to the end of a background image load.
 */
public interface HBackgroundImageListener extends EventListener
{
	public void imageLoaded(HBackgroundImageEvent e);

	public void imageLoadFailed(HBackgroundImageEvent e);
}

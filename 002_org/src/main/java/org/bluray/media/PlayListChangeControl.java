package org.bluray.media;

import javax.media.Control;

/**
 * The control of a playlist player that tells which playlist it presents.
 */
public interface PlayListChangeControl extends Control
{
	public Object getCurrentPlayList();
}

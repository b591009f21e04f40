package org.bluray.media;

import javax.media.Control;

import org.bluray.net.BDLocator;

/**
 * The control of a playlist player that tells which playlist it presents.
 */
public interface PlayListChangeControl extends Control
{
	public BDLocator getCurrentPlayList();
}

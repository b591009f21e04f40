/*
 * Stand-in for the native playlist player: a JMF player that presents the disc's service.
 * Nothing in the platform creates one.
 */
package cn.com.rolltech.media;

import javax.media.Player;
import javax.tv.service.selection.ServiceContentHandler;

public abstract class BDJPlaylistPlayer implements Player, ServiceContentHandler {
	/** Whether the player's video has started. */
	public abstract boolean isVideoStarted();
}

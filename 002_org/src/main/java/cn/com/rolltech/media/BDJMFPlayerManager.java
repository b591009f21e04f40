package cn.com.rolltech.media;

/**
 * The engine's playlist players: the one presenting the playlist now, if any. The engine hands
 * in the player it starts presenting, and null when the presentation ends.
 */
public class BDJMFPlayerManager
{
	private static final BDJMFPlayerManager instance = new BDJMFPlayerManager();

	private BDJMFPlayer activePlaylistPlayer;

	private BDJMFPlayerManager()
	{
	}

	public static BDJMFPlayerManager getInstance()
	{
		return instance;
	}

	/**
	 * The playlist player presenting now, or null while nothing plays.
	 */
	public synchronized BDJMFPlayer getActivePlaylistPlayer()
	{
		return activePlaylistPlayer;
	}

	public synchronized void setActivePlaylistPlayer(BDJMFPlayer player)
	{
		activePlaylistPlayer = player;
	}
}

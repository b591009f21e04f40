/*
 * Stand-in for the native player engine's navigation state: the title and the playlist playing
 * now are the settings "bluray.title.number" (default 1) and "bluray.playlist.id" (default 0),
 * read at each call.
 */
package cn.com.rolltech.playermodel.helper;

public class NavHelper {
	private static final NavHelper instance = new NavHelper();

	public static NavHelper getInstance() {
		return instance;
	}

	public int GetCurrentTitleNumber() {
		return Integer.getInteger("bluray.title.number", 1).intValue();
	}

	public int GetCurrentPlayListId() {
		return Integer.getInteger("bluray.playlist.id", 0).intValue();
	}
}

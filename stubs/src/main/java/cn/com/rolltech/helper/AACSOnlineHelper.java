/*
 * Stand-in for the player's AACS online service, which decides whether a disc application may use
 * the online ids and permissions. This program has no AACS online service and holds no keys, so
 * access is never granted.
 */
package cn.com.rolltech.helper;

public class AACSOnlineHelper {
	private static final AACSOnlineHelper instance = new AACSOnlineHelper();

	public static AACSOnlineHelper getInstance() {
		return instance;
	}

	public boolean canAccessAACSOnline() {
		return false;
	}
}

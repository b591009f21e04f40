/*
 * Stand-in for the player's secure registry (AACS device and media ids, online permissions and
 * managed copy). This program has no secure registry and holds no keys: it gives no ids and no
 * nonce, grants and keeps no permission, and does not support managed copy.
 */
package cn.com.rolltech.playermodel.helper;

public class PlayerRegistryHelper {
	private static final PlayerRegistryHelper instance = new PlayerRegistryHelper();

	public static PlayerRegistryHelper getInstance() {
		return instance;
	}

	public byte[] getDeviceBindingID() {
		return null;
	}

	public byte[] getContentCertID() {
		return null;
	}

	public byte[] getVolumeID() {
		return null;
	}

	public byte[] getPMSN() {
		return null;
	}

	public byte[] getNonce(int title) {
		return null;
	}

	public boolean setPermission(byte[] permissionID, int title) {
		return false;
	}

	public boolean checkPermission(int title) {
		return false;
	}

	public boolean IsCacheable(int title) {
		return false;
	}

	public boolean IsMCMSupported() {
		return false;
	}

	/** Managed copy is not supported: nothing is started. */
	public void InvokeMCM() {
	}
}

/*
 * Stand-in for the drive's disc-id service: the id of the disc in the drive is the setting
 * "bluray.disc.id" (32 hex digits), all zeros when unset.
 */
package cn.com.rolltech.helper;

public class DiscIDHelper {
	public static String getDiscID() {
		return System.getProperty("bluray.disc.id", "00000000000000000000000000000000");
	}
}

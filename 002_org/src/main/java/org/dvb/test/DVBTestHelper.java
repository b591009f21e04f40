/*
 * Exposes DVBTest's protected setFlag publicly, forcing its log directory to be rebuilt.
 */
package org.dvb.test;

public class DVBTestHelper {
	
	public static void setFlag(){
		DVBTest.setFlag();
	}
	
}

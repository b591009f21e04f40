/*
 * Exposes one shared CodingType, MPEG4_MVC_VIDEO, built by a private nested subclass that hands
 * its name to CodingType.
 */
package org.midebex.s3d.ti;

import org.bluray.ti.CodingType;

public class StereoscopicCodingType{
	
	public static final CodingType MPEG4_MVC_VIDEO = new MyCodingType("MPEG4_MVC_VIDEO");
	
	protected StereoscopicCodingType(String name){
		
	} 
	
	private static class MyCodingType extends CodingType{
		
		MyCodingType(String c){
			super(c);
		}
	}
	
}

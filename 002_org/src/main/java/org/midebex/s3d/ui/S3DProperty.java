package org.midebex.s3d.ui;

/**
 * The stereoscopic output of a plane (preference 17 of the S3D templates): 2D output, or
 * stereoscopic output with one plane (one image and an offset) or two planes (left and right).
 */
public class S3DProperty
{
	public static final S3DProperty TWOD_OUTPUT = new S3DProperty("TWOD_OUTPUT");
	public static final S3DProperty ONE_PLANE = new S3DProperty("ONE_PLANE");
	public static final S3DProperty TWO_PLANES = new S3DProperty("TWO_PLANES");

	private final String name;

	private S3DProperty(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}

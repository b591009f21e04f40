package org.bluray.vfs;

/**
 * Thrown when the virtual file system cannot prepare the requested update.
 */
public class PreparingFailedException extends Exception {

	public PreparingFailedException() {
		super();
	}
}

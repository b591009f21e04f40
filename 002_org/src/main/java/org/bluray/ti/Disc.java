package org.bluray.ti;

/**
 * A Blu-ray disc, known by its disc id (32 hex digits).
 */
public interface Disc {

	public String getId();
}

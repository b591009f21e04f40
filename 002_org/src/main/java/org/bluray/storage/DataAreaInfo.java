package org.bluray.storage;

/**
 * The space of one storage data area, in bytes.
 */
public interface DataAreaInfo {

	public long getFreeSpace();

	public long getTotalSpace();
}

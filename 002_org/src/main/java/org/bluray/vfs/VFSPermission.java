package org.bluray.vfs;

import java.security.BasicPermission;

/**
 * Permission to use the virtual file system: its state, update requests and clip enabling.
 */
public class VFSPermission extends BasicPermission {

	public VFSPermission(String name) {
		super(name);
	}
}

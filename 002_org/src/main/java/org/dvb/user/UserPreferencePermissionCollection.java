package org.dvb.user;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A set of UserPreferencePermissions. Together they imply every permission whose actions are all
 * held by one or another of them, so "read" and "write" together imply "read,write".
 */
public class UserPreferencePermissionCollection extends PermissionCollection {

    private final Vector permissions = new Vector();
    private int mask;

    public synchronized void add(Permission permission) {
        if (!(permission instanceof UserPreferencePermission)) {
            throw new IllegalArgumentException("invalid permission: " + permission);
        }
        if (isReadOnly()) {
            throw new SecurityException("read-only permission collection");
        }
        permissions.addElement(permission);
        mask |= ((UserPreferencePermission) permission).getActionMask();
    }

    public synchronized boolean implies(Permission permission) {
        if (!(permission instanceof UserPreferencePermission)) {
            return false;
        }
        int wanted = ((UserPreferencePermission) permission).getActionMask();
        return (mask & wanted) == wanted;
    }

    public Enumeration elements() {
        return permissions.elements();
    }
}

/*
 * Permission whose name is parsed as a comma-separated list of read and write into a bit mask, and
 * implies compares those masks.
 */
package org.dvb.user;

import cn.com.rolltech.util.StringHelper;

import java.security.BasicPermission;
import java.security.Permission;
import java.security.PermissionCollection;

public class UserPreferencePermission extends BasicPermission {

    private final static int READ = 0x1;
    private final static int WRITE = 0x2;
    private final static int ALL = READ | WRITE;
    private final static int NONE = 0x0;
   
    private transient int actMask;
    
    public UserPreferencePermission(String name) {
        super(name);        
        actMask = getMask(name);
    }

    public UserPreferencePermission(String name, String action) {
        super(name, action);        
        actMask = getMask(name);
    }
   
    /**
     * Single words read and write match directly. Otherwise each comma-separated token, trimmed
     * and compared ignoring case, adds its bit, and any other token throws
     * IllegalArgumentException; for example "read, write" gives 3.
     */
    private static int getMask(String action) {
        // filter out some common cases 
        if( action.equalsIgnoreCase("read") )
            return READ;
        if( action.equalsIgnoreCase("write") )
            return WRITE;
        
        // zero action is valid!                 
        int mask = NONE; 
        String[] actions = StringHelper.split(action, ",");
        for (int i = 0; i < actions.length; i++) {
            if( actions[i].trim().equalsIgnoreCase("read") )
                mask |= READ;
            else if( actions[i].trim().equalsIgnoreCase("write") )
                mask |= WRITE;
            else 
                throw new IllegalArgumentException("invalid permission: "+ action);
        }
        return mask;
    }
    
    public boolean implies(Permission permission) {
        if( !( permission instanceof UserPreferencePermission ) )
            return false;
        UserPreferencePermission target = (UserPreferencePermission) permission;
        // True when every bit of the target's mask is set here: READ|WRITE (3) implies READ (1),
        // since 3 & 1 == 1, but READ does not imply WRITE. Other permission types are never
        // implied.
        return (actMask & target.actMask) == target.actMask;
    }
      
    protected int getActionMask() {
        return actMask;
    }
    
      
    public PermissionCollection newPermissionCollection() {
        return new UserPreferencePermissionCollection();
    }                              

}

package org.dvb.media;

import java.security.BasicPermission;
import java.security.Permission;

/**
 * A DripFeedPermission controls access to shared drip feed MPEG sessions
 *
 * Possible actions:
 * Not defined
 */
public class DripFeedPermission extends BasicPermission
{

    /**
     * Creates a DripFeedPermission; the given name is ignored and "*" is used.
     * @param name of the permission
     */
    public DripFeedPermission(String name)
    {
	// Whatever name is passed, the permission is named "*". Because of that, every instance
	// implies every other DripFeedPermission.
	super(new String("*"));
    }

    /**
     * Creates a DripFeedPermission with the specified action; the given name is ignored and "*" is used.
     * @param name of the permission
     * @param action This argument is ignored.
     */
    public DripFeedPermission(String name, String action)
    {
	// The action string is passed on to BasicPermission, which does not use actions.
	super("*",action);
    }

    /**
     * Checks if the specified permission is "implied" by this one.
     * <p>
     * More specifically, this method returns true if:
     * <ul>
     * <li> p is an instanceof DripFeedPermission
     * </ul>
     * @param p The specified permission.
     * @return true if the specified action is implied by this one; false
     * if not.
     */
    public boolean implies(Permission p)
    {
	// Defers to BasicPermission. With the name always "*", any DripFeedPermission is implied and
	// any other class is not.
	return super.implies(p);
    }


}

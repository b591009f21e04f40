/*
 * Reorders the children of one AWT container by index, taking index 0 as the front and the last
 * index as the back. Each operation runs under the container's tree lock, so the index lookup and
 * the remove and add that follow see the same child list. A move removes the component and adds it
 * again at a computed index.
 */
package org.havi.ui;

import java.awt.Component;
import java.awt.Container;

/**
 * Provides the z-ordering operations of HComponentOrdering for a given
 * container, so that they can be shared independent of the container.
 */

class ComponentOrderingHelper  {
    private Container owner;
    
    public ComponentOrderingHelper(Container con) {
        if (con == null) throw new NullPointerException("Container con is null");
        owner = con;
   }
    /**
     * Matches by identity and returns -1 when the component, or null, is not a child.
     */
    private int indexOfComponent(Component child) {
        Component[] comps = owner.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            if (child == comps[i])
                return i;
        }
        return -1;
    }
    
    private Object getTreeLock()
    {
        return owner.getTreeLock();
    }
    
    /**
     * comp2 must be a child, but comp1 may come from elsewhere, since Container.add takes it from
     * its old parent. comp1 is removed before comp2's index is found, which keeps the index right:
     * in [A,B,C], addBefore(C, A) removes C, finds A at 0 and gives [C,A,B].
     */
    public Component addBefore(final Component comp1, final Component comp2) {
        synchronized (getTreeLock()) {
            if ((comp1 == null) || (comp2 == null)) return null;
            if (comp2.getParent() != owner) return null;
            if (comp1 == comp2) return comp1;  // nothing to move
            
            if (comp1.getParent() == owner) {
                owner.remove(comp1);
            }
            int target;
            target = indexOfComponent(comp2);
            owner.add(comp1, target);
            return comp1;
        }
    }

    /**
     * Same as addBefore, but inserts just behind comp2. Returns null when either argument is null
     * or comp2 belongs to another container.
     */
    public Component addAfter(final Component comp1, final Component comp2) {
        synchronized (getTreeLock()) {
            if ((comp1 == null) || (comp2 == null)) return null;
            if (comp2.getParent() != owner) return null;
            if (comp1 == comp2) return comp1;  // nothing to move
            
            if (comp1.getParent() == owner) {
                owner.remove(comp1);
            }
            int target;
            target = indexOfComponent(comp2);
            owner.add(comp1, target+1);
            return comp1;
        }
    }

    public boolean popToFront( final Component comp ) {
        synchronized(getTreeLock()) {
            int target = indexOfComponent(comp);
            if (target==-1) return false;
            if (target==0) return true;
            owner.remove(comp);
            owner.add(comp, 0);
            return true;
        }
    }

    public boolean pushToBack( final Component comp ) {
        synchronized(getTreeLock()) {
            int target = indexOfComponent(comp);
            if (target==-1) return false;
            if (target==owner.getComponentCount()-1) return true;
            owner.remove(comp);
            // After the removal the count is one lower, so adding at that count appends at the
            // back.
            owner.add(comp, owner.getComponentCount());
            return true;
        }
    }

    public boolean pop( final Component comp ) {
        synchronized(getTreeLock()) {
            int target = indexOfComponent(comp);
            if (target==-1) return false;
            if (target==0) return true;
            owner.remove(comp);
            // Moves one step toward the front: in [A,B,C], pop(C) removes C and adds it at 1,
            // giving [A,C,B].
            owner.add(comp, target-1);
            return true;
        }
    }

    public boolean push( final Component comp ) {
        synchronized(getTreeLock()) {
            int target = indexOfComponent(comp);
            if (target==-1) return false;
            if (target==owner.getComponentCount()-1) return true;
            owner.remove(comp);
            // In [A,B,C], push(A) removes A and adds it at 1, giving [B,A,C].
            owner.add(comp, target+1);
            return true;
        }
    }

    /**
     * Unlike addBefore, both components must already be children, and the result is a boolean
     * rather than the moved component.
     */
    public boolean popInFrontOf( final Component comp1, final Component comp2 ) {
        synchronized(getTreeLock()) {
            if (comp1 == null || comp1.getParent() != owner)
                return false;
            if (comp2 == null || comp2.getParent() != owner)
                return false;
            if (comp1 == comp2)
                return true;
            
            owner.remove(comp1);
            // comp2's index is read after comp1 is removed, since the removal may shift it down by
            // one.
            int target = indexOfComponent(comp2);
            owner.add(comp1, target);
            return true;
        }
    }

    public boolean pushBehind( final Component comp1, final Component comp2 ) {
        synchronized(getTreeLock()) {
            if (comp1 == null || comp1.getParent() != owner)
                return false;
            if (comp2 == null || comp2.getParent() != owner)
                return false;
            if (comp1 == comp2)
                return true;
            
            owner.remove(comp1);
            int target = indexOfComponent(comp2);
            owner.add(comp1, target+1);
            return true;
        }
    }
   
}

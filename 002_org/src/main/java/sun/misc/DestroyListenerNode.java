package sun.misc;

/*
 * This object instance is the node in the doubly linked list used
 * to maintain the listeners to the object destroyed event.
 */
class DestroyListenerNode {

    public DestroyListener dl;        // listener
    public DestroyListenerNode next;  // next node in the list
    public DestroyListenerNode prev;  // previous node in the list

    DestroyListenerNode(DestroyListener dl) {
        // creates self as single node list
        this.dl = dl;
        // Both links start null, so a new node stays unlinked until a list sets them.
        next = null;
        prev = null;
    }
}

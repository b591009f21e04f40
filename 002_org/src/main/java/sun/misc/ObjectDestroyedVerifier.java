/*
 * Reports whether a non-null object's class was loaded by exactly the class loader given at
 * construction.
 */
package sun.misc;

public class ObjectDestroyedVerifier {
    private final ClassLoader cl;
    public ObjectDestroyedVerifier(ClassLoader cl) {
        this.cl = cl;
    }
    public boolean isObjectDestroyed(Object o) {
        // Loaders are compared by identity, so a null loader matches bootstrap-loaded classes.
        return o != null && o.getClass().getClassLoader() == cl;
    }
}

/*
 * Stand-in for the JavaTV API's javax.tv.locator.Locator (no registry serves JavaTV): the
 * interface of a locator, an address of a resource in text form.
 */
package javax.tv.locator;

public interface Locator {
	String toExternalForm();

	boolean hasMultipleTransformations();
}

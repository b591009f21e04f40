/*
 * Stand-in for the JavaTV API's javax.tv.xlet.XletContext (no registry serves JavaTV): what the
 * platform hands an xlet to reach its environment and to report its own state changes.
 */
package javax.tv.xlet;

public interface XletContext {
	String ARGS = "javax.tv.xlet.args";

	void notifyDestroyed();

	void notifyPaused();

	Object getXletProperty(String key);

	void resumeRequest();
}

/*
 * Stand-in for the JavaTV API's javax.tv.xlet.XletStateChangeException (no registry serves
 * JavaTV): thrown by an xlet that cannot make the requested state change.
 */
package javax.tv.xlet;

public class XletStateChangeException extends Exception {
	public XletStateChangeException() {
	}

	public XletStateChangeException(String message) {
		super(message);
	}
}

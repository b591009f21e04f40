/*
 * Stand-in for the JavaTV API's javax.tv.xlet.Xlet (no registry serves JavaTV): the life-cycle
 * interface that a disc application implements and the platform drives.
 */
package javax.tv.xlet;

public interface Xlet {
	void initXlet(XletContext ctx) throws XletStateChangeException;

	void startXlet() throws XletStateChangeException;

	void pauseXlet();

	void destroyXlet(boolean unconditional) throws XletStateChangeException;
}

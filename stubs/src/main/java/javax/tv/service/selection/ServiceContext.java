/*
 * Stand-in for the JavaTV service selection API: a context in which a service is presented, by
 * its content handlers.
 */
package javax.tv.service.selection;

public interface ServiceContext {
	ServiceContentHandler[] getServiceContentHandlers();
}

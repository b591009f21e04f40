/*
 * Stand-in for the JavaTV service selection API: something that presents part of a service,
 * such as a player.
 */
package javax.tv.service.selection;

public interface ServiceContentHandler {
}

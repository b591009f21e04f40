package org.davic.mpeg;

/**
 * Thrown when access to scrambled or conditional content is not authorized.
 */
public class NotAuthorizedException extends Exception {
}

package org.davic.mpeg;

/**
 * Thrown when the source of a request cannot be tuned to.
 */
public class TuningException extends Exception {
}

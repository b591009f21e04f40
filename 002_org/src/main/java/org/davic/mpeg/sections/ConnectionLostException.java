package org.davic.mpeg.sections;

/**
 * Thrown when the filter group has lost its source.
 */
public class ConnectionLostException extends SectionFilterException {
}

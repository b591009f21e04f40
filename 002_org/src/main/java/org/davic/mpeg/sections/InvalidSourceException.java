package org.davic.mpeg.sections;

/**
 * Thrown when the source given to a filter group is not valid.
 */
public class InvalidSourceException extends SectionFilterException {
}

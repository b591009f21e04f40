package org.davic.mpeg.sections;

/**
 * Thrown when a filter definition cannot be used.
 */
public class IllegalFilterDefinitionException extends SectionFilterException {
}

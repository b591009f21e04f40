package org.davic.mpeg.sections;

/**
 * Thrown when no section filter resources are available.
 */
public class FilterResourceException extends SectionFilterException {
}

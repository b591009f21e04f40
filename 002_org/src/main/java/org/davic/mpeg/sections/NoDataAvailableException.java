package org.davic.mpeg.sections;

/**
 * Thrown when a section holds no data yet.
 */
public class NoDataAvailableException extends SectionFilterException {
}

package org.davic.mpeg.sections;

/**
 * The base of the section filtering exceptions.
 */
public class SectionFilterException extends Exception {
}

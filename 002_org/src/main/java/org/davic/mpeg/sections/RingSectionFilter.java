package org.davic.mpeg.sections;

/**
 * A section filter that holds its sections in a ring of buffers. Made by a SectionFilterGroup.
 */
public class RingSectionFilter extends SectionFilter {
	RingSectionFilter() {
	}
}

package org.davic.mpeg.sections;

/**
 * A section filter that holds one section. Made by a SectionFilterGroup.
 */
public class SimpleSectionFilter extends SectionFilter {
	SimpleSectionFilter() {
	}
}

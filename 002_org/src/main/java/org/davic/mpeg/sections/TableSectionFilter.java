package org.davic.mpeg.sections;

/**
 * A section filter that collects all the sections of a table. Made by a SectionFilterGroup.
 */
public class TableSectionFilter extends SectionFilter {
	TableSectionFilter() {
	}
}

package org.davic.mpeg.sections;

import java.util.EventListener;

/**
 * Receives the events of a section filter.
 */
public interface SectionFilterListener extends EventListener {
	void sectionFilterUpdate(SectionFilterEvent event);
}

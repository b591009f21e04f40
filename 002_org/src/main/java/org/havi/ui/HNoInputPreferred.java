package org.havi.ui;

/**
 * Marks a component that takes no user input.
 */
public interface HNoInputPreferred
{
}

package org.havi.ui;

/**
 * Hints on the kind of image asked for a compatible image.
 */
public class HImageHints
{
}

package org.midebex.s3d.media;

import javax.media.Control;

/**
 * The control of a stereoscopic player over the graphics offset sequences of the stream.
 */
public interface GraphicsOffsetSequenceControl extends Control
{
}

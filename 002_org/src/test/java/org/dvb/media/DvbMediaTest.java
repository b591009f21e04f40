/*
 * Checks the value classes and events of org.dvb.media: VideoTransformation's defaults, setters,
 * equality, hash and text form, the four positioning capability constants, and that each
 * presentation or video-format event hands back the controller, state, stream or value it was
 * built with. The events need some Controller to hold, so a dynamic proxy serves as one.
 */
package org.dvb.media;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;
import java.lang.reflect.Proxy;

import javax.media.Controller;
import javax.media.MediaLocator;

import org.havi.ui.HScreenPoint;
import org.junit.jupiter.api.Test;

class DvbMediaTest {
    @Test
    void videoTransformationHoldsItsValuesAndComparesByThem() {
        VideoTransformation full = new VideoTransformation();
        // A default transformation covers the full 1920x1080 frame, unscaled, at the top-left
        // screen point.
        assertEquals(new Rectangle(1920, 1080), full.getClipRegion());
        assertArrayEquals(new float[] { 1f, 1f }, full.getScalingFactors());
        assertEquals(new HScreenPoint(0f, 0f), full.getVideoPosition());

        VideoTransformation quarter = new VideoTransformation(new Rectangle(0, 0, 960, 540), 2f, 2f, new HScreenPoint(0.5f, 0.5f));
        // Equality goes by the held values, so once the three setters give full the same clip,
        // scale and position as quarter, the two are equal and hash alike.
        assertNotEquals(full, quarter);
        full.setClipRegion(new Rectangle(0, 0, 960, 540));
        full.setScalingFactors(2f, 2f);
        full.setVideoPosition(new HScreenPoint(0.5f, 0.5f));
        assertEquals(quarter, full);
        assertEquals(quarter.hashCode(), full.hashCode());
        // The text form lists only position and scale, not the clip region.
        assertEquals(" x: 0.5 y: 0.5 xscale: 2.0 yscale: 2.0", full.toString());
    }

    @Test
    void positioningCapabilitiesHaveTheStandardValues() {
        assertArrayEquals(new byte[] { 0, 1, 2, 3 }, new byte[] { VideoPresentationControl.POS_CAP_FULL,
            VideoPresentationControl.POS_CAP_FULL_IF_ENTIRE_VIDEO_ON_SCREEN, VideoPresentationControl.POS_CAP_FULL_EVEN_LINES,
            VideoPresentationControl.POS_CAP_FULL_EVEN_LINES_IF_ENTIRE_VIDEO_ON_SCREEN });
    }

    @Test
    void eventsCarryWhatThePlayerGivesThem() {
        // The handler answers every call with null; the events here only store the controller and
        // hand it back, so none of its methods needs a real answer.
        Controller player = (Controller) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Controller.class },
            (p, m, a) -> null);
        MediaLocator stream = new MediaLocator("bd://1.PLAYLIST:00001");
        // The arguments are source, previous, current and target state, then the stream; only the
        // previous state and the stream are read back here.
        CAStopEvent ca = new CAStopEvent(player, Controller.Started, Controller.Prefetched, Controller.Prefetched, stream);
        assertSame(player, ca.getSourceController());
        assertEquals(Controller.Started, ca.getPreviousState());
        assertSame(stream, ca.getStream());
        assertSame(stream, new StopByResourceLossEvent(player, Controller.Started, Controller.Realized, Controller.Realized, stream).getStream());
        assertSame(stream, new NoComponentSelectedEvent(player, Controller.Started, Controller.Prefetched, Controller.Prefetched, stream).getStream());
        assertSame(stream, new ServiceRemovedEvent(player, Controller.Started, Controller.Prefetched, Controller.Prefetched, stream).getStream());
        PresentationChangedEvent changed = new PresentationChangedEvent(player, stream, PresentationChangedEvent.CA_FAILURE);
        assertEquals(PresentationChangedEvent.CA_FAILURE, changed.getReason());
        assertSame(stream, changed.getStream());

        // The three events share the VideoFormatEvent type, and each keeps the one int it was
        // given under its own getter.
        VideoFormatEvent[] formats = { new AspectRatioChangedEvent(player, 3), new ActiveFormatDescriptionChangedEvent(player, 9),
            new DFCChangedEvent(player, 4) };
        assertSame(player, formats[0].getSource());
        assertEquals(3, ((AspectRatioChangedEvent) formats[0]).getNewRatio());
        assertEquals(9, ((ActiveFormatDescriptionChangedEvent) formats[1]).getNewFormat());
        assertEquals(4, ((DFCChangedEvent) formats[2]).getNewDFC());
    }
}

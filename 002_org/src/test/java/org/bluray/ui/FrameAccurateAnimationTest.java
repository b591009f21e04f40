/*
 * Drives the frame-accurate animations inside a running xlet through XletRunner.run and checks
 * what they show by reading screen pixels with Robot, so a real display is needed. Image
 * animations are tested for play modes, repeat counts, scaling, restarts and the end of the xlet.
 * A timer-bound animation is started and stopped by position events posted to
 * MediaEventDispatcher, and the positions registered with BasePlaybackControlHelper are checked.
 * The sync animation shows frames the test draws itself. The default frame rate and the active
 * player are shared static state, so the tests that change them put them back in finally blocks.
 */
package org.bluray.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.rolltech.bdj.event.MediaEventDispatcher;
import cn.com.rolltech.bdj.event.MediaEventObject;
import cn.com.rolltech.main.XletRunner;
import cn.com.rolltech.media.BDJMFPlayer;
import cn.com.rolltech.media.BDJMFPlayerManager;
import cn.com.rolltech.playermodel.helper.BasePlaybackControlHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.media.Time;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FrameAccurateAnimationTest {
    @TempDir
    File dir;

    private static final Dimension SIZE = new Dimension(10, 10);

    /**
     * Builds a 10 by 10 image of one colour, the same size as SIZE, so at scale 1 a frame fills
     * exactly the area the animation covers.
     */
    private static Image solid(Color c) {
        BufferedImage img = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 10, 10);
        g.dispose();
        return img;
    }

    /**
     * The three frames are red, green and blue, so a finished PLAY_ONCE run leaves blue on the
     * screen.
     */
    private static final Image[] RGB = { solid(Color.red), solid(Color.green), solid(Color.blue) };

    /**
     * Reads the colour from the screen rather than from an image buffer, so each check sees what
     * was really shown.
     */
    private static Color screen(int x, int y) throws Exception {
        return new Robot().getPixelColor(x, y);
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), and fails if the condition still does
     * not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Posts a media event that carries ms as its value. The timer test posts 1000 and 3000 to
     * cross the start and the end of its window.
     */
    private static void position(long ms) {
        MediaEventDispatcher.getInstance().postEvent(new MediaEventObject(0x1011, 1, ms));
    }

    @Test
    void imageAnimationPlaysOnTheMainWindowUntilTheXletEnds() throws Throwable {
        AtomicReference<ImageFrameAccurateAnimation> ref = new AtomicReference<>();
        XletRunner.run(dir, ctx -> {
            AnimationParameters p = new AnimationParameters();
            // Gives the first image two extra showings: red appears 3 times, then green and blue
            // once each, 5 frames in all, as asserted below.
            p.repeatCount = new int[] { 2, 0, 0 };
            ImageFrameAccurateAnimation faa = ImageFrameAccurateAnimation.getInstance(RGB, SIZE, p,
                    ImageFrameAccurateAnimation.PLAY_ONCE);
            ref.set(faa);
            faa.setLocation(100, 100);
            faa.prepareImages();
            faa.start();
            assertTrue(faa.isAnimated());
            waitFor(() -> !faa.isAnimated());
            assertEquals(5, faa.getCompletedFrameCount());
            assertEquals(Color.blue, screen(105, 105));
            // x 111 lies just past the 10 pixel wide animation placed at x 100, so that pixel must
            // stay black.
            assertEquals(Color.black, screen(111, 105));

            faa.setPlayMode(ImageFrameAccurateAnimation.PLAY_REPEATING);
            faa.setPosition(1);
            faa.start();
            waitFor(() -> faa.getCompletedFrameCount() > 12);
            assertTrue(faa.isAnimated());
            faa.stop();
            long t0 = System.nanoTime();
            faa.start();
            Thread.sleep(200);
            long frames = faa.getCompletedFrameCount();
            // The limit is the elapsed seconds times the frame rate, plus 2 frames of slack. A
            // count carried over from before the stop would break it.
            assertTrue(frames <= (System.nanoTime() - t0) / 1e9 * faa.getFrameRate() + 2, "a restart is paced from itself: " + frames);
            faa.stop();
            assertFalse(faa.isAnimated());
            // Stopping takes the animation off the screen; it does not just hold the last frame.
            assertEquals(Color.black, screen(105, 105));
        });
        // Once run returns, the xlet has ended. The animation is no longer animated, getPosition
        // and start throw IllegalStateException, and stop is still accepted.
        ImageFrameAccurateAnimation faa = ref.get();
        assertFalse(faa.isAnimated());
        assertThrows(IllegalStateException.class, faa::getPosition);
        assertThrows(IllegalStateException.class, faa::start);
        faa.stop();
    }

    @Test
    void scaledAnimationReplaysAtTwiceItsSizeAndDestroyClearsIt() throws Throwable {
        XletRunner.run(dir, ctx -> {
            AnimationParameters p = new AnimationParameters();
            // At scale 2 the frames cover 20 by 20 pixels. No location is set, so the point 15, 15
            // lies outside the unscaled 10 by 10 area and turns blue only if the scaling took
            // effect.
            p.scaleFactor = 2;
            ImageFrameAccurateAnimation faa = ImageFrameAccurateAnimation.getInstance(RGB, SIZE, p,
                    ImageFrameAccurateAnimation.PLAY_ONCE);
            faa.prepareImages();
            faa.start();
            waitFor(() -> !faa.isAnimated());
            assertEquals(Color.blue, screen(15, 15));

            // After moving, rewinding to position 0 replays the three frames at the new place.
            faa.setLocation(200, 100);
            faa.setPosition(0);
            faa.start();
            waitFor(() -> !faa.isAnimated());
            assertEquals(3, faa.getCompletedFrameCount()); // counted from the replay's start
            assertEquals(Color.blue, screen(215, 115));
            faa.destroy();
            // destroy clears the last frame from the screen at the new location.
            assertEquals(Color.black, screen(205, 105));
        });
    }

    @Test
    void alternatingAnimationKeepsEachImagesRepeatCountOnTheWayBack() throws Throwable {
        XletRunner.run(dir, ctx -> {
            AnimationParameters p = new AnimationParameters();
            // With 29 extra showings, the first image fills 30 frames on each pass, as the count
            // in the comment below assumes.
            p.repeatCount = new int[] { 29, 0, 0 };
            ImageFrameAccurateAnimation faa = ImageFrameAccurateAnimation.getInstance(RGB, SIZE, p,
                    ImageFrameAccurateAnimation.PLAY_ALTERNATING);
            faa.prepareImages();
            faa.start();
            // 30 red, green, blue, then back: blue, green and 30 red (frames 35 to 64)
            waitFor(() -> faa.getCompletedFrameCount() >= 40);
            assertEquals(2, faa.getPosition());
        });
    }

    @Test
    void startStopWindowFollowsThePositionEvents() throws Throwable {
        // The player has a 60 second duration; it is made active so the timer-bound animation can
        // follow its media time.
        BDJMFPlayer player = new BDJMFPlayer(new Time(60_000_000_000L));
        XletRunner.run(dir, ctx -> {
            BDJMFPlayerManager.getInstance().setActivePlaylistPlayer(player);
            player.start();
            try {
                AnimationParameters p = new AnimationParameters();
                // The animation window runs from 1 s to 3 s of media time.
                p.faaTimer = FrameAccurateAnimationTimer.getInstance(new Time(1_000_000_000L), new Time(3_000_000_000L));
                ImageFrameAccurateAnimation faa = ImageFrameAccurateAnimation.getInstance(RGB, SIZE, p,
                        ImageFrameAccurateAnimation.PLAY_REPEATING);
                faa.prepareImages();
                faa.start();
                // Started before its window opens, the animation waits. The edges of the window
                // are registered as media event positions of 1000 and 3000 ms.
                assertFalse(faa.isAnimated());
                assertArrayEquals(new long[] { 1000, 3000 }, BasePlaybackControlHelper.GetInstance().GetMediaEventPositions());

                player.setMediaTime(new Time(1_000_000_000L));
                position(1000);
                assertTrue(faa.isAnimated());
                // Once the animation runs, a third position of 59900 ms is registered, which is
                // 100 ms short of the player's 60 s duration.
                assertArrayEquals(new long[] { 1000, 3000, 59900 }, BasePlaybackControlHelper.GetInstance().GetMediaEventPositions());
                position(3000);
                assertFalse(faa.isAnimated());
                faa.destroy();
                // destroy removes every position that the animation registered.
                assertArrayEquals(new long[0], BasePlaybackControlHelper.GetInstance().GetMediaEventPositions());
            } finally {
                // The active player is shared, so it is reset even when an assertion fails.
                BDJMFPlayerManager.getInstance().setActivePlaylistPlayer(null);
            }
        });
    }

    @Test
    void syncAnimationShowsTheFramesTheXletDraws() throws Throwable {
        XletRunner.run(dir, ctx -> {
            AnimationParameters locked = new AnimationParameters();
            locked.lockedToVideo = true;
            // A sync animation refuses parameters with lockedToVideo set.
            assertThrows(IllegalArgumentException.class, () -> SyncFrameAccurateAnimation.getInstance(SIZE, 5, locked));

            SyncFrameAccurateAnimation faa = SyncFrameAccurateAnimation.getInstance(SIZE, 5, new AnimationParameters());
            faa.setLocation(50, 50);
            faa.start();
            // Frames 0 to 4 alternate red and green, so frame 4, the last one shown, is red.
            for (int n = 0; n < 5; n++) {
                Graphics2D g = faa.startDrawing(n);
                g.setColor(n % 2 == 0 ? Color.red : Color.green);
                g.fillRect(0, 0, 10, 10);
                faa.finishDrawing(n);
            }
            waitFor(() -> faa.getCompletedFrameCount() == 5);
            assertEquals(Color.red, screen(55, 55));
            // Frame 3 is already finished and frame 5 was never started, so both calls are
            // refused.
            assertThrows(IllegalArgumentException.class, () -> faa.startDrawing(3));
            assertThrows(IllegalArgumentException.class, () -> faa.finishDrawing(5));
            assertThrows(IllegalStateException.class, () -> faa.getAnimationFrameTime(1));

            // Frame 5 is left unfinished, so startDrawing for frame 6 on another thread has to
            // wait. That thread is a daemon, so a wait that never ends cannot keep the JVM
            // running.
            faa.startDrawing(5); // the only buffer stays with the xlet
            Thread waiting = new Thread(() -> faa.startDrawing(6));
            waiting.setDaemon(true);
            waiting.start();
            Thread.sleep(100);
            faa.destroy();
            waiting.join(2000);
            assertFalse(waiting.isAlive(), "a wait for a free buffer ends at destroy");
        });
    }

    @Test
    void frameRateIsTheDefaultOrThePlayingVideosRate() throws Throwable {
        XletRunner.run(dir, ctx -> {
            BDJMFPlayer player = new BDJMFPlayer(new Time(10_000_000_000L));
            try {
                // 23.97 is refused with false, while FRAME_RATE_24 is accepted.
                assertFalse(FrameAccurateAnimation.setDefaultFrameRate(23.97f));
                assertTrue(FrameAccurateAnimation.setDefaultFrameRate(FrameAccurateAnimation.FRAME_RATE_24));
                assertEquals(24f, FrameAccurateAnimation.getDefaultFrameRate());
                SyncFrameAccurateAnimation faa = SyncFrameAccurateAnimation.getInstance(SIZE, 1, new AnimationParameters());
                assertEquals(24f, faa.getFrameRate());
                // Making the player active is not enough: the rate stays at the default until the
                // player starts. After that, the value of the bluray.video.frame.rate property
                // shows up.
                BDJMFPlayerManager.getInstance().setActivePlaylistPlayer(player);
                assertEquals(24f, faa.getFrameRate());
                player.start();
                System.setProperty("bluray.video.frame.rate", "50");
                assertEquals(50f, faa.getFrameRate());
            } finally {
                System.clearProperty("bluray.video.frame.rate");
                BDJMFPlayerManager.getInstance().setActivePlaylistPlayer(null);
                // The default rate is static, so it is set back to FRAME_RATE_29_97 for the other
                // tests.
                FrameAccurateAnimation.setDefaultFrameRate(FrameAccurateAnimation.FRAME_RATE_29_97);
            }
        });
    }

    @Test
    void imageAnimationRefusesBadArguments() {
        AnimationParameters p = new AnimationParameters();
        int once = ImageFrameAccurateAnimation.PLAY_ONCE;
        // Each call breaks one argument rule: play mode 7, no images, a null image (which gives
        // NullPointerException), scale factor 3, fewer repeat counts than images, and a negative
        // repeat count.
        assertThrows(IllegalArgumentException.class, () -> ImageFrameAccurateAnimation.getInstance(RGB, SIZE, p, 7));
        assertThrows(IllegalArgumentException.class, () -> ImageFrameAccurateAnimation.getInstance(new Image[0], SIZE, p, once));
        assertThrows(NullPointerException.class, () -> ImageFrameAccurateAnimation.getInstance(new Image[] { null }, SIZE, p, once));
        p.scaleFactor = 3;
        assertThrows(IllegalArgumentException.class, () -> ImageFrameAccurateAnimation.getInstance(RGB, SIZE, p, once));
        p.scaleFactor = 1;
        p.repeatCount = new int[] { 2, 1 };
        assertThrows(IllegalArgumentException.class, () -> ImageFrameAccurateAnimation.getInstance(RGB, SIZE, p, once));
        p.repeatCount = new int[] { 2, -1, 1 };
        assertThrows(IllegalArgumentException.class, () -> ImageFrameAccurateAnimation.getInstance(RGB, SIZE, p, once));
    }
}

/*
 * Runs xlets through XletRunner and checks the HAVi scene each gets inside TopFrame's main window:
 * placement from a template, background painting, z-order operations, and disposal when the xlet
 * exits. Further tests cover key routing through shortcuts and the scene's key group, sound
 * playback through InteractiveAudioHelper with release at exit, and the rules for setting mattes.
 * The audio helper is shared, so its counts are measured against the value found before the run.
 */
package org.havi.ui;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.rolltech.main.TopFrame;
import cn.com.rolltech.main.XletRunner;
import cn.com.rolltech.playermodel.helper.InteractiveAudioHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dvb.ui.DVBBufferedImage;
import org.dvb.ui.DVBGraphics;
import org.havi.ui.event.HEventRepresentation;
import org.havi.ui.event.HKeyCapabilities;
import org.havi.ui.event.HRcCapabilities;
import org.havi.ui.event.HRcEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The xlet's scene in the main window, its keys, sounds and mattes. */
class SceneTest {
    @TempDir
    File dir;

    /**
     * Listeners may run on threads other than the test's, so the list is synchronized.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    private static long scenesInMainWindow() {
        // Counts the HScene children of the main window, which shows whether a scene is still
        // attached.
        return Arrays.stream(TopFrame.getTopFrame().getComponents()).filter(c -> c instanceof HScene).count();
    }

    @Test
    void theXletGetsOneSceneInTheMainWindowDisposedAtExit() throws Throwable {
        XletRunner.run(dir, ctx -> {
            HSceneTemplate template = new HSceneTemplate();
            template.setPreference(HSceneTemplate.SCENE_SCREEN_DIMENSION, new HScreenDimension(0.5f, 0.5f), HSceneTemplate.PREFERRED);
            template.setPreference(HSceneTemplate.SCENE_SCREEN_LOCATION, new HScreenPoint(0.25f, 0.25f), HSceneTemplate.PREFERRED);
            HSceneFactory factory = HSceneFactory.getInstance();
            HScene scene = factory.getBestScene(template);
            // Half the screen dimension placed at a quarter offset gives 960x540 at (480, 270),
            // matching a 1920x1080 main window.
            assertEquals(new Rectangle(480, 270, 960, 540), scene.getBounds());
            assertSame(TopFrame.getTopFrame(), scene.getParent());
            // An xlet keeps one scene, so a second request with a different template returns the
            // same one.
            assertSame(scene, factory.getBestScene(new HSceneTemplate()));
            scene.show();
            assertTrue(scene.isShowing());
            scene.setVisible(false);
            scene.setVisible(true);
            assertTrue(scene.isShowing());
            // A second scene is added by hand only to check overlap ordering, then taken out
            // again.
            HScene behind = new HScene(new HSceneTemplate());
            TopFrame.getTopFrame().add(behind);
            assertEquals(2, factory.HandleOverLapping(behind, HSceneFactory.H_SELF_ORDER));
            TopFrame.getTopFrame().remove(behind);

            scene.setBackgroundMode(HScene.BACKGROUND_FILL);
            scene.setBackground(Color.red);
            // In fill mode the corner pixel is the red background.
            assertEquals(Color.red.getRGB(), Ui.paint(scene).getRGB(0, 0));
            scene.setBackgroundImage(Ui.image(Color.green, 10, 10));
            scene.setRenderMode(HScene.IMAGE_CENTER);
            assertEquals(Color.red.getRGB(), Ui.paint(scene).getRGB(0, 0));
            // IMAGE_CENTER puts the 10x10 image about the middle of the 960x540 scene, covering
            // (480, 270) while the corner stays red; IMAGE_TILE then repeats it from the corner.
            assertEquals(Color.green.getRGB(), Ui.paint(scene).getRGB(480, 270));
            scene.setRenderMode(HScene.IMAGE_TILE);
            assertEquals(Color.green.getRGB(), Ui.paint(scene).getRGB(0, 0));
            DVBBufferedImage red = new DVBBufferedImage(100, 60);
            DVBGraphics rg = red.createGraphics();
            rg.setColor(Color.red);
            rg.fillRect(0, 0, 100, 60);
            // The component draws a 100x60 red image at (200, 100), so (250, 120) lies inside it;
            // the cast relies on the scene painting with DVBGraphics.
            Component canvas = new Component() {
                public void paint(Graphics g) {
                    ((DVBGraphics) g).drawImage(red, 200, 100, this);
                }
            };
            canvas.setBounds(0, 0, 400, 300);
            scene.add(canvas);
            assertEquals(Color.red.getRGB(), Ui.paint(scene).getRGB(250, 120));
            scene.remove(canvas);

            HText a = new HText("a"), b = new HText("b"), c = new HText("c");
            scene.add(a);
            scene.add(b);
            scene.add(c);
            // Components are listed front first: popToFront(c) gives c, a, b; push(c) sends c to
            // the back, giving a, b, c; addBefore(b, a) puts b in front of a, giving b, a, c;
            // pushBehind(b, c) puts b behind c, giving a, c, b.
            assertTrue(scene.popToFront(c));
            assertArrayEquals(new Component[] { c, a, b }, scene.getComponents());
            assertTrue(scene.push(c));
            assertSame(b, scene.addBefore(b, a));
            assertArrayEquals(new Component[] { b, a, c }, scene.getComponents());
            assertTrue(scene.pushBehind(b, c));
            assertArrayEquals(new Component[] { a, c, b }, scene.getComponents());

            scene.dispose();
            assertEquals(0, scenesInMainWindow());
            // After dispose the xlet can ask again and gets a new scene that covers the whole main
            // window.
            HScene next = factory.getDefaultHScene();
            assertNotSame(scene, next);
            assertEquals(TopFrame.getTopFrame().getBounds(), next.getBounds());
            assertEquals(1, scenesInMainWindow());
        });
        // Exiting the xlet removes its scene from the main window.
        assertEquals(0, scenesInMainWindow());
    }

    @Test
    void shortcutsAndTheScenesKeyGroupTakeThePlayersKeys() throws Throwable {
        XletRunner.run(dir, ctx -> {
            HText text = new HText("t", 0, 0, 100, 40);
            HTextButton button = new HTextButton("b", 0, 50, 100, 40);
            button.setActionCommand("go");
            button.addHActionListener(e -> seen.add(e.getActionCommand()));
            HScene scene = Ui.scene(text, button);
            scene.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    seen.add(KeyEvent.getKeyText(e.getKeyCode()));
                }
            });
            // The shortcut ties F5 to the button, so F5 fires its "go" action whichever component
            // has focus, and the key is not passed on to the scene's key listener.
            assertTrue(scene.addShortcut(VK_F5, button));
            Ui.focus(text);
            Ui.keys(VK_F5);
            assertEquals(List.of("go"), seen);
            Ui.focus(scene);
            Ui.keys(VK_F5, VK_F6);
            // With the scene focused, F5 still goes to the shortcut while F6 reaches the key
            // listener.
            assertEquals(List.of("go", "go", "F6"), seen);

            seen.clear();
            scene.removeAll();
            scene.setFocusable(false);
            Ui.focus(TopFrame.getTopFrame());
            // The scene has neither focus nor components now, so only keys in its key group reach
            // its listener: Left arrives without being added, F5 fires nothing, and F6 arrives
            // once added.
            scene.getKeyEvents().addKey(VK_F6);
            Ui.keys(VK_LEFT, VK_F5, VK_F6);
            assertEquals(List.of("Left", "F6"), seen);
        });
        // Colour key 0 is shown by the colour red and F5 by its name, even though HKeyCapabilities
        // does not report F5 as supported.
        HEventRepresentation red = HRcCapabilities.getRepresentation(HRcEvent.VK_COLORED_KEY_0);
        assertEquals(HEventRepresentation.ER_TYPE_COLOR, red.getType());
        assertEquals(Color.red, red.getColor());
        assertEquals("Play", HRcCapabilities.getRepresentation(HRcEvent.VK_PLAY).getString());
        assertEquals("F5", HRcCapabilities.getRepresentation(VK_F5).getString());
        assertTrue(HRcCapabilities.isSupported(HRcEvent.VK_PLAY));
        assertFalse(HKeyCapabilities.isSupported(VK_F5));
    }

    @Test
    void soundsPlayThroughTheInteractiveAudioAndAreReleasedAtExit() throws Throwable {
        InteractiveAudioHelper audio = InteractiveAudioHelper.GetInstance();
        int open = audio.getOpenCount();
        File pcm = new File(dir, "beep.pcm");
        // The file holds 4800 zero bytes of PCM data for load to read.
        Files.write(pcm.toPath(), new byte[4800]);
        XletRunner.run(dir, ctx -> {
            HSound beep = new HSound();
            beep.load(pcm.getPath());
            HSound kept = new HSound();
            kept.set(new byte[960]);
            // Loading from a file and setting bytes each open one sound in the helper.
            assertEquals(open + 2, audio.getOpenCount());
            beep.play();
            assertEquals(1, audio.getPlayingCount(false));
            beep.loop();
            // play and loop each show the one sound in what getPlayingCount reports, and stop
            // leaves none.
            assertEquals(1, audio.getPlayingCount(true));
            beep.stop();
            assertEquals(0, audio.getPlayingCount(false));
            beep.dispose();
            // Disposing releases the beep, leaving only the kept sound open.
            assertEquals(open + 1, audio.getOpenCount());
            assertThrows(IOException.class, () -> new HSound().load(new File(dir, "none.pcm").getPath()));
            HSound empty = new HSound();
            empty.set(new byte[0]);
            empty.play();
            // Setting empty data opens nothing, and playing it starts nothing.
            assertEquals(open + 1, audio.getOpenCount());
            assertEquals(0, audio.getPlayingCount(false));
        });
        // The kept sound was never disposed, yet the count returns to its start value once the
        // xlet exits.
        assertEquals(open, audio.getOpenCount());
    }

    @Test
    void mattesAreCheckedAndEffectMattesStep() throws Throwable {
        XletRunner.run(dir, ctx -> {
            HText text = new HText("m");
            HContainer container = new HContainer();
            text.setMatte(new HFlatMatte(0.5f));
            text.setMatte(new HImageMatte(Ui.image(Color.gray, 4, 4)));
            container.setMatte(null);
            // Only known matte types are accepted; an anonymous HMatte subclass is refused.
            assertThrows(HMatteException.class, () -> text.setMatte(new HMatte() { }));
            HFlatEffectMatte flat = new HFlatEffectMatte(new float[] { 0f, 0.5f, 1f });
            HImageEffectMatte images = new HImageEffectMatte(new java.awt.Image[] { Ui.image(Color.gray, 4, 4) });
            container.setMatte(flat);
            flat.start();
            // A running effect matte cannot be replaced until it stops; the running image matte
            // likewise blocks clearing the container's matte.
            assertThrows(HMatteException.class, () -> container.setMatte(images));
            flat.stop();
            container.setMatte(images);
            images.start();
            assertThrows(HMatteException.class, () -> container.setMatte(null));
            flat.setPosition(1);
            assertEquals(1, flat.getPosition());
            // The flat matte holds three values, so a position past its last index ends at 2.
            flat.setPosition(3);
            assertEquals(2, flat.getPosition());
        });
    }
}

package org.havi.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

/** Test helper: a scene in the main window, real keys and clicks, painting to an image. */
final class Ui {
    static HScene scene(Component... children) {
        HScene scene = HSceneFactory.getInstance().getDefaultHScene();
        for (Component c : children) {
            scene.add(c);
        }
        scene.setVisible(true);
        return scene;
    }

    /** Presses and releases each key at once (no wait in between, so the key never repeats). */
    static void keys(int... codes) throws Exception {
        Robot robot = new Robot();
        for (int code : codes) {
            robot.keyPress(code);
            robot.keyRelease(code);
            robot.waitForIdle();
        }
    }

    static void click(Component c) throws Exception {
        Robot robot = new Robot();
        robot.mouseMove(c.getLocationOnScreen().x + c.getWidth() / 2, c.getLocationOnScreen().y + c.getHeight() / 2);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void focus(Component c) throws Exception {
        c.requestFocus();
        awaitFocus(c);
    }

    /** Waits until the component has the focus and its focus event has been handled. */
    static void awaitFocus(Component c) throws Exception {
        waitFor(c::hasFocus);
        java.awt.EventQueue.invokeAndWait(() -> { });
    }

    static BufferedImage paint(Component c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.createGraphics();
        c.paint(g);
        g.dispose();
        return image;
    }

    /** The colour at the centre of what the component paints. */
    static Color centre(Component c) {
        return new Color(paint(c).getRGB(c.getWidth() / 2, c.getHeight() / 2), true);
    }

    static BufferedImage image(Color color, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return image;
    }
}

/*
 * Drives HAVi widgets inside a running xlet's default scene, using java.awt.Robot keys and clicks
 * and off-screen painting through the Ui helper. Each test builds components, shows them with
 * Ui.scene, moves focus with Ui.focus, and then checks painted pixels, interaction states, caret
 * or value positions, or the events gathered in seen. Listeners add to seen and the tests compare
 * the whole list at once, so the order of those events is part of what is tested.
 */
package org.havi.ui;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.rolltech.main.XletRunner;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HFocusListener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The widgets, inside a running xlet's scene, driven with real keys and clicks. */
class WidgetsTest {
    /**
     * Passed to XletRunner.run as the xlet's directory.
     */
    @TempDir
    File dir;

    /**
     * Synchronized because widget listeners may add to it from the event thread while the test
     * thread reads it.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    @Test
    void textWidgetsDrawTheirStateTextAndButtonsActionOnEnterAndClick() throws Throwable {
        XletRunner.run(dir, ctx -> {
            HStaticText label = new HStaticText("label", 0, 0, 300, 60);
            label.setForeground(Color.white);
            HText text = new HText("plain", "focused", 0, 100, 300, 60);
            // Records the string only when painting happens off the event thread, that is, during
            // the Ui.paint calls below. The text is "plain" before focus and "focused" after,
            // showing that the drawn text follows the interaction state.
            text.setTextLayoutManager((s, g, v, insets) -> {
                if (!java.awt.EventQueue.isDispatchThread()) {
                    seen.add(s);
                }
            });
            HTextButton button = new HTextButton("OK", 0, 200, 200, 60);
            button.setActionCommand("ok");
            button.addHActionListener(e -> seen.add(e.getActionCommand() + ":" + button.getInteractionState()));
            Ui.scene(label, text, button);

            boolean drawn = false;
            // Reads the 294 by 54 block starting at (3, 3), inside the 300 by 60 label and clear
            // of its edges. Any white pixel there means the white text was drawn.
            for (int rgb : Ui.paint(label).getRGB(3, 3, 294, 54, null, 0, 294)) {
                drawn |= rgb == Color.white.getRGB();
            }
            assertTrue(drawn);
            Ui.paint(text);
            Ui.focus(text);
            Ui.paint(text);
            assertEquals(List.of("plain", "focused"), seen);

            seen.clear();
            Ui.focus(button);
            Ui.keys(VK_ENTER);
            Ui.click(button);
            // Enter and a click each fire the action while the button is in
            // ACTIONED_FOCUSED_STATE, and the next line shows it returns to FOCUSED_STATE
            // afterwards.
            assertEquals(List.of("ok:" + HState.ACTIONED_FOCUSED_STATE, "ok:" + HState.ACTIONED_FOCUSED_STATE), seen);
            assertEquals(HState.FOCUSED_STATE, button.getInteractionState());
        });
    }

    @Test
    void graphicWidgetsShowTheirStateImageAndToggleGroupsKeepOneSelected() throws Throwable {
        XletRunner.run(dir, ctx -> {
            Image red = Ui.image(Color.red, 20, 20);
            // By the assertions below, red is shown when normal, green when focused, and blue
            // while actioned; the listener samples the centre during the action.
            HGraphicButton button = new HGraphicButton(red, Ui.image(Color.green, 20, 20), Ui.image(Color.blue, 20, 20), 0, 0, 40, 40);
            HStaticIcon icon = new HStaticIcon(red, 0, 50, 40, 40);
            button.addHActionListener(e -> seen.add(Ui.centre(button).toString()));
            Ui.scene(button, icon);
            assertEquals(Color.red, Ui.centre(button));
            assertEquals(Color.red, Ui.centre(icon));
            icon.setHorizontalAlignment(HVisible.HALIGN_RIGHT);
            icon.setVerticalAlignment(HVisible.VALIGN_BOTTOM);
            // Right and bottom alignment put the 20 by 20 image in the lower right of the 40 by 40
            // icon, so pixel (36, 36) falls inside it.
            assertEquals(Color.red.getRGB(), Ui.paint(icon).getRGB(36, 36));
            icon.setBordersEnabled(false);
            icon.setResizeMode(HVisible.RESIZE_ARBITRARY);
            // With borders off and RESIZE_ARBITRARY, the image is stretched to fill the icon, so
            // even the corner is red.
            assertEquals(Color.red.getRGB(), Ui.paint(icon).getRGB(0, 0));
            icon.setDefaultSize(new java.awt.Dimension(60, 30));
            assertEquals(new java.awt.Dimension(60, 30), icon.getPreferredSize());
            Ui.focus(button);
            assertEquals(Color.green, Ui.centre(button));
            Ui.keys(VK_SPACE);
            assertEquals(List.of(Color.blue.toString()), seen);

            HToggleGroup group = new HToggleGroup();
            // a and c are both created selected, and the group keeps only the last one: a ends up
            // off and c current.
            HToggleButton a = new HToggleButton(red, true, group);
            HToggleButton b = new HToggleButton(red, false, group);
            HToggleButton c = new HToggleButton(red, true, group);
            assertFalse(a.getSwitchableState());
            assertSame(c, group.getCurrent());
            b.processHActionEvent(new HActionEvent(b, HActionEvent.ACTION_PERFORMED, "b"));
            assertFalse(c.getSwitchableState());
            assertSame(b, group.getCurrent());
            // Actioning the selected b again turns it off and leaves the group empty. Once forced
            // selection is set, a member is switched on again, and actioning it keeps it on.
            b.processHActionEvent(new HActionEvent(b, HActionEvent.ACTION_PERFORMED, "b"));
            assertFalse(b.getSwitchableState());
            assertNull(group.getCurrent());
            group.setForcedSelection(true);
            assertTrue(a.getSwitchableState());
            a.processHActionEvent(new HActionEvent(a, HActionEvent.ACTION_PERFORMED, "a"));
            assertTrue(a.getSwitchableState());
            assertSame(a, group.getCurrent());
        });
    }

    @Test
    void arrowKeysMoveTheFocusAlongTheMoves() throws Throwable {
        XletRunner.run(dir, ctx -> {
            HText a = new HText("a", 0, 0, 100, 40);
            HText b = new HText("b", 0, 50, 100, 40);
            HText c = new HText("c", 200, 50, 100, 40);
            // Gives a only a move to b, which getNavigationKeys reports as VK_DOWN alone.
            a.setFocusTraversal(null, b, null, null);
            b.setMove(VK_RIGHT, c);
            HFocusListener listener = new HFocusListener() {
                public void focusGained(java.awt.event.FocusEvent e) {
                    seen.add("gained " + ((HText) e.getSource()).getTextContent(HState.NORMAL_STATE));
                }

                public void focusLost(java.awt.event.FocusEvent e) {
                    seen.add("lost " + ((HText) e.getSource()).getTextContent(HState.NORMAL_STATE));
                }
            };
            a.addHFocusListener(listener);
            b.addHFocusListener(listener);
            Ui.scene(a, b, c);
            Ui.focus(a);
            assertArrayEquals(new int[] { VK_DOWN }, a.getNavigationKeys());
            Ui.keys(VK_DOWN);
            Ui.awaitFocus(b);
            assertEquals(HState.NORMAL_STATE, a.getInteractionState());
            assertEquals(HState.FOCUSED_STATE, b.getInteractionState());
            assertTrue(b.isSelected());
            // b has no upward move, so UP leaves the focus on b, and RIGHT follows setMove to c. c
            // has no focus listener, so the list ends with "lost b".
            Ui.keys(VK_UP, VK_RIGHT);
            Ui.awaitFocus(c);
            assertEquals(List.of("gained a", "lost a", "gained b", "lost b"), seen);
        });
    }

    @Test
    void entriesEditWithTheKeys() throws Throwable {
        XletRunner.run(dir, ctx -> {
            HSinglelineEntry entry = new HSinglelineEntry("abc", 0, 0, 300, 40, 4, null, Color.white);
            HMultilineEntry empty = new HMultilineEntry("", 0, 50, 300, 100, 40, null, Color.white);
            HMultilineEntry lines = new HMultilineEntry("one\ntwo", 0, 200, 300, 100, 40, null, Color.white);
            HMultilineEntry six = new HMultilineEntry("aaa\nbbb\nccc\nddd\neee\nfff", 0, 310, 300, 100, 40, null, Color.white);
            HMultilineEntry gap = new HMultilineEntry("abcdef\n\nxy", 0, 420, 300, 100, 40, null, Color.white);
            Ui.scene(entry, empty, lines, six, gap);
            Ui.focus(entry);
            assertTrue(entry.getEditMode());
            assertEquals(3, entry.getCaretCharPosition());
            // The caret starts at the end of "abc" (3). LEFT moves it to 2, X inserts to give
            // "abxc" with the caret at 3, and Y is dropped because the maximum is 4 characters.
            Ui.keys(VK_LEFT, VK_X, VK_Y);
            assertEquals("abxc", entry.getTextContent(HState.NORMAL_STATE));
            assertEquals(3, entry.getCaretCharPosition());
            // BACK_SPACE removes the x before the caret, and DELETE removes the c after it,
            // leaving "ab".
            Ui.keys(VK_BACK_SPACE, VK_DELETE);
            assertEquals("ab", entry.getTextContent(HState.NORMAL_STATE));
            entry.setType(1);
            // With type 1, the Q is refused and the 7 appended.
            Ui.keys(VK_Q, VK_7);
            assertEquals("ab7", entry.getTextContent(HState.NORMAL_STATE));
            entry.setEchoChar('*');
            assertArrayEquals("***".toCharArray(), HSinglelineEntryLook.displayText(entry));
            entry.setMaxChars(2);
            // Lowering the maximum to 2 leaves the caret at 2.
            assertEquals(2, entry.getCaretCharPosition());

            Ui.focus(empty);
            Ui.keys(VK_PAGE_DOWN);
            // On empty text, neither the key nor the directly processed text event moves the caret
            // off 0.
            empty.processHTextEvent(new org.havi.ui.event.HTextEvent(empty, 2028));
            assertEquals(0, empty.getCaretCharPosition());
            Ui.focus(lines);
            Ui.keys(VK_UP);
            // From the end of "one\ntwo" (7), UP goes to the same column, 3, on the line above.
            assertEquals(3, lines.getCaretCharPosition());
            Ui.focus(six);
            Ui.keys(VK_PAGE_UP);
            // The caret starts at 23, column 3 of the last line (lines start at 0, 4, 8, 12, 16
            // and 20). PAGE_UP lands on 11, column 3 of the line starting at 8, three lines up.
            assertEquals(11, six.getCaretCharPosition());
            Ui.focus(gap);
            Ui.keys(VK_UP);
            // From the end of "xy" (10, column 2), UP reaches the empty middle line, which starts
            // at 7, so the column drops to 0.
            assertEquals(7, gap.getCaretCharPosition());
        });
    }

    @Test
    void rangesClampAndAdjustWithTheKeys() throws Throwable {
        XletRunner.run(dir, ctx -> {
            HStaticRange range = new HStaticRange(HOrientable.ORIENT_LEFT_TO_RIGHT, 0, 100, 150, 0, 0, 100, 20);
            // An initial value of 150 is clamped to the maximum, 100.
            assertEquals(100, range.getValue());
            range.setBehavior(HStaticRange.SCROLLBAR_BEHAVIOR);
            range.setThumbOffsets(10, 20);
            range.setValue(95);
            // With scrollbar behaviour and thumb offsets 10 and 20, the value stays within 0 + 10
            // and 100 − 20: 95 becomes 80 and −5 becomes 10.
            assertEquals(80, range.getValue());
            range.setValue(-5);
            assertEquals(10, range.getValue());

            HRangeValue value = new HRangeValue(HOrientable.ORIENT_LEFT_TO_RIGHT, 0, 10, 5, 0, 50, 200, 30);
            value.setBlockIncrement(3);
            value.addAdjustmentListener(e -> seen.add(e.getID() + ":" + value.getValue()));
            Ui.scene(range, value);
            Ui.focus(value);
            assertTrue(value.getAdjustMode());
            Ui.keys(VK_RIGHT, VK_LEFT, VK_LEFT, VK_PAGE_UP, VK_PAGE_UP, VK_PAGE_UP);
            // The first event, with value 5, comes before any key. Then RIGHT gives 6, and the two
            // LEFTs give 5 and 4. Each PAGE_UP moves down by the block increment of 3: 4 to 1,
            // then 1 to 0 with the −2 clamped. The third PAGE_UP, already at the minimum, adds
            // nothing.
            assertEquals(List.of("2000:5", "2002:6", "2001:5", "2001:4", "2003:1", "2003:0"), seen);
        });
    }

    @Test
    void animationsStepByDelayRepeatCountAndPlayMode() throws Throwable {
        XletRunner.run(dir, ctx -> {
            Image[] frames = { Ui.image(Color.red, 10, 10), Ui.image(Color.green, 10, 10), Ui.image(Color.blue, 10, 10) };
            HStaticAnimation repeating = new HStaticAnimation(frames, 1, HAnimateEffect.PLAY_REPEATING, 2, 0, 0, 30, 30);
            HAnimation alternating = new HAnimation(frames, 1, HAnimateEffect.PLAY_ALTERNATING, 2, 50, 0, 30, 30);
            Ui.scene(repeating, alternating);
            Ui.focus(alternating);
            long start = System.currentTimeMillis();
            repeating.start();
            alternating.start();
            assertTrue(repeating.isAnimated());
            // Ui.waitFor polls for up to about three seconds before failing.
            Ui.waitFor(() -> !repeating.isAnimated() && !alternating.isAnimated());
            assertTrue(System.currentTimeMillis() - start >= 500);
            // Repeating play ends on the last frame, so blue shows. Alternating play ends back on
            // frame 0.
            assertEquals(2, repeating.getPosition());
            assertEquals(Color.blue, Ui.centre(repeating));
            assertEquals(0, alternating.getPosition());
        });
    }
}

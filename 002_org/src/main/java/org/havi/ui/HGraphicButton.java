/*
 * Icon-based button that stores images per interaction state and can be actioned. An action event
 * briefly adds the actioned bit to the state, plays the optional sound, notifies the multicast
 * listeners and then restores the earlier state. The default look is held in an xlet-local holder,
 * and new buttons take their initial look from it.
 */
package org.havi.ui;

import java.awt.Image;

import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HActionListener;

public class HGraphicButton extends HIcon implements HActionable {

    HLook getInitialLook() {
        return getDefaultLook();
    }

    public HGraphicButton() {}

    public HGraphicButton(Image image, int x, int y, int width, int height) {
        super(image, x, y, width, height);
        // The single image is reused as actioned content, so actioning shows the same picture.
        setGraphicContent(image, ACTIONED_STATE);
    }

    public HGraphicButton(Image image, Image imageFocused, Image imageActioned, int x, int y, int width, int height) {
        super(image, imageFocused, x, y, width, height);
        setGraphicContent(imageActioned, ACTIONED_STATE);
        // The actioned image also covers the actioned-plus-focused state, so focus does not change
        // it while actioned.
        setGraphicContent(imageActioned, ACTIONED_FOCUSED_STATE);
    }

    public HGraphicButton(Image image) {
        super(image);
        setGraphicContent(image, ACTIONED_STATE);
    }

    /**
     * imageFocused is stored under states 0x81 and 0x85, and imageActioned under 0x82 and 0x83, so
     * each extra image covers two states.
     */
    public HGraphicButton(Image image, Image imageFocused, Image imageActioned) {
        super(image);
        setGraphicContent(imageFocused, FOCUSED_STATE);
        setGraphicContent(imageFocused, DISABLED_FOCUSED_STATE);
        setGraphicContent(imageActioned, ACTIONED_STATE);
        setGraphicContent(imageActioned, ACTIONED_FOCUSED_STATE);
    }

    public static void setDefaultLook(HGraphicLook defLook) {
        HGraphicButton.defLook.set(defLook);
    }

    public static HGraphicLook getDefaultLook() {
        return (HGraphicLook) defLook.get();
    }

    public void addHActionListener(HActionListener l) {
        actionListener = HEventMulticaster.add(actionListener, l);
    }

    public void removeHActionListener(HActionListener l) {
        actionListener = HEventMulticaster.remove(actionListener, l);
    }

    public void setActionCommand(String s) {
        actionCommand = s;
    }

    public String getActionCommand() {
        return actionCommand;
    }

    /**
     * The replaced sound is disposed, so the button takes ownership of any sound passed in.
     */
    public void setActionSound(HSound sound) {
        if (actionSound != null) actionSound.dispose();
        actionSound = sound;
    }

    public HSound getActionSound() {
        return actionSound;
    }

    /**
     * Disabled buttons drop the event. The state is saved first so that it can be put back after
     * the listeners run, and listeners see the actioned bit set while they run.
     */
    public void processHActionEvent(HActionEvent hactionevent) {
        if (!isEnabled()) return;
        int state = getInteractionState();
        setInteractionState(state | ACTIONED_STATE_BIT);
        if (actionSound != null) actionSound.play();
        if (actionListener != null) actionListener.actionPerformed(hactionevent);
        setInteractionState(state);
    }

    HActionListener actionListener;

    String actionCommand;

    HSound actionSound;

     /**
      * Supplies a new HGraphicLook as the default until setDefaultLook stores another one.
      */
     private static XletLocalLook defLook = new XletLocalLook() {
        protected Object initialValue() {
            return new HGraphicLook();
        }
    };
    private static final long serialVersionUID = 4293897161375170046L;

}

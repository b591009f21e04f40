/*
 * Tracks one owner's focus navigation: an int-keyed table maps key codes to target HNavigables,
 * listeners are chained through HEventMulticaster, and gain/lose sounds are kept.
 * processHFocusEvent flips the owner's FOCUSED_STATE_BIT, swaps the sounds and notifies listeners,
 * or on a transfer asks the mapped target for focus.
 */
package org.havi.ui;

import cn.com.rolltech.util.IntHash;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HFocusListener;
import org.havi.ui.event.HRcEvent;

class NavigatorHelper implements HNavigable {
	private IntHash navTable;
	private HVisible owner;
	private HSound gainSound;
	private HSound loseSound;
	private HFocusListener focusListener;

	NavigatorHelper(HVisible owner) {
		navTable = new IntHash();
		// The owner is required because isSelected and processHFocusEvent read and write its
		// interaction state.
		if (owner == null) {
			throw new NullPointerException("owner is null");
		}

		this.owner = owner;
	}

	public boolean isSelected() {
		return (owner.getInteractionState() & HState.FOCUSED_STATE_BIT) != 0;
	}

	public void addHFocusListener(HFocusListener listener) {
		focusListener = HEventMulticaster.add(focusListener, listener);
	}

	public void removeHFocusListener(HFocusListener listener) {
		focusListener = HEventMulticaster.remove(focusListener, listener);
	}

	public void setGainFocusSound(HSound gainSound) {
		// Replacing a sound disposes the previous one; passing the same instance again does
		// nothing, so a held sound is not disposed.
		if (this.gainSound != gainSound) {
			if (this.gainSound != null)
				this.gainSound.dispose();
			this.gainSound = gainSound;
		}
	}

	public HSound getGainFocusSound() {
		return this.gainSound;
	}

	public void setLoseFocusSound(HSound loseSound) {
		if (this.loseSound != loseSound) {
			if (this.loseSound != null)
				this.loseSound.dispose();

			this.loseSound = loseSound;
		}
	}

	public HSound getLoseFocusSound() {
		return this.loseSound;
	}

	public void setFocusTraversal(HNavigable up, HNavigable down,
			HNavigable left, HNavigable right) {
		setMove(HRcEvent.VK_UP, up);
		setMove(HRcEvent.VK_DOWN, down);
		setMove(HRcEvent.VK_LEFT, left);
		setMove(HRcEvent.VK_RIGHT, right);
	}

	public void setMove(int keyCode, HNavigable focus) {
		// A null target removes the key, so getNavigationKeys lists only keys that have a target.
		if (focus == null)
			navTable.remove(keyCode);
		else
			navTable.put(keyCode, focus);
	}

	public HNavigable getMove(int keyCode) {
		return (HNavigable) navTable.get(keyCode);
	}

	public int[] getNavigationKeys() {
		int[] keycodes = this.navTable.keys();

		// An empty table gives null rather than an empty array.
		if (keycodes.length == 0)
			return null;
		else
			return keycodes;
	}

	// focus events are processed directly
	public void processHFocusEvent(HFocusEvent event) {

		// Temporary focus changes leave state, sounds and listeners untouched.
		if (event.isTemporary()) {
			return;
		}

		int state = owner.getInteractionState();

		switch (event.getID()) {

		// Acts only when the bit is clear, so a repeated gain event neither replays the sound nor
		// notifies twice.
		case HFocusEvent.FOCUS_GAINED:
			// check focus state
			if ((state & HState.FOCUSED_STATE_BIT) == 0) {

				if (this.loseSound != null)
					this.loseSound.stop();

				if (this.gainSound != null)
					this.gainSound.play();

				owner.setInteractionState(state | HState.FOCUSED_STATE_BIT);

				if (focusListener != null)
					focusListener.focusGained(event);

			}

			break;
		case HFocusEvent.FOCUS_LOST:
			// check focus state
			if ((state & HState.FOCUSED_STATE_BIT) == HState.FOCUSED_STATE_BIT) {

				if (this.gainSound != null)
					this.gainSound.stop();

				if (this.loseSound != null)
					this.loseSound.play();

				owner.setInteractionState(state & ~HState.FOCUSED_STATE_BIT);

				if (focusListener != null)
					focusListener.focusLost(event);

			}

			break;
		case HFocusEvent.FOCUS_TRANSFER:
			// The transfer id is looked up as a key code, so a VK_UP transfer reaches the up
			// target given to setFocusTraversal.
			HNavigable nav = getMove(event.getTransferId());
			if (nav != null) {
				if (nav instanceof HComponent) { // only an HComponent can request focus
					((HComponent) nav).requestFocus();
				}
			}
			break;

		}

	}

}

package org.havi.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.dvb.ui.TestOpacity;
import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HAdjustmentEvent;
import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HItemEvent;
import org.havi.ui.event.HKeyEvent;
import org.havi.ui.event.HTextEvent;

/********************************************************************
 * [FUNCTION INFORMATION]
 * This abstract class is root in HAVi GUI components hierarchy.
 * <p>
********************************************************************/
abstract public class HComponent extends java.awt.Component implements HMatteLayer, TestOpacity
{
  // This is the translation table when current orientation is horizontal
  private static final int triggerHSIP_Horiz[][] =
	{	{2012, 2013},
		{448, 109, 37},
		{2013, 2012},
		{447, 107, 39}
	};

  // This is the translation table when current orientation is vertical
  private static final int triggerHSIP_Vert[][] =
	{	{2012, 2013},
		{448, 109, 38},
		{2013, 2012},
		{447, 107, 40}
	};

  // This is the translation table for other keys
  private static final int triggerHSIP_Table[][] =
	{	{2007}, {10, 32},
		{2018}, {27},
		{2010}, {8, 127},
		{2016, 2017}, {33},
		{2017, 2016}, {34}
	};

  // This is the translation table when current orientation is horizontal
  private static final int triggerHADJ_Horiz[][] =
	{	{2001, 2002},
		{448, 109, 37},
		{2002, 2001},
		{447, 107, 39}
	};

  // This is the translation table when current orientation is vertical
  private static final int triggerHADJ_Vert[][] =
	{	{2001, 2002},
		{448, 109, 38},
		{2002, 2001},
		{447, 107, 40}
	};

  // This is the translation table for other keys
  private static final int triggerHADJ_Table[][] =
	{	{2003, 2004}, {33},
		{2004, 2003}, {34},
		{2005, 2005}, {27}
	};

  // This is the translation table for other keys
  private static final int triggerHKIP_Table[][] =
	{	{2025}, {37},
		{2023}, {39},
		{2026}, {38},
		{2024}, {40},
		{2028}, {33},
		{2027}, {34},
		{2022}, {27}
	};

  // This method finds the designated trigger in the provided trigger table
  static int getTrigger(int keyCode, int triggerTable[][], boolean flip)
  {
	// Tables are flat pairs: an entry of trigger ids followed by an entry of key codes mapping to
	// them. flip false returns the first trigger and flip true the second; a trigger row shorter
	// than that is skipped. For example, key 37 in triggerHSIP_Horiz gives 2012, or 2013 when
	// flipped. -1 means a null table or no match.
	byte index;
	if (triggerTable != null)
	{
		index = (byte)(flip ? 2 : 1);
		int loop = 0;
		// Stopping at length-1 keeps the second read in range; an odd trailing entry is never
		// read.
		while (loop < triggerTable.length-1)
		{
			int trigger[] = triggerTable[loop++];
			int values[] = triggerTable[loop++];
			if (values != null && trigger != null && trigger.length >= index)
				for (int innerLoop=0; innerLoop < values.length; innerLoop++)
					if (values[innerLoop] == keyCode)
						return (trigger[index-1]);
		}
	}
	return (-1);
  }



  /********************************************************************
   * [INTERNAL INFO]
   * This routine is used to process focus events and key events which
   * affect focus transitions.
   * <p>
   * @param event The event to translate.
   ********************************************************************/
  void translateFocusEvent(AWTEvent event)
  {
	// This cast holds because the method runs only when translateFocus is set, and the constructor
	// sets that from this interface.
	HNavigationInputPreferred nIP = (HNavigationInputPreferred)this;
	HFocusEvent respEvent = null;

	// HFocusEvents are supported
	if ((event instanceof FocusEvent))
	{
		// Just pass HFocusEvents straight thru
		if (event instanceof HFocusEvent)
			respEvent = (HFocusEvent)event;

		// If not an HFocusEvent, translate basic events
		else
			respEvent = new HFocusEvent((Component)event.getSource(), event.getID());
	}

	// Evaluate a keypress event involving focus
	else if (Utils.isKeyPressed(event))
	{
		KeyEvent keyEvent = (KeyEvent)event;
		int keyCode = keyEvent.getKeyCode();
		int navKeys[] = nIP.getNavigationKeys();
		if (navKeys != null)
		{
			for (int loop=0; loop < navKeys.length; loop++)
				if (keyCode == navKeys[loop])
				{
					// A navigation key becomes a focus event with id 2029 carrying the key code.
					// Consuming it keeps later translators, scene shortcuts and AWT listeners from
					// acting on it.
					respEvent = new HFocusEvent(keyEvent.getComponent(), HFocusEvent.FOCUS_TRANSFER, keyCode);
					keyEvent.consume();
					break;
				}
		}
	}

	// Evaluate a mouse event for focus transfer
	else if (event instanceof MouseEvent)
	{
		MouseEvent mevent = (MouseEvent)event;
		switch (mevent.getID())
		{
        // If a mouse button was clicked or pressed with modifiers, place focus on our component
        case MouseEvent.MOUSE_CLICKED:
        case MouseEvent.MOUSE_PRESSED:
          // Only clicks or presses with nonzero modifiers request focus; plain ones leave focus
          // unchanged.
          if( mevent.getModifiers() != 0 )
          {
              requestFocus();
          }
           break;
          default: break;
		}
	}

	// Submit events for processing
	if (respEvent != null)
		nIP.processHFocusEvent(respEvent);
  }



  /********************************************************************
   * [INTERNAL INFO]
   * This routine is used to process action events.
   * <p>
   * @param event The event to translate.
   ********************************************************************/
  void translateActionEvent(AWTEvent event)
  {
	HActionInputPreferred aIP = (HActionInputPreferred)this;
	HActionEvent respEvent = null;
	// The command is read once and used for both key and mouse activation.
	String command = aIP.getActionCommand();

	// HActionEvents are supported
	if ((event instanceof ActionEvent))
	{
		// Just pass HActionEvents straight thru
		if (event instanceof HActionEvent)
			respEvent = (HActionEvent)event;

		// If not an HActionEvent, translate basic events
		else
			respEvent = new HActionEvent(aIP, event.getID(), ((ActionEvent)event).getActionCommand());
	}

	// Evaluate a keypress event involving action
	else if (Utils.isKeyPressed(event))
	{
		KeyEvent keyEvent = (KeyEvent)event;
		int keyCode = keyEvent.getKeyCode();
		if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE)
		{
			respEvent = new HActionEvent(aIP, HActionEvent.ACTION_PERFORMED, command);
			keyEvent.consume();
		}
	}

	// Evaluate a mouse event for activation
	else if (event instanceof MouseEvent)
	{
		MouseEvent mevent = (MouseEvent)event;
		// Only a click count of 1 activates, so the second click of a double click adds nothing.
		if (mevent.getID() == MouseEvent.MOUSE_CLICKED && mevent.getClickCount() == 1)
		{
			respEvent = new HActionEvent(aIP, HActionEvent.ACTION_PERFORMED, command);
		}
	}

	// Submit events for processing
	if (respEvent != null)
		aIP.processHActionEvent(respEvent);
  }



  /********************************************************************
   * [INTERNAL INFO]
   * This routine is used to process item events.
   * <p>
   * @param event The event to translate.
   ********************************************************************/
  void translateItemEvent(AWTEvent event)
  {
	HSelectionInputPreferred sIP = (HSelectionInputPreferred)this;
	HItemEvent respEvent = null;

	// HItemEvents are not translated
	if (((event instanceof HItemEvent)))
	{
	}

	// Evaluate a keypress event involving selection
	else if (Utils.isKeyPressed(event))
	{
		KeyEvent keyEvent = (KeyEvent)event;
		int keyCode = keyEvent.getKeyCode();
		int trigger = -1;
		// Orientation 0 to 3 picks the table and whether to flip. Any other value falls through to
		// the general table alone.
		switch (sIP.getOrientation())
		{
			case HOrientable.ORIENT_LEFT_TO_RIGHT:
				trigger = getTrigger(keyCode, triggerHSIP_Horiz, false); break;
			case HOrientable.ORIENT_RIGHT_TO_LEFT:
				trigger = getTrigger(keyCode, triggerHSIP_Horiz, true); break;
			case HOrientable.ORIENT_TOP_TO_BOTTOM:
				trigger = getTrigger(keyCode, triggerHSIP_Vert, false); break;
			case HOrientable.ORIENT_BOTTOM_TO_TOP:
				trigger = getTrigger(keyCode, triggerHSIP_Vert, true); break;
		}
		// The orientation table is searched first, so a key listed in both tables takes its
		// trigger from there.
		if (trigger == -1)
			trigger = getTrigger(keyCode, triggerHSIP_Table, false);
		if (trigger != -1) {
			respEvent = new HItemEvent(sIP, trigger, null);
			keyEvent.consume();
		}
	}

	// Evaluate focus transitions
	else if ((event instanceof FocusEvent))
	{
		// Only focus gained and lost produce item events; other focus ids are ignored.
		if (event.getID() == FocusEvent.FOCUS_GAINED)
			respEvent = new HItemEvent(sIP, HItemEvent.ITEM_START_CHANGE, null);
		else if (event.getID() == FocusEvent.FOCUS_LOST)
			respEvent = new HItemEvent(sIP, HItemEvent.ITEM_END_CHANGE, null);
	}

	// Submit events for processing
	if (respEvent != null)
		sIP.processHItemEvent(respEvent);
  }



  /********************************************************************
   * [INTERNAL INFO]
   * This routine is used to process adjustment events.
   * <p>
   * @param event The event to translate.
   ********************************************************************/
  void translateAdjustmentEvent(AWTEvent event)
  {
	HAdjustmentInputPreferred aIP = (HAdjustmentInputPreferred)this;
	HAdjustmentEvent respEvent = null;

	// HAdjustmentEvents are supported
	if (((event instanceof HAdjustmentEvent)))
	{
		// Just pass HAdjustmentEvents straight thru
		if (event instanceof HAdjustmentEvent)
			respEvent = (HAdjustmentEvent)event;
	}

	// Evaluate a keypress event involving adjustment
	else if (Utils.isKeyPressed(event))
	{
		KeyEvent keyEvent = (KeyEvent)event;
		int keyCode = keyEvent.getKeyCode();
		int trigger = -1;
		// Same lookup order as for selection: the orientation table first, then the general table.
		switch (aIP.getOrientation())
		{
			case HOrientable.ORIENT_LEFT_TO_RIGHT:
				trigger = getTrigger(keyCode, triggerHADJ_Horiz, false); break;
			case HOrientable.ORIENT_RIGHT_TO_LEFT:
				trigger = getTrigger(keyCode, triggerHADJ_Horiz, true); break;
			case HOrientable.ORIENT_TOP_TO_BOTTOM:
				trigger = getTrigger(keyCode, triggerHADJ_Vert, false); break;
			case HOrientable.ORIENT_BOTTOM_TO_TOP:
				trigger = getTrigger(keyCode, triggerHADJ_Vert, true); break;
		}
		if (trigger == -1)
			trigger = getTrigger(keyCode, triggerHADJ_Table, false);
		if (trigger != -1) {
			respEvent = new HAdjustmentEvent(aIP, trigger);
			keyEvent.consume();
		}
	}

	// Evaluate focus transitions
	else if ((event instanceof FocusEvent))
	{
		if (event.getID() == FocusEvent.FOCUS_GAINED)
			respEvent = new HAdjustmentEvent(aIP, HAdjustmentEvent.ADJUST_START_CHANGE);
		else if (event.getID() == FocusEvent.FOCUS_LOST)
			respEvent = new HAdjustmentEvent(aIP, HAdjustmentEvent.ADJUST_END_CHANGE);
	}

	// Submit events for processing
	if (respEvent != null)
		aIP.processHAdjustmentEvent(respEvent);
  }



  /********************************************************************
   * [INTERNAL INFO]
   * This routine is used to process keyboard events.
   * <p>
   * @param event The event to translate.
   ********************************************************************/
  void translateKeyEvent(AWTEvent event)
  {
	HKeyboardInputPreferred kIP = (HKeyboardInputPreferred)this;
	HTextEvent respEvent = null;
	HKeyEvent respKeyEvent = null;

	// HTextEvents are supported
	if (((event instanceof HTextEvent)))
	{
		// Just pass HTextEvents straight thru
		if (event instanceof HTextEvent)
			respEvent = (HTextEvent)event;
	}

	// Evaluate a keypress event involving text editing
	else if (Utils.isKeyPressed(event))
	{
		KeyEvent keyEvent = (KeyEvent)event;
		int keyCode = keyEvent.getKeyCode();
		// The text table does not depend on orientation, so no flip is applied.
		int trigger = getTrigger(keyCode, triggerHKIP_Table, false);
		if (trigger != -1) {
			respEvent = new HTextEvent(kIP, trigger);
			keyEvent.consume();
		}
	}

	// Evaluate focus transitions
	else if ((event instanceof FocusEvent))
	{
		if (event.getID() == FocusEvent.FOCUS_GAINED)
			respEvent = new HTextEvent(kIP, HTextEvent.TEXT_START_CHANGE);
		else if (event.getID() == FocusEvent.FOCUS_LOST)
			respEvent = new HTextEvent(kIP, HTextEvent.TEXT_END_CHANGE);
	}

	// Split any KeyEvents by type
	if (respEvent == null && (event instanceof KeyEvent))
	{
		// Runs only when no text event was made, so editing keys take precedence over character
		// input. Type bits are tested in the order 2, 1, 4, 8, and the first match decides. Bit 8
		// uses the valid-input list, and a null list accepts nothing.
		KeyEvent keyEvent = (KeyEvent)event;
		boolean valid = false;
		char keyChar = keyEvent.getKeyChar();
		int type = kIP.getType();
		if ((type & 2) != 0 && Character.isLetter(keyChar))
			valid = true;
		else if ((type & 1) != 0 && Character.isDigit(keyChar))
			valid = true;
		else if ((type & 4) != 0 && Character.isDefined(keyChar))
			valid = true;
		else if ((type & 8) != 0)
		{
			char validChars[] = kIP.getValidInput();
			if (validChars != null)
				for (int loop=0; loop < validChars.length; loop++)
					if (validChars[loop] == keyChar)
					{
						valid = true;
						break;
					}
		}
		if (valid)
		{
			// Re-sent with this component as the source; the original is consumed so the raw key
			// goes no further.
			respKeyEvent = new HKeyEvent(this, keyEvent.getID(), keyEvent.getWhen(), keyEvent.getModifiers(), keyEvent.getKeyCode(), keyEvent.getKeyChar());
			keyEvent.consume();
		}
	}

	// Submit events for processing
	if (respEvent != null)
		kIP.processHTextEvent(respEvent);
	else if (respKeyEvent != null)
		kIP.processHKeyEvent(respKeyEvent);
  }



  /**
   * These flags are fixed at construction and come from the interfaces the runtime class
   * implements.
   */
  boolean translateFocus;
  boolean translateAction;
  boolean translateSelection;
  boolean translateAdjustment;
  boolean translateKey;
  HMatte matte;
  boolean enabled;
  /**
   * haviLOCK is one object shared by all components and returned by getHaviLock; LOCK is per
   * instance.
   */
  static final Object haviLOCK = new HAVILock();
  static final Object getHaviLock() { return haviLOCK; }
  final Object LOCK = new Object();

  static final class HAVILock
  {
  }



  /********************************************************************
   * [FUNCTION INFORMATION]
   * Constructs an HComponent that prefers to be 0x0 pixels.
   * <p>
   ********************************************************************/
  public HComponent() { this(0, 0, 0, 0); }



  /********************************************************************
   * [FUNCTION INFORMATION]
   * Constructs an HComponent with the designated size and position.
   * <p>
   * @param x X position of the component.
   * @param y Y position of the component.
   * @param width The component width.
   * @param height The component height.
   ********************************************************************/
  public HComponent(int x, int y, int width, int height)
  {
	enabled = true;
	setBounds(x, y, width, height);
	// instanceof on this sees a subclass's interfaces even here, because the runtime class is
	// already set during superclass construction.
	translateAction = (this instanceof HActionInputPreferred);
	translateAdjustment = (this instanceof HAdjustmentInputPreferred);
	translateKey = (this instanceof HKeyboardInputPreferred);
	translateSelection = (this instanceof HSelectionInputPreferred);
	translateFocus = (this instanceof HNavigationInputPreferred);

	// Key, mouse and focus events reach processEvent only for components with an input preference.
	if (translateFocus || translateAction || translateKey || translateSelection || translateAdjustment)
		enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
  }



  /********************************************************************
   * [INTERNAL INFO]
   * This method is used to determine the scene containing this
   * component.
   * <p>
   ********************************************************************/
  HScene getMyScene()
  {
	Container parent = this.getParent();
	// Walks up to the nearest HScene ancestor; returns null when the component is not inside a
	// scene.
	while (parent != null && (parent instanceof HScene) == false)
		parent = parent.getParent();
	return ((HScene)parent);
  }



  /***********************************************************************
   * [USAGE INFORMATION]
   * This method sets the HMatte object to be used when rendering this
   * component. Setting the HMatte to null removes the effect of a previous
   * matte.
   * <p>Note: The current version of HAVi does not allow subclassing of
   * existing HMatte objects; thus any HMatte object passed to this method
   * must either be derived from the HFlatMatte, HImageMatte,
   * HFlatEffectMatte or HImageEffectMatte base classes.
   *
   * @param material The matte object to be used.
   * @exception HMatteException
   *     Thrown if the material is not supported or when the current
   *     matte is animated.
   ***********************************************************************/
  public void setMatte(HMatte material) throws HMatteException
  {
	// Accepts null, which clears the matte, or one of the four matte families; anything else
	// throws.
	if (material != null && !(material instanceof HFlatMatte) && !(material instanceof HImageMatte))
	{
		if (!(material instanceof HFlatEffectMatte) && !(material instanceof HImageEffectMatte))
			throw new HMatteException("HMatte " + material + " is not supported");
	}
	// Replacing an animated effect matte, even with null, throws and leaves the matte unchanged.
	if (matte != null)
	{
		if (matte instanceof HFlatEffectMatte && ((HFlatEffectMatte)matte).isAnimated())
			throw new HMatteException("HMatte already running");
		if (matte instanceof HImageEffectMatte && ((HImageEffectMatte)matte).isAnimated())
			throw new HMatteException("HMatte already running");
	}
	matte = material;
  }



  /********************************************************************
   * [USAGE INFORMATION]
   * This method retrieves the HMatte object being used when rendering
   * this component.
   * <p>
   * @return An HMatte object or null.
   ********************************************************************/
  public HMatte getMatte() { return(matte); }



  /********************************************************************
   * [USAGE INFORMATION]
   * Reports that this component is not double buffered.
   * <p>
   ********************************************************************/
  public boolean isDoubleBuffered() { return false; }



  /********************************************************************
   * [USAGE INFORMATION]
   * Reports that this component is not opaque.
   * <p>
   ********************************************************************/
  public boolean isOpaque() { return false; }


  /********************************************************************
   * [USAGE INFORMATION]
   * This method sets whether the HComponent should handle user events.
   * <p>
   * @param enable True to receive user events, false otherwise.
   ********************************************************************/
  public void setEnabled(boolean enable)
  {
	if (enable == enabled)
		return;

	// Disabling first turns off edit, adjust and selection modes, so the component is not left in
	// an active mode it can no longer leave through events.
	if (!enable)
	{
		if (this instanceof HKeyboardInputPreferred)
			((HKeyboardInputPreferred)this).setEditMode(false);
		if (this instanceof HAdjustmentInputPreferred)
			((HAdjustmentInputPreferred)this).setAdjustMode(false);
		if (this instanceof HSelectionInputPreferred)
			((HSelectionInputPreferred)this).setSelectionMode(false);
	}
	enabled = enable;
  }



  /********************************************************************
   * [FUNCTION INFORMATION]
   * Gets the status of HComponent user event handling
   * <p>
   * @return True if HComponent can receive events, false otherwise.
   ********************************************************************/
  public boolean isEnabled() { return enabled; }



  /********************************************************************
   * [FUNCTION INFORMATION]
   * Redefinition of processEvent method to add translations from standard
   * AWT events to events appropriate to the user input preferences of this
   * component.
   * <p>
   * @param evt The AWTEvent supplied to this component.
   ********************************************************************/
  protected void processEvent(AWTEvent evt)
  {
	// Focus translation runs even while disabled, so navigation still works; every other
	// translation needs enabled.
	if (translateFocus) translateFocusEvent(evt);
	if (enabled) {
		if (translateAction) translateActionEvent(evt);
		if (translateSelection) translateItemEvent(evt);
		if (translateAdjustment) translateAdjustmentEvent(evt);
		if (translateKey) translateKeyEvent(evt);
	}

	// Process shortcut keys
	if (Utils.isKeyPressed(evt)) {
		KeyEvent keyEvent = (KeyEvent)evt;
		HScene scene = getMyScene();
		// A key consumed by a translator never reaches scene shortcuts or super.processEvent.
		if (keyEvent.isConsumed()) return;
		if ( (scene != null) && scene.isEnableShortcuts())
			HVAIInternalInterface.processKeyEvent(scene, keyEvent);
		// A key consumed by a shortcut likewise skips AWT listener dispatch.
		if (keyEvent.isConsumed()) return;
	}
		
	super.processEvent(evt);
  }


}

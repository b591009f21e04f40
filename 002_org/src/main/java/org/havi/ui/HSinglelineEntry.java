package org.havi.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HFocusListener;
import org.havi.ui.event.HKeyEvent;
import org.havi.ui.event.HKeyListener;
import org.havi.ui.event.HTextEvent;
import org.havi.ui.event.HTextListener;

/**
 * A single-line text component which may be manually edited.
 * Its content may also be changed by the user agent
 * or by an API call.
 *
 *
 */
public class HSinglelineEntry extends HVisible implements HTextValue {

    /**
     * Fixed serialization identifier; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 7138260950887883540L;

    /**
     * initialValue supplies a new HSinglelineEntryLook as the default until setDefaultLook stores
     * another one.
     */
    private static XletLocalLook defLook = new XletLocalLook() {
            protected Object initialValue() {
                return new HSinglelineEntryLook();
            }
        };
    NavigatorHelper navHelper = new NavigatorHelper(this);

    HKeyListener keyListener;
    HTextListener textListener;

    private boolean editMode;

    // 4 = any defined character
    private int inputType = 4;
    private char [] customChars;
    private char echoChar;

    /**
     * Capacity used by the constructors that do not take a limit, and checked by every insert.
     */
    private int maxChars = 16;

    /**
     * Always kept within 0..content.length() by setCaretCharPosition, which clamps every requested
     * position.
     */
    private int caretPos;

    /**
     * Changes to the buffer are made under LOCK; readers such as the look access it directly.
     */
    private StringBuffer content = new StringBuffer();
    static final Object [] hintData = new Object [] {
        new Integer(7), "", "", "", "", "", "", "", ""
    };

    /**
     * The look for a new instance is the default look at construction time, not a fixed one.
     */
    HLook getInitialLook() {
        return getDefaultLook();
    }

    StringBuffer getStringBufferContent() {
        return content;
    }

    /**
     * The flags are alternatives, so a character passes if any set flag accepts it. For example,
     * type 3 accepts "a" and "7" but not "-". Type 0 accepts nothing. With flag 8 set and no
     * custom characters, flag 8 adds nothing.
     */
    boolean isValidInputChar(char a) {
        // input type bits: 1 digits, 2 letters, 4 any defined char, 8 custom chars
        if(((inputType & 2) != 0) && Character.isLetter(a)) {
            return true;
        }
        if(((inputType & 1) != 0) && Character.isDigit(a)) {
            return true;
        }
        if(((inputType & 4) != 0) && Character.isDefined(a)) {
            return true;
        }
        if(((inputType & 8) != 0) && customChars != null) {
            for(int i=0;i<customChars.length;i++) {
                if(customChars[i] == a)
                    return true;
            }
        }

        return false;
    }

    /**
     * Hint 0 is the one HSinglelineEntryLook.widgetChanged treats as a content change, so cached
     * display text is rebuilt.
     */
    void genContentChange() {
        genChange(TEXT_CONTENT_CHANGE, hintData);
    }

    /**
     * Construct a HSinglelineEntry.
     *
     *
     */
    public HSinglelineEntry() {
    }

    /**
     * Construct a HSinglelineEntry.
     *
     * @param content a String containing the textual content to be
     * displayed. If null or equal to the empty String then no
     * content is displayed
     * @param xPos the desired HScene x-coordinate for the top-left
     * corner of this component
     * @param yPos the desired HScene y-coordinate for the top-left
     * corner of this component
     * @param width the desired HScene horizontal extent for this
     * component (in pixels)
     * @param height the desired HScene vertical extent for this component
     * (in pixels)
     * @param maxNumberOfCharacters the maximum number of characters
     * which the HSinglelineEntry may display.
     * @param fontData The font data to use for this HVisible, or null
     * if the default font is to be used.
     * @param fontRenderData The rendering details data to use for
     * this HVisible, or null if the default rendering details are to
     * be used. The only rendering details supported are Color objects
     * representing foreground color.
     *
     *
     */

    public HSinglelineEntry(String content, int xPos, int yPos, int width, int height,
                            int maxNumberOfCharacters, Font fontData, Color fontRenderData) {
        super(xPos, yPos, width, height);
        // maxChars must be assigned before setTextContent, which truncates to it.
        maxChars = maxNumberOfCharacters;
        setTextContent(content, HState.NORMAL_STATE);
        if (fontData != null) {
            setFont(fontData);
        }
        if (fontRenderData != null) {
            setForeground(fontRenderData);
        }
    }

    /**
     * Construct a HSinglelineEntry.
     *
     * @param xPos the desired HScene x-coordinate for the top-left
     * corner of this component
     * @param yPos the desired HScene y-coordinate for the top-left
     * corner of this component
     * @param width the desired HScene horizontal extent for this
     * component (in pixels)
     * @param height the desired HScene vertical extent for this component
     * (in pixels)
     * @param maxNumberOfCharacters the maximum number of characters
     * which the HSinglelineEntry may display.
     *
     *
     */

    public HSinglelineEntry(int xPos, int yPos, int width, int height,
                            int maxNumberOfCharacters) {
        super(xPos, yPos, width, height);
        maxChars = maxNumberOfCharacters;
    }

    /**
     * Construct a HSinglelineEntry.
     *
     * @param content a String containing the textual content to be
     * displayed. If <em>null</em> or equal to the empty String then
     * no content is displayed
     * @param maxNumberOfCharacters the maximum number of characters
     * which the HSinglelineEntry may display.
     * @param fontData The font data to use for this HVisible, or
     * <em>null</em> if the default font is to be used.
     * @param fontRenderData The rendering details data to use for
     * this HVisible, or <em>null</em> if the default rendering
     * details are to be used. The only rendering details supported
     * are Color objects representing foreground color.
     *
     *
     */

    public HSinglelineEntry(String content, int maxNumberOfCharacters,
                            Font fontData, Color fontRenderData) {
        // maxChars must be assigned before setTextContent, which truncates to it; the reverse
        // order would cut to the default of 16.
        maxChars = maxNumberOfCharacters;
        setTextContent(content, HState.NORMAL_STATE);
        if (fontData != null) {
            setFont(fontData);
        }
        if (fontRenderData != null) {
            setForeground(fontRenderData);
        }
    }

    /**
     * Construct a HSinglelineEntry.
     *
     * @param maxNumberOfCharacters the maximum number of characters
     * which the HSinglelineEntry may display.
     *
     *
     */

    public HSinglelineEntry(int maxNumberOfCharacters) {
        maxChars = maxNumberOfCharacters;
    }

    /**
     * Set the <code>HSinglelineEntryLook</code> to be used by
     * default. An <code>HMultilineEntryLook</code> is ignored.
     *
     * @see HMultilineEntryLook
     * @see HMultilineEntry
     *
     */

    public static void setDefaultLook(HSinglelineEntryLook look) {
        // Any HMultilineEntryLook is silently dropped, so the default stays a single-line look.
        if(look instanceof HMultilineEntryLook)
            return;
        defLook.set(look);
    }

    /**
     * Return the current default <code>HSinglelineEntryLook</code> .
     * @return the current default HSinglelineEntryLook
     *
     */

    public static HSinglelineEntryLook getDefaultLook() {
        return (HSinglelineEntryLook) defLook.get();
    }

    /**
     * Set the <code>HSinglelineEntryLook</code> to use for this
     * object.
     *
     * @param look the <code>HSinglelineEntryLook</code> to use.
     * @exception HInvalidLookException thrown if the look supplied
     * is not an HSinglelineEntryLook
     *
     *
     */

    public void setLook(HLook look) throws HInvalidLookException {
        // A null look is passed through to HVisible.setLook; only non-null looks of the wrong
        // class are rejected.
        if (look != null && !(look instanceof HSinglelineEntryLook)) {
            throw new HInvalidLookException(look + " is not a HSingleLineEntryLook");
        }

        super.setLook(look);
    }

    /**
     * Associate the component for the specified navigation key with
     * the supplied HNavigable object.
     *
     * @param key the navigation key code
     *
     * @param component the target <code>HNavigable</code> focus
     * component
     *
     *
     */

    public void setMove(int key, HNavigable component) {
        navHelper.setMove(key, component);
    }

    /**
     * Return the HNavigable target associated with a specified
     * navigation key.
     *
     * @see #setMove
     *
     *
     */

    public HNavigable getMove(int key) {
        return navHelper.getMove(key);
    }


    /**
     * Associate the components for the specific navigation key(s)
     * with an array of <code>HNavigable</code> objects.
     *
     * @param up the HNavigableComponent that receives focus when up
     * navigation (usually the up arrow on the remote) is performed
     *
     * @param down the HNavigableComponent that receives focus when
     * down navigation (usually the down arrow on the remote) is
     * performed
     *
     * @param left the HNavigableComponent that receives focus when
     * left navigation (usually the left arrow on the remote) is
     * performed
     *
     * @param right the HNavigableComponent that receives focus when
     * right navigation (usually the right arrow on the remote) is
     * performed
     *
     *
     *
     */

    public void setFocusTraversal(HNavigable up,
                                  HNavigable down,
                                  HNavigable left,
                                  HNavigable right) {
        navHelper.setFocusTraversal(up, down, left, right);
    }


    /**
     * Return the current selection state.
     * @return true if the component is in a selected state,
     * otherwise return false
     *
     *
     */

    public boolean isSelected() {
        return navHelper.isSelected();
    }

    /**
     * Set the sound to be used when focus is gained
     *
     * @param sound the HSound played when the component gains focus.
     *
     * @see HSound
     *
     *
     *
     */

    public void setGainFocusSound(HSound sound) {
        navHelper.setGainFocusSound(sound);
    }

    /**
     * Set the sound to be used when focus is lost
     *
     * @param sound the HSound played when the component loses focus.
     *
     * @see HSound
     *
     *
     *
     */

    public void setLoseFocusSound(HSound sound) {
        navHelper.setLoseFocusSound(sound);
    }


    /**
     * Return the HSound used when the component gains focus.
     * @return the HSound used when focus is gained, or null
     * if no HSound has been set using setGainFocusSound.
     *
     *
     */

    public HSound getGainFocusSound() {
        return navHelper.getGainFocusSound();
    }

    /**
     * Return the HSound used when the component loses focus.
     * @return the HSound used when focus is lost, or null
     * if no HSound has been set using setLoseFocusSound
     *
     *
     */

    public HSound getLoseFocusSound() {
        return navHelper.getLoseFocusSound();
    }


    /**
     * Add an <code>HFocusListener</code> to the
     * <code>HSinglelineEntry</code> .
     * @param l the <code>HFocusListener</code>
     *
     * @see HFocusListener
     *
     *
     */

    public void addHFocusListener(HFocusListener l) {
        navHelper.addHFocusListener(l);
    }

    /**
     * Remove an <code>HFocusListener</code> from the
     * <code>HSinglelineEntry</code> .
     * @param l the <code>HFocusListener</code>
     *
     * @see HFocusListener
     *
     *
     */

    public void removeHFocusListener(HFocusListener l) {
        navHelper.removeHFocusListener(l);
    }


    /**
     * Get an array of key codes which the component wants to observe
     * if it is currently in a focused state.
     *
     * @return an array of integers containing the key codes.
     *
     *
     */

    public int [] getNavigationKeys() {
        return navHelper.getNavigationKeys();
    }

    /**
     * Process all of the <code>HFocusEvents</code> delivered to the
     * component. Applications should not need to call this method.
     * @param evt the <code>HFocusEvent</code> passed to the component
     *
     * @see HFocusEvent
     *
     *
     */

    public void processHFocusEvent(HFocusEvent evt) {
        navHelper.processHFocusEvent(evt);
    }


    /**
     * Set the content to be displayed. A null content is treated as
     * empty and content longer than the maximum number of characters
     * is truncated. The caret is moved to the end of the content.
     *
     * @param newContent the desired character string.
     *
     * @param state the interaction state; it is ignored, since the
     * entry holds one content for every state.
     *
     *
     */

    public void setTextContent(String newContent, int state) {
        // Null and empty input give the same result: an empty buffer, which getTextContent reports
        // as null.
        if(newContent == null)
            newContent = "";

        // A limit of zero or less always stores empty content. Longer text is cut, so with the
        // limit at 16 a 20-character string keeps its first 16 characters.
        if(maxChars <= 0)
            newContent = "";
        else if(newContent.length() > maxChars)
            newContent = newContent.substring(0, maxChars);

        synchronized(LOCK) {
            // The buffer is replaced in place because other code keeps the reference returned by
            // getStringBufferContent.
            content.replace(0, content.length(), newContent);
        }

        // Listeners see the new content before the caret moves. The caret event fires only if the
        // end position differs from the old caret.
        genContentChange();
        setCaretCharPosition(content.length());
    }

    /**
     * Get the content currently displayed, or null if the content is
     * empty.
     *
     * @param state the interaction state; it is ignored, since the
     * entry holds one content for every state.
     *
     *
     */

    public String getTextContent(int state) {
        // Empty content is reported as null, never as "".
        if(content.length() <= 0) {
            return null;
        }
        return content.toString();
    }

    /**
     * Retrieve the current caret position in the logical text content
     * of the HTextValue and return it.
     *
     * @return the current caret position, which is starting from zero.
     *
     *
     */

    public int getCaretCharPosition() {
        return caretPos;
    }

    /**
     * Clamps first, so with 5 characters pos -1 becomes 0 and pos 9 becomes 5. Hint 5 and
     * caretMoved fire only when the clamped position differs. The listener gets the given detail
     * value.
     */
    int setCaretCharPosition(int pos, int detail)  {
        if(pos < 0)
            pos = 0;
        else if(pos > content.length())
            pos = content.length();
        if(caretPos != pos) {
            Integer oldCaretPos = new Integer(caretPos);
            caretPos = pos;
            genChange(5, oldCaretPos);
            if(textListener != null) {
                textListener.caretMoved(new HTextEvent(this, detail));
            }
        }
        return caretPos;
    }
    /**
     * Moves the caret to the specified pos in the logical text
     * content of the HTextValue and returns the resulting position,
     * which is clamped to the content bounds.
     *
     * @param pos the new caret position
     *
     *
     */

    public int setCaretCharPosition(int pos) {
        // Public moves report detail 2021, unlike caretNextCharacter (2023) and
        // caretPreviousCharacter (2025).
        return setCaretCharPosition(pos, HTextEvent.TEXT_CARET_CHANGE);
    }

    /**
     * Sets the type of character which can be entered in a text input
     * operation. See the description of getType() for details.
     *
     * @param inputType the new type of character which can be
     * entered. This may be any combination of type values.
     *
     *
     */

    public void setType(int inputType) {
        // Only bits 0x01 to 0x08 may be set. For example, 16 or 0x11 throws, while 0 is accepted
        // and blocks all input.
        if( (inputType & 0x0F) != inputType ) {
            throw new IllegalArgumentException(inputType + " is an invalid inupt type");
        }
        this.inputType = inputType;
    }

    /**
     * Returns the type of character which can be entered in a text
     * input operation.  See description of setType for details.
     *
     *
     */

    public int getType() {
        return inputType;
    }

    /**
     * Sets the custom characters which may be used for text input.
     *
     * @param c the array of characters which may be used for
     * text input. A copy of this array is taken, so a subsequent
     * alteration of the original array is not reflected in any
     * getValidInput return value.
     *
     *
     */

    public void setValidInput(char[] c) {
        // The array is copied, so later changes to the caller's array are not seen. Null clears
        // the custom set.
        if(c == null) {
            customChars = null;
        } else {
            customChars = new char[c.length];
            System.arraycopy(c, 0, customChars, 0, customChars.length);
        }
    }

    /**
     * Returns the custom characters which may be used for text input.
     *
     * @return a copy of the valid custom chars for text input. If the
     * objects in the array are altered then it has no affect on the
     * values contained by this object. If the type does not include
     * custom input then null is returned.
     *
     *
     */

    public char[] getValidInput() {
        // Returns null when flag 8 is off and an empty array when it is on but no characters were
        // set. Otherwise it returns a copy.
        if( (inputType & 8) == 0 ) {
            return null;
        }
        if( customChars == null) {
            return new char[0];
        }
        char[] c = new char[customChars.length];
        System.arraycopy(customChars, 0, c, 0, c.length);
        return c;
    }

    /**
     * Is editing enabled.
     * @return the flag of whether editing is enabled
     *
     *
     */

    public boolean getEditMode() {
        return editMode;
    }

    /**
     * Set the editing of this component. Has no effect if the
     * component is disabled. Applications should NOT call this method.
     *
     * @param editMode flag indicating if editing is enabled.
     *
     */

    public void setEditMode(boolean editMode) {
        // Ignored while disabled or when unchanged. The old value goes out with hint 7, which the
        // look does not need because it reads getEditMode on each paint.
        if(this.editMode != editMode && isEnabled()) {
            Boolean oldEditMode = new Boolean(this.editMode);
            this.editMode = editMode;
            genChange(7, oldEditMode);
        }
    }

    /**
     * Indicates whether or not this component's echo character has
     * been set.
     *
     *
     */

    public boolean echoCharIsSet() {
        return (echoChar != 0) ? true : false;
    }

    /**
     * Return this component's echo character. The echo character is
     * displayed by the component in place of each content character,
     * for example for passwords.
     *
     *
     */

    public char getEchoChar() {
        return echoChar;
    }

    /**
     * Set this component's echo character.
     *
     *
     */

    public void setEchoChar(char c) {
        // Hint 6 makes the look rebuild its display text, which is masked by the echo character.
        if(c != echoChar) {
            Character oldEchoChar = new Character(echoChar);
            echoChar = c;
            genChange(6, oldEchoChar);
        }
    }
    /**
     * Refuses characters rejected by the input type and any insert once the buffer holds maxChars
     * characters. A limit of zero or less therefore refuses every insert. Out-of-range positions
     * are clamped rather than rejected.
     */
    boolean insertChar(char ch, int insertPos) {
        if(!isValidInputChar(ch)) {
            return false;
        }
        if(content.length() >= maxChars) {
            return false;
        }
        if(insertPos < 0) {
            insertPos = 0;
        }
        if(insertPos > content.length()) {
            insertPos = content.length();
        }
        synchronized(LOCK) {
            // Listeners are notified after the buffer changes, and the caret is adjusted last.
            content.insert(insertPos, ch);
        }
        if(textListener != null) {
            textListener.textChanged(new HTextEvent(this, HTextEvent.TEXT_CHANGE));
        }
        genContentChange();
        //if the char was inserted at or before the caret, move the caret forward
        if(insertPos <= caretPos) {
            setCaretCharPosition(caretPos + 1);
        }
        return true;
    }

    /**
     * Returns false without any event for an index outside the content. For example,
     * deletePreviousChar with the caret at 0 asks for -1, and deleteNextChar at the end asks for
     * length.
     */
    private boolean deleteChar(int del) {
        if(del < 0 || del >= content.length()) {
            return false;
        }
        synchronized(LOCK) {
            content.deleteCharAt(del);
        }
        if(textListener != null) {
            textListener.textChanged(new HTextEvent(this, HTextEvent.TEXT_CHANGE));
        }
        genContentChange();
        //if caret is after the deleted char, then backward caret
        if(del < caretPos) {
            setCaretCharPosition(caretPos - 1);
        }
        return true;
    }

    /**
     * Insert the specified character at the current caret position
     * in the logical text content of the HTextValue.
     *
     * @param thisCh the new character to be inserted in the
     * logical text content of the HTextValue
     *
     *
     */

    public boolean insertChar(char thisCh) {
        return insertChar(thisCh, caretPos);
    }

    /**
     * Delete the " previous " character.
     *
     *
     */

    public boolean deletePreviousChar() {
        return deleteChar(caretPos - 1);
    }

    /**
     * Delete the " next " character.
     *
     *
     */
    public boolean deleteNextChar() {
        return deleteChar(caretPos);
    }

    /**
     * Move the caret forward one character.
     *
     *
     */

    public void caretNextCharacter() {
        setCaretCharPosition(caretPos + 1, HTextEvent.CARET_NEXT_CHAR);
    }

    /**
     * Move the caret backward one character.
     *
     *
     */

    public void caretPreviousCharacter() {
        setCaretCharPosition(caretPos - 1, HTextEvent.CARET_PREV_CHAR);
    }

    /**
     * setMaxChars
     *
     * Sets the maximum number of characters which this
     * HSinglelineEntry displays.
     *
     *
     */

    public void setMaxChars(int maxChars) {
        // Shrinking below the current length cuts the tail, so 10 characters with a new limit of 6
        // keep the first 6, and a caret past the new end moves to it. Growing never restores
        // removed text.
        if(maxChars != this.maxChars) {
            int oldMaxChars = this.maxChars;
            this.maxChars = maxChars;
            if(oldMaxChars > maxChars && content.length() > maxChars) {
                synchronized(LOCK) {
                    content.delete(maxChars, content.length());
                }
                genContentChange();
                setCaretCharPosition(caretPos);
            }
        }
    }

    /**
     * getMaxChars
     *
     * Gets the maximum number of characters which this
     * HSinglelineEntry displays.
     *
     *
     */

    public int getMaxChars() {
        return maxChars;
    }

    /**
     * Add the specified HKeyListener.
     *
     * @param l the HKeyListener
     *
     */

    public void addHKeyListener(HKeyListener l) {
        keyListener = HEventMulticaster.add(keyListener, l);
    }

    /**
     * Remove the specified HKeyListener.
     *
     * @param l the HKeyListener
     *
     */

    public void removeHKeyListener(HKeyListener l) {
        keyListener = HEventMulticaster.remove(keyListener, l);
    }

    /**
     * Add the specified HTextListener.
     *
     * @param l the HTextListener
     *
     */

    public void addHTextListener(HTextListener l) {
        textListener = HEventMulticaster.add(textListener, l);
    }

    /**
     * remove the specified HTextListener.
     *
     * @param l the HTextListener
     *
     */

    public void removeHTextListener(HTextListener l) {
        textListener = HEventMulticaster.remove(textListener, l);
    }

    /**
     * Process the HTextEvent which occured on another component and
     * has been forwarded to this component. This method isn't for use
     * by ordinary applications.
     *
     */

    public void processHTextEvent(HTextEvent te) {
        // Forwarded text events are dropped while disabled.
        if(!isEnabled()) {
            return;
        }
        switch(te.getID()) {
        // Entering or leaving edit mode forwards the event to text listeners only on an actual
        // transition, so repeated events are not echoed.
        case HTextEvent.TEXT_START_CHANGE:
            if(!editMode) {
                setEditMode(true);
                if(textListener != null) {
                    textListener.textChanged(te);
                }
            }
            break;
        case HTextEvent.TEXT_END_CHANGE:
            if(editMode) {
                setEditMode(false);
                if(textListener != null) {
                    textListener.textChanged(te);
                }
            }
            break;
        // These IDs match the details that caretNextCharacter and caretPreviousCharacter report,
        // so a forwarded move is replayed here.
        case HTextEvent.CARET_NEXT_CHAR:
            caretNextCharacter();
            break;
        case HTextEvent.CARET_PREV_CHAR:
            caretPreviousCharacter();
            break;
        default:
            break;
        }
    }

    /**
     * Process the HKeyEvent which occured on another component and has
     * been forwarded to this component. This method isn't for use by
     * ordinary applications.
     *
     */
    public void processHKeyEvent(HKeyEvent ke) {
        // Unlike processKeyEvent, forwarded key events edit the content whether or not edit mode
        // is on.
        if(!isEnabled()) {
            return;
        }
        if(ke.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }
        switch(ke.getKeyCode()) {
        case KeyEvent.VK_ENTER:
            // Enter inserts a newline only in the multiline subclass; a single-line entry ignores
            // it.
            if(this instanceof HMultilineEntry) {
                insertChar('\n');
            }
            break;
        case KeyEvent.VK_DELETE:
            deleteNextChar();
            break;
        case KeyEvent.VK_BACK_SPACE:
            deletePreviousChar();
            break;
        default:
            char keyChar = ke.getKeyChar();
            // Key listeners are told about every printable key press, including ones insertChar
            // refused.
            if(keyChar != KeyEvent.CHAR_UNDEFINED
               && !Character.isISOControl(keyChar)) {
                insertChar(keyChar);
                if(keyListener != null) {
                    keyListener.keyPressed(ke);
                }
            }
            break;
        }
    }

    /**
     * Process key event
     */
    protected void processKeyEvent(KeyEvent ke) {
        // The superclass handles the event first. This path only edits with Enter, Backspace and
        // Delete; typed characters arrive through processHKeyEvent.
        super.processKeyEvent(ke);

        if (isEnabled() && Utils.isKeyPressed(ke)) {
            if (editMode) {
                switch (ke.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        if (this instanceof HMultilineEntry) {
                            this.insertChar('\n');
                        }
                        break;
                    case KeyEvent.VK_BACK_SPACE:
                        this.deletePreviousChar();
                        break;
                    case KeyEvent.VK_DELETE:
                        this.deleteNextChar();
                        break;
                }
            }
        }
    }
}

/*
 * Parses text with inline markup into lines, either as plain strings or as runs of styled text. An
 * escape character 0x1b starts a one-letter tag and one further character. A colour start tag is
 * also followed by four bytes, read as red, green, blue and alpha. Characters 0x1c to 0x1f are
 * dropped, and CR or LF ends a line. setText must come first; each parse starts with reset, which
 * rewinds the shared iterator and clears the bold, colour, tab and buffer state that newItem
 * copies into each StyleItem.
 */
package org.dvb.ui;

import java.awt.Color;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Vector;

class MarkupString {

    // this char indicates markup code
    private static final char
        MARKUP_FLAG             = (char) 0x1b;

    private static final char
        MARKUP_BOLD_START       = 'B',
        MARKUP_BOLD_END         = 'b',
        MARKUP_COLOR_START      = 'C',
        MARKUP_COLOR_END        = 'c';

    private static final char
        LF           = '\n',
        CR           = '\r',
        TAB          = '\t',
        SP           = ' ',
        NON_BREAK_SP = (char) 160,
        FIGURE_SP    = (char) 8199;

    // ignore text enclosed between these codes.
    private static final char
        IGNORED_START1 = 0x1c,
        IGNORED_END1   = 0x1f;
    
    /**
     * Null until setText is called, so a parse before setText fails in reset.
     */
    private StringCharacterIterator fIt;
    
    private boolean bold;
    private Color color;
    private StringBuffer strbuffer;
    private boolean tab;
    private Vector items;
    
    public MarkupString() {
        ;
    }
    
    public void setText(String text) {
        if (text == null)
            text = "";
        
        fIt = new StringCharacterIterator(text);
    }
    
    public Vector getStringVector() {
        Vector v = new Vector();
        
        reset();
        
        while (fIt.current() != CharacterIterator.DONE) {
            
            strbuffer.delete(0, strbuffer.length());
            
            for (char c = fIt.current(); c != CharacterIterator.DONE; c = fIt.next()) {
                // The for update still advances past the skipped code.
                if (c >= IGNORED_START1 && c <= IGNORED_END1) {
                    continue;
                }
                
                // break bypasses the for update, so the line end is stepped over here; a CR LF
                // pair yields an empty line that the trim test drops.
                if (c == LF||c == CR) {
                    fIt.next();
                    break;
                }
                
                if (c == TAB || c == FIGURE_SP || c== NON_BREAK_SP)
                    c = SP;
                
                // Skips the flag, its tag and one following character, plus four colour bytes for
                // a colour start; the for update then moves past the last of these.
                if (c == (char)MARKUP_FLAG) {
                    char c2 = fIt.next();
                    fIt.next(); // skip the char following the tag
                    
                    if (c2 == MARKUP_COLOR_START) {
                        fIt.next();fIt.next();fIt.next();fIt.next();
                    }
                    
                } else {                    
                    strbuffer.append(c);
                }
            }
            
            // Lines of only blanks are left out, so "a\n  \nb" gives two strings.
            if (strbuffer.toString().trim().length() > 0)
                v.add(strbuffer.toString());

        }
        
        return v;
    }
    
    public static void main(String[] args) {
        MarkupString ms = new MarkupString();
        String text = "MARK item[\u001C] \n  \n MARK item[\u001D]";
        ms.setText(text);
        
        ms.getStringVector();
    }
    
    /**
     * Returns one Vector of StyleItem per nonempty line; if shouldHaveItemForTAB is false, tabs
     * become spaces.
     */
    public Vector getStyleItemstVector(boolean shouldHaveItemForTAB) {
        Vector v = new Vector();
        
        reset();
        
        while (fIt.current() != CharacterIterator.DONE) {
            
            char c = fIt.current();
            
            if (c >= IGNORED_START1 && c <= IGNORED_END1) {
                fIt.next();
                continue;
            }
            
            // Flushes the pending run and keeps the line only if it has items; bold and colour
            // carry into the next line.
            if (c == LF||c == CR) {
                newItem();
                
                if (items.size() > 0)
                    v.add(items);
                
                tab = false;
                strbuffer.delete(0, strbuffer.length());
                items = new Vector();
                fIt.next();
                continue;
            } else if (c == TAB) {
                // A tab closes the current run and flags the runs after it as tab runs, until a
                // style end or a line end.
                if (shouldHaveItemForTAB) {
                    newItem();
                    tab = true;
                    strbuffer.delete(0, strbuffer.length()); // reset
                    fIt.next();
                    continue;
                } else {
                    c = SP; // make tab to space
                }
            }
            
            // Start tags only change the style of runs flushed later; end tags flush pending text
            // in the old style before clearing it.
            if (c == MARKUP_FLAG) {
                char c2 = fIt.next();
                
                if (c2 == MARKUP_COLOR_START) {
                    fIt.next();
                    int r = ((int) fIt.next()) & 0x00FF;
                    int g = ((int) fIt.next()) & 0x00FF;
                    int b = ((int) fIt.next()) & 0x00FF;
                    int a = ((int) fIt.next()) & 0x00FF;
                    
                    color = new Color(r, g, b, a);
                } else if (c2 == MARKUP_BOLD_START) {
                    fIt.next();
                    bold = true;
                } else if (c2 == MARKUP_COLOR_END) {
                    fIt.next();
                    newItem();
                    strbuffer.delete(0, strbuffer.length()); // reset
                    color = null;
                    tab = false;
                } else if (c2 == MARKUP_BOLD_END) {
                    fIt.next();
                    newItem();
                    strbuffer.delete(0, strbuffer.length()); // reset
                    bold = false;
                    tab = false;
                }
            } else {
                strbuffer.append(c);
            }
            
            fIt.next();
        }
        
        // Text after the last line break still forms a final line.
        newItem();
        if (items.size() > 0) {
            v.add(items);
        }
        
        return v;
    }
    
    private void reset() {
        color = null;
        bold = false;
        strbuffer = new StringBuffer();
        tab = false;
        items = new Vector();
        fIt.first();
    }
    
    /**
     * Empty runs are never produced, because a run is added only when text is pending.
     */
    private void newItem() {
        
        if (strbuffer.length() > 0) {
            
            StyleItem item = new StyleItem();
            item.bold = bold;
            item.textColor = color;
            item.tab = tab;
            item.runs = strbuffer.toString().toCharArray();
            items.add(item);
        }
    }
}

package cn.com.rolltech.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a plain text in a box of the given size and paints it.
 * <ul>
 * <li>Lines end at '\n' (with lineBreaks; else '\n' counts as a space) and, with wrap, after the
 * last word that fits the width; a word wider than the box breaks between letters. At most
 * maxLines lines are kept.</li>
 * <li>hAlign places each line: 0 start (left), 1 end (right), 2 centre. vAlign places the block
 * of lines: 0 start (top), 1 end (bottom), 2 centre. Other codes lay out as start.</li>
 * <li>lineFormat is the start corner, used where the alignment is start: 0 upper left, 1 upper
 * right, 2 lower left, 3 lower right. A right corner puts the lines against the right edge; a
 * lower corner puts the first line at the bottom and the next ones above it.</li>
 * <li>Baselines are the line space apart (by default the font's height); letters are the letter
 * space apart; a tab advances to the next multiple of the tab space (by default 8 spaces) from
 * the line's start.</li>
 * </ul>
 * A null font or foreground means the graphics' own; a null background paints none. With clip,
 * nothing is painted outside the box. The preferred size is that of the whole block of lines; it
 * is known once the text has been laid out by paint, and null before.
 */
public class TextRenderer
{
	private String text;
	private final Font font;
	private final boolean wrap;
	private final boolean clip;
	private final boolean lineBreaks;
	private final boolean underline;
	private final boolean antialias;
	private final int hAlign;
	private final int vAlign;
	private final int lineFormat;
	private final Color foreground;
	private final Color background;
	private final int maxLines;

	private int lineSpace = -1;
	private int letterSpace = 0;
	private int tabSpace = 0;
	private int width;
	private int height;

	private List lines;
	private Dimension preferredSize;

	public TextRenderer(String text, Font font, boolean wrap, boolean clip, boolean lineBreaks, boolean underline,
			boolean antialias, int hAlign, int vAlign, int lineFormat, Color foreground, Color background, int maxLines)
	{
		this.text = text;
		this.font = font;
		this.wrap = wrap;
		this.clip = clip;
		this.lineBreaks = lineBreaks;
		this.underline = underline;
		this.antialias = antialias;
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		this.lineFormat = lineFormat;
		this.foreground = foreground;
		this.background = background;
		this.maxLines = maxLines;
	}

	/**
	 * The distance between baselines, in pixels.
	 */
	public void setDefLineSpace(int lineSpace)
	{
		this.lineSpace = lineSpace;
	}

	public void setLetterSpace(int letterSpace)
	{
		this.letterSpace = letterSpace;
	}

	public void setTabSpace(int tabSpace)
	{
		this.tabSpace = tabSpace;
	}

	public void setTextData(String text)
	{
		this.text = text;
		preferredSize = null;
	}

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
		preferredSize = null;
	}

	public Dimension getPreferredSize()
	{
		return preferredSize == null ? null : new Dimension(preferredSize);
	}

	public void paint(Graphics g)
	{
		if (text == null)
		{
			return;
		}
		Font f = font != null ? font : g.getFont();
		FontMetrics fm = g.getFontMetrics(f);
		layout(fm);

		Graphics gc = g.create();
		try
		{
			gc.setFont(f);
			if (clip)
			{
				gc.clipRect(0, 0, width, height);
			}
			if (background != null)
			{
				gc.setColor(background);
				gc.fillRect(0, 0, width, height);
			}
			gc.setColor(foreground != null ? foreground : g.getColor());
			if (antialias && gc instanceof Graphics2D)
			{
				((Graphics2D) gc).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			}
			boolean right = hAlign == 1 || (hAlign == 0 && (lineFormat == 1 || lineFormat == 3));
			boolean upward = vAlign == 0 && (lineFormat == 2 || lineFormat == 3);
			int top = 0;
			if (vAlign == 1 || upward)
			{
				top = height - preferredSize.height;
			}
			else if (vAlign == 2)
			{
				top = (height - preferredSize.height) / 2;
			}
			int n = lines.size();
			for (int i = 0; i < n; i++)
			{
				String line = (String) lines.get(i);
				int w = advance(null, fm, line, 0, 0);
				int x = right ? width - w : hAlign == 2 ? (width - w) / 2 : 0;
				int y = top + fm.getAscent() + (upward ? n - 1 - i : i) * lineStep(fm);
				advance(gc, fm, line, x, y);
				if (underline && w > 0)
				{
					gc.drawLine(x, y + 1, x + w - 1, y + 1);
				}
			}
		}
		finally
		{
			gc.dispose();
		}
	}

	private int lineStep(FontMetrics fm)
	{
		return lineSpace != -1 ? lineSpace : fm.getHeight();
	}

	private void layout(FontMetrics fm)
	{
		lines = new ArrayList();
		String[] paragraphs = lineBreaks ? text.split("\n", -1) : new String[] { text.replace('\n', ' ') };
		for (int p = 0; p < paragraphs.length; p++)
		{
			if (wrap)
			{
				wrapParagraph(fm, paragraphs[p]);
			}
			else
			{
				lines.add(paragraphs[p]);
			}
		}
		while (lines.size() > maxLines)
		{
			lines.remove(lines.size() - 1);
		}
		int w = 0;
		for (int i = 0; i < lines.size(); i++)
		{
			w = Math.max(w, advance(null, fm, (String) lines.get(i), 0, 0));
		}
		int h = lines.isEmpty() ? 0 : (lines.size() - 1) * lineStep(fm) + fm.getAscent() + fm.getDescent();
		preferredSize = new Dimension(w, h);
	}

	/**
	 * Adds the lines of one paragraph: each takes the words that fit the width, or, when not even
	 * the first word fits, the letters that fit (at least one).
	 */
	private void wrapParagraph(FontMetrics fm, String p)
	{
		int start = 0;
		do
		{
			int end = start;
			int lastSpace = -1;
			while (end < p.length() && advance(null, fm, p.substring(start, end + 1), 0, 0) <= width)
			{
				if (p.charAt(end) == ' ')
				{
					lastSpace = end;
				}
				end++;
			}
			if (end == p.length())
			{
				lines.add(p.substring(start));
				return;
			}
			if (p.charAt(end) == ' ')
			{
				lastSpace = end;
			}
			if (lastSpace > start)
			{
				lines.add(p.substring(start, lastSpace));
				start = lastSpace + 1;
			}
			else
			{
				end = Math.max(end, start + Character.charCount(p.codePointAt(start)));
				lines.add(p.substring(start, end));
				start = end;
			}
		}
		while (start < p.length());
	}

	/**
	 * The width of a line drawn from x0; draws it at baseline y when g is not null.
	 */
	private int advance(Graphics g, FontMetrics fm, String s, int x0, int y)
	{
		int tab = tabSpace > 0 ? tabSpace : 8 * fm.charWidth(' ');
		int x = x0;
		int i = 0;
		while (i < s.length())
		{
			if (s.charAt(i) == '\t')
			{
				x = tab > 0 ? x0 + ((x - x0) / tab + 1) * tab : x;
				i++;
				continue;
			}
			int j = i + Character.charCount(s.codePointAt(i));
			if (letterSpace == 0)
			{
				while (j < s.length() && s.charAt(j) != '\t')
				{
					j++;
				}
			}
			String run = s.substring(i, j);
			if (g != null)
			{
				g.drawString(run, x, y);
			}
			x += fm.stringWidth(run);
			if (letterSpace != 0 && j < s.length())
			{
				x += letterSpace;
			}
			i = j;
		}
		return x - x0;
	}
}

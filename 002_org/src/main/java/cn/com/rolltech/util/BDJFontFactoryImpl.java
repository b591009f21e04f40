package cn.com.rolltech.util;

import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.dvb.ui.FontFormatException;
import org.dvb.ui.FontNotAvailableException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The fonts of one font index. The index is the DVB font index (the disc's
 * BDMV/AUXDATA/dvb.fontindex), an XML file:
 *
 * <pre>
 * &lt;fontdirectory&gt;
 *   &lt;font&gt;
 *     &lt;name&gt;Title&lt;/name&gt;             the name createFont asks for
 *     &lt;fontformat&gt;OTF&lt;/fontformat&gt;   the file's format (TrueType outlines load)
 *     &lt;filename&gt;00000.otf&lt;/filename&gt; the font file, relative to the index
 *     &lt;style&gt;BOLD&lt;/style&gt;            PLAIN, BOLD, ITALIC or BOLD_ITALIC, any number of them;
 *                                     none: every style
 *     &lt;size min="0" max="maxint"/&gt;   optional: the sizes served ("maxint": no bound)
 *   &lt;/font&gt;
 * &lt;/fontdirectory&gt;
 * </pre>
 *
 * A DOCTYPE is allowed and not fetched. The index is read when the factory is made; a font file
 * is read at the first createFont that needs it and kept until release.
 */
public class BDJFontFactoryImpl
{
	private static final String[] STYLES = { "PLAIN", "BOLD", "ITALIC", "BOLD_ITALIC" };

	private final List entries = new ArrayList();
	private final Map loaded = new HashMap();

	BDJFontFactoryImpl(URL fontIndex) throws IOException, FontFormatException
	{
		Document index;
		try (InputStream in = fontIndex.openStream())
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setErrorHandler(new DefaultHandler());
			index = db.parse(in);
		}
		catch (SAXException | ParserConfigurationException e)
		{
			throw new FontFormatException("bad font index " + fontIndex + " : " + e.getMessage());
		}
		NodeList fonts = index.getDocumentElement().getElementsByTagName("font");
		for (int i = 0; i < fonts.getLength(); i++)
		{
			entries.add(new Entry(fontIndex, (Element) fonts.item(i)));
		}
	}

	/**
	 * The first font of the index with this name that serves the style and size.
	 */
	public synchronized Font createFont(String name, int style, int size) throws FontNotAvailableException, FontFormatException, IOException
	{
		for (int i = 0; i < entries.size(); i++)
		{
			Entry e = (Entry) entries.get(i);
			if (e.name.equals(name) && style >= 0 && style < STYLES.length && (e.styles & (1 << style)) != 0
					&& size >= e.minSize && size <= e.maxSize)
			{
				return load(e.file).deriveFont(style, (float) size);
			}
		}
		throw new FontNotAvailableException("no font " + name + " of style " + style + " and size " + size);
	}

	synchronized void release()
	{
		loaded.clear();
	}

	private Font load(URL file) throws IOException, FontFormatException
	{
		Font font = (Font) loaded.get(file.toString());
		if (font == null)
		{
			try (InputStream in = file.openStream())
			{
				font = Font.createFont(Font.TRUETYPE_FONT, in);
			}
			catch (java.awt.FontFormatException e)
			{
				throw new FontFormatException("bad font file " + file + " : " + e.getMessage());
			}
			loaded.put(file.toString(), font);
		}
		return font;
	}

	private static final class Entry
	{
		final String name;
		final URL file;
		int styles;
		int minSize = 0;
		int maxSize = Integer.MAX_VALUE;

		Entry(URL fontIndex, Element font) throws IOException, FontFormatException
		{
			name = text(font, "name");
			file = new URL(fontIndex, text(font, "filename"));
			NodeList style = font.getElementsByTagName("style");
			for (int i = 0; i < style.getLength(); i++)
			{
				int s = Arrays.asList(STYLES).indexOf(style.item(i).getTextContent().trim());
				if (s < 0)
				{
					throw new FontFormatException("unknown font style " + style.item(i).getTextContent());
				}
				styles |= 1 << s;
			}
			if (styles == 0)
			{
				styles = (1 << STYLES.length) - 1;
			}
			NodeList size = font.getElementsByTagName("size");
			if (size.getLength() > 0)
			{
				minSize = size(((Element) size.item(0)).getAttribute("min"), minSize);
				maxSize = size(((Element) size.item(0)).getAttribute("max"), maxSize);
			}
		}

		private static String text(Element font, String tag) throws FontFormatException
		{
			NodeList nodes = font.getElementsByTagName(tag);
			if (nodes.getLength() == 0)
			{
				throw new FontFormatException("font entry without " + tag);
			}
			return nodes.item(0).getTextContent().trim();
		}

		private static int size(String value, int absent) throws FontFormatException
		{
			if (value.length() == 0)
			{
				return absent;
			}
			if (value.equals("maxint"))
			{
				return Integer.MAX_VALUE;
			}
			try
			{
				return Integer.parseInt(value);
			}
			catch (NumberFormatException e)
			{
				throw new FontFormatException("bad font size " + value);
			}
		}
	}
}

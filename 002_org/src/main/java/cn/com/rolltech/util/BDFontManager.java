package cn.com.rolltech.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.dvb.ui.FontFormatException;

/**
 * Makes the font factories behind org.dvb.ui.FontFactory: FontFactory() reads the disc's font
 * index, FONT_FACTORY_DEFAULT_URL_KEY below the disc folder (PathUtils.getVFSRoot()), and
 * FontFactory(URL) the font index at that URL. A factory handed back frees the fonts it loaded.
 */
public class BDFontManager
{
	/**
	 * Where the disc's font index lies, relative to the disc folder.
	 */
	public static final String FONT_FACTORY_DEFAULT_URL_KEY = "BDMV/AUXDATA/dvb.fontindex";

	private static final BDFontManager instance = new BDFontManager();

	private BDFontManager()
	{
	}

	public static BDFontManager getInstance()
	{
		return instance;
	}

	/**
	 * The factory of the font index at this path below the disc folder.
	 */
	public BDJFontFactoryImpl createFontFactory(String urlKey) throws IOException, FontFormatException
	{
		return createFontFactory(new File(PathUtils.getVFSRoot(), urlKey).toURI().toURL());
	}

	public BDJFontFactoryImpl createFontFactory(URL fontIndex) throws IOException, FontFormatException
	{
		return new BDJFontFactoryImpl(fontIndex);
	}

	public void destroyFontFactory(BDJFontFactoryImpl factory)
	{
		factory.release();
	}
}

/*
 * Creates fonts through a font-factory object obtained from BDFontManager, either for the default
 * index key or for a given font index URL. The object is handed back to BDFontManager on
 * finalization. createFont delegates to it and throws FontNotAvailableException once it has been
 * released.
 */
package org.dvb.ui;

import cn.com.rolltech.util.BDFontManager;
import cn.com.rolltech.util.BDJFontFactoryImpl;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;

public class FontFactory {
    
	private BDJFontFactoryImpl ffImpl = null;
	
	public FontFactory() throws FontFormatException, IOException{
		ffImpl = BDFontManager.getInstance().createFontFactory(BDFontManager.FONT_FACTORY_DEFAULT_URL_KEY);
	}
	
	public FontFactory(URL fontIndex) throws IOException, FontFormatException{
		// A null URL is rejected before BDFontManager is called.
		if (fontIndex == null)
			throw new NullPointerException("");
		
		ffImpl = BDFontManager.getInstance().createFontFactory(fontIndex);
	}
	
	protected synchronized void finalize() throws Throwable 
	{
		if (ffImpl != null) 
		{
			BDFontManager.getInstance().destroyFontFactory(ffImpl);
			ffImpl = null;
		}
		super.finalize();
	}
	
	public synchronized Font createFont(String fontName, int style, int fontSize) throws FontNotAvailableException, FontFormatException, IOException {
		if (ffImpl != null) 
		  return ffImpl.createFont(fontName, style, fontSize);
        else 
          throw new FontNotAvailableException("ffImpl is null");
	}

}

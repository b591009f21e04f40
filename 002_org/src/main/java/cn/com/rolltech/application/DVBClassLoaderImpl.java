/*
 * Loads classes and resources for a DVBClassLoader from folder or JAR URLs, searching them with a
 * private URLClassLoader that has no parent and uses the given stream handler factory. findClass
 * reads a class file's bytes through that search and defines the class with a code source naming
 * the URL it came from, as found by codeBase.
 */
package cn.com.rolltech.application;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.util.Enumeration;

import org.dvb.lang.DVBClassLoader;

/**
 * The platform's DVBClassLoader: classes and resources come from its URLs (folders or JAR
 * files), after the parent's.
 */
public class DVBClassLoaderImpl extends DVBClassLoader
{
	private final URL[] urls;
	private final URLClassLoader finder;

	public DVBClassLoaderImpl(URL[] urls, URLStreamHandlerFactory factory, ClassLoader parent)
	{
		super(urls, parent);
		// Copied so later changes to the caller's array cannot alter codeBase.
		this.urls = urls.clone();
		this.finder = new URLClassLoader(this.urls, null, factory);
	}

	protected Class findClass(String name) throws ClassNotFoundException
	{
		URL url = finder.findResource(name.replace('.', '/') + ".class");
		if (url == null)
		{
			throw new ClassNotFoundException(name);
		}
		try (InputStream in = url.openStream())
		{
			byte[] b = in.readAllBytes();
			return defineClass(name, b, 0, b.length, new CodeSource(codeBase(url), (Certificate[]) null));
		}
		catch (IOException e)
		{
			throw new ClassNotFoundException(name, e);
		}
	}

	protected URL findResource(String name)
	{
		return finder.findResource(name);
	}

	protected Enumeration findResources(String name) throws IOException
	{
		return finder.findResources(name);
	}

	/**
	 * The one of this loader's URLs that the resource was found under.
	 */
	private URL codeBase(URL resource)
	{
		String s = resource.toExternalForm();
		for (int i = 0; i < urls.length; i++)
		{
			String base = urls[i].toExternalForm();
			// For a JAR base file:/a.jar, a class inside looks like jar:file:/a.jar!/p/C.class, so
			// both prefixes are tested; a resource under no URL is its own code base.
			if (s.startsWith(base) || s.startsWith("jar:" + base + "!/"))
			{
				return urls[i];
			}
		}
		return resource;
	}
}

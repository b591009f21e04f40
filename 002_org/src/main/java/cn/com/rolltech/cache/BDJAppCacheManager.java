package cn.com.rolltech.cache;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.util.Constants;
import cn.com.rolltech.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.CodeSigner;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Mounts the disc's JAR files: JAR "nnnnn" is <disc>/BDMV/JAR/nnnnn.jar, unpacked under
 * Constants.VitualPath + "nnnnn/". Mounts are counted; the last unmount removes the folder.
 * <p>
 * The kind of a DSM-CC object in a JAR is given by the JAR's manifest: the entry's section holds
 * "DSMCC-Object-Kind: stream" (kind 1) or "DSMCC-Object-Kind: stream-event" (kind 2); any other
 * entry is an ordinary file (kind 0). Kind 2 has the bit 0x02 that DSMCCStreamEvent tests, and a
 * stream event is also a stream, as DSMCCStream takes kinds 1 and 2.
 * <p>
 * Mounting only unpacks. Signatures are checked on the disc's JAR file with java.util.jar: an
 * entry verifies when it is signed, its signature digests match and its bytes are the given ones.
 */
public class BDJAppCacheManager
{
	private static final BDJAppCacheManager instance = new BDJAppCacheManager();

	private static final Attributes.Name OBJECT_KIND = new Attributes.Name("DSMCC-Object-Kind");

	private final Hashtable mountCounts = new Hashtable();

	private BDJAppCacheManager()
	{
	}

	public static BDJAppCacheManager getInstance()
	{
		return instance;
	}

	static File getDiscJar(String jarName)
	{
		return new File(PathUtils.getVFSRoot(), "BDMV" + File.separator + "JAR" + File.separator + jarName + ".jar");
	}

	public synchronized boolean mountJar(String jarName)
	{
		Integer count = (Integer) mountCounts.get(jarName);
		if (count != null)
		{
			mountCounts.put(jarName, Integer.valueOf(count.intValue() + 1));
			return true;
		}
		File dir = new File(Constants.VitualPath + jarName);
		try (JarFile jar = new JarFile(getDiscJar(jarName), false))
		{
			deleteTree(dir);
			dir.mkdirs();
			for (Enumeration e = jar.entries(); e.hasMoreElements();)
			{
				JarEntry entry = (JarEntry) e.nextElement();
				File f = new File(dir, entry.getName());
				if (entry.isDirectory())
				{
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				try (InputStream in = jar.getInputStream(entry))
				{
					Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		catch (IOException e)
		{
			Debug.error("mountJar " + jarName + ": " + e);
			deleteTree(dir);
			return false;
		}
		mountCounts.put(jarName, Integer.valueOf(1));
		return true;
	}

	public synchronized boolean umountJar(String jarName)
	{
		Integer count = (Integer) mountCounts.get(jarName);
		if (count == null)
		{
			return false;
		}
		if (count.intValue() > 1)
		{
			mountCounts.put(jarName, Integer.valueOf(count.intValue() - 1));
		}
		else
		{
			mountCounts.remove(jarName);
			deleteTree(new File(Constants.VitualPath + jarName));
		}
		return true;
	}

	/**
	 * The kind of the object at path (relative to the JAR's root) in JAR jarName: 1 stream,
	 * 2 stream event, 0 otherwise or when the JAR cannot be read.
	 */
	public int getJarObjectKind(String jarName, String path)
	{
		try (JarFile jar = new JarFile(getDiscJar(jarName)))
		{
			Manifest manifest = jar.getManifest();
			Attributes attributes = manifest == null ? null : manifest.getAttributes(path);
			String kind = attributes == null ? null : attributes.getValue(OBJECT_KIND);
			if ("stream".equals(kind))
			{
				return 1;
			}
			return "stream-event".equals(kind) ? 2 : 0;
		}
		catch (IOException e)
		{
			return 0;
		}
	}

	/**
	 * True when entry entryName of JAR jarName is signed, verifies against its signature and
	 * holds exactly data.
	 */
	public boolean verifyJarEntry(String jarName, String entryName, byte[] data)
	{
		try (JarFile jar = new JarFile(getDiscJar(jarName), true))
		{
			JarEntry entry = jar.getJarEntry(entryName);
			if (entry == null)
			{
				return false;
			}
			byte[] stored;
			try (InputStream in = jar.getInputStream(entry))
			{
				stored = in.readAllBytes();
			}
			CodeSigner[] signers = entry.getCodeSigners();
			return signers != null && signers.length > 0 && Arrays.equals(stored, data);
		}
		catch (IOException | SecurityException e)
		{
			Debug.debug("verifyJarEntry " + jarName + "/" + entryName + ": " + e);
			return false;
		}
	}

	/**
	 * The certificate chain (signer first) of the signer of JAR jarName, or null when the JAR is
	 * unsigned or one of its entries does not verify.
	 */
	public X509Certificate[] getJarCertificates(String jarName)
	{
		X509Certificate[] chain = null;
		try (JarFile jar = new JarFile(getDiscJar(jarName), true))
		{
			for (Enumeration e = jar.entries(); e.hasMoreElements();)
			{
				JarEntry entry = (JarEntry) e.nextElement();
				try (InputStream in = jar.getInputStream(entry))
				{
					in.readAllBytes();
				}
				CodeSigner[] signers = entry.getCodeSigners();
				if (chain == null && signers != null && signers.length > 0)
				{
					List certs = signers[0].getSignerCertPath().getCertificates();
					chain = (X509Certificate[]) certs.toArray(new X509Certificate[certs.size()]);
				}
			}
			return chain;
		}
		catch (IOException | SecurityException e)
		{
			Debug.debug("getJarCertificates " + jarName + ": " + e);
			return null;
		}
	}

	private static void deleteTree(File f)
	{
		File[] children = f.listFiles();
		if (children != null)
		{
			for (int i = 0; i < children.length; i++)
			{
				deleteTree(children[i]);
			}
		}
		f.delete();
	}
}

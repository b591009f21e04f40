package cn.com.rolltech.helper;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.util.NativeUtils;
import cn.com.rolltech.util.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.dvb.user.Facility;
import org.dvb.user.GeneralPreference;
import org.dvb.user.Preference;
import org.dvb.user.UnsupportedPreferenceException;
import org.dvb.user.UserPackageInternalHelper;
import org.dvb.user.UserPreferenceChangeEvent;
import org.dvb.user.UserPreferenceChangeListener;
import org.dvb.user.UserPreferencePermission;

/**
 * The player's user preferences. The general preferences are kept in the file
 * "userpreferences.properties" under the folder named by "dvb.persistent.root", one line per
 * preference with its values most favoured first; one never written has its plain default (User
 * Language "eng", Country Code "US", Default Font Size "26", the others no value). A write that
 * changes a preference is told to every listener. When a security manager is set, reading and
 * listening need UserPreferencePermission "read", writing needs "write".
 */
public class UserPreferenceManagerImpl
{
	private static final String FILE = "userpreferences.properties";

	private static final String SEPARATOR = "\n";

	private static UserPreferenceManagerImpl instance;

	private final Vector listeners = new Vector();

	private UserPreferenceManagerImpl()
	{
	}

	public static synchronized UserPreferenceManagerImpl getInstance()
	{
		if (instance == null)
		{
			instance = new UserPreferenceManagerImpl();
		}
		return instance;
	}

	private static void checkPermission(String action)
	{
		SecurityManager sm = System.getSecurityManager();
		if (sm != null)
		{
			sm.checkPermission(new UserPreferencePermission(action));
		}
	}

	private static File getFile()
	{
		String root = System.getProperty("dvb.persistent.root",
				NativeUtils.getBlucoRootPath() + File.separator + "persistent");
		return new File(root, FILE);
	}

	/**
	 * The stored preferences over the defaults. The file is read with the engine's rights, not
	 * the calling application's.
	 */
	private static Properties load()
	{
		Properties defaults = new Properties();
		defaults.setProperty("User Language", "eng");
		defaults.setProperty("Country Code", "US");
		defaults.setProperty("Default Font Size", "26");
		final Properties stored = new Properties(defaults);
		try
		{
			AccessController.doPrivileged(new PrivilegedExceptionAction()
			{
				public Object run() throws IOException
				{
					File f = getFile();
					if (f.isFile())
					{
						InputStream in = new FileInputStream(f);
						try
						{
							stored.load(in);
						}
						finally
						{
							in.close();
						}
					}
					return null;
				}
			});
		}
		catch (PrivilegedActionException e)
		{
			Debug.debug("user preferences not readable, defaults used", e.getException());
		}
		return stored;
	}

	private static void store(final Properties stored) throws IOException
	{
		try
		{
			AccessController.doPrivileged(new PrivilegedExceptionAction()
			{
				public Object run() throws IOException
				{
					File f = getFile();
					f.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(f);
					try
					{
						stored.store(out, "user preferences");
					}
					finally
					{
						out.close();
					}
					return null;
				}
			});
		}
		catch (PrivilegedActionException e)
		{
			throw (IOException) e.getException();
		}
	}

	private synchronized String[] getValues(String name)
	{
		String value = load().getProperty(name);
		if (value == null || value.length() == 0)
		{
			return new String[0];
		}
		return StringHelper.split(value, SEPARATOR);
	}

	public void read(Preference pref)
	{
		checkPermission("read");
		String[] values = getValues(pref.getName());
		pref.removeAll();
		for (int i = 0; i < values.length; i++)
		{
			pref.add(values[i]);
		}
	}

	/**
	 * Reads the preference keeping only the values that the facility holds.
	 *
	 * @exception IllegalArgumentException
	 *                if the facility is for another preference
	 */
	public void read(Preference pref, Facility fac)
	{
		checkPermission("read");
		if (!pref.getName().equals(UserPackageInternalHelper.getPreference(fac)))
		{
			throw new IllegalArgumentException("facility is not for " + pref.getName());
		}
		List accepted = Arrays.asList(UserPackageInternalHelper.getValues(fac));
		String[] values = getValues(pref.getName());
		pref.removeAll();
		for (int i = 0; i < values.length; i++)
		{
			if (accepted.contains(values[i]))
			{
				pref.add(values[i]);
			}
		}
	}

	/**
	 * Stores all values of a general preference; listeners are told when they changed.
	 *
	 * @exception UnsupportedPreferenceException
	 *                if the preference is not a general preference
	 */
	public void write(Preference pref) throws UnsupportedPreferenceException, IOException
	{
		checkPermission("write");
		if (!(pref instanceof GeneralPreference))
		{
			throw new UnsupportedPreferenceException("unsupported preference: " + pref.getName());
		}
		String name = pref.getName();
		String[] values = pref.getFavourites();
		StringBuffer value = new StringBuffer();
		for (int i = 0; i < values.length; i++)
		{
			value.append(i == 0 ? "" : SEPARATOR).append(values[i]);
		}
		synchronized (this)
		{
			Properties stored = load();
			if (value.toString().equals(stored.getProperty(name, "")))
			{
				return;
			}
			stored.setProperty(name, value.toString());
			store(stored);
		}
		Object[] current = listeners.toArray();
		for (int i = 0; i < current.length; i++)
		{
			try
			{
				((UserPreferenceChangeListener) current[i])
						.receiveUserPreferenceChangeEvent(new UserPreferenceChangeEvent(name));
			}
			catch (RuntimeException e)
			{
				Debug.debug("user preference listener failed", e);
			}
		}
	}

	public void addUserPreferenceChangeListener(UserPreferenceChangeListener l)
	{
		checkPermission("read");
		synchronized (listeners)
		{
			if (l != null && !listeners.contains(l))
			{
				listeners.addElement(l);
			}
		}
	}

	public void removeUserPreferenceChangeListener(UserPreferenceChangeListener l)
	{
		listeners.removeElement(l);
	}
}

package cn.com.rolltech.application;

import cn.com.rolltech.util.LinkedList;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.dvb.application.AppAttributes;
import org.dvb.application.AppID;
import org.dvb.application.AppProxy;
import org.dvb.application.AppsDatabase;
import org.dvb.application.AppsDatabaseEventListener;
import org.dvb.application.AppsDatabaseFilter;

/**
 * The platform's applications database: the applications that the engine has recorded, each
 * with its attributes and the proxy that gives its state.
 */
public class BDJDatabaseImpl extends AppsDatabase
{
	private final LinkedHashMap apps = new LinkedHashMap();
	private final LinkedList listeners = new LinkedList();

	public BDJDatabaseImpl()
	{
	}

	/**
	 * Records an application, replacing an earlier record with the same id.
	 */
	public synchronized void addApp(final AppID id, final String name, AppProxy proxy)
	{
		AppAttributes attributes = new AppAttributes()
		{
			public AppID getIdentifier()
			{
				return id;
			}

			public String getName()
			{
				return name;
			}
		};
		apps.put(id, new Object[] { attributes, proxy });
	}

	public synchronized AppAttributes getAppAttributes(AppID id)
	{
		Object[] entry = (Object[]) apps.get(id);
		return entry == null ? null : (AppAttributes) entry[0];
	}

	public Enumeration getAppAttributes(AppsDatabaseFilter filter)
	{
		return select(filter, 0);
	}

	public Enumeration getAppIDs(AppsDatabaseFilter filter)
	{
		return select(filter, -1);
	}

	public synchronized AppProxy getAppProxy(AppID id)
	{
		Object[] entry = (Object[]) apps.get(id);
		return entry == null ? null : (AppProxy) entry[1];
	}

	public void addListener(AppsDatabaseEventListener listener)
	{
		listeners.remove(listener);
		listeners.add(listener);
	}

	public void removeListener(AppsDatabaseEventListener listener)
	{
		listeners.remove(listener);
	}

	public synchronized int size()
	{
		return apps.size();
	}

	/**
	 * The ids (part -1) or attributes (part 0) of the applications the filter accepts; a null
	 * filter accepts all. The filter runs outside the lock, since it may query the database.
	 */
	private Enumeration select(AppsDatabaseFilter filter, int part)
	{
		Object[] ids;
		synchronized (this)
		{
			ids = apps.keySet().toArray();
		}
		Vector result = new Vector();
		for (int i = 0; i < ids.length; i++)
		{
			AppID id = (AppID) ids[i];
			if (filter == null || filter.accept(id))
			{
				result.addElement(part < 0 ? (Object) id : getAppAttributes(id));
			}
		}
		return result.elements();
	}
}

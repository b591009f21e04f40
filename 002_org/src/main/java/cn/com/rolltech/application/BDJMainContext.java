package cn.com.rolltech.application;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.util.ReleaseObject;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.tv.xlet.XletContext;

import org.dvb.application.AppID;
import org.dvb.application.AppProxy;
import org.havi.ui.HScene;

/**
 * The context of one running xlet: its identity, its JAR, its thread group and the resources
 * to release when it exits. Any thread of the xlet's thread group finds it through
 * getAppContext, and so does the AWT event thread while the xlet is the one in front.
 */
public class BDJMainContext implements XletContext, AppProxy
{
	private static final Hashtable contexts = new Hashtable();
	private static BDJMainContext foreground = null;

	private final AppID appId;
	private final String baseDir;
	private final String[] args;
	private final ThreadGroup threadGroup;
	private final LinkedHashMap disposers = new LinkedHashMap();
	private int state = NOT_LOADED;
	private boolean destroyRequested = false;

	/**
	 * @param appId the xlet's organization and application ids
	 * @param baseDir the five-digit id of the xlet's JAR
	 * @param args the xlet's arguments
	 */
	public BDJMainContext(AppID appId, String baseDir, String[] args)
	{
		this.appId = appId;
		this.baseDir = baseDir;
		this.args = args;
		this.threadGroup = new ThreadGroup("xlet-" + appId);
		contexts.put(threadGroup, this);
		foreground = this;
	}

	/**
	 * The context of the xlet that the calling thread works for, or null.
	 */
	public static BDJMainContext getAppContext()
	{
		for (ThreadGroup g = Thread.currentThread().getThreadGroup(); g != null; g = g.getParent())
		{
			BDJMainContext c = (BDJMainContext) contexts.get(g);
			if (c != null)
			{
				return c;
			}
		}
		return EventQueue.isDispatchThread() ? foreground : null;
	}

	public AppID getAppID()
	{
		return appId;
	}

	public String getBaseDir()
	{
		return baseDir;
	}

	public ThreadGroup getThreadGroup()
	{
		return threadGroup;
	}

	/**
	 * Records the target to dispose of at exit under the key; a null target drops the record.
	 */
	public synchronized void putDisposerTarget(Object key, Object target)
	{
		if (target == null)
		{
			disposers.remove(key);
		}
		else
		{
			disposers.put(key, target);
		}
	}

	public synchronized Object getDisposerTarget(Object key)
	{
		return disposers.get(key);
	}

	/**
	 * Releases every recorded target (disposes the xlet's scene), in the order recorded, and
	 * forgets the context.
	 */
	public void dispose()
	{
		ArrayList targets;
		synchronized (this)
		{
			targets = new ArrayList(disposers.values());
			disposers.clear();
		}
		for (Iterator it = targets.iterator(); it.hasNext();)
		{
			Object target = it.next();
			try
			{
				if (target instanceof ReleaseObject)
				{
					((ReleaseObject) target).release();
				}
				else if (target instanceof HScene)
				{
					((HScene) target).dispose();
				}
			}
			catch (RuntimeException e)
			{
				Debug.debug("dispose", e);
			}
		}
		contexts.remove(threadGroup);
		if (foreground == this)
		{
			foreground = null;
		}
	}

	public synchronized int getState()
	{
		return state;
	}

	public synchronized void setState(int state)
	{
		this.state = state;
	}

	/**
	 * Blocks until the xlet, or the platform, asks for the xlet to end.
	 */
	public synchronized void waitForDestroyRequest() throws InterruptedException
	{
		while (!destroyRequested)
		{
			wait();
		}
	}

	public synchronized void notifyDestroyed()
	{
		destroyRequested = true;
		notifyAll();
	}

	public synchronized void notifyPaused()
	{
		state = PAUSED;
	}

	public Object getXletProperty(String key)
	{
		if (ARGS.equals(key))
		{
			return args.clone();
		}
		if ("dvb.org.id".equals(key))
		{
			return Integer.toHexString(appId.getOID());
		}
		if ("dvb.app.id".equals(key))
		{
			return Integer.toHexString(appId.getAID());
		}
		return null;
	}

	public void resumeRequest()
	{
	}
}

package cn.com.rolltech.main;

import cn.com.rolltech.application.BDJDatabaseImpl;
import cn.com.rolltech.application.BDJMainContext;
import cn.com.rolltech.cache.BDJAppCacheManager;
import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.util.Constants;
import cn.com.rolltech.util.NativeUtils;
import cn.com.rolltech.util.PlatformProperties;
import cn.com.rolltech.util.StringHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.tv.xlet.Xlet;

import org.dvb.application.AppID;
import org.dvb.application.AppProxy;
import org.dvb.application.AppsDatabase;
import org.dvb.lang.DVBClassLoader;
import org.dvb.test.DVBTestHelper;
import org.havi.ui.HScene;
import org.havi.ui.HScreen;
import org.havi.ui.HVAIInternalInterface;

/**
 * The main window, 1920x1080 with a null layout, and the start that plays one xlet from a disc
 * folder: TopFrame <disc dir> <jar id> <xlet class> [<org id> <app id>] (ids in hex).
 */
public class TopFrame extends Frame
{
	public static final int WIDTH = 1920;
	public static final int HEIGHT = 1080;

	private static TopFrame instance;

	private BDJMainContext context;

	private TopFrame()
	{
		super("BD-J");
		setUndecorated(true);
		setLayout(null);
		setBackground(Color.black);
		setSize(WIDTH, HEIGHT);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				BDJMainContext c = context;
				if (c != null)
				{
					c.notifyDestroyed();
				}
			}
		});
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher()
		{
			public boolean dispatchKeyEvent(KeyEvent e)
			{
				return handToScene(e);
			}
		});
	}

	/**
	 * A key aimed at a scene holding the focus itself goes to the scene's shortcuts, then its key
	 * listeners; a key aimed at the main window itself goes there too when the running xlet's
	 * scene asks for it in its key group. A focused HAVi component gets its keys from AWT (false:
	 * dispatch goes on).
	 */
	private boolean handToScene(KeyEvent e)
	{
		Component target = e.getComponent();
		BDJMainContext c = context;
		if (target instanceof HScene)
		{
			HVAIInternalInterface.processKeyEvent((HScene) target, e);
			return true;
		}
		Object scene = target == this && c != null ? c.getDisposerTarget(c) : null;
		if (!(scene instanceof HScene))
		{
			return false;
		}
		HScene s = (HScene) scene;
		int[] keys = s.getKeyEvents() != null && s.isShowing() && s.isEnabled() ? s.getKeyEvents().getKeyEvents() : new int[0];
		for (int i = 0; i < keys.length; i++)
		{
			if (keys[i] == e.getKeyCode())
			{
				HVAIInternalInterface.processKeyEvent(s, e);
				break;
			}
		}
		return true;
	}

	public static synchronized TopFrame getTopFrame()
	{
		if (instance == null)
		{
			instance = new TopFrame();
		}
		return instance;
	}

	private interface XletCall
	{
		void run() throws Exception;
	}

	/**
	 * Runs the call on a thread of the xlet's thread group, with the xlet's class loader, and
	 * waits for it; what it throws is thrown here.
	 */
	private static void runInXlet(BDJMainContext context, ClassLoader loader, final XletCall call) throws Exception
	{
		final Exception[] failure = new Exception[1];
		Thread t = new Thread(context.getThreadGroup(), new Runnable()
		{
			public void run()
			{
				try
				{
					call.run();
				}
				catch (Exception e)
				{
					failure[0] = e;
				}
			}
		}, "xlet");
		t.setContextClassLoader(loader);
		t.start();
		t.join();
		if (failure[0] != null)
		{
			throw failure[0];
		}
	}

	private static void setDefaultProperty(String key, String value)
	{
		if (System.getProperty(key) == null)
		{
			System.setProperty(key, value);
		}
	}

	/** Plays the xlet, then ends the program, whatever threads the xlet left behind. */
	public static void main(String[] args)
	{
		play(args);
		System.exit(0);
	}

	/** Plays the xlet; returns once it is destroyed and all it held is released. */
	static void play(String[] args)
	{
		String usage = "usage: TopFrame <disc dir> <jar id> <xlet class> [<org id> <app id>]";
		if (args.length < 3)
		{
			System.err.println(usage);
			return;
		}
		String orgId = args.length > 3 ? args[3] : "0";
		String appId = args.length > 4 ? args[4] : "1";
		String jarName;
		AppID id;
		try
		{
			jarName = StringHelper.convertIntToPadString(Integer.parseInt(args[1]), 5);
			id = new AppID((int) Long.parseLong(orgId, 16), Integer.parseInt(appId, 16));
		}
		catch (NumberFormatException e)
		{
			System.err.println("malformed id: " + e.getMessage() + "; " + usage);
			return;
		}

		String root = NativeUtils.getBlucoRootPath();
		setDefaultProperty("bluco.root", root);
		setDefaultProperty("dvb.persistent.root", root + File.separator + "persistent");
		setDefaultProperty("bluray.bindingunit.root", root + File.separator + "bindingunit");
		System.setProperty("bluray.vfs.root", new File(args[0]).getAbsolutePath());
		PlatformProperties.getInstance().setProperties("bluray.org.id", orgId);
		DVBTestHelper.setFlag();

		TopFrame frame = getTopFrame();
		frame.setVisible(true);
		HVAIInternalInterface.initializeHscreen(HScreen.getDefaultHScreen());

		BDJAppCacheManager cache = BDJAppCacheManager.getInstance();
		if (!cache.mountJar(jarName))
		{
			System.err.println("cannot mount JAR " + jarName + " of " + args[0]);
			frame.dispose();
			return;
		}
		final BDJMainContext context = new BDJMainContext(id, jarName, new String[0]);
		frame.context = context;
		boolean initialized = false;
		try
		{
			DVBClassLoader loader = DVBClassLoader.newInstance(new URL[] { new File(Constants.VitualPath + jarName).toURI().toURL() });
			final Xlet xlet = (Xlet) loader.loadClass(args[2]).getDeclaredConstructor().newInstance();
			((BDJDatabaseImpl) AppsDatabase.getAppsDatabase()).addApp(context.getAppID(), args[2], context);
			runInXlet(context, loader, new XletCall()
			{
				public void run() throws Exception
				{
					xlet.initXlet(context);
				}
			});
			initialized = true;
			context.setState(AppProxy.PAUSED);
			runInXlet(context, loader, new XletCall()
			{
				public void run() throws Exception
				{
					xlet.startXlet();
					context.setState(AppProxy.STARTED);
				}
			});
			context.waitForDestroyRequest();
			runInXlet(context, loader, new XletCall()
			{
				public void run() throws Exception
				{
					xlet.destroyXlet(true);
				}
			});
		}
		catch (Exception e)
		{
			System.err.println("xlet " + args[2] + (initialized ? " failed: " : " cannot start: ") + e);
			Debug.debug(e);
		}
		finally
		{
			context.setState(AppProxy.DESTROYED);
			context.dispose();
			cache.umountJar(jarName);
			frame.context = null;
			frame.dispose();
		}
	}
}

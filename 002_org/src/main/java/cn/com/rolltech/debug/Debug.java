package cn.com.rolltech.debug;

/**
 * The engine's trace output. Debug and trace lines are printed only when the system property
 * "bdj.debug" is "true"; warnings, errors, fatal errors and failed assertions always go to
 * System.err.
 */
public class Debug
{
	private static final boolean DEBUG_ON = Boolean.getBoolean("bdj.debug");

	private Debug()
	{
	}

	public static void debug(String msg)
	{
		if (DEBUG_ON)
		{
			System.err.println("[debug] " + msg);
		}
	}

	public static void debug(Throwable t)
	{
		if (DEBUG_ON)
		{
			t.printStackTrace();
		}
	}

	public static void debug(String msg, Throwable t)
	{
		if (DEBUG_ON)
		{
			System.err.println("[debug] " + msg);
			t.printStackTrace();
		}
	}

	public static void trace(String msg)
	{
		debug(msg);
	}

	public static void warning(String msg)
	{
		System.err.println("[warning] " + msg);
	}

	public static void error(String msg)
	{
		System.err.println("[error] " + msg);
	}

	public static void fatal(String msg)
	{
		System.err.println("[fatal] " + msg);
	}

	/**
	 * A failed assertion is reported with the stack that reached it; the caller goes on.
	 */
	public static void doAssert(boolean condition, String msg)
	{
		if (!condition)
		{
			new Throwable("[assert] " + msg).printStackTrace();
		}
	}
}

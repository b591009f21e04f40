package cn.com.rolltech.si;

import cn.com.rolltech.helper.DiscIDHelper;

import java.util.Vector;

import org.bluray.ti.Disc;
import org.bluray.ti.DiscManager;
import org.bluray.ti.DiscStatusListener;

/**
 * The disc manager: the current disc is the one whose id the drive reports. Listeners are kept
 * once each; the disc does not change while this program plays it, so none is told of a change.
 */
public class DiscManagerImpl extends DiscManager
{
	private final Vector listeners = new Vector();

	public void addDiscStatusEventListener(DiscStatusListener discl)
	{
		synchronized (listeners)
		{
			if (discl != null && !listeners.contains(discl))
			{
				listeners.addElement(discl);
			}
		}
	}

	public void removeDiscStatusEventListener(DiscStatusListener discl)
	{
		listeners.removeElement(discl);
	}

	public Disc getCurrentDisc()
	{
		final String id = DiscIDHelper.getDiscID();
		return new Disc()
		{
			public String getId()
			{
				return id;
			}
		};
	}
}

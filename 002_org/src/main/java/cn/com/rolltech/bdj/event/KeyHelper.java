package cn.com.rolltech.bdj.event;

import java.awt.Color;

import org.havi.ui.event.HEventRepresentation;

/**
 * The keys of the player's remote control, with the text (and, for the four colour keys, the
 * colour) that tells a user which key is meant.
 */
public class KeyHelper
{
	/**
	 * One remote-control key: its key code, its name and its colour (null for a key without one).
	 */
	public static class PlayerKey
	{
		public final int m_code;
		final String m_name;
		final Color m_color;

		PlayerKey(int code, String name, Color color)
		{
			m_code = code;
			m_name = name;
			m_color = color;
		}
	}

	public static final PlayerKey[] AVAILABLE_EVENTS = {
		new PlayerKey(48, "0", null), new PlayerKey(49, "1", null), new PlayerKey(50, "2", null),
		new PlayerKey(51, "3", null), new PlayerKey(52, "4", null), new PlayerKey(53, "5", null),
		new PlayerKey(54, "6", null), new PlayerKey(55, "7", null), new PlayerKey(56, "8", null),
		new PlayerKey(57, "9", null), new PlayerKey(37, "Left", null), new PlayerKey(38, "Up", null),
		new PlayerKey(39, "Right", null), new PlayerKey(40, "Down", null), new PlayerKey(10, "Enter", null),
		new PlayerKey(403, "Red", Color.red), new PlayerKey(404, "Green", Color.green),
		new PlayerKey(405, "Yellow", Color.yellow), new PlayerKey(406, "Blue", Color.blue),
		new PlayerKey(415, "Play", null), new PlayerKey(413, "Stop", null), new PlayerKey(19, "Pause", null),
		new PlayerKey(417, "Fast Forward", null), new PlayerKey(412, "Rewind", null),
		new PlayerKey(424, "Previous", null), new PlayerKey(425, "Next", null),
		new PlayerKey(461, "Popup Menu", null)
	};

	private static class Representation extends HEventRepresentation
	{
		Representation(PlayerKey key)
		{
			setString(key.m_name);
			setColor(key.m_color);
			setType(key.m_color != null ? ER_TYPE_COLOR : ER_TYPE_STRING);
		}
	}

	/**
	 * How the key with this code is shown: its colour for a colour key, else its name; null for a
	 * code the remote control lacks.
	 */
	public static HEventRepresentation getRepresentation(int code)
	{
		for (int i = 0; i < AVAILABLE_EVENTS.length; i++)
		{
			if (AVAILABLE_EVENTS[i].m_code == code)
			{
				return new Representation(AVAILABLE_EVENTS[i]);
			}
		}
		return null;
	}
}

package cn.com.rolltech.bdj.event;

/**
 * A media event from the player engine: its message type and two parameters whose meaning
 * depends on the type (for example a playlist mark id, or a media time in milliseconds).
 */
public class MediaEventObject
{
	private final int msgType;
	private final int param1;
	private final long param2;

	public MediaEventObject(int msgType, int param1, long param2)
	{
		this.msgType = msgType;
		this.param1 = param1;
		this.param2 = param2;
	}

	public int getMsgType()
	{
		return msgType;
	}

	public int getParam1()
	{
		return param1;
	}

	public long getParam2()
	{
		return param2;
	}
}

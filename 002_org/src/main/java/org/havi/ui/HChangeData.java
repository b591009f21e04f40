package org.havi.ui;

/**
 * One change of an HVisible told to its look: the kind of change (an HVisible *_CHANGE hint) and
 * the data before the change.
 */
public class HChangeData
{
	public int hint;
	public Object data;

	public HChangeData(int hint, Object data)
	{
		this.hint = hint;
		this.data = data;
	}
}

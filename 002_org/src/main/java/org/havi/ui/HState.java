package org.havi.ui;

/**
 * The interaction states of a HAVi widget: NORMAL_STATE with the focused, actioned and disabled
 * bits added.
 */
public interface HState
{
	public static final int FOCUSED_STATE_BIT = 0x01;
	public static final int ACTIONED_STATE_BIT = 0x02;
	public static final int DISABLED_STATE_BIT = 0x04;
	public static final int NORMAL_STATE = 0x80;
	public static final int FOCUSED_STATE = NORMAL_STATE | FOCUSED_STATE_BIT;
	public static final int ACTIONED_STATE = NORMAL_STATE | ACTIONED_STATE_BIT;
	public static final int ACTIONED_FOCUSED_STATE = ACTIONED_STATE | FOCUSED_STATE_BIT;
	public static final int DISABLED_STATE = NORMAL_STATE | DISABLED_STATE_BIT;
	public static final int DISABLED_FOCUSED_STATE = DISABLED_STATE | FOCUSED_STATE_BIT;
	public static final int DISABLED_ACTIONED_STATE = DISABLED_STATE | ACTIONED_STATE_BIT;
	public static final int DISABLED_ACTIONED_FOCUSED_STATE = DISABLED_ACTIONED_STATE | FOCUSED_STATE_BIT;
}

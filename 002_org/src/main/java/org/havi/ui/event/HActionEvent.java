package org.havi.ui.event;

import java.awt.event.ActionEvent;

import org.havi.ui.HActionInputPreferred;

/**
 * An action of a HAVi component, with its action command.
 */
public class HActionEvent extends ActionEvent
{
	private static final long serialVersionUID = 1L;

	public HActionEvent(HActionInputPreferred source, int id, String command)
	{
		super(source, id, command);
	}
}

/*
 * An event whose source is a GraphicsOffsetSequenceControl and which carries an offset sequence
 * ID, set once in the constructor and read by getOffsetSequenceId.
 */
package org.midebex.s3d.media;

import java.io.Serializable;
import java.util.EventObject;

public class GraphicsOffsetSequenceChangeEvent extends EventObject implements Serializable{
	
	private int m_sequenceID;
	
	public GraphicsOffsetSequenceChangeEvent(GraphicsOffsetSequenceControl source, int offsetSequenceID)
	{
		super(source);
		this.m_sequenceID = offsetSequenceID;
	}
	
	public int getOffsetSequenceId() {
		return this.m_sequenceID;
	}
}

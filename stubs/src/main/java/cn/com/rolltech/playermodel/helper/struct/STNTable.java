/*
 * Stand-in for the native player engine's STN table record: the number of stream entries of
 * each type that one play item of a playlist offers.
 */
package cn.com.rolltech.playermodel.helper.struct;

public class STNTable {
	private final int[] counts;

	/**
	 * @param counts the entry counts in STN_table order: primary video, primary audio, PG/textST,
	 *            IG, secondary audio, secondary video, PiP PG/textST
	 */
	public STNTable(int[] counts) {
		this.counts = counts;
	}

	/**
	 * The number of entries of the type (0 = primary video, in the order above), 0 for an
	 * unknown type.
	 */
	public int getstreamnumber(int streamType) {
		return streamType >= 0 && streamType < counts.length ? counts[streamType] : 0;
	}
}

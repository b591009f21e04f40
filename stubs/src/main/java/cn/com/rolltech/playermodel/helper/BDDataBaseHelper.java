/*
 * Stand-in for the native player engine's disc database: reads the STN table of a play item
 * from the disc's playlist file <disc>/BDMV/PLAYLIST/nnnnn.mpls, the disc folder being the
 * setting "bluray.vfs.root" (the start sets it).
 */
package cn.com.rolltech.playermodel.helper;

import cn.com.rolltech.playermodel.helper.struct.STNTable;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

public class BDDataBaseHelper {
	private static final BDDataBaseHelper instance = new BDDataBaseHelper();

	public static BDDataBaseHelper GetInstance() {
		return instance;
	}

	/**
	 * The STN table of play item playItemId of playlist playListId, or null when the disc has no
	 * such playlist or item.
	 */
	public STNTable GetSTNTable(int playListId, int playItemId) {
		String name = String.format("BDMV/PLAYLIST/%05d.mpls", playListId);
		try {
			ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(new File(System.getProperty("bluray.vfs.root", "."), name).toPath()));
			int pos = b.getInt(8); // PlayList()
			int items = b.getShort(pos + 6) & 0xFFFF;
			pos += 10;
			for (int i = 0; i < items; i++) {
				if (i == playItemId) {
					// file name, codec id; then the multi-angle flag, STC id, in/out times, UO mask,
					// random access flag, still mode and time
					boolean multiAngle = (b.get(pos + 12) & 0x10) != 0;
					int p = pos + 34;
					if (multiAngle) {
						p += 2 + ((b.get(p) & 0xFF) - 1) * 10;
					}
					p += 4; // STN_table length and reserved
					int[] counts = new int[7];
					for (int t = 0; t < counts.length; t++) {
						counts[t] = b.get(p + t) & 0xFF;
					}
					return new STNTable(counts);
				}
				pos += 2 + (b.getShort(pos) & 0xFFFF);
			}
		} catch (IOException | IndexOutOfBoundsException e) {
			// no such playlist, or a short file
		}
		return null;
	}
}

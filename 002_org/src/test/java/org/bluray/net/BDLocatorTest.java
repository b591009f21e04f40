package org.bluray.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.davic.net.InvalidLocatorException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BDLocatorTest {
    /**
     * The disc id has 32 hex digits in mixed case, and getDiscId returns it with the case
     * unchanged.
     */
    private static final String DISC = "0123456789abcdef0123456789ABCDEF";

    @Test
    void parsesLocatorsIntoIdsAndGivesTheirNormalForm() throws Exception {
        BDLocator item = new BDLocator("bd://" + DISC + ".1.PLAYLIST:00001.ITEM:2.A1:3&P:01&A2:4");
        assertEquals(DISC, item.getDiscId());
        assertEquals(1, item.getTitleNumber());
        assertTrue(item.isPlayListItem());
        assertEquals(1, item.getPlayListId());
        assertEquals(2, item.getPlayItemId());
        assertArrayEquals(new String[] { "A1:03", "P:01", "A2:04" }, item.getComponentTags());
        // The normal form pads the play item and each component tag to two digits, so ITEM:2
        // becomes ITEM:02 and A1:3 becomes A1:03. The order of the tags stays as given.
        assertEquals("bd://" + DISC + ".1.PLAYLIST:00001.ITEM:02.A1:03&P:01&A2:04", item.toExternalForm());

        // The title part is hex, so 3e7 is read as title 999.
        BDLocator mark = new BDLocator("bd://3e7.PLAYLIST:01999.MARK:7.V1:1");
        assertEquals(999, mark.getTitleNumber());
        assertEquals(7, mark.getMarkId());
        assertEquals("bd://3e7.PLAYLIST:01999.MARK:7.V1:01", mark.toExternalForm());

        BDLocator jar = new BDLocator("bd://JAR:1/dir/f.txt");
        assertTrue(jar.isJarFileItem());
        assertEquals(1, jar.getJarFileId());
        assertEquals("dir/f.txt", jar.getPathSegments());
        assertEquals("bd://JAR:00001/dir/f.txt", jar.toExternalForm());
        // Equality holds across the padding difference between JAR:1 and JAR:00001, but not across
        // a different file name.
        assertEquals(jar, new BDLocator("bd://JAR:00001/dir/f.txt"));
        assertNotEquals(jar, new BDLocator("bd://JAR:1/dir/g.txt"));

        BDLocator sound = new BDLocator("bd://SOUND:7f");
        assertTrue(sound.isSoundItem());
        assertEquals(127, sound.getSoundId());
        assertEquals("bd://SOUND:7f", sound.toString());
        assertEquals(new BDLocator("bd://1.PLAYLIST:00001.ITEM:02.A1:03"), new BDLocator("bd://1.PLAYLIST:00001.ITEM:2.A1:3"));
    }

    @Test
    void malformedOrOutOfRangeLocatorsAreRefused() {
        // Each entry breaks one rule that the first test keeps: wrong scheme, nothing after the
        // scheme, SOUND:80 one above the accepted 7f, a playlist and a title one above the
        // accepted 01999 and 3e7, an oversized ITEM, a tag with no ITEM, tags A3 and V9, a suffix
        // after a JAR id, and two title parts.
        String[] bad = { "dvd://1.JAR:00001", "bd://", "bd://SOUND:80", "bd://PLAYLIST:02000", "bd://3e8.JAR:00001",
            "bd://1.PLAYLIST:00001.ITEM:999", "bd://1.PLAYLIST:00001.A1:3", "bd://1.PLAYLIST:00001.ITEM:2.A3:1",
            "bd://1.PLAYLIST:00001.ITEM:2.A1:3&P:01&V9:1", "bd://JAR:00001.x", "bd://1.2.JAR:00001" };
        for (String url : bad) {
            assertThrows(InvalidLocatorException.class, () -> new BDLocator(url), url);
        }
        assertThrows(InvalidLocatorException.class, () -> new BDLocator(null, 1, 5, 3));
        assertThrows(InvalidLocatorException.class, () -> new BDLocator(null, 1, 1, 2, 3, null));
        assertThrows(InvalidLocatorException.class, () -> new BDLocator("xyz", 1, 1));
    }

    @Test
    void primaryVideoTagAboveOneNeedsAsManyStreamsInThePlayItem(@TempDir File disc) throws Exception {
        // a playlist file with one play item whose STN table lists 2 primary video streams
        byte[] mpls = new byte[80];
        System.arraycopy("MPLS0200".getBytes(), 0, mpls, 0, 8);
        mpls[11] = 20;
        mpls[27] = 1;
        mpls[68] = 2;
        new File(disc, "BDMV/PLAYLIST").mkdirs();
        Files.write(new File(disc, "BDMV/PLAYLIST/00001.mpls").toPath(), mpls);
        // The previous root is saved here and put back in the finally block, so other tests in the
        // same JVM see it again; if there was none, the property is cleared.
        String root = System.getProperty("bluray.vfs.root");
        System.setProperty("bluray.vfs.root", disc.getPath());
        try {
            assertEquals("V1:02", new BDLocator("bd://1.PLAYLIST:00001.ITEM:0.V1:2").getComponentTags()[0]);
            // V1:3 asks for more primary video streams than the play item lists, and
            // PLAYLIST:00002 has no file on this disc.
            assertThrows(InvalidLocatorException.class, () -> new BDLocator("bd://1.PLAYLIST:00001.ITEM:0.V1:3"));
            assertThrows(InvalidLocatorException.class, () -> new BDLocator("bd://1.PLAYLIST:00002.ITEM:0.V1:2"));
        } finally {
            if (root == null) {
                System.clearProperty("bluray.vfs.root");
            } else {
                System.setProperty("bluray.vfs.root", root);
            }
        }
    }
}

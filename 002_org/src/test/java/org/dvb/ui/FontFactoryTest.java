/*
 * Checks FontFactory against a DVB font index in two ways: a disc's BDMV/AUXDATA index read by the
 * no-argument constructor inside a running xlet, and an index given by URL whose faults must come
 * out as format errors. The index names one font, Menu, in plain and bold at sizes 10 to 40. The
 * font file is a TrueType font taken from the machine, so the disc test is skipped where none is
 * found.
 */
package org.dvb.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import cn.com.rolltech.main.XletRunner;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FontFactoryTest {
    @TempDir
    File dir;

    /**
     * Builds an index with a single Menu entry pointing at the given file name; callers make bad
     * indexes from it by text replacement.
     */
    private static String index(String file) {
        return "<?xml version=\"1.0\"?>\n<!DOCTYPE fontdirectory PUBLIC \"-//DVB//DTD Font Directory 1.0//EN\""
            + " \"http://www.dvb.org/mhp/dtd/fontdirectory-1-0.dtd\">\n<fontdirectory><font><name>Menu</name>"
            + "<fontformat>OTF</fontformat><filename>" + file + "</filename><style>PLAIN</style><style>BOLD</style>"
            + "<size min=\"10\" max=\"40\"/></font></fontdirectory>";
    }

    /** A TrueType font of the machine (fontconfig's fonts come with the JDK's AWT). */
    private static Path machineFont() throws IOException {
        Path fonts = Paths.get("/usr/share/fonts");
        assumeTrue(Files.isDirectory(fonts), "no fonts on this machine");
        try (Stream<Path> all = Files.walk(fonts)) {
            // Sorting makes the pick the same on every run on one machine.
            Optional<Path> ttf = all.filter(p -> p.toString().endsWith(".ttf")).sorted().findFirst();
            assumeTrue(ttf.isPresent(), "no TrueType font on this machine");
            return ttf.get();
        }
    }

    @Test
    void discFontIndexGivesItsFonts() throws Throwable {
        Path ttf = machineFont();
        File aux = new File(dir, "BDMV/AUXDATA");
        aux.mkdirs();
        // The copy keeps its TrueType bytes under the .otf name that the index gives.
        Files.copy(ttf, new File(aux, "00000.otf").toPath());
        Files.writeString(new File(aux, "dvb.fontindex").toPath(), index("00000.otf"));
        XletRunner.run(dir, ctx -> {
            FontFactory factory = new FontFactory();
            Font font = factory.createFont("Menu", Font.BOLD, 26);
            assertEquals(26, font.getSize());
            assertTrue(font.isBold());
            // The family must match the one read straight from the machine's file, showing that
            // the factory loaded the file the index names.
            assertEquals(Font.createFont(Font.TRUETYPE_FONT, ttf.toFile()).getFamily(), font.getFamily());
            // Title is not in the index, ITALIC is not among its styles, and 41 is above the
            // maximum size of 40.
            assertThrows(FontNotAvailableException.class, () -> factory.createFont("Title", Font.PLAIN, 26));
            assertThrows(FontNotAvailableException.class, () -> factory.createFont("Menu", Font.ITALIC, 26));
            assertThrows(FontNotAvailableException.class, () -> factory.createFont("Menu", Font.PLAIN, 41));
        });
    }

    @Test
    void badIndexOrFontFileIsAFormatError() throws Exception {
        File index = new File(dir, "dvb.fontindex");
        // No index file exists yet, so the constructor fails while reading it.
        assertThrows(IOException.class, () -> new FontFactory(index.toURI().toURL()));
        Files.writeString(index.toPath(), "<fontdirectory><font>");
        assertThrows(FontFormatException.class, () -> new FontFactory(index.toURI().toURL()));
        // HEAVY is not a valid style, so an index that is otherwise well formed is refused.
        Files.writeString(index.toPath(), index("menu.otf").replace("BOLD", "HEAVY"));
        assertThrows(FontFormatException.class, () -> new FontFactory(index.toURI().toURL()));

        Files.writeString(index.toPath(), index("menu.otf"));
        Files.writeString(new File(dir, "menu.otf").toPath(), "not a font");
        // The index by itself is valid, so construction succeeds; the broken font file fails only
        // when a font is created from it.
        FontFactory factory = new FontFactory(index.toURI().toURL());
        assertThrows(FontFormatException.class, () -> factory.createFont("Menu", Font.PLAIN, 20));
    }
}

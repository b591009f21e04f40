/*
 * Checks that DVBClassLoader loads classes and resources from a plain folder or from a disc JAR,
 * and that a patched resource resolves under the root's resources folder. Each loaded class is
 * Foo, compiled at run time from the FOO source, so the tests depend on XletRunner.compile and,
 * for the JAR case, on XletRunner.makeDisc.
 */
package org.dvb.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import cn.com.rolltech.main.XletRunner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DVBClassLoaderTest {
    @TempDir
    File dir;

    /**
     * Foo's toString builds an AppID, so running it proves that a class from the loader's URLs can
     * link against platform classes; the tests expect "10010" for organisation 1 and application
     * 0x10.
     */
    private static final String FOO = "public class Foo { public String toString() {"
        + " return new org.dvb.application.AppID(1, 0x10).toString(); } }";

    @Test
    void loadsClassUsingPlatformClassesAndResourceFromFolder() throws Exception {
        Files.write(new File(dir, "Foo.class").toPath(), XletRunner.compile("Foo", FOO));
        Files.writeString(new File(dir, "x.txt").toPath(), "x");
        DVBClassLoader loader = DVBClassLoader.newInstance(new URL[] { dir.toURI().toURL() });
        Class<?> foo = loader.loadClass("Foo");
        // The class must be defined by this loader itself, not found through a parent.
        assertSame(loader, foo.getClassLoader());
        assertEquals("10010", foo.getDeclaredConstructor().newInstance().toString());
        assertNotNull(loader.getResource("x.txt"));
    }

    @Test
    void loadsFromJarWithGivenParent() throws Exception {
        // makeDisc packs both entries into BDMV/JAR/00001.jar under the temp dir, which is why the
        // next line builds that path.
        XletRunner.makeDisc(dir, "00001", Map.of("Foo.class", XletRunner.compile("Foo", FOO), "d/y.txt", new byte[] { 7 }));
        URL jar = new File(dir, "BDMV/JAR/00001.jar").toURI().toURL();
        ClassLoader parent = getClass().getClassLoader();
        DVBClassLoader loader = DVBClassLoader.newInstance(new URL[] { jar }, parent);
        assertSame(parent, loader.getParent());
        assertEquals("10010", loader.loadClass("Foo").getDeclaredConstructor().newInstance().toString());
        // The one byte written for d/y.txt is 7, so reading it shows the resource came from the
        // JAR's subfolder.
        assertEquals(7, loader.getResourceAsStream("d/y.txt").read());
    }

    @Test
    void patchedResourceLiesInTheRootsResourcesFolder() throws Exception {
        new File(dir, "patches").mkdir();
        Files.writeString(new File(dir, "patches/patch.list").toPath(), "a.png\n");
        File png = new File(dir, "resources/img/a.png");
        png.getParentFile().mkdirs();
        Files.write(png.toPath(), new byte[] { 7 });
        String root = System.getProperty("bluco.root");
        // PatchHelper takes the root from bluco.root, so the property points at the temp dir for
        // this check and is put back in finally.
        System.setProperty("bluco.root", dir.getAbsolutePath());
        try {
            // patch.list names a.png, so the request /img/a.png must map to resources/img/a.png
            // under the root.
            assertEquals(png, new File(new PatchHelper().getPatchURL("/img/a.png").toURI()));
        } finally {
            System.setProperty("bluco.root", root);
        }
    }
}

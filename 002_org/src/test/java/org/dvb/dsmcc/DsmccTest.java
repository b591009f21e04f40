/*
 * Builds Blu-ray discs with one JAR each in a temporary directory, some of them signed with an EC
 * key made once for the class, then runs xlets over them to test the DSM-CC classes. ServiceDomain
 * attaches a JAR locator and mounts the JAR under Constants.VitualPath followed by the JAR id.
 * DSMCCObject, DSMCCStream and DSMCCStreamEvent then read files below that mount. Object kinds
 * come from the JAR manifest, and stream events arrive through MediaEventDispatcher. The tests
 * that set bluray.title.number or bluray.playlist.id clear them in finally.
 */
package org.dvb.dsmcc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.rolltech.bdj.event.MediaEventDispatcher;
import cn.com.rolltech.bdj.event.MediaEventObject;
import cn.com.rolltech.cache.BDJAppCacheManager;
import cn.com.rolltech.main.XletRunner;
import cn.com.rolltech.util.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertPath;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

import org.bluray.net.BDLocator;
import org.davic.net.InvalidLocatorException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DsmccTest {
    @TempDir
    static File keys;

    @TempDir
    File dir;

    /**
     * The key and chain are made once in makeKey, then used to sign JARs and to compare the
     * signers that are reported.
     */
    private static PrivateKey key;
    private static CertPath chain;

    /**
     * Only s.str and a.evt get a DSMCC-Object-Kind line. f.txt has no section, so it is neither a
     * stream nor a stream event.
     */
    private static final String MANIFEST = "Manifest-Version: 1.0\r\n\r\n"
        + "Name: d/s.str\r\nDSMCC-Object-Kind: stream\r\n\r\n"
        + "Name: d/a.evt\r\nDSMCC-Object-Kind: stream-event\r\n\r\n";

    /** Stream file: locator bytes, then flags 0x50 (MPEG program, video). */
    private static final String STREAM = "\0\0\0\1\120";

    /**
     * Stream event file: 6 bytes, 2 events; "go!" id 0x2001 at mark 0x85 of playlist 12 (data 7 8)
     * and at mark 5 of playlist 13; "end" id 2 at mark 6 of playlist 12. Names and marks are padded
     * to even offsets.
     */
    private static final String EVENTS = "\0\0\0\0\0\0\0\2"
        + "\3go!" + "\200\4\0\2" + "00012\0\0\205\2\0\7\10" + "00013\0\0\5\1\0\11\0"
        + "\3end" + "\0\10\0\1" + "00012\0\0\6\0\0";

    private static final Map<String, byte[]> FILES = Map.of("META-INF/MANIFEST.MF", bytes(MANIFEST),
        "d/s.str", bytes(STREAM), "d/a.evt", bytes(EVENTS), "d/f.txt", bytes("text"));

    /**
     * ISO-8859-1 maps each char to the single byte of the same value, so the octal escapes in
     * STREAM and EVENTS become exactly those bytes.
     */
    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    @BeforeAll
    static void makeKey() throws Exception {
        File ks = new File(keys, "ks.p12");
        // Runs the JDK's keytool to create an EC key pair with a self-signed certificate that is
        // valid for 2 days.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
            "-genkeypair", "-keystore", ks.getPath(), "-storepass", "secret", "-alias", "disc", "-keyalg", "EC",
            "-dname", "CN=Disc", "-validity", "2").inheritIO().start();
        // A non-zero exit means keytool failed, and without its keystore the key cannot be loaded.
        assertEquals(0, p.waitFor());
        KeyStore store = KeyStore.getInstance(ks, "secret".toCharArray());
        key = (PrivateKey) store.getKey("disc", "secret".toCharArray());
        // The chain from the keystore is turned into a CertPath, the form that JarSigner.Builder
        // takes.
        chain = CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(store.getCertificateChain("disc")));
    }

    /** Writes disc JAR jarId under dir holding the entries, signed when asked. */
    private void jar(String jarId, Map<String, byte[]> entries, boolean signed) throws Exception {
        // makeDisc writes BDMV/JAR/jarId.jar unsigned. Signing writes to signed.jar and then moves
        // it over the original, because the signer is reading the original while it writes.
        XletRunner.makeDisc(dir, jarId, entries);
        if (signed) {
            File f = new File(dir, "BDMV/JAR/" + jarId + ".jar");
            File s = new File(dir, "signed.jar");
            try (ZipFile in = new ZipFile(f); OutputStream out = new FileOutputStream(s)) {
                new JarSigner.Builder(key, chain).build().sign(in, out);
            }
            Files.move(s.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static String mounted(String jarId) {
        return Constants.VitualPath + jarId;
    }

    /** Whether this process holds the file open (read from /proc/self/fd). */
    private static boolean open(String file) throws IOException {
        // toRealPath resolves links so the path can be compared with the link targets of the fds;
        // a file that does not exist throws here.
        Path real = Paths.get(file).toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.anyMatch(fd -> {
                try {
                    // An fd can close between the listing and the link read, so a read failure
                    // counts as no match.
                    return Files.readSymbolicLink(fd).equals(real);
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }

    @Test
    void serviceDomainMountsDiscJarAndResolvesItsFiles() throws Throwable {
        jar("00002", FILES, false);
        // Title 10 is a in hex, which matches the title part of the locator attached below.
        System.setProperty("bluray.title.number", "10");
        try {
            XletRunner.run(dir, ctx -> {
                ServiceDomain sd = new ServiceDomain();
                sd.attach(new BDLocator("bd://a.JAR:00002"), 2);
                assertTrue(sd.isAttached());
                assertEquals(mounted("00002"), sd.getMountPoint().getPath());
                // getLocator returns the normal form, without the title part.
                assertEquals("bd://JAR:00002", sd.getLocator().toExternalForm());
                BDLocator file = new BDLocator("bd://JAR:00002/d/f.txt");
                assertEquals("file:" + mounted("00002") + "/d/f.txt", ServiceDomain.getURL(file).toString());
                assertEquals("text", new String(ServiceDomain.getURL(file).openStream().readAllBytes()));
                assertThrows(FileNotFoundException.class, () -> ServiceDomain.getURL(new BDLocator("bd://JAR:00002/d/none")));
                sd.detach();
                assertFalse(sd.isAttached());
                // detach removes the mount directory. After that, URLs into it and a second detach
                // throw NotLoadedException.
                assertFalse(new File(mounted("00002")).exists());
                assertThrows(NotLoadedException.class, () -> ServiceDomain.getURL(file));
                assertThrows(NotLoadedException.class, sd::detach);
            });
        } finally {
            System.clearProperty("bluray.title.number");
        }
    }

    @Test
    void serviceDomainRefusesOtherTitlesAndNonJarLocators() throws Exception {
        // No disc is built for this test, and every attach fails. The exception depends on the
        // locator: title b (11) against the current title 10, a JAR with no title, JAR 00003, a
        // playlist locator, and JAR 99999.
        System.setProperty("bluray.title.number", "10");
        try {
            ServiceDomain sd = new ServiceDomain();
            assertThrows(MPEGDeliveryException.class, () -> sd.attach(new BDLocator("bd://b.JAR:00002"), 2));
            assertThrows(ServiceXFRException.class, () -> sd.attach(new BDLocator("bd://JAR:00002"), 2));
            assertThrows(ServiceXFRException.class, () -> sd.attach(new BDLocator("bd://a.JAR:00003"), 2));
            assertThrows(DSMCCException.class, () -> sd.attach(new BDLocator("bd://a.PLAYLIST:00001")));
            assertThrows(DSMCCException.class, () -> sd.attach(new BDLocator("bd://JAR:99999")));
            assertFalse(sd.isAttached());
            // getURL refuses a sound locator.
            assertThrows(InvalidLocatorException.class, () -> ServiceDomain.getURL(new BDLocator("bd://SOUND:01")));
        } finally {
            System.clearProperty("bluray.title.number");
        }
    }

    @Test
    void dsmccObjectLoadsUnloadsAndNamesTheSignersOfItsEntry() throws Throwable {
        jar("00002", FILES, true);
        XletRunner.run(dir, ctx -> {
            ServiceDomain sd = new ServiceDomain();
            sd.attach(new BDLocator("bd://JAR:00002"));
            DSMCCObject o = new DSMCCObject(sd.getMountPoint(), "d/f.txt");
            assertFalse(o.isLoaded());
            // getSigners is null before loading and after unload, and one chain per signer once
            // loaded.
            assertNull(o.getSigners());
            o.synchronousLoad();
            assertTrue(o.isLoaded());
            X509Certificate[][] signers = o.getSigners();
            assertEquals(1, signers.length);
            assertArrayEquals(chain.getCertificates().toArray(), signers[0]);
            assertEquals("file:" + mounted("00002") + "/d/f.txt", o.getURL().toString());
            o.unload();
            assertNull(o.getSigners());
            // Unloading twice, or aborting with no load in progress, throws.
            assertThrows(NotLoadedException.class, o::unload);
            assertThrows(NothingToAbortException.class, o::abort);

            List<Object> heard = new ArrayList<>();
            // The listener records true only for a SuccessEvent from o that finds o loaded with
            // one signer. The next line shows that it was called by the time asynchronousLoad
            // returned.
            o.asynchronousLoad(e -> heard.add(e instanceof SuccessEvent && e.getSource() == o && o.getSigners().length == 1));
            assertEquals(List.of(true), heard);

            DSMCCObject missing = new DSMCCObject(sd.getMountPoint(), "d/none");
            // A missing file makes both load forms throw InvalidPathNameException and leaves the
            // object unloaded.
            assertThrows(InvalidPathNameException.class, missing::synchronousLoad);
            assertThrows(InvalidPathNameException.class, () -> missing.asynchronousLoad(heard::add));
            assertFalse(missing.isLoaded());
            sd.detach();
        });
    }

    @Test
    void unsignedOrAlteredEntriesHaveNoSigners() throws Throwable {
        // 00002 and 00004 are signed and 00003 is not. 00004 is rebuilt below with every entry
        // copied, signature files included, except that d/f.txt is changed.
        jar("00002", FILES, true);
        jar("00003", FILES, false);
        jar("00004", FILES, true);
        Map<String, byte[]> altered = new HashMap<>();
        try (ZipFile in = new ZipFile(new File(dir, "BDMV/JAR/00004.jar"))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                altered.put(e.getName(), in.getInputStream(e).readAllBytes());
            }
        }
        altered.put("d/f.txt", bytes("altered"));
        XletRunner.makeDisc(dir, "00004", altered);
        XletRunner.run(dir, ctx -> {
            BDJAppCacheManager cache = BDJAppCacheManager.getInstance();
            for (String jar : new String[] { "00002", "00003", "00004" }) {
                ServiceDomain sd = new ServiceDomain();
                sd.attach(new BDLocator("bd://JAR:" + jar));
                DSMCCObject o = new DSMCCObject(sd.getMountPoint(), "d/f.txt");
                o.synchronousLoad();
                if (jar.equals("00002")) {
                    // For the signed JAR, the file is changed on disc after loading, and
                    // getSigners then returns an empty array.
                    Files.write(o.toPath(), bytes("changed on disc"));
                }
                assertEquals(0, o.getSigners().length, jar);
                sd.detach();
            }
            // The cache still holds the certificates of 00002 even though its entry no longer
            // verifies; the unsigned and the rebuilt JARs have none.
            assertEquals(chain.getCertificates(), Arrays.asList(cache.getJarCertificates("00002")));
            assertNull(cache.getJarCertificates("00003"));
            assertNull(cache.getJarCertificates("00004"));
            // An entry that is not in the JAR does not verify.
            assertFalse(cache.verifyJarEntry("00002", "d/none", new byte[0]));
        });
    }

    @Test
    void streamEventReachesSubscriberAtAListedMarkOfTheCurrentPlaylist() throws Throwable {
        jar("00002", FILES, false);
        // The current playlist is 12, while a.evt lists marks in both playlist 12 and playlist 13.
        System.setProperty("bluray.playlist.id", "12");
        try {
            XletRunner.run(dir, ctx -> {
                ServiceDomain sd = new ServiceDomain();
                sd.attach(new BDLocator("bd://JAR:00002"));
                DSMCCStreamEvent ev = new DSMCCStreamEvent(mounted("00002") + "/d/a.evt");
                // Building the stream event reads the file without keeping it open.
                assertFalse(open(mounted("00002") + "/d/a.evt"));
                assertArrayEquals(new String[] { "go!", "end" }, ev.getEventList());
                List<StreamEvent> heard = new ArrayList<>();
                assertEquals(0x2001, ev.subscribe("go!", heard::add));
                MediaEventDispatcher engine = MediaEventDispatcher.getInstance();
                // Neither event is delivered: the first uses code 4101, and the second is mark 5,
                // which a.evt lists for go! only in playlist 13.
                engine.postEvent(new MediaEventObject(4101, 0, 0x85));
                engine.postEvent(new MediaEventObject(4100, 0, 5));
                assertEquals(0, heard.size());
                // Code 4100 at mark 0x85 of playlist 12 matches go!, and posting it twice delivers
                // it twice.
                engine.postEvent(new MediaEventObject(4100, 0, 0x85));
                engine.postEvent(new MediaEventObject(4100, 0, 0x85));
                assertEquals(2, heard.size());
                StreamEvent e = heard.get(0);
                assertSame(ev, e.getSource());
                assertEquals("go!", e.getEventName());
                assertEquals(0x2001, e.getEventId());
                assertArrayEquals(new byte[] { 7, 8 }, e.getEventData());
                // The event carries no normal play time, which shows as -1.
                assertEquals(-1, e.getEventNPT());

                List<StreamEvent> heardB = new ArrayList<>();
                StreamEventListener a = heard::add, b = heardB::add;
                assertEquals(2, ev.subscribe("end", a));
                ev.subscribe("end", b);
                // Unsubscribing b by id leaves a, so mark 6 reaches only a: heard grows to 3 while
                // heardB stays empty.
                ev.unsubscribe(2, b);
                engine.postEvent(new MediaEventObject(4100, 0, 6));
                assertEquals(List.of(3, 0), List.of(heard.size(), heardB.size()));
                // b is no longer subscribed to end, so unsubscribing it again by name throws.
                assertThrows(UnknownEventException.class, () -> ev.unsubscribe("end", b));
                ev.unsubscribe("end", a);
                // With a removed as well, mark 6 reaches no listener.
                engine.postEvent(new MediaEventObject(4100, 0, 6));
                assertEquals(3, heard.size());
                // An unknown event name or id throws UnknownEventException.
                assertThrows(UnknownEventException.class, () -> ev.subscribe("none", heard::add));
                assertThrows(UnknownEventException.class, () -> ev.unsubscribe(99, heard::add));
                sd.detach();
            });
        } finally {
            System.clearProperty("bluray.playlist.id");
        }
    }

    @Test
    void streamFlagsComeFromTheStreamFile() throws Throwable {
        jar("00002", FILES, false);
        XletRunner.run(dir, ctx -> {
            ServiceDomain sd = new ServiceDomain();
            sd.attach(new BDLocator("bd://JAR:00002"));
            DSMCCStream s = new DSMCCStream(mounted("00002") + "/d/s.str");
            // These flags are read from the last byte of STREAM.
            assertTrue(s.isMPEGProgram());
            assertTrue(s.isVideo());
            assertFalse(s.isAudio());
            assertFalse(s.isData());
            sd.detach();
        });
    }

    @Test
    void objectKindsComeFromTheJarManifest() throws Throwable {
        jar("00002", FILES, false);
        XletRunner.run(dir, ctx -> {
            ServiceDomain sd = new ServiceDomain();
            sd.attach(new BDLocator("bd://JAR:00002"));
            String[] names = { "d/s.str", "d/a.evt", "d/f.txt" };
            // Each pair is isStream and isStreamEvent: a stream event also counts as a stream, and
            // f.txt is neither.
            boolean[][] kinds = { { true, false }, { true, true }, { false, false } };
            for (int i = 0; i < names.length; i++) {
                DSMCCObject o = new DSMCCObject(sd.getMountPoint(), names[i]);
                assertEquals(kinds[i][0], o.isStream(), names[i]);
                assertEquals(kinds[i][1], o.isStreamEvent(), names[i]);
            }
            String root = mounted("00002") + "/d/";
            // DSMCCStream accepts the stream event file, while DSMCCStreamEvent refuses the plain
            // stream.
            new DSMCCStream(root + "a.evt");
            assertThrows(IllegalObjectTypeException.class, () -> new DSMCCStreamEvent(root + "s.str"));
            assertThrows(IllegalObjectTypeException.class, () -> new DSMCCStream(root + "f.txt"));
            // A missing path throws IOException, and a DSMCCStream built from an object that was
            // never loaded throws NotLoadedException.
            assertThrows(IOException.class, () -> new DSMCCStreamEvent(root + "none"));
            assertThrows(NotLoadedException.class, () -> new DSMCCStream(new DSMCCObject(sd.getMountPoint(), "none")));
            sd.detach();
        });
    }
}

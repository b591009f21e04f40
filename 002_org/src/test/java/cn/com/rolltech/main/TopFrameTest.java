package cn.com.rolltech.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.rolltech.application.BDJMainContext;
import cn.com.rolltech.util.Constants;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.dvb.application.AppAttributes;
import org.dvb.application.AppID;
import org.dvb.application.AppProxy;
import org.dvb.application.AppsDatabase;
import org.dvb.application.CurrentServiceFilter;
import org.dvb.application.RunningApplicationsFilter;
import org.dvb.lang.DVBClassLoader;
import org.dvb.test.DVBTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TopFrameTest {
    @TempDir
    File dir;

    private static final AppID ID = new AppID(0x7fff0001, 0x4001);

    @Test
    void startPlaysXletFromDiscJarAndReleasesAtExit() throws Throwable {
        AtomicBoolean released = new AtomicBoolean();
        AtomicReference<Object> onEventThread = new AtomicReference<>();
        File mounted = new File(Constants.VitualPath + "00001");
        XletRunner.run(dir, ctx -> {
            BDJMainContext context = BDJMainContext.getAppContext();
            assertSame(ctx, context);
            assertEquals("00001", context.getBaseDir());
            assertTrue(XletRunner.xlet.getClass().getClassLoader() instanceof DVBClassLoader);
            assertTrue(new File(mounted, "ProbeXlet.class").isFile());
            EventQueue.invokeAndWait(() -> onEventThread.set(BDJMainContext.getAppContext()));
            assertSame(context, onEventThread.get());
            context.putDisposerTarget(this, (cn.com.rolltech.util.ReleaseObject) () -> released.set(true));
        });
        assertEquals(List.of("init", "start", "destroy"), XletRunner.calls);
        assertTrue(released.get());
        assertFalse(mounted.exists());
        assertFalse(TopFrame.getTopFrame().isDisplayable());
    }

    @Test
    void missingJarOrClassEndsCleanly() throws Exception {
        TopFrame.play(new String[] { dir.getPath(), "2", "ProbeXlet" });
        assertFalse(TopFrame.getTopFrame().isDisplayable());

        XletRunner.makeDisc(dir, "00003", Map.of("a.txt", new byte[] { 1 }));
        TopFrame.play(new String[] { dir.getPath(), "3", "NoSuchXlet" });
        assertFalse(new File(Constants.VitualPath + "00003").exists());
        assertFalse(TopFrame.getTopFrame().isDisplayable());

        for (String[] ids : new String[][] { { "x3", "0", "1" }, { "3", "0x7a", "1" }, { "3", "7a", "g" } }) {
            TopFrame.play(new String[] { dir.getPath(), ids[0], "NoSuchXlet", ids[1], ids[2] });
            assertFalse(new File(Constants.VitualPath + "00003").exists());
            assertFalse(TopFrame.getTopFrame().isDisplayable());
        }
    }

    @Test
    void appsDatabaseListsTheRunningXlet() throws Throwable {
        XletRunner.run(dir, ctx -> {
            AppsDatabase db = AppsDatabase.getAppsDatabase();
            AppProxy proxy = db.getAppProxy(ID);
            for (int i = 0; i < 100 && proxy.getState() != AppProxy.STARTED; i++) {
                Thread.sleep(20);
            }
            assertEquals(AppProxy.STARTED, proxy.getState());
            assertTrue(Collections.list(db.getAppIDs(null)).contains(ID));
            AppAttributes attributes = db.getAppAttributes(ID);
            assertEquals(ID, attributes.getIdentifier());
            assertTrue(Collections.list(db.getAppAttributes(new RunningApplicationsFilter())).contains(attributes));
            assertTrue(new CurrentServiceFilter().accept(ID));
            assertFalse(new CurrentServiceFilter().accept(new AppID(9, 9)));
        });
        assertEquals(AppProxy.DESTROYED, AppsDatabase.getAppsDatabase().getAppProxy(ID).getState());
        assertFalse(new RunningApplicationsFilter().accept(ID));
    }

    @Test
    void dvbTestWritesLogAndResultUnderOrgFolder() throws Throwable {
        XletRunner.run(dir, ctx -> {
            DVBTest.log("API", "hello");
            DVBTest.prompt("API", 2, "press");
            DVBTest.terminate("KEY", DVBTest.FAIL);
        });
        File org = new File(System.getProperty("dvb.persistent.root"), "7fff0001");
        String log = Files.readString(new File(org, "DVBTestLog.txt").toPath());
        assertTrue(log.endsWith("API : hello\nAPI : controlCode 2 ---press\n"), log);
        assertTrue(Files.readString(new File(org, "DVBTestOutput.txt").toPath()).endsWith("KEY#-1\n"));
    }
}

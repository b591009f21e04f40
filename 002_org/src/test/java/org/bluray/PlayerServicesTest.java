package org.bluray;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.rolltech.main.XletRunner;
import cn.com.rolltech.system.DataAreaInfoImpl;
import cn.com.rolltech.util.NativeUtils;

import com.jalbevio.bluray.mc.ManagedCopy;
import com.jalbevio.bluray.online.ContentAttribute;
import com.jalbevio.bluray.online.DeviceAttribute;
import com.jalbevio.bluray.online.EnablePermission;
import com.jalbevio.bluray.online.MediaAttribute;

import java.io.File;

import org.bluray.storage.DataAreaInfo;
import org.bluray.storage.StorageManager;
import org.bluray.ti.DiscManager;
import org.bluray.ti.DiscStatusListener;
import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerServicesTest {
    @TempDir
    File dir;

    @Test
    void storageGivesTheSpaceOfTheDataAreasTheStartSet() throws Throwable {
        XletRunner.run(dir, ctx -> {
            long total = new File(NativeUtils.getBlucoRootPath()).getTotalSpace();
            DataAreaInfo[] areas = { StorageManager.getInstance().getPersistentDataAreaInfo(),
                    StorageManager.getInstance().getBindingunitDataAreaInfo() };
            for (DataAreaInfo area : areas) {
                assertEquals(total, area.getTotalSpace());
                assertTrue(area.getFreeSpace() > 0 && area.getFreeSpace() <= total);
            }
        });
    }

    @Test
    void dataAreaOfMissingFolderIsItsFileSystemAndNullRootHasNoSpace() {
        File missing = new File(dir, "a/b/c");
        assertEquals(dir.getTotalSpace(), new DataAreaInfoImpl(missing.getPath()).getTotalSpace());
        assertFalse(missing.getParentFile().exists());
        DataAreaInfo none = new DataAreaInfoImpl(null);
        assertEquals(0, none.getFreeSpace());
        assertEquals(0, none.getTotalSpace());
    }

    @Test
    void discManagerGivesTheDiscOfTheDiscIdSetting() throws Throwable {
        String id = "0123456789abcdef0123456789ABCDEF";
        System.setProperty("bluray.disc.id", id);
        try {
            XletRunner.run(dir, ctx -> {
                DiscManager manager = DiscManager.getDiscManager();
                assertSame(manager, DiscManager.getDiscManager());
                assertEquals(id, manager.getCurrentDisc().getId());
                DiscStatusListener l = new DiscStatusListener() { };
                manager.addDiscStatusEventListener(l);
                manager.addDiscStatusEventListener(l);
                manager.removeDiscStatusEventListener(l);
                manager.removeDiscStatusEventListener(l);
            });
        } finally {
            System.clearProperty("bluray.disc.id");
        }
        assertEquals("00000000000000000000000000000000", DiscManager.getDiscManager().getCurrentDisc().getId());
    }

    @Test
    void vfsStateAndClipsGoThroughTheVirtualFileSystemAndUpdatesFail() throws Throwable {
        XletRunner.run(dir, ctx -> {
            VFSManager vfs = VFSManager.getInstance();
            System.setProperty("bluray.vfs.state", "3");
            try {
                assertEquals(VFSManager.PREPARED, vfs.getState());
            } finally {
                System.clearProperty("bluray.vfs.state");
            }
            assertEquals(VFSManager.STABLE, vfs.getState());
            assertTrue(vfs.disableClip("00002"));
            assertFalse(vfs.isEnabledClip("00002"));
            assertArrayEquals(new String[] { "00002" }, vfs.getDisabledClipIDs());
            assertTrue(vfs.enableClip("00002"));
            assertTrue(vfs.isEnabledClip("00002"));
            assertEquals(0, vfs.getDisabledClipIDs().length);
            assertThrows(PreparingFailedException.class, () -> vfs.requestUpdating("m.xml", "m.sig", true));
        });
    }

    @Test
    void onlineAccessIsRefusedAndManagedCopyUnsupported() throws Throwable {
        XletRunner.run(dir, ctx -> {
            EnablePermission permission = new EnablePermission(1);
            assertThrows(SecurityException.class, () -> new DeviceAttribute().getDeviceBindingID());
            assertThrows(SecurityException.class, () -> new ContentAttribute().getContentCertID());
            assertThrows(SecurityException.class, () -> new MediaAttribute().getVolumeID());
            assertThrows(SecurityException.class, () -> new MediaAttribute().getPMSN());
            assertThrows(SecurityException.class, () -> permission.getNonce());
            assertThrows(SecurityException.class, () -> permission.setPermission(new byte[16]));
            assertThrows(SecurityException.class, () -> permission.checkPermission());
            assertThrows(SecurityException.class, () -> permission.isCacheable());
            assertFalse(new ManagedCopy().IsMCMSupported());
        });
    }
}

package cn.com.rolltech.devices;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

class BDJDeviceManagerTest {
    private static BDJDeviceConfig config(int outputMode, int resolution) {
        BDJDeviceConfig c = BDJDeviceManager.getInstance().getCurrentDeviceConfig();
        c.setOutputMode(outputMode);
        c.setScreenResolution(resolution);
        return c;
    }

    @Test
    void theCurrentConfigurationIsHandedOutAsACopy() {
        BDJDeviceManager manager = BDJDeviceManager.getInstance();
        BDJDeviceConfig c = manager.getCurrentDeviceConfig();
        c.setScreenResolution(2);
        assertNotEquals(c, manager.getCurrentDeviceConfig());
        assertNotSame(manager.getCurrentDeviceConfig(), manager.getCurrentDeviceConfig());
    }

    @Test
    void onlyConfigurationsThePlayerCanOutputAreValid() {
        BDJDeviceConfig now = config(1, 1);
        boolean player3d = cn.com.rolltech.playermodel.helper.BD3DControl.getInstance().is3DEnabled();
        assertEquals(!player3d, BDJDeviceManager.checkValidConfiguration(now, config(1, 7)));
        assertTrue(BDJDeviceManager.checkValidConfiguration(now, config(2, 2)));
        assertFalse(BDJDeviceManager.checkValidConfiguration(now, config(2, 4)));
        assertFalse(BDJDeviceManager.checkValidConfiguration(now, config(1, 3)));
        BDJDeviceConfig keep = config(2, 1);
        keep.setKeepResolution(true);
        assertFalse(BDJDeviceManager.checkValidConfiguration(now, keep));
    }

    @Test
    void aChangeTouchesOnlyThePlanesWhoseOutputDiffers() {
        BDJDeviceConfig hd = config(1, 1);
        BDJDeviceConfig qhd = config(1, 6);
        assertTrue(BDJDeviceManager.isGraphicsChanged(hd, qhd));
        assertFalse(BDJDeviceManager.isVideoChanged(hd, qhd));
        assertFalse(BDJDeviceManager.isBackgroundChanged(hd, qhd));
        BDJDeviceConfig uhd = config(1, 7);
        assertTrue(BDJDeviceManager.isVideoChanged(hd, uhd));
        assertFalse(BDJDeviceManager.isGraphicsChanged(hd, uhd));
        BDJDeviceConfig bt2020 = config(1, 1);
        bt2020.setVideoColorSpace(2020);
        assertTrue(BDJDeviceManager.isVideoChanged(hd, bt2020));
        assertFalse(BDJDeviceManager.isBackgroundChanged(hd, bt2020));
        assertTrue(BDJDeviceManager.isBackgroundChanged(hd, config(2, 1)));
        assertEquals(new Dimension(4600, 3159), BDJDeviceConfig.getPixelAspectRatioDimension(4, 3));
        assertEquals(5, BDJDeviceConfig.getResolutionType(new Dimension(720, 480)));
    }
}

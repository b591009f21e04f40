/*
 * Returns the device binding ID from the player registry, but only when the AACS online helper
 * allows online access.
 */
package com.jalbevio.bluray.online;

import cn.com.rolltech.helper.AACSOnlineHelper;
import cn.com.rolltech.playermodel.helper.PlayerRegistryHelper;

/**
 * 简述功能:Device Binding ID获取
 */
public class DeviceAttribute {
    public DeviceAttribute() {

    }

    public byte[] getDeviceBindingID() {
        // Refused access throws SecurityException before the registry is queried.
        if(!AACSOnlineHelper.getInstance().canAccessAACSOnline()) {
            throw new SecurityException();
        }
        return PlayerRegistryHelper.getInstance().getDeviceBindingID();
    }
}

/*
 * Returns the disc's Volume ID and PMSN from the player registry, each only after the AACS online
 * helper allows online access.
 */
package com.jalbevio.bluray.online;

import cn.com.rolltech.helper.AACSOnlineHelper;
import cn.com.rolltech.playermodel.helper.PlayerRegistryHelper;

/**
 * 简述功能:Volume ID / PMSN获取
 */
public class MediaAttribute {
    public MediaAttribute() {

    }

    public byte[] getVolumeID() {
        if(!AACSOnlineHelper.getInstance().canAccessAACSOnline()) {
            throw new SecurityException();
        }
        return PlayerRegistryHelper.getInstance().getVolumeID();
    }

    /**
     * Uses the same access check as getVolumeID, so a refusal throws SecurityException before any
     * registry call.
     */
    public byte[] getPMSN(){
        if(!AACSOnlineHelper.getInstance().canAccessAACSOnline()) {
            throw new SecurityException();
        }
        return PlayerRegistryHelper.getInstance().getPMSN();
    }
}

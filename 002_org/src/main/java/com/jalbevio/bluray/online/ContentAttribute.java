/*
 * Returns the content certificate ID from the player registry only after the AACS online helper
 * allows online access.
 */
package com.jalbevio.bluray.online;

import cn.com.rolltech.helper.AACSOnlineHelper;
import cn.com.rolltech.playermodel.helper.PlayerRegistryHelper;

/**
 * 简述功能:Content Certificate ID获取
 */
public class ContentAttribute {
    public ContentAttribute() {

    }

    public byte[] getContentCertID() {
        // A refused check throws SecurityException instead of returning null or an empty array.
        if(!AACSOnlineHelper.getInstance().canAccessAACSOnline()) {
            throw new SecurityException();
        }
        return PlayerRegistryHelper.getInstance().getContentCertID();
    }
}

/*
 * Gates per-title permission operations behind the AACS online access check, then forwards them to
 * the player registry with the title ID fixed at construction. Each public method throws
 * SecurityException when access is refused. isCacheable further narrows the registry's answer by
 * the free space of the binding unit data area.
 */
package com.jalbevio.bluray.online;

import cn.com.rolltech.helper.AACSOnlineHelper;
import cn.com.rolltech.playermodel.helper.PlayerRegistryHelper;

import org.bluray.storage.StorageManager;

public class EnablePermission {

    /**
     * Title ID passed to every registry call; it is set once in the constructor and never changed.
     */
    private int m_titleid;

    public EnablePermission(int titleid) {
        m_titleid = titleid;
    }

    public byte[] getNonce() {
        if(!AACSOnlineHelper.getInstance().canAccessAACSOnline()) {
            throw new SecurityException();
        }
        return PlayerRegistryHelper.getInstance().getNonce(m_titleid);
    }

    public boolean setPermission(byte[] permissionID) throws NullPointerException {
        if(!AACSOnlineHelper.getInstance().canAccessAACSOnline()) {
            throw new SecurityException();
        }
        boolean causewrong = PlayerRegistryHelper.getInstance().setPermission(permissionID,m_titleid);
        if(null == permissionID) {
            throw new NullPointerException("parameter is null.");
        }
        return causewrong;
    }

    public boolean checkPermission() {
        if(!AACSOnlineHelper.getInstance().canAccessAACSOnline()) {
            throw new SecurityException();
        }
        return PlayerRegistryHelper.getInstance().checkPermission(m_titleid);
    }

    public boolean isCacheable() {
        if(!AACSOnlineHelper.getInstance().canAccessAACSOnline()) {
            throw new SecurityException();
        }
        // Because of the short-circuit &&, free space is only queried when the registry already
        // reports the title as cacheable.
        boolean isenable = PlayerRegistryHelper.getInstance().IsCacheable(m_titleid);
        // not cacheable when the binding unit data area has less than 50 MB free
        if(isenable && StorageManager.getInstance().getBindingunitDataAreaInfo()
                    .getFreeSpace() < 50 * 1024 * 1024) {
            // The limit is 52,428,800 bytes, and the test is strict, so exactly that much free
            // space still counts as cacheable.
            isenable = false;
        }
        return isenable;
    }
}

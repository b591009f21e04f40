/*
 * Exposes Managed Copy support checking and invocation by forwarding each call to the shared
 * PlayerRegistryHelper instance, keeping no state of its own.
 */
package com.jalbevio.bluray.mc;

import cn.com.rolltech.playermodel.helper.PlayerRegistryHelper;

/**
 * 简述功能:Managed Copy处理类
 */
public class ManagedCopy {
    public ManagedCopy() {

    }

    public boolean IsMCMSupported() {
        return PlayerRegistryHelper.getInstance().IsMCMSupported();
    }

    public void InvokeMCM() {
        PlayerRegistryHelper.getInstance().InvokeMCM();
    }
}

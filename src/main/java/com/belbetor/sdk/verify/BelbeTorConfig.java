/*
 * Serializable holder for two popup settings, a BelbeTorKefuPopup and a BelbeTorYhPopup. Both stay
 * null until their setters run.
 */
package com.belbetor.sdk.verify;

import java.io.Serializable;

public class BelbeTorConfig implements Serializable {
    private BelbeTorKefuPopup kefuPopup; // 客服入口弹窗
    private BelbeTorYhPopup yhPopup;

    public BelbeTorKefuPopup getKefuPopup() {
        return kefuPopup;
    }

    public BelbeTorYhPopup getYhPopup() {
        return yhPopup;
    }

    /**
     * Counts as normal mode when no BelbeTorYhPopup is set, or when one is set with any status
     * other than 2.
     */
    public boolean isNormalMode() {
        return null == yhPopup || yhPopup.getStatus() != 2; // 状态为 2 时不是普通模式
    }

    public void setKefuPopup(BelbeTorKefuPopup kefuPopup) {
        this.kefuPopup = kefuPopup;
    }

    public void setYhPopup(BelbeTorYhPopup yhPopup) {
        this.yhPopup = yhPopup;
    }
}

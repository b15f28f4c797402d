/*
 * Keeps one process-wide audit-mode switch and a bit set of flags. The single instance subscribes
 * to the EventBus when it is first fetched. While flag bit 1 is set, config events with what == 1
 * drive the switch and manual setAuditMode calls are refused. Every change goes through
 * applyAuditMode, which calls SceneAdSdk.refreshOutAdConfig only when the mode turns from on to
 * off.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import unnamed.ConfigEvent;

/**
 * 审核模式管理类
 */
public class AuditModeManager {

    private int flags = 0;

    private boolean auditMode = false;

    /**
     * True until the params' audit-mode handler has been called once; it is cleared before that
     * call and never set back here, so the handler hears only the first server-driven value.
     */
    private boolean auditNotified = true;

    /**
     * Registering here means events arrive only after getInstance has first run; earlier
     * non-sticky ConfigEvents are not delivered to this subscriber.
     */
    private AuditModeManager() {
        EventBus.getDefault().register(this);
    }

    private void applyAuditMode(final boolean auditMode) {
        // Only an on-to-off change counts: true then false refreshes, while false then true or an
        // unchanged value does not.
        boolean changed = !auditMode && this.auditMode;
        this.auditMode = auditMode;

        if (changed) {
            SceneAdSdk.refreshOutAdConfig();
        }
    }

    private static class Holder {

        private static final AuditModeManager INSTANCE = new AuditModeManager();
    }

    public static AuditModeManager getInstance() {
        return Holder.INSTANCE;
    }

    public static void logoutOperating() {
        AuditModeManager.getInstance().applyAuditMode(true);
        SceneAdSdk.setNeedLockerScreen(false);
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateConfig(ConfigEvent event) {
        if (event == null) {
            return;
        }

        int what = event.getWhat();

        switch (what) {
            // 配置更新
            case 1:
                ConfigBean configBean = event.getData();
                if (configBean == null) {
                    return;
                }

                // 标志位 1：由服务器配置决定审核模式
                if ((flags & 1) != 0) {
                    boolean mStatus = configBean.isMStatus();
                    applyAuditMode(mStatus);

                    ResultCallback<Boolean> auditModeHandler = null;
                    SceneAdParams params = SceneAdSdk.getParams();
                    if (params != null) {
                        auditModeHandler = params.getAuditModeHandler();
                    }

                    if (auditNotified && auditModeHandler != null) {
                        auditNotified = false;
                        auditModeHandler.onResult(mStatus);
                    }
                }
                break;
            default:
                break;
        }
    }

    public boolean isAuditMode() {
        return auditMode;
    }

    public void removeFlags(int flags) {
        this.flags &= ~flags;
    }

    /**
     * @param auditMode 是否开启审核模式
     */
    public void setAuditMode(boolean auditMode) {
        // Bit 1 hands control to config events, so a manual call here only logs and returns.
        if ((flags & 1) != 0) {
            LogUtils.loge(null, "你已开启服务器审查模式,该调用可能会导致审查模式状态混乱");
            return;
        }

        applyAuditMode(auditMode);
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}

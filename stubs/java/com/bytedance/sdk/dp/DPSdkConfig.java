package com.bytedance.sdk.dp;

/**
 * Stand-in for ByteDance's content (DP) SDK settings (which no registry serves): the partner, key
 * and app id the SDK starts with, and the listener told when it has started. Only the members the
 * app calls.
 */
public class DPSdkConfig {

    /**
     * Told whether the SDK has started.
     */
    public interface InitListener {
        void onInitComplete(boolean success);
    }

    private final boolean debug;
    private final boolean needInitAppLog;
    private final String partner;
    private final String secureKey;
    private final String appId;
    private final InitListener initListener;

    private DPSdkConfig(Builder builder) {
        debug = builder.debug;
        needInitAppLog = builder.needInitAppLog;
        partner = builder.partner;
        secureKey = builder.secureKey;
        appId = builder.appId;
        initListener = builder.initListener;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isNeedInitAppLog() {
        return needInitAppLog;
    }

    public String getPartner() {
        return partner;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public String getAppId() {
        return appId;
    }

    public InitListener getInitListener() {
        return initListener;
    }

    public static class Builder {
        private boolean debug;
        private boolean needInitAppLog;
        private String partner;
        private String secureKey;
        private String appId;
        private InitListener initListener;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder needInitAppLog(boolean needInitAppLog) {
            this.needInitAppLog = needInitAppLog;
            return this;
        }

        public Builder partner(String partner) {
            this.partner = partner;
            return this;
        }

        public Builder secureKey(String secureKey) {
            this.secureKey = secureKey;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder initListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}

// Stand-in for CSJ's (Pangle's) ad SDK, which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

/**
 * What an ad request asks for: the ad position's code id, how many ads and their image size.
 */
public class AdSlot {

    private final String codeId;
    private final int adCount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}

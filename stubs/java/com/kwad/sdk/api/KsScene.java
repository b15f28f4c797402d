package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou content SDK's scene (com.kwad.sdk, which no registry serves): which
 * content position a page is loaded for. Only the members the app calls.
 */
public class KsScene {

    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {

        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}

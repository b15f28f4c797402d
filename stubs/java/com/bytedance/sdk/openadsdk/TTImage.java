// Stand-in for CSJ's (Pangle's) ad SDK, which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

public class TTImage {

    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

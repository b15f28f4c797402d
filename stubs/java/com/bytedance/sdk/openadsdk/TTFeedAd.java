// Stand-in for CSJ's (Pangle's) ad SDK, which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

/**
 * A native ad for an information feed.
 */
public interface TTFeedAd extends TTNativeAd {
}

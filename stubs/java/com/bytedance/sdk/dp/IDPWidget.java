package com.bytedance.sdk.dp;

/**
 * Stand-in for ByteDance's content (DP) SDK, which no registry serves: only what the app uses. A
 * widget of the SDK's content feed; the app only declares a field of this type.
 */
public interface IDPWidget {
}

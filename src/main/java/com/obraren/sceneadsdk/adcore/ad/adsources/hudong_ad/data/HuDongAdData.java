package com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

/**
 * An interactive (HuDong) ad: its image, label and the page it opens, and the view that opens it.
 */
public interface HuDongAdData {

    String getImage();

    String getLabel();

    String getJumpProtocol();

    void regView(View view);
}

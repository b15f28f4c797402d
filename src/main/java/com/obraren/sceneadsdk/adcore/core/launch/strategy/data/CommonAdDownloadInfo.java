/*
 * Serializable download description whose accessors come from Lombok @Data; isJumpMarket decides
 * whether to open the app market by testing marketOption for the digit code of the current device
 * vendor.
 */
package com.obraren.sceneadsdk.adcore.core.launch.strategy.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;

import java.io.Serializable;

import lombok.Data;

/**
 * 通用广告下载信息
 */
@Data
public class CommonAdDownloadInfo implements Serializable {
    private interface RomVendor {
        int HUAWEI = 1;
        int OPPO = 2;
        int VIVO = 3;
        int XIAOMI = 4;
    }

    private String downloadUrl;
    private String appName;
    private String packageName;
    private boolean needNotify;
    private boolean isMarketDownload;
    private String marketOption;

    /**
     * Needs isMarketDownload and a non-empty marketOption. The first matching RomUtils check picks
     * the code and the test is a substring match, so "1,3" matches codes 1 and 3, "12" matches 1
     * and 2, and an unmatched device returns false.
     */
    public boolean isJumpMarket() {
        if (isMarketDownload && !TextUtils.isEmpty(marketOption)) {
            if (RomUtils.isHuawei()) {
                return marketOption.contains(String.valueOf(RomVendor.HUAWEI));
            } else if (RomUtils.isOppo()) {
                return marketOption.contains(String.valueOf(RomVendor.OPPO));
            } else if (RomUtils.isVivo()) {
                return marketOption.contains(String.valueOf(RomVendor.VIVO));
            } else if (RomUtils.isXiaomi()) {
                return marketOption.contains(String.valueOf(RomVendor.XIAOMI));
            }
        }
        return false;
    }
}

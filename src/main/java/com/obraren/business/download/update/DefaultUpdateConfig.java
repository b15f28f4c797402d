/*
 * Update strategy that shows both the download dialog and the update dialog for every update, and
 * never installs automatically.
 */
package com.obraren.business.download.update;

import unnamed.UpdateInfo;
import unnamed.UpdateStrategy;

public class DefaultUpdateConfig extends UpdateStrategy {

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }

    @Override
    public boolean isShowUpdateDialog(UpdateInfo updateBean) {
        return true;
    }

    /**
     * 是否自动安装
     */
    @Override
    public boolean isAutoInstall() {
        return false;
    }
}

package com.obraren.wallpaper.viewmodel;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.JsonUtils;
import com.obraren.business.net.NetCallback;
import com.obraren.wallpaper.model.bean.LockScreenAdBean;

/**
 * The server's lock-screen data: kept for the next lock screen, and handed to the one that asked.
 */
class LockScreenAdCallback implements NetCallback<LockScreenAdBean> {

    private final LockScreenDataViewModel mViewModel;

    LockScreenAdCallback(LockScreenDataViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void success(LockScreenAdBean bean) {
        if (bean == null) {
            return;
        }
        AppConfigStore.saveLockScreeenADData(AppContextHolder.get().getContext(), JsonUtils.toJson(bean));
        mViewModel.renderLockScreenADData(bean);
    }

    @Override
    public void error(String message) {
    }
}

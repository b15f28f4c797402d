/*
 * Exposes lock-screen ad data to observers through a lazily created LiveData. Data comes from JSON
 * cached in AppConfigStore, or, when nothing is cached, from a network request whose callback
 * returns here through renderLockScreenADData. The LiveData must be obtained through its getter
 * before any data arrives, or the results are dropped.
 */
package com.obraren.wallpaper.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.JsonUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.wallpaper.model.bean.LockScreenAdBean;

import unnamed.LockScreenNetController;

public class LockScreenDataViewModel extends AndroidViewModel
{

    MutableLiveData <LockScreenAdBean> mLockScreenAdLiveData;
    public MutableLiveData <LockScreenAdBean> getLockScreenAdLiveData(){
        if(mLockScreenAdLiveData ==null){
            mLockScreenAdLiveData = new MutableLiveData <>();
        }
        return mLockScreenAdLiveData;
    }

    public LockScreenDataViewModel(@NonNull Application application) {
        super(application);
    }

    public void getLockScreenAdInfo()
    {
        LogUtils.d("LockScreenUtil","息屏 ，获取数据");
        LockScreenNetController.getInstance().getLockScreenAdInfo(new LockScreenAdCallback(this));
    }

    /**
     * Posts only if the LiveData already exists; postValue lets the network callback deliver from
     * a background thread, with observers notified on the main thread.
     */
    void renderLockScreenADData(LockScreenAdBean bean)
    {
        if(mLockScreenAdLiveData!=null){
            mLockScreenAdLiveData.postValue(bean);
        }
    }

    public void getLockScreenADDataFromLocal() {
        LogUtils.d("LockScreenDataViewModel: getLocal");

        String lockScreeenADData = AppConfigStore.getLockScreeenADData(AppContextHolder.get().getContext());
        // A null or empty cache triggers a network fetch instead of parsing.
        if(TextUtils.isEmpty(lockScreeenADData)){
            getLockScreenAdInfo();
            return;
        }
        LockScreenAdBean adBean = JsonUtils.fromJson(lockScreeenADData, LockScreenAdBean.class);

        renderLockScreenADData(adBean);
    }
}

/*
 * Holds the data for the mine page: each fetch method calls WeatherRepository and posts the
 * result, or null on failure, into a LiveData. Each LiveData is created lazily by its getter, and
 * a result is posted only if the matching LiveData already exists, so a screen must call the
 * getter before fetching or the result is dropped. postValue hands values to observers on the main
 * thread, so the repository callbacks need not run there. Page config goes through addAudtingInfo
 * first when the auditing flag is set.
 */
package com.obraren.main.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.JsonUtils;
import com.obraren.business.net.NetCallback;
import com.obraren.main.weather.model.bean.MineListAdInfoBean;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.main.weather.model.bean.ReceiveFloatingCoinsBean;
import com.obraren.main.weather.model.bean.SignInListBean;

import java.util.List;

import org.json.JSONObject;

import unnamed.WeatherRepository;

public class MineViewModel extends AndroidViewModel {


    //该变量用于保存获取到的信息
    private MutableLiveData<MinePageConfigBean> minePageConfigBeanLiveData;
    //该变量用于保存领取浮动金币信息
    private MutableLiveData<ReceiveFloatingCoinsBean> receiveFloatingCoinsLiveData;

    /**
     * Like the other LiveData fields, stays null until its getter runs.
     */
    private MutableLiveData<SignInListBean> signInListBeanLiveData;

    private MutableLiveData<List<MineListAdInfoBean>> mineListAdLiveData;

    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 增加审核状态数据
     * @param bean
     */
    public void addAudtingInfo(MinePageConfigBean bean) {
        // Null beans are ignored. The two fixed entries are appended to bean.weatherList in place,
        // so that list must be non-null and allow add; a list of 5 items comes out with 7.
        if (bean == null) {
            return;
        }

        List<MinePageConfigBean.WeatherListBean> weatherList = bean.weatherList;

        {
            // Each block builds one entry with jumpType 1 and a fixed in-app jump URL.
            MinePageConfigBean.WeatherListBean weatherListBean = new MinePageConfigBean.WeatherListBean();
            weatherListBean.button = "喝水打卡";
            weatherListBean.imageUrl = "http://images.example/backend/image/ttzq_drink.png";
            weatherListBean.jumpType = 1;
            weatherListBean.jumpUrl = "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?isFullScreen=false&title=喝水打卡&htmlUrl=http://web.example/scenead_frontend_service/common?funid=50%26appid=1";
            // 添加数据
            weatherList.add(weatherListBean);
        }

        {
            MinePageConfigBean.WeatherListBean weatherListBean = new MinePageConfigBean.WeatherListBean();
            weatherListBean.button = "每日运势";
            weatherListBean.imageUrl = "http://images.example/backend/image/ttzq_calendar.png";
            weatherListBean.jumpType = 1;
            weatherListBean.jumpUrl = "vipgift://com.obraren.vipgift/calendar/CalendarDetailActivity";
            // 添加数据
            weatherList.add(weatherListBean);
        }

        bean.weatherList = weatherList;
        // Posts only if the page-config LiveData exists, the same rule the fetch methods follow.
        if (minePageConfigBeanLiveData != null) {
            minePageConfigBeanLiveData.postValue(bean);
        }

    }

    public void fetchMyPageAdListInfo() {
        // A null list and a request error both post null, so observers get one signal for no data.
        WeatherRepository.getInstance().getMineAdListInfo(new NetCallback<List<MineListAdInfoBean>>() {
            @Override
            public void success(List<MineListAdInfoBean> bean) {
                // With no LiveData the result is dropped; with one, a null body posts null.
                if (bean == null || mineListAdLiveData == null) {
                    if (mineListAdLiveData != null) {
                        mineListAdLiveData.postValue(null);
                    }

                    return;
                }
                mineListAdLiveData.postValue(bean);
            }

            @Override
            public void error(String message) {
                if (mineListAdLiveData == null) {
                    return;
                }
                mineListAdLiveData.postValue(null);
            }
        });

    }

    /**
     * 获取我的页信息
     */
    public void fetchMyPageListInfo() {
        // With the auditing flag off the bean is posted as received; with it on, addAudtingInfo
        // appends its entries and posts.
        WeatherRepository.getInstance().getMyPageListInfo(new NetCallback<MinePageConfigBean>() {
            @Override
            public void success(MinePageConfigBean bean) {
                if (bean == null || minePageConfigBeanLiveData == null) {
                    if (minePageConfigBeanLiveData != null) {
                        minePageConfigBeanLiveData.postValue(null);
                    }
                    return;
                }

                if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
                    minePageConfigBeanLiveData.postValue(bean);
                } else {
                    addAudtingInfo(bean);
                }

            }

            @Override
            public void error(String message) {
                if (minePageConfigBeanLiveData == null) {
                    return;
                }
                minePageConfigBeanLiveData.postValue(null);
            }
        });

    }

    public void fetchMyPageListInfo_25008() {
        // Handles results the same way as fetchMyPageListInfo; only the repository call differs.
        WeatherRepository.getInstance().getMyPageListInfo_25008(new NetCallback<MinePageConfigBean>() {
            @Override
            public void success(MinePageConfigBean bean) {
                if (bean == null || minePageConfigBeanLiveData == null) {
                    if (minePageConfigBeanLiveData != null) {
                        minePageConfigBeanLiveData.postValue(null);
                    }
                    return;
                }

                if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
                    minePageConfigBeanLiveData.postValue(bean);
                } else {
                    addAudtingInfo(bean);
                }

            }

            @Override
            public void error(String message) {
                if (minePageConfigBeanLiveData == null) {
                    return;
                }
                minePageConfigBeanLiveData.postValue(null);
            }
        });

    }


    /**
     * 领取浮动金币
     */
    public void receiveFloatingCoins() {
        // Converts the JSONObject through its string form into ReceiveFloatingCoinsBean with
        // JsonUtils. A null success body posts nothing, while an error posts null, which
        // FloatCoinLayout treats as a network error.
        WeatherRepository.getInstance().receiveFloatingCoins(new NetCallback<JSONObject>() {
            @Override
            public void success(JSONObject bean) {
                if (bean != null) {
                    String jsonbean = bean.toString();
                    ReceiveFloatingCoinsBean receiveFloatingCoinsBean = JsonUtils.fromJson(jsonbean, ReceiveFloatingCoinsBean.class);
                    if (receiveFloatingCoinsLiveData != null) {
                        receiveFloatingCoinsLiveData.postValue(receiveFloatingCoinsBean);
                    }
                }
            }

            @Override
            public void error(String message) {
                if (receiveFloatingCoinsLiveData == null) {
                    return;
                }
                receiveFloatingCoinsLiveData.postValue(null);
            }
        });
    }

    /**
     * 福利签到
     */
    public void fetchSignInList() {
        // Posts the list on success, and null for a null body or an error.
        WeatherRepository.getInstance().getSignInList(new NetCallback<SignInListBean>() {
            @Override
            public void success(SignInListBean bean) {
                if (bean == null || signInListBeanLiveData == null) {
                    if (signInListBeanLiveData != null) {
                        signInListBeanLiveData.postValue(null);
                    }
                    return;
                }

                signInListBeanLiveData.postValue(bean);

            }

            @Override
            public void error(String message) {
                if (signInListBeanLiveData == null) {
                    return;
                }
                signInListBeanLiveData.postValue(null);
            }
        });
    }

    public MutableLiveData<MinePageConfigBean> getMinePageConfigBeanLiveData() {
        // Creates the LiveData on the first call and returns the same instance afterwards; fetch
        // results reach observers only once this has run.
        if (minePageConfigBeanLiveData == null) {
            minePageConfigBeanLiveData = new MutableLiveData<>();
        }
        return minePageConfigBeanLiveData;
    }

    public MutableLiveData<ReceiveFloatingCoinsBean> getReceiveFloatingCoinsLiveData() {
        // FloatCoinLayout obtains this in observeReceiveCoins, which lets claim results be posted.
        if (receiveFloatingCoinsLiveData == null) {
            receiveFloatingCoinsLiveData = new MutableLiveData<>();
        }
        return receiveFloatingCoinsLiveData;
    }

    public MutableLiveData<SignInListBean> getSignInListBeanLiveData() {
        if (signInListBeanLiveData == null) {
            signInListBeanLiveData = new MutableLiveData<>();
        }
        return signInListBeanLiveData;
    }

    public MutableLiveData<List<MineListAdInfoBean>> getMineListAdLiveData() {
        // Until this runs, fetchMyPageAdListInfo discards every result, including the null for
        // errors.
        if (mineListAdLiveData == null) {
            mineListAdLiveData = new MutableLiveData<>();
        }
        return mineListAdLiveData;
    }
}

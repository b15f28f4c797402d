package com.obraren.main.calendar.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 黄历：某一天的农历、宜忌、神煞与时辰吉凶，由农历库（cn.6tail:lunar）算出。
 */
public class CalendarDetailViewModel extends AndroidViewModel {

    private final MutableLiveData<LunarInfo> lundarInfoLiveData = new MutableLiveData<>();

    public CalendarDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LunarInfo> getLundarInfoLiveData() {
        return lundarInfoLiveData;
    }

    /**
     * 算出 date 那一天的黄历，交给 getLundarInfoLiveData 的观察者
     */
    public void fetchLundarInfo(Date date) {
        Lunar lunar = Lunar.fromDate(date);
        List<String> timeLuck = new ArrayList<>();
        for (LunarTime time : lunar.getTimes()) {
            timeLuck.add(time.getGanZhi() + time.getTianShenLuck());
        }
        lundarInfoLiveData.setValue(new LunarInfo(
                lunar.getYearInGanZhi() + "年 " + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日",
                lunar.getDayNaYin(),
                "冲" + lunar.getDayChongDesc() + " 煞" + lunar.getDaySha(),
                lunar.getDayTianShen() + "(" + lunar.getDayTianShenLuck() + ")",
                lunar.getZhiXing(),
                TextUtils.join(" ", lunar.getDayJiShen()),
                TextUtils.join(" ", lunar.getDayXiongSha()),
                lunar.getDayPositionTai(),
                lunar.getXiu() + lunar.getZheng() + lunar.getAnimal() + "(" + lunar.getXiuLuck() + ")",
                lunar.getPengZuGan() + " " + lunar.getPengZuZhi(),
                getYi(date),
                getJi(date),
                timeLuck));
    }

    /**
     * 当天宜做的事，以空格分隔
     */
    public String getYi(Date date) {
        return TextUtils.join(" ", Lunar.fromDate(date).getDayYi());
    }

    /**
     * 当天忌做的事，以空格分隔
     */
    public String getJi(Date date) {
        return TextUtils.join(" ", Lunar.fromDate(date).getDayJi());
    }
}

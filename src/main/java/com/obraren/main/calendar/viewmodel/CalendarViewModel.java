package com.obraren.main.calendar.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.necer.entity.CalendarDate;
import com.necer.utils.CalendarUtil;
import com.obraren.main.weather.model.bean.CalendarBean;

import org.joda.time.LocalDate;

import java.util.Date;

import unnamed.LunarDate;

/**
 * The view model of the older calendar screens (CalendarFragment, LiveCalendarActivity), built
 * through ViewModelFactory: turns the day selected on their month calendar into the CalendarBean
 * that their headers show.
 */
public class CalendarViewModel extends AndroidViewModel {

    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    private final MutableLiveData<CalendarBean> calendarBeanLiveData = new MutableLiveData<>();

    /**
     * The screen that shows the calendar.
     */
    private FragmentActivity container;

    public CalendarViewModel(@NonNull Application application) {
        super(application);
    }

    public void setContainer(FragmentActivity container) {
        this.container = container;
    }

    public MutableLiveData<CalendarBean> getCalendarBeanLiveData() {
        return calendarBeanLiveData;
    }

    /**
     * Posts the CalendarBean of localDate: its lunar date from the calendar's CalendarUtil, the
     * ganzhi of its month and day from LunarDate.
     */
    public void setCalendarBeanLiveData(LocalDate localDate) {
        CalendarDate calendarDate = CalendarUtil.getCalendarDate(localDate);
        Date date = localDate.toDate();
        LunarDate lunar = LunarDate.fromDate(date);
        CalendarBean calendarBean = new CalendarBean();
        calendarBean.setLunarYear(calendarDate.lunar.lunarYearStr);
        calendarBean.setLunarMonth(calendarDate.lunar.lunarMonthStr);
        calendarBean.setLunarDay(calendarDate.lunar.lunarDayStr);
        calendarBean.setMonthInGanZhi(lunar.getMonthInGanZhi() + "月");
        calendarBean.setDayInGanZhi(lunar.getDayInGanZhi() + "日");
        calendarBean.setYear(localDate.getYear());
        calendarBean.setMonth(localDate.getMonthOfYear());
        calendarBean.setDay(localDate.getDayOfMonth());
        calendarBean.setDayWeek(WEEK_DAYS[localDate.getDayOfWeek() - 1]);
        calendarBean.setWeekOfYear(localDate.getWeekOfWeekyear());
        calendarBean.setDateTime(date.getTime());
        calendarBeanLiveData.postValue(calendarBean);
    }
}

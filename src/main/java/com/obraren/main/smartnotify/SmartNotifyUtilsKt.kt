/*
 * Helpers for the smart notification feature: they turn a JSON array of 15-day forecast entries
 * into the days a notification needs, and turn one or two of those entries into tip text gated by
 * the SmartBean's type. Each tip helper returns a Triple of text, a show flag and the type passed
 * straight through, with empty text and false when no tip applies. The other functions create
 * AndroidViewModels, pick layout params from a view's parent, read fragment managers and lifecycle
 * owners from a Context, convert dp and sp with system display metrics, and build city names. The
 * top-level functions marked with JvmName at the end wrap the extensions so Java callers can use
 * them.
 */
package com.obraren.main.smartnotify

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.obraren.main.utils.DateUtils2
import com.obraren.main.weather.model.bean.Forecast15DayBean
import kotlin.math.abs
import unnamed.CityInfo
import unnamed.SmartBean

/**
 * 获取天气的空气质量Tip
 *
 */
fun SmartBean.airTipNeedShow(bean: Forecast15DayBean): Triple<String, Boolean, Int> {
    // Only type 1 or 4 can produce an air tip; any other type returns an empty, hidden tip that
    // carries the same type back.
    if (type != 1 && type != 4) {
        return Triple("", false, type)
    }
    // The whole-day average decides the tip, e.g. avg 120 falls in 101..150 and yields the light
    // pollution text with true.
    val avg = bean.aqi.avg

    // Values of 100 or less give no tip.
    return when (avg) {
        in 101..150 -> {
            Triple("空气轻度污染，全天平均AQI值 $avg", true, type)
        }
        in 151..200 -> {
            Triple("空气中度污染，全天平均AQI值 $avg", true, type)
        }
        in 201..300 -> {
            Triple("空气重度污染，全天平均AQI值 $avg", true, type)
        }
        in 301..Int.MAX_VALUE -> {
            Triple("空气严重污染，全天平均AQI值 $avg", true, type)
        }
        else -> {
            Triple("", false, type)
        }
    }
}

/**
 * 给Fragment 创建ViewModel
 */
inline fun <reified T : AndroidViewModel> Fragment.createAndroidVM(name: Class<T>): T {
    // Throws when the fragment is not attached, since the factory needs the Application; the
    // ViewModel is kept in the fragment's own viewModelStore, so it is not shared with the
    // activity or sibling fragments.
    val activity = activity ?: throw Exception("can't createAndroidVM ,cause activity is null !!!")
    return ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)).get(name)
}

/**
 * 给FragmentActivity 创建ViewModel
 */
inline fun <reified T : AndroidViewModel> FragmentActivity.createAndroidVM(name: Class<T>): T {
    // Asking again for the same class from the same activity returns the instance already held in
    // its viewModelStore.
    return ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(name)
}

/**
 * 给Context 创建ViewModel
 *
 * 传入的Context 只能是Fragment 或者FragmentActivity，否则返回null
 */
inline fun <reified T : AndroidViewModel> Context.createAndroidVM(name: Class<T>): T? {
    // A Fragment that has no activity also yields null here.
    return when (this) {
        is Fragment -> {
            activity?.let {
                ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(it.application)).get(name)
            }
        }
        is FragmentActivity -> {
            ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(name)
        }
        else -> {
            null
        }
    }
}

/**
 * 构造一个LayoutParams
 *
 * LinearLayout  -> LinearLayout.LayoutParams(width, height)
 * RelativeLayout  -> RelativeLayout.LayoutParams(width, height)
 * FrameLayout   -> FrameLayout.LayoutParams(width, height)
 * ConstraintLayout   -> ConstraintLayout.LayoutParams(width, height)
 *
 */
fun View.generateLayoutParams(width: Int, height: Int, factory: LayoutParamsFactory? = null): ViewGroup.LayoutParams? {
    // The specific layout types are tested before the ViewGroup catch-all so their own
    // LayoutParams subclasses win; a null or non-ViewGroup parent falls to the factory, and to
    // null when no factory is given.
    return when (parent) {
        is LinearLayout -> LinearLayout.LayoutParams(width, height)
        is RelativeLayout -> RelativeLayout.LayoutParams(width, height)
        is FrameLayout -> FrameLayout.LayoutParams(width, height)
        is ConstraintLayout -> ConstraintLayout.LayoutParams(width, height)
        is ViewGroup -> ViewGroup.LayoutParams(width, height)
        else -> {
            factory?.invoke(width, height)
        }
    }
}

typealias LayoutParamsFactory = (width: Int, height: Int) -> ViewGroup.LayoutParams

/**
 * 获取城市的全名称
 */
fun CityInfo.getCityAllName(): String {
    // The map only records which parts were already appended, so a repeated part is written once,
    // e.g. province 北京, district 北京, name 朝阳 give 北京朝阳.
    val cityNameArr = HashMap<String, Boolean>()
    val strBuild = StringBuilder()
    arrayOf(province, district_cn, name__cn).forEach {
        if (cityNameArr.containsKey(it).not()) {
            cityNameArr[it] = true
            strBuild.append(it)
        }
    }
    return strBuild.toString()
}

/**
 * 获取当前城市的名称
 */
fun CityInfo.getCityName(): String {
    // Prefers the most specific non-empty name, then the district, and falls back to the province
    // without checking it.
    return when {
        name__cn.isNullOrEmpty().not() -> name__cn!!
        district_cn.isNullOrEmpty().not() -> district_cn!!
        else -> province!!
    }
}

/**
 * A Fragment gives its child manager, so fragments added through it nest under that fragment
 * rather than its activity.
 */
fun Context.getContextFragmentManager(): FragmentManager? {
    return when {
        this is Fragment -> {
            childFragmentManager
        }
        this is FragmentActivity -> {
            supportFragmentManager
        }
        else -> {
            null
        }
    }
}

fun Context.getContextLifeCycleOwner(): LifecycleOwner? {
    return when {
        this is Fragment -> {
            // This is the lifecycle of the fragment's view, not of the fragment, and reading it
            // throws while the fragment has no view.
            viewLifecycleOwner
        }
        this is FragmentActivity -> {
            this
        }
        else -> {
            null
        }
    }
}

fun Float.getDp(): Float {
    // Uses the system Resources rather than an app Context, so the result follows the device's
    // display metrics.
    val system = Resources.getSystem()
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, system.displayMetrics)
}

fun Float.getSp(): Float {
    val system = Resources.getSystem()
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, system.displayMetrics)
}

fun Int.getDp(): Int {
    val system = Resources.getSystem()
    // The float result is truncated toward zero, e.g. 3 at density 2.75 gives 8.25 and returns 8.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), system.displayMetrics).toInt()
}

fun Int.getSp(): Int {
    val system = Resources.getSystem()
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), system.displayMetrics).toInt()
}

/**
 * Returns yesterday, today and tomorrow in that order, or null when the JSON is null or fails to
 * parse, an entry has no date, or any of the three days is missing.
 */
fun String.getValid3DaySmartForecast15DayBeans(): ArrayList<Forecast15DayBean>? {
    try {
        // 解析15日天气数据
        var beanList = JSON.parseArray(this, Forecast15DayBean::class.java) ?: return null

        val nowTime = System.currentTimeMillis()
        // 86,400,000 ms after now, used only to find the calendar day of tomorrow through
        // isSameDay.
        val nextDayTime = nowTime + 1000 * 60 * 60 * 24

        var forecast15DayTodayBean: Forecast15DayBean? = null
        var forecast15DayTomorrowBean: Forecast15DayBean? = null
        var forecast15DayYesterdayBean: Forecast15DayBean? = null
        // Only the first entry matching each day is kept, since each check is skipped once its
        // variable is set.
        beanList.forEachIndexed { index, forecast15DayBean ->
            if (forecast15DayTodayBean == null) {
                // Yesterday is whatever entry sits just before today's in the list; its date is
                // not compared, so list order decides it, and today at index 0 leaves it null.
                if (DateUtils2.isSameDay(DateUtils2.dateToStamp(forecast15DayBean.date!!, "yyyy-MM-dd"), nowTime)) {
                    forecast15DayTodayBean = forecast15DayBean
                    // 在当前元素的前一个安全获取出来
                    forecast15DayYesterdayBean = beanList.getOrNull(index - 1)
                }
            }
            if (forecast15DayTomorrowBean == null) {
                if (DateUtils2.isSameDay(DateUtils2.dateToStamp(forecast15DayBean.date!!, "yyyy-MM-dd"), nextDayTime)) {
                    forecast15DayTomorrowBean = forecast15DayBean
                }
            }
        }

        if (forecast15DayYesterdayBean == null || forecast15DayTodayBean == null || forecast15DayTomorrowBean == null) {
            // 数据中缺少昨天、今天或明天的天气
            return null
        }
        return arrayListOf<Forecast15DayBean>(
                forecast15DayYesterdayBean!!, forecast15DayTodayBean!!, forecast15DayTomorrowBean!!
        )
    } catch (e: Exception) {
        return null
    }
}

/**
 * 根据 [days] 获取城市的 15日天气数据
 *
 * days: 1 - 昨天, 2 - 今天, 3 - 明天, 4 - 后天
 *
 * @return null - 代表天气数据没有符合要求的
 */
fun String.getValidDaysSmartForecast15DayBeans(
        days: List<Int>
): List<Forecast15DayBean>? {
    try {
        // 解析15日天气数据
        var beanList = JSON.parseArray(this, Forecast15DayBean::class.java) ?: return null

        val nowTime = System.currentTimeMillis()
        val nextDayTime = nowTime + 1000 * 60 * 60 * 24

        var forecast15DayTodayBean: Forecast15DayBean? = null
        var forecast15DayTomorrowBean: Forecast15DayBean? = null

        var forecast15DayYesterdayBean: Forecast15DayBean? = null
        var forecast15DayAfterTomorrowBean: Forecast15DayBean? = null

        // Same search as the three-day version, but it also keeps the entry after tomorrow's.
        beanList.forEachIndexed { index, forecast15DayBean ->
            if (forecast15DayTodayBean == null) {
                if (DateUtils2.isSameDay(DateUtils2.dateToStamp(forecast15DayBean.date!!, "yyyy-MM-dd"), nowTime)) {
                    forecast15DayTodayBean = forecast15DayBean
                    // 在当前元素的前一个安全获取出来
                    forecast15DayYesterdayBean = beanList.getOrNull(index - 1)
                }
            }
            if (forecast15DayTomorrowBean == null) {
                // The entry right after tomorrow's becomes the day after tomorrow by list position
                // alone, and is null when tomorrow is last.
                if (DateUtils2.isSameDay(DateUtils2.dateToStamp(forecast15DayBean.date!!, "yyyy-MM-dd"), nextDayTime)) {
                    forecast15DayTomorrowBean = forecast15DayBean
                    // 在当前元素的后一个安全获取出来
                    forecast15DayAfterTomorrowBean = beanList.getOrNull(index + 1)
                }
            }
        }

        // 判断所需的几天是否获取到了
        var temp = days.map {
            // Day codes outside 1..4 map to null and are then dropped.
            when (it) {
                1 -> forecast15DayYesterdayBean
                2 -> forecast15DayTodayBean
                3 -> forecast15DayTomorrowBean
                4 -> forecast15DayAfterTomorrowBean
                else -> {
                    null
                }
            }
        }.filterNotNull()

        // A requested day not found, or an unknown code, makes the sizes differ and gives null;
        // e.g. days [2, 3] with both found give [today, tomorrow], an empty days list gives null,
        // and [2, 2] gives today twice.
        return if (temp.isNotEmpty()) {
            if (temp.size != days.size) {
                // 取到的天气与所需的天数不匹配
                null
            } else {
                temp
            }
        } else {
            null
        }
    } catch (e: Exception) {
        return null
    }
}

fun SmartBean.rainTipNeedShow(bean: Forecast15DayBean): Triple<String, Boolean, Int> {
    // Only type 2 or 4 checks skyconValue; any value outside the eight rain and snow codes gives
    // the hidden tip.
    if (type != 2 && type != 4) {
        return Triple("", false, type)
    }
    when (bean.skyconValue) {
        "LIGHT_RAIN", "MODERATE_RAIN", "STORM_RAIN", "HEAVY_RAIN" -> {
            return Triple("降雨天气来临，出门记得带伞", true, type)
        }
        "LIGHT_SNOW", "MODERATE_SNOW", "STORM_SNOW", "HEAVY_SNOW" -> {
            return Triple("降雪天气来临，注意做好防御", true, type)
        }
    }
    return Triple("", false, type)
}

fun SmartBean.tempTipNeedShow(today: Forecast15DayBean, lastDay: Forecast15DayBean): Triple<String, Boolean, Int> {
    // Only type 3 or 4 compares temperatures.
    if (type != 3 && type != 4) {
        return Triple("", false, type)
    }

    var tip1: Triple<String, Boolean, Int>? = null
    var tip2: Triple<String, Boolean, Int>? = null

    // Both changes are today minus the previous day, so a rise is positive and a drop negative.
    val tempMaxChange = today.temperature.max - lastDay.temperature.max
    val tempMinChange = today.temperature.min - lastDay.temperature.min

    if (tempMaxChange >= 5) {
        tip1 = Triple("最高气温骤升${tempMaxChange}度，请注意", true, type)
    }
    // e.g. a minimum falling from 10 to 3 gives -7, and the text reports 7.
    if (tempMinChange < 0 && abs(tempMinChange) >= 5) {
        tip2 = Triple("最低气温骤降${abs(tempMinChange)}度，请注意", true, type)
    }
    // When both changes pass the threshold only the drop tip is returned; e.g. max 14 to 20 and
    // min 10 to 3 yield the 骤降7度 tip.
    return if (tip1 == null || tip2 == null) {
        tip1 ?: tip2 ?: Triple("", false, type)
    } else {
        tip2
    }
}

/**
 * 去除字符串开头连续的指定字符
 */
fun String.trimStartSpecialStr(specialChar: Char): String {
    try {
        var resultColumn = StringBuilder()
        var isFirst = true
        // Once a character differs from specialChar, isFirst stays false and every later character
        // is kept, including later specialChar; e.g. "00120" with '0' gives "120", and a string
        // made only of specialChar gives an empty string.
        this.indices.forEach {
            if (isFirst.not() || this[it] != specialChar) {
                resultColumn.append(this[it])
                isFirst = false
            }
        }
        return resultColumn.toString()
    } catch (e: Exception) {
    }

    return this
}

/**
 * 给传入的 Fragment 创建ViewModel（Java 风格的调用形式）
 */
@JvmName("createAndroidVMOf")
fun <T : AndroidViewModel> createAndroidVM(fragment: Fragment, name: Class<T>): T {
    // Same result as the Fragment extension, for callers that cannot use the reified inline form.
    val activity = fragment.activity ?: throw Exception("can't createAndroidVM ,cause activity is null !!!")
    return ViewModelProvider(fragment.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)).get(name)
}

/**
 * 给传入的 FragmentActivity 创建ViewModel
 */
@JvmName("createAndroidVMOf")
fun <T : AndroidViewModel> createAndroidVM(activity: FragmentActivity, name: Class<T>): T {
    return ViewModelProvider(activity.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)).get(name)
}

/**
 * 给传入的 Context 创建ViewModel，只有 FragmentActivity 才有结果，否则返回null
 */
@JvmName("createAndroidVMOf")
fun <T : AndroidViewModel> createAndroidVM(context: Context, name: Class<T>): T? {
    // Unlike the Context extension, a Fragment is not handled here, so anything but a
    // FragmentActivity gives null.
    return (context as? FragmentActivity)?.let { createAndroidVM(it, name) }
}

/**
 * Each wrapper pair below shares one JVM name and is told apart by its parameter types.
 */
@JvmName("contextLifeCycleOwnerOf")
fun getContextLifeCycleOwner(context: Context): LifecycleOwner? = context.getContextLifeCycleOwner()

@JvmName("dpOf")
fun getDp(value: Float): Float = value.getDp()

@JvmName("dpOf")
fun getDp(value: Int): Int = value.getDp()

@JvmName("spOf")
fun getSp(value: Float): Float = value.getSp()

@JvmName("spOf")
fun getSp(value: Int): Int = value.getSp()

@JvmName("airTipOf")
fun airTipNeedShow(smartBean: SmartBean, bean: Forecast15DayBean): Triple<String, Boolean, Int> =
    smartBean.airTipNeedShow(bean)

@JvmName("rainTipOf")
fun rainTipNeedShow(smartBean: SmartBean, bean: Forecast15DayBean): Triple<String, Boolean, Int> =
    smartBean.rainTipNeedShow(bean)

@JvmName("tempTipOf")
fun tempTipNeedShow(smartBean: SmartBean, today: Forecast15DayBean, lastDay: Forecast15DayBean): Triple<String, Boolean, Int> =
    smartBean.tempTipNeedShow(today, lastDay)

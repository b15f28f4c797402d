/*
 * Shows the apparent temperature, humidity, pressure and UV text for one city, which comes from
 * routed intent extras or, if those are empty, from AppConfigStore. onCreate creates the
 * ViewModel, then sets up the action bar, the location label, the weather observer, the first
 * request and pull-to-refresh. Each request goes to ThermometerViewModel.fetchCityWeather. Its
 * LiveData result ends the refresh and feeds ThermometerView2. A pull-to-refresh clears the stored
 * refresh-hint flag and runs initData again.
 */
package com.obraren.main.health

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obraren.base.utils.AppConfigStore
import com.obraren.business.activity.BaseLoadingActivity
import com.obraren.business.view.CommonActionBar
import com.obraren.main.R
import com.obraren.main.health.model.ThermometerViewModel
import com.obraren.main.health.view.ThermometerView2
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.weather.model.bean.CityInfoBean
import com.obraren.main.weather.model.bean.GeneralWeatherBean
import com.obraren.main.weather.model.bean.RealTimeBean
import kotlin.jvm.JvmField
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 体感温度计
 */
@Route(path = "/health/ThermometerActivity")
class ThermometerActivity : BaseLoadingActivity() {

    /**
     * Assigned in initActionBar. addStatusBarHeight reads it, so it must be called only after that
     * assignment.
     */
    private lateinit var mActionBar: CommonActionBar
    private lateinit var mThermometerViewModel: ThermometerViewModel

    /**
     * Filled from the "cityCode" intent extra by ThermometerActivity$$ARouter$$Autowired. When it
     * is null or empty, onCreate replaces it with the stored city code.
     */
    @Autowired
    @JvmField
    var cityCode: String? = null
    @Autowired
    @JvmField
    var cityName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thermometer)

        // Only null or empty values fall back to AppConfigStore, so a routed value always wins.
        if (cityCode.isNullOrEmpty()) {
            cityCode = AppConfigStore.getCityCode(this)
        }

        if (cityName.isNullOrEmpty()) {
            cityName = AppConfigStore.getCity(this)
        }

        // Created before the init calls because initObserver and initData both use it.
        mThermometerViewModel = createAndroidVM(this, ThermometerViewModel::class.java)
        initActionBar()
        initLocation()
        initObserver()
        initData()
        initListener()
    }

    private fun addStatusBarHeight() {
        // 把statusbar的高度填充给actionbar
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val layoutParams = mActionBar.layoutParams
        // The height and the top padding grow by the same amount, so the bar's content sits below
        // the status bar. For example, a 56 px bar with a 24 px status bar becomes 80 px tall with
        // 24 px top padding.
        layoutParams.height += statusBarHeight
        mActionBar.setPadding(0, statusBarHeight, 0, 0)
        mActionBar.layoutParams = layoutParams
    }

    /**
     * 初始化 actionbar
     */
    private fun initActionBar() {
        mActionBar = findViewById(R.id.actionbar) as CommonActionBar
        val title = findViewById(R.id.title) as TextView
        val backButton = findViewById(R.id.back_button) as ImageView
        // Must come after mActionBar is assigned above, since addStatusBarHeight changes its
        // layout.
        addStatusBarHeight()
        title.text = "体感温度计"
        title.setTextColor(Color.WHITE)
        backButton.visibility = View.VISIBLE
        mActionBar.setUnderLineVisibility(View.GONE)
        mActionBar.setTitleColor("#333333")
        backButton.setPadding(0, 0, 0, 0)
        backButton.setImageResource(R.drawable.ic_arrow_black)
        val params = backButton
            .layoutParams as RelativeLayout.LayoutParams
        // These margins are raw pixels, not dp.
        params.leftMargin = 20
        params.bottomMargin = 10
        backButton.layoutParams = params
        mActionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        mActionBar.setBackButtonOnClickListener { finish() }
    }

    @SuppressLint("SetTextI18n")
    private fun initLocation() {
        // Uses the stored city only when no name is set, and initData later sends
        // this name with the request.
        if (cityName.isNullOrEmpty()) {
            cityName = AppConfigStore.getCity(this)
        }
        // A non-empty road is shown after the city name with one space between them. Otherwise
        // only the name is shown.
        val cityRoad = AppConfigStore.getCityRoad(this, cityName)
        if (!TextUtils.isEmpty(cityRoad)) {
            val tv = findViewById(R.id.tv_location) as TextView
            tv.text = cityName + " " + cityRoad
        } else {
            val tv = findViewById(R.id.tv_location) as TextView
            tv.text = cityName
        }
    }

    private fun initObserver() {
        mThermometerViewModel.generalWeatherBean.observe(this, Observer<GeneralWeatherBean> { bean: GeneralWeatherBean? ->
            val layout = findViewById(R.id.smartRefreshLayout) as SmartRefreshLayout
            // Runs on every emission, including null, so the refresh indicator stops even when no
            // weather arrives.
            layout.finishRefresh()
            if (bean != null) {
                updateThermometerView(bean.realTimeWeather)
            }
        })
    }

    private fun initData() {
        // The request carries only the city code and name, with blank coordinates.
        val mCurrentCity = CityInfoBean()
        mCurrentCity.citycode = cityCode
        mCurrentCity.districtcn = cityName
        mCurrentCity.lat = ""
        mCurrentCity.lng = ""
        mThermometerViewModel.fetchCityWeather(mCurrentCity)

        // The stored pull-refresh hint flag is passed straight to hideBottomTitle on every load.
        val isRefreshed = AppConfigStore.getPullRefreshTextMind(this@ThermometerActivity)
        val view = findViewById(R.id.thermometer_view) as ThermometerView2
        view.hideBottomTitle(isRefreshed)
    }

    private fun initListener() {
        val smartRefreshLayout = findViewById(R.id.smartRefreshLayout) as SmartRefreshLayout
        smartRefreshLayout.setOnRefreshListener { refresh: RefreshLayout ->
            AppConfigStore.savePullRefreshTextMind(this,false)
            initData()
        }
    }

    private fun updateThermometerView(realTimeBean: RealTimeBean?) {
        // A null real-time bean leaves the view unchanged. Otherwise the apparent temperature goes
        // to the animation as an Int, followed by the humidity, pressure and UV text.
        if (realTimeBean != null) {
            (findViewById(R.id.thermometer_view) as ThermometerView2)
                .setValueAndStartAnim(realTimeBean.apparentTemperature.toInt())
            (findViewById(R.id.thermometer_view) as ThermometerView2)
                .setWeatherText(realTimeBean.humidity, realTimeBean.pressure, realTimeBean.ultravioletDesc)
        }
    }

}

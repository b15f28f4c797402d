/*
 * Shows a dressing-advice screen. It has a three-page ViewPager2 of daily forecast cards kept in
 * step with a segment tab bar, a middle tip for the selected day, and a paged news list under a
 * load-more layout. Data flows from WearClothViewModel's weatherBean and wearClothBean LiveData
 * into the two adapters, and the load-more listener sends the last page's codeTimes back as JSON
 * to fetch the next page. A city picked on the search screen arrives on a LiveDataBus channel,
 * replaces selectCity and reloads the weather. onCreate sets up the ViewModel and the bus
 * observer, while views, observers and first loads wait for lazyFetchData.
 */
package com.obraren.main.health

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.jakewharton.rxbinding2.view.RxView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obraren.base.utils.AppConfigStore
import com.obraren.base.utils.AppContextHolder
import com.obraren.base.view.textview.MediumTextView
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.business.fragment.LayoutBaseFragment
import com.obraren.main.R
import com.obraren.main.health.bean.WearClothBean
import com.obraren.main.health.model.WearClothViewModel
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.smartnotify.getCityAllName
import com.obraren.main.smartnotify.tab.SegmentTabLayout
import com.obraren.main.smartnotify.tab.TitleBean
import com.obraren.main.utils.DateUtils2
import com.obraren.main.utils.DialogHelper
import com.obraren.main.weather.model.bean.Forecast15DayBean

import java.util.concurrent.TimeUnit

import unnamed.CityInfo
import unnamed.LiveDataBus
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import unnamed.OnTabSelectListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 健康管理-穿衣指数页面
 */
@Route(path = "/health/HealthWearClothFragment")
class HealthWearClothFragment : LayoutBaseFragment(),
    OnTabSelectListener {

    companion object {

        fun newInstance(): HealthWearClothFragment {
            return HealthWearClothFragment()
        }
    }

    /**
     * 返回按钮点击回调
     */
    var backClick: (() -> Unit)? = null

    /**
     * 当前选中的位置
     */
    private var currentPosition: Int = 0
    /**
     * 回传数据用以继续获取底部
     */
    private var currentWearClothBean: WearClothBean? = null

    /**
     * 当前天气数据
     */
    private var currentWeatherBean: List<Forecast15DayBean>? = null
    private lateinit var wearClothViewModel: WearClothViewModel

    /**
     * 标题集合
     */
    private val titles = arrayOf(
        TitleBean("今天", DateUtils2.stampToDate(System.currentTimeMillis(), "MM/dd")),
        TitleBean("明天", DateUtils2.stampToDate(System.currentTimeMillis() + 86400 * 1000, "MM/dd")),
        TitleBean("后天", DateUtils2.stampToDate(System.currentTimeMillis() + 86400 * 2 * 1000, "MM/dd"))
    )

    /**
     * viewpage2适配器
     */
    private val weatherAdapter = object : BaseRecycleViewAdapter<Forecast15DayBean>() {

        // Each forecast page reuses DialogHelper.ViewHolder around the wear-cloth item layout.
        override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DialogHelper.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_health_wear_cloth_layout, parent, false)
            )
        }

        /**
         * 填充图标和温度和 tip
         */
        override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
            // getOrNull means a position outside the current data leaves the holder untouched
            // instead of throwing.
            val model = getData().getOrNull(position)
            if (model != null) {
                // Every page shows the selected city read at bind time, so a new city appears once
                // the reloaded weather triggers setData and notifyDataSetChanged.
                holder.itemView.findViewById<TextView>(R.id.ihwcl_tv_city_name).text =
                    selectCity.cityName
                // A fresh click subscription is made on every bind; throttleFirst keeps only the
                // first tap in each two-second window.
                RxView.clicks(holder.itemView.findViewById<TextView>(R.id.ihwcl_tv_city_name))
                    .throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CitySearchClickHandler)
                // For example, min 18 and max 26 render as "18°~26°".
                holder.itemView.findViewById<MediumTextView>(R.id.ihwcl_temperature).text =
                    "%s°~%s°".format(model.temperature.min, model.temperature.max)
                // The dressing index arrives as text: "5" gives 5, while a missing or non-numeric
                // index falls back to 0 before the icon lookup.
                holder.itemView.findViewById<ImageView>(R.id.ihwcl_wear_cloth)
                    .setImageResource(
                        HealthManager.getIconWithTemperature(
                            model.dressing?.index?.toIntOrNull() ?: 0
                        )
                    )
                holder.itemView.findViewById<MediumTextView>(R.id.ihwcl_temperature_tip).text =
                    model.dressing?.desc
            }
        }

        // Item ids are simply the positions, so page 0 has id 0.
        override fun getAdapterItemId(position: Int): Long {
            return position.toLong()
        }

    }

    /**
     * 穿衣资讯适配器
     */

    private val wearClothAdapter = WearClothAdapter(R.layout.item_health_wear_cloth_layout_tip)

    /**
     * 默认的城市名
     */
    private val defaultCityName = AppConfigStore.getCity(AppContextHolder.get().context)
    /**
     * Starts from the stored city: the name is the city plus its road from AppConfigStore, and the
     * code is the stored city code.
     */
    private var selectCity: SelectedCity = SelectedCity(
        defaultCityName + AppConfigStore.getCityRoad(
            AppContextHolder.get().context,
            defaultCityName
        ), AppConfigStore.getCityCode(AppContextHolder.get().context)
    )
    /**
     * Only values posted to the bus under this exact key reach mCityObserver; the cast treats the
     * channel as holding CityInfo.
     */
    private var cityBus =
        LiveDataBus.get().with("CitySearchActiasdasdvity") as MutableLiveData<CityInfo>

    private var mCityObserver = object : Observer<CityInfo> {

        // A non-null pick reloads the weather for its code and takes its full name. Null reverts
        // to the stored default city without requesting new weather.
        override fun onChanged(sn: CityInfo?) {
            selectCity = if (sn != null) {

                wearClothViewModel.getWeatherInfoByCityCode(sn.cityCode)
                SelectedCity(
                    cityName = sn.getCityAllName(),
                    cityCode = sn.cityCode
                )
            } else {
                SelectedCity(
                    cityName = defaultCityName + AppConfigStore.getCityRoad(
                        AppContextHolder.get().context,
                        defaultCityName
                    ),
                    cityCode = AppConfigStore.getCityCode(AppContextHolder.get().context)
                )
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.healthy_wear_cloth_fragment
    }

    /**
     * 需要延迟加载的数据字段
     */
    override fun lazyFetchData() {
        // Views are wired first, then observers, then the first requests, so results always find
        // the views and adapters ready.
        super.lazyFetchData()
        initView()
        initObserver()
        initData()
    }

    private fun initData() {
        // The first news page is requested with no argument because there is no codeTimes cursor
        // yet.
        wearClothViewModel.getWeatherInfoByCityCode(selectCity.cityCode)
        wearClothViewModel.loadWearClothNews()
    }

    private fun initObserver() {

        // Only the pair's second element, the WearClothBean, is used here.
        wearClothViewModel.wearClothBean.observe(viewLifecycleOwner,
            Observer {
                if (it == null) {
                    return@Observer
                }
                // Saved even when null, because it is the cursor the next load-more call reads.
                currentWearClothBean = it.second
                // News items are appended, not replaced, so each page adds onto the list.
                it.second?.let { wearClothList ->
                    wearClothList.infoFlowList?.forEach { info ->
                        wearClothAdapter.addData(info)
                    }
                    // Empty or missing codeTimes means there is no cursor to continue from, so
                    // load-more is shut off.
                    if (wearClothList.codeTimes.isNullOrEmpty()) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.health_wear_cloth_refresh_layout)
                            ?.finishLoadMoreWithNoMoreData()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.health_wear_cloth_refresh_layout)
                            ?.finishLoadMore()
                    }
                } ?: let {
                    // A page with no bean at all also ends load-more.
                    requireView().findViewById<SmartRefreshLayout>(R.id.health_wear_cloth_refresh_layout)
                        ?.finishLoadMoreWithNoMoreData()
                }
            })
        wearClothViewModel.weatherBean.observe(viewLifecycleOwner,
            Observer {
                if (it != null) {
                    // Cached so that later tab changes can rebuild the tip without a new request.
                    currentWeatherBean = it
                    weatherAdapter.setData(it)
                    weatherAdapter.notifyDataSetChanged()
                    //初始化进来后直接填充今天的
                    updateWeatherAdvice(currentPosition)
                }

            })
    }

    /**
     * 初始化viewpage 和 tab
     */
    private fun initView() {
        // The tab labels come from titles, with this fragment receiving selection callbacks.
        requireView().findViewById<SegmentTabLayout>(R.id.health_tabs)?.apply {
            setTabData(titles.toList())
            setOnTabSelectListener(this@HealthWearClothFragment)
        }

        requireView().findViewById<ViewPager2>(R.id.health_viewpager2)?.apply {
            adapter = weatherAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Mirrors a swipe onto the tab bar using the callback variant of the tab setter.
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<SegmentTabLayout>(R.id.health_tabs)
                        .setCurrentTabWithCallback(position)
                }
            })
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.health_wear_cloth_refresh_layout)
            ?.apply {
                setEnableLoadMore(true)
                // Pull-to-refresh is off; only bottom load-more pages the news list.
                setEnableRefresh(false)
                setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore(it: RefreshLayout) {
                        // The previous page's codeTimes is sent as a JSON string; with no earlier
                        // page this passes null.
                        this@HealthWearClothFragment.wearClothViewModel.loadWearClothNews(
                            currentWearClothBean?.codeTimes?.let {
                                GsonUtils.toJson(
                                    it
                                )
                            }
                        )

                    }
                })
            }
        requireView().findViewById<RecyclerView>(R.id.health_wear_cloth_refresh_recycle)?.apply {
            adapter = wearClothAdapter
            // A one-column staggered grid lays the news out as a plain vertical list.
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        }
        // Taps on back are throttled to one per two seconds, and nothing happens when backClick is
        // unset.
        requireView().findViewById<ImageView>(R.id.tbi_back)?.apply {
            RxView.clicks(this)
                .throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    backClick?.invoke()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before the bus observer is attached, so a city arriving on the bus can use
        // it.
        wearClothViewModel = createAndroidVM(this, WearClothViewModel::class.java)
        // Clearing the shared bus value first means the observer attached next gets null and uses
        // the default city, instead of re-applying a city left from earlier.
        cityBus.value = null
        // observeForever is not bound to a lifecycle, which is why onDestroy must remove it.
        cityBus.observeForever(mCityObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this removal the bus would keep calling into, and holding, this fragment after
        // it is destroyed.
        cityBus.removeObserver(mCityObserver)

    }

    override fun onTabSelect(position: Int) {
        // Remembered so that weather arriving later fills the tip for this tab rather than for
        // today.
        currentPosition = position
        updateWeatherAdvice(position)
        // Moves the pager to the tab bar's currentTab.
        requireView().findViewById<ViewPager2>(R.id.health_viewpager2)
            .setCurrentItem(requireView().findViewById<SegmentTabLayout>(R.id.health_tabs).currentTab)
    }

    //刷新穿衣建议提示
    private fun updateWeatherAdvice(position: Int) {
        // Position 0, 1 and 2 map to today, tomorrow and the day after. A missing day does
        // nothing, and missing fields fall back to the today label, a fixed description and index
        // 0.
        currentWeatherBean?.getOrNull(position)?.let { dayBean ->
            requireView().findViewById<TextView>(R.id.health_middle_tip)?.apply {
                text = HealthManager.getAddressWithTemperature(
                    titles.getOrNull(position)?.title ?: "今天",
                    dayBean.dressing?.desc ?: "较热",
                    dayBean.dressing?.index?.toIntOrNull() ?: 0
                )
            }
        }
    }

    /**
     * Tapping the already selected tab does nothing.
     */
    override fun onTabReselect(position: Int) {
        // nothing
    }
}

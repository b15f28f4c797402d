/*
 * Shows the user's smart weather reminders as one swipeable card per city, with a row of page dots
 * and dialogs for adding and deleting cities. After the view is created, the view model is built;
 * `lazyFetchData` then wires the views, requests the saved reminders and starts observing them.
 * Each result clears and refills `notifyBeans`, the list the pager adapter was given, and then
 * redraws the cards and dots. Adding a city runs the city dialog, then the weather dialog, then an
 * insert; deleting runs from a long-press. Both write through `SmartBeanManager` on the IO
 * dispatcher and then ask the view model to reload.
 */
package com.obraren.main.smartnotify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding2.view.RxView
import com.obraren.base.view.CustomFontTextView
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.business.utils.RouterNavigator
import com.obraren.sceneadsdk.adcore.ad.view.RoundImageView
import com.obraren.main.R
import com.obraren.main.smartnotify.tab.SegmentTabLayout
import com.obraren.main.smartnotify.tab.TitleBean
import com.obraren.main.utils.DialogHelper
import com.obraren.main.utils.OnClickListenerHelper
import com.obraren.main.utils.ResourceUtils
import com.obraren.main.utils.WeatherViewUtils
import com.obraren.main.weather.model.bean.Forecast15DayBean

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.OnTabSelectListener
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.SmartBean
import unnamed.SmartBeanManager

/**
 * 智能提醒显示界面
 */
@Route(path = "/smartnotify/SmartNotifyFragment")
class SmartNotifyFragment : Fragment(), View.OnClickListener {

    /**
     * Created on first use. Its `ok` callback is reassigned on every long-press, so confirming
     * always deletes the card that was pressed last.
     */
    private val deleteDialog by lazy {
        DialogHelper.BaseDialog().apply {
            layoutId = R.layout.layout_smart_notify_delete
        }
    }

    /**
     * Shown instead of the city picker once eight or more cards exist (see `onClick`).
     */
    private val cityTipsDialog by lazy {
        DialogHelper.SmartNotifyTipDialog()
    }

    /**
     * The first step of adding a reminder; its `smscOk` callback, set in `initView`, stores the
     * chosen city and opens `selectWeatherDialog`.
     */
    private val selectCityDialog by lazy {
        DialogHelper.SmartNotifySelectCityDialog()
    }

    /**
     * The second step of adding a reminder; its `smswOk` callback hands the chosen weather type to
     * `selectWeatherData`.
     */
    private val selectWeatherDialog by lazy {
        DialogHelper.SmartNotifySelectWeatherDialog()
    }

    private val dotSize: Int = ResourceUtils.getDimension(R.dimen.smart_notify_nav_dot_size, getDp(6f)).toInt()

    /**
     * Half the configured gap goes on each side of every dot, so neighbouring dots end up one full
     * gap apart. With a 20-unit dimension, each dot gets 10 on the left and right, giving 20
     * between dots.
     */
    private val dotMargin: Int = ResourceUtils.getDimension(R.dimen.smart_notify_nav_dot_margin, getDp(20f)).toInt()/2

    /**
     * Assigned in `onViewCreated`, which runs before `onActivityCreated` calls `lazyFetchData`, so
     * every use below finds it set.
     */
    lateinit var notifyModel : SmartNotifyViewModel
    /**
     * The adapter receives this list in its `init` block. This field is declared above
     * `mCityAdapter`, so it is already initialised when the adapter is built.
     */
    private var notifyBeans = arrayListOf<SmartBean>()
    private var navDotViews = arrayListOf<View>()
    /**
     * Holds the city picked in the first dialog until a weather type is picked; `resetData` clears
     * it on every reload.
     */
    private var currentCity : SmartCityBean? = null
    private var currentWeather : SmartWeatherBean? = null

    /**
     * Passes `true` so that the first result puts the pager on the first card.
     */
    private fun initData() {
        notifyModel.requestData(true)
    }

    /**
     * The pair holds a first-load flag and the saved reminders. The flag decides which page the
     * pager lands on after each reload.
     */
    private fun initObserver() {
        notifyModel.cityNotifyBeans.observe(viewLifecycleOwner, object : Observer<Pair<Boolean, List<SmartBean>?>> {
            override fun onChanged(t: Pair<Boolean, List<SmartBean>?>?) {
                val (init, list) = t!!
                // Clears the shared list before refilling it, so cards from the previous load
                // never stay beside the new ones.
                resetData()
                if (list.isNullOrEmpty()) {
                    requireView().findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layout_item).visibility = View.GONE
                } else {
                    notifyBeans.addAll(list)
                    requireView().findViewById<View>(R.id.layout_item).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layout_empty).visibility = View.GONE
                    mCityAdapter.notifyDataSetChanged()

                    // On the first load show the first city, otherwise jump to the newest one
                    val index = if (init) {
                        0
                    } else {
                        list.size - 1
                    }
                    // The page is set before the dots are rebuilt. `updateView` is passed the same
                    // index, so the highlighted dot matches the page.
                    requireView().findViewById<ViewPager2>(R.id.smart_notify_viewpager).setCurrentItem(index)
                    updateView(init, index)
                }
            }
        })
    }

    /**
     * Binds one card per `SmartBean`. Each card shows one day's forecast, chosen with a two-tab
     * switch, plus the reminder tips for that bean's type.
     */
    private val mCityAdapter = object : BaseRecycleViewAdapter<SmartBean>() {

        // Tab index 0 is today and 1 is tomorrow; `updateItemLayout` turns that index into
        // forecast list offsets.
        private val titles = arrayOf(
            TitleBean("今天"),
            TitleBean("明天"))

        init {
            setData(notifyBeans)
        }

        // IDs follow position, so after a reload an ID points to whichever bean is now at that
        // index.
        override fun getAdapterItemId(position: Int): Long {
            return position.toLong()
        }
        override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.smart_notift_city_item_layout, parent, false)
            // Tab titles are set once per inflated view, not on every bind.
            itemView.findViewById<SegmentTabLayout>(R.id.notify_tabs).setTabData(titles.toList())
            return DialogHelper.ViewHolder(itemView)
        }

        // Every bind resets the card to the today tab and renders it. A recycled view therefore
        // never keeps the previous city's tab or tips.
        override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
            val itemData = getData().getOrNull(position)?:return
            updateItemLayout(holder, itemData, 0)
            holder.itemView.findViewById<SegmentTabLayout>(R.id.notify_tabs).currentTab = 0
            holder.itemView.findViewById<TextView>(R.id.sncit_tv_city_name).text = itemData.cityName

            // Replaces any listener from an earlier bind, so tab changes render this position's
            // bean.
            holder.itemView.findViewById<SegmentTabLayout>(R.id.notify_tabs).setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(index: Int) {
                    updateItemLayout(holder, itemData, index)
                }
                override fun onTabReselect(position: Int) {}
            })

            // A long-press opens the delete dialog. Returning `true` consumes the press, so no
            // click follows it.
            holder.itemView.findViewById<MaterialCardView>(R.id.card_view).setOnLongClickListener {
                deleteDialog.show(childFragmentManager, "delete_tag")
                deleteDialog.ok = setOk@{
                    // Looks the bean up again by the bound position when the user confirms. If the
                    // list no longer reaches that index, nothing is deleted.
                    val deleteData = getData().getOrNull(position)?:return@setOk
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            SmartBeanManager.deleteSmartBean(deleteData)
                        }
                        // Reloads with the first-load flag, so after a delete the pager goes back
                        // to the first card.
                        notifyModel.requestData(true)
                    }
                }

                true
            }
        }

        // `first` is the tip text and `second` decides whether it shows. When hidden, the old text
        // is left in place.
        fun showTip(textView: TextView?, triple: Triple<String, Boolean, Int>) {
            val visibilityInt = if (triple.second) {
                textView?.text = triple.first
                View.VISIBLE
            } else {
                View.GONE
            }
            textView?.visibility = visibilityInt
        }

        fun showNiceTip(textView: TextView?, showNiceTip : Boolean, tabPosition : Int) {
            val visibilityInt = if (showNiceTip) {
                textView?.text = "天气很棒，不用担心！"
                View.VISIBLE
            } else {
                View.GONE
            }
            textView?.visibility = visibilityInt
        }

        // Before the asynchronous weather lookup, puts the card in its default state: the
        // good-weather line shown and all three tips hidden. If the lookup yields nothing usable,
        // the card stays this way.
        fun updateItemLayout(holder: RecyclerView.ViewHolder, itemData : SmartBean, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.smsn_tv_nice_day).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_quality_notify_air).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_quality_notify_rain).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_quality_notify_temperature).visibility = View.GONE
            notifyModel.getWeatherInfoByCityCode(itemData, { it : ArrayList<Forecast15DayBean>? ->
                if (it == null) {
                    return@getWeatherInfoByCityCode
                }
                // The forecast list is read one entry ahead of the tab. On the today tab (0),
                // entry 1 is shown and entry 0 is the day before, used for the temperature
                // comparison; on tab 1, entries 2 and 1 are used. If the list is too short, the
                // card is left unchanged.
                val weather = it.getOrNull(position + 1) ?: return@getWeatherInfoByCityCode
                val yesterday = it.getOrNull(position) ?: return@getWeatherInfoByCityCode
                WeatherViewUtils.setWeatherImageResourceByType(
                    holder.itemView.findViewById(R.id.iv_weather_icon),
                    weather.daytimeWeather
                )
                holder.itemView.findViewById<CustomFontTextView>(R.id.tv_weather_description).text = weather.skyconDesc
                holder.itemView.findViewById<TextView>(R.id.tv_air_quality).text = weather.aqi.avgDesc
                // For example, a minimum of 12 and a maximum of 20 display as "12°~20°".
                holder.itemView.findViewById<TextView>(R.id.tv_temperature).text = String.format("%s°~%s°",weather.temperature.min,weather.temperature.max)

                // Types 1, 2 and 3 check only air, rain and temperature respectively. Any other
                // type besides 4 updates only the weather header and keeps the default
                // good-weather line.
                val smartNotifyType = itemData.type
                when (smartNotifyType) {
                    1 -> {
                        val airPair = airTipNeedShow(itemData, weather)
                        showNiceTip(holder.itemView.findViewById<TextView>(R.id.smsn_tv_nice_day), !airPair.second, position)
                        showTip(holder.itemView.findViewById(R.id.tv_quality_notify_air), airPair)
                    }
                    3 -> {
                        val tempPair = tempTipNeedShow(itemData, weather, yesterday)
                        showNiceTip(holder.itemView.findViewById<TextView>(R.id.smsn_tv_nice_day), !tempPair.second, position)
                        showTip(holder.itemView.findViewById(R.id.tv_quality_notify_temperature), tempPair)
                    }
                    2 -> {
                        val rainPair = rainTipNeedShow(itemData, weather)
                        showNiceTip(holder.itemView.findViewById<TextView>(R.id.smsn_tv_nice_day), !rainPair.second, position)
                        showTip(holder.itemView.findViewById(R.id.tv_quality_notify_rain), rainPair)
                    }
                    4 -> {
                        val airPair = airTipNeedShow(itemData, weather)
                        val rainPair = rainTipNeedShow(itemData, weather)
                        val tempPair = tempTipNeedShow(itemData, weather, yesterday)
                        // The good-weather line shows only when none of the three checks asks for
                        // its tip.
                        showNiceTip(holder.itemView.findViewById(R.id.smsn_tv_nice_day), !(airPair.second || rainPair.second || tempPair.second), position)
                        showTip(holder.itemView.findViewById(R.id.tv_quality_notify_air),airPair)
                        showTip(holder.itemView.findViewById(R.id.tv_quality_notify_rain),rainPair)
                        showTip(holder.itemView.findViewById(R.id.tv_quality_notify_temperature),tempPair)
                    }
                }
            })
        }
    }

    /**
     * Turns off clipping on the pager and on its first child, its inner `RecyclerView` when that
     * is what it holds, so pages can draw outside their own bounds. Any exception while reaching
     * that child is swallowed and setup continues.
     */
    private fun initRecycleView() {
        requireView().findViewById<ViewPager2?>(R.id.smart_notify_viewpager)?.let {pagerView ->
            try {
                val firstChild = pagerView.getChildAt(0)
                if (firstChild is RecyclerView) {
                    firstChild.clipChildren = false
                    firstChild.clipToPadding = false
                }
            } catch (ex : Exception) {
            }
            pagerView.adapter = mCityAdapter
            pagerView.clipChildren = false
            pagerView.clipToPadding = false
            pagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // All dots are reset to normal before the selected one is highlighted.
                    // `getOrNull` skips positions with no dot, for example when one city produces
                    // no dots.
                    val size = navDotViews.size
                    for (index in 0 until size) {
                        (navDotViews.getOrNull(index) as? ImageView)?.setImageResource(R.drawable.smart_notify_nav_dot_normal_bg)
                    }
                    (navDotViews.getOrNull(position) as? ImageView)?.setImageResource(R.drawable.smart_notify_nav_dot_selected_bg)
                }
            })
        }
    }

    private fun initView() {
        val smsnEmptyAddTv = requireView().findViewById<TextView>(R.id.sn_empty_tv_add_city)
        OnClickListenerHelper.setOnClickListener(smsnEmptyAddTv, this)
        val smsnCityAddTv = requireView().findViewById<TextView>(R.id.sn_city_tv_add_city)
        OnClickListenerHelper.setOnClickListener(smsnCityAddTv, this)

        // Runs when a city is confirmed. It keeps the city and chains straight into the weather
        // picker.
        selectCityDialog.smscOk = {
            currentCity = it
            selectWeatherDialog.show(childFragmentManager, "select_weather")
        }

        selectWeatherDialog.smswOk = {
            selectWeatherData(it)
        }

        val smSNDrinkImageView = requireView().findViewById<RoundImageView>(R.id.smsn_drink_water)
        smSNDrinkImageView?.let {
            // `throttleFirst` passes the first tap and drops any tap within the next two seconds,
            // so repeated taps open only one page.
            RxView.clicks(it)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        RouterNavigator.navigation("vipgift://com.obraren.luckweather/web/CommonWebViewActivity?isFullScreen=true&withHead=true&htmlUrl=http%3A%2F%2Fcontent.example%2Fscenead_frontend_service%2Ffiles%2Fhtml%2Fluckyweather%2Fdrink-water.html", activity)
                    }
                })
        }

        // The pager is set up here, before `initData` and `initObserver` run, so the first result
        // finds the adapter attached.
        initRecycleView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.smart_notify_fragment, container, false)
    }

    /**
     * Drops any half-finished add flow as well as the old list.
     */
    private fun resetData() {
        notifyBeans.clear()
        currentCity = null
        currentWeather = null
    }

    /**
     * Stores the picked weather type, then inserts a reminder for the stored city on the IO
     * dispatcher. The reload runs only after the insert finishes.
     */
    private fun selectWeatherData(smartWeatherBean: SmartWeatherBean?) {
        currentWeather = smartWeatherBean
        lifecycleScope.launch {
            // If either pick is missing, for example because a reload cleared `currentCity`
            // between the two dialogs, nothing is inserted.
            val cityBean = currentCity?: return@launch
            val weatherBean = currentWeather?: return@launch
            withContext(Dispatchers.IO) {
                SmartBeanManager.insertSmartBean(SmartBean(null, cityBean.cityCode, cityBean.name, weatherBean.type))
            }
            // Called without the first-load argument, unlike the other reloads; `initObserver`
            // uses the returned flag to pick the landing page.
            notifyModel.requestData()
        }
    }

    /**
     * 更新指示器
     */
    private fun updateNavDotLayout(init: Boolean, position :Int) {
        navDotViews.clear()
        requireView().findViewById<LinearLayout>(R.id.smsc_ll_nav_layout).removeAllViews()
        if (notifyBeans.size <= 1) {
            return
        }
        val size = notifyBeans.size
        for (index in 0 until size) {
            // Each dot is `dotSize` square with `dotMargin` on its left and right. Only the dot at
            // `position` starts highlighted.
            val layoutParams = LinearLayout.LayoutParams(dotSize, dotSize)
            layoutParams.setMargins(dotMargin, 0, dotMargin, 0)
            val imageView = ImageView(context)
            imageView.layoutParams = layoutParams
            imageView.setImageResource(if (index == position) R.drawable.smart_notify_nav_dot_selected_bg else R.drawable.smart_notify_nav_dot_normal_bg)
            navDotViews.add(imageView)

            // Each dot gets its own one-shot pre-draw listener. The listener removes itself and
            // adds its dot to the layout on the layout's next pre-draw pass, then lets the draw go
            // ahead.
            requireView().findViewById<LinearLayout>(R.id.smsc_ll_nav_layout).viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
                override fun onPreDraw(): Boolean {
                    requireView().findViewById<LinearLayout>(R.id.smsc_ll_nav_layout).viewTreeObserver.removeOnPreDrawListener(this)
                    requireView().findViewById<LinearLayout>(R.id.smsc_ll_nav_layout).addView(imageView)
                    return true
                }
            })
        }
    }

    /**
     * 根据不同的条件更新界面
     */
    private fun updateView(init: Boolean, position :Int) {
        updateNavDotLayout(init, position)
    }

    /**
     * Order matters here: views and the pager first, then the first data request, then the
     * observer that renders results.
     */
    fun lazyFetchData() {
        initView()
        initData()
        initObserver()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sn_city_tv_add_city,
            R.id.sn_empty_tv_add_city -> {
                // Up to seven cards, the city picker opens; at eight or more, the tips dialog
                // opens instead.
                if (notifyBeans.size < 8) {
                    selectCityDialog.show(childFragmentManager, "select_city")
                } else {
                    cityTipsDialog.show(childFragmentManager, "city_tips")
                }
            }
            else -> {}
        }
    }

    /**
     * The fragment lifecycle calls this after `onViewCreated`, so `notifyModel` and the view both
     * exist when `lazyFetchData` runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lazyFetchData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notifyModel = createAndroidVM(this, SmartNotifyViewModel::class.java)
    }
}

/*
 * Builds the app's full-screen dialogs on top of one shared DialogFragment base. BaseDialog
 * inflates whatever layout a subclass sets in its init block, turns off every way of cancelling
 * the dialog, and wires the close icon and the throttled confirm buttons. Two picker dialogs keep
 * the user's choice in a MutableLiveData that turns the confirm button on and off. The coin and
 * red-packet dialogs show reward amounts, load an info-flow ad into a container, and preload a
 * rewarded video through AutoAdWorker. Each ad worker, animator and coroutine scope they create is
 * released in onDestroy.
 */
package com.obraren.main.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jakewharton.rxbinding2.view.clicks
import com.obraren.base.utils.AppConfigStore
import com.obraren.base.utils.AppContextHolder
import com.obraren.base.utils.FullscreenUtils
import com.obraren.base.utils.ToastUtils
import com.obraren.base.view.textview.MediumTextView
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.business.cocos.feed_display_support.AdLoadCallback
import com.obraren.main.R
import com.obraren.main.calendar.bean.CalendarReceiverCoinBean
import com.obraren.main.calendar.bean.CoinBeanItem
import com.obraren.main.smartnotify.SmartCityBean
import com.obraren.main.smartnotify.SmartNotifyManager
import com.obraren.main.smartnotify.SmartWeatherBean
import com.obraren.main.smartnotify.getCityName
import com.obraren.base.utils.getDp
import com.obraren.main.utils.ResourceUtils.getColor
import com.obraren.main.utils.WeatherSensorUtils.weatherStateJxTrack
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import java.util.concurrent.TimeUnit
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.AutoAdWorker
import unnamed.CityInfo
import unnamed.LiveDataBus as LiveEventBus
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

/* 弹窗 Helper */
class DialogHelper {

    /**
     * Bare holder with no cached views; the adapters look up each row's TextView with findViewById
     * every time they bind it.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /*基础弹窗*/
    open class BaseDialog : DialogFragment() {

        /**
         * Runs when a confirm button is tapped, just before the dialog dismisses itself. The click
         * handler reads the field only at tap time, so subclasses can still assign it in their own
         * onViewCreated after calling super.
         */
        var ok: (() -> Unit)? = null

        /**
         * Subclasses replace this in their init block, so the new value is already set when
         * onCreateView inflates it.
         */
        @LayoutRes
        var layoutId = R.layout.layout_smart_notify_delete

        /**
         * When true, onCreateDialog hides the status and navigation bars on the dialog window.
         */
        var hideNavigateBar = true

        /**
         * IMMERSIVE_STICKY appeared in KitKat, so older releases skip the call and keep their
         * default system bars. The LAYOUT_ flags let content draw under the bars, and the sticky
         * flag hides the bars again after the user swipes them in.
         */
        private fun fullScreenImmersive(view: View?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }

        /**
         * Subclasses override this to clear their list selection after calling super.
         */
        override fun dismiss() {
            super.dismiss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The style has to be set before onCreateDialog runs, because DialogFragment reads it
            // when it builds the Dialog.
            setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

            val dialog = super.onCreateDialog(savedInstanceState)

            // Together with the two lines below, outside taps and the back key never close the
            // dialog. Only the close icon, the confirm buttons or code that calls dismiss can
            // close it.
            dialog.setCanceledOnTouchOutside(false)

            dialog.setCancelable(false)
            // DialogFragment later applies its own cancelable flag to the dialog, so the
            // dialog-level setting alone would be overwritten.
            isCancelable = false

            if (hideNavigateBar) {
                dialog.window?.let {
                    // The window stays non-focusable while the translucent and immersive flags are
                    // applied, and becomes focusable again right after. This lets the bars be
                    // hidden before the window first takes focus.
                    it.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    fullScreenImmersive(it.decorView)
                    it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
            }
            return dialog
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

            return inflater.inflate(layoutId, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Layouts without this icon simply have no close button wired.
            requireView().findViewById<ImageView>(R.id.smart_notify_iv_close)?.setOnClickListener {
                dismiss()
            }

            // Each layout may carry either confirm id. filterNotNull keeps only those actually
            // present, so one or both buttons get the same handler.
            arrayOf(requireView().findViewById<TextView>(R.id.smart_notify_ok),
                    requireView().findViewById<TextView>(R.id.smart_notify_delete_ok))
                    .filterNotNull().forEach {
                // throttleFirst lets only the first tap in any two-second window through. A double
                // tap therefore runs ok and dismiss once.
                it.clicks().throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    ok?.invoke()
                    dismiss()
                })
            }
        }

        override fun show(manager: FragmentManager, tag: String?) {
            // Showing a fragment that is already added, or one that has been detached, does
            // nothing. Calling show twice never adds it twice.
            if (isAdded || isDetached) {
                return
            }
            try {
                val transaction = manager.beginTransaction()
                transaction.add(this, tag)
                // commitAllowingStateLoss lets the add go through even after the host has saved
                // its state. Any exception from building or committing the transaction is dropped,
                // and the dialog then simply does not appear.
                transaction.commitAllowingStateLoss()
            } catch (ignored: Exception) {
            }
        }
    }

    /* 选择天气 */
    class SmartNotifySelectWeatherDialog : BaseDialog() {

        /**
         * Receives the chosen weather, or null if none is selected, when the confirm button is
         * tapped.
         */
        var smswOk: ((bean: SmartWeatherBean?) -> Unit)? = null

        /**
         * This is the shared default list from SmartNotifyManager, not a copy. Its check flags
         * change in place, which is why dismiss clears them again.
         */
        private val mData = SmartNotifyManager.defaultWeathers

        /**
         * Holds the last tapped item. The observer in onViewCreated turns the confirm button on or
         * off from its check flag.
         */
        private var currentSelectBean = MutableLiveData<SmartWeatherBean?>()

        private val mAdapter = object : BaseRecycleViewAdapter<SmartWeatherBean>() {

            override fun createVHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
                val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_smart_notify_select_weather_item, viewGroup, false)
                return ViewHolder(itemView)
            }

            // Draws a selected or unselected background and text color from each item's check
            // flag. A tap on the row clears every item and then selects the tapped one.
            override fun showItemView(hd: RecyclerView.ViewHolder, i: Int) {
                val w = getData().getOrNull(i)
                w?.let { b ->
                    val tv_item = hd.itemView.findViewById<TextView>(R.id.snsc_item_tv)
                    tv_item?.let {

                        // 设置状态
                        it.setBackgroundResource(if (b.check) R.drawable.icon_smsc_selected else R.drawable.icon_smsc_unselected)
                        it.setTextColor(if (b.check) { getColor(R.color.smsc_city_selected) } else {
                            getColor(R.color.smsc_city_unselected)
                        })
                        it.text = b.name

                        // 设置事件
                        it.setOnClickListener {
                            //设置集合数据
                            getData()?.forEach {
                                it.check = false
                            }
                            // The loop above has just set b.check to false, so this always ends
                            // true. Tapping an item that is already selected leaves it selected.
                            b?.check = !b.check

                            // 设置选中
                            currentSelectBean.value = b
                            // A full refresh is needed because the previously selected row also
                            // changed.
                            notifyDataSetChanged()
                        }
                    }
                }
            }

            // Uses the position as the stable id, so ids follow list order.
            override fun getAdapterItemId(i: Int): Long {
                return i.toLong()
            }
        }.apply {
            // The adapter is built with the shared list when the field initialises, before any
            // view exists.
            this.setData(mData)
        }

        init {
            // Runs before onCreateView, so the base class inflates the weather layout.
            layoutId = R.layout.layout_smart_notify_select_weather
        }

        override fun dismiss() {
            super.dismiss()
            // Clears the selection on the shared list so the next dialog starts with nothing
            // checked.
            mData.forEach {
                it.check = false
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Replaces the base ok hook. The base confirm handler then passes the current
            // selection to smswOk before dismissing.
            this.ok = {
                smswOk?.invoke(currentSelectBean.value)
            }

            requireView().findViewById<RecyclerView>(R.id.sn_select_weather_recycle)?.run {
                adapter = mAdapter

                // Two columns of weather items.
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            }

            // 确定
            val ok = requireView().findViewById<TextView>(R.id.smart_notify_ok)
            ok?.run {
                alpha = 0.5f
                // Clickable is set to false after super has attached the click listener, because
                // setting a listener makes a view clickable again. The button starts dimmed to
                // half opacity and inert until a selection arrives.
                isClickable = false
            }

            // Observing with viewLifecycleOwner stops updates when the view is destroyed. A null
            // value leaves the button as it is.
            currentSelectBean.observe(viewLifecycleOwner, Observer { c ->
                c?.let {
                    requireView().findViewById<TextView>(R.id.smart_notify_ok)?.run {
                        alpha = if (it.check) 1f else 0.5f
                        isClickable = it.check
                    }
                }
            })
        }
    }

    /* 选择城市 */
    class SmartNotifySelectCityDialog : BaseDialog() {

        /**
         * Receives the confirmed city: a default entry, or a new SmartCityBean built from a search
         * result, or null.
         */
        var smscOk: ((bean: SmartCityBean?) -> Unit)? = null

        /**
         * This is the shared default city list. Its check flags change in place and are reset in
         * dismiss.
         */
        private val mData = SmartNotifyManager.defaultCitys

        private var currentSelectBean = MutableLiveData<SmartCityBean?>()

        private val mAdapter = object : BaseRecycleViewAdapter<SmartCityBean>() {

            override fun createVHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
                val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_smart_notify_select_city_item, viewGroup, false)
                return ViewHolder(itemView)
            }

            override fun showItemView(hd: RecyclerView.ViewHolder, i: Int) {
                // Binding and tapping work as in the weather dialog. Because the loop clears
                // b.check first, a tap always leaves the tapped city selected.
                val b = getData().getOrNull(i)
                b?.let {
                    val tv_item = hd.itemView.findViewById<TextView>(R.id.snsc_item_tv)
                    tv_item?.let {

                        // 设置状态
                        it.setBackgroundResource(if (b.check) R.drawable.smart_notify_select_city_item_selected_bg else R.drawable.smart_notify_select_city_item_normal_bg)
                        it.setTextColor(if (b.check) { getColor(R.color.smsc_city_selected) } else {
                            getColor(R.color.smsc_city_unselected)
                        })
                        it.text = b.name

                        // 设置事件
                        it.setOnClickListener {
                            //设置集合数据
                            getData()?.forEach {
                                it.check = false
                            }
                            b.check = !b.check

                            // 设置选中
                            currentSelectBean.value = b
                            notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun getAdapterItemId(i: Int): Long {
                return i.toLong()
            }
        }.apply {
            this.setData(mData)
        }

        /**
         * A LiveDataBus channel keyed by this string, which carries a CityInfo from the search
         * screen. It is observed with observeForever rather than a lifecycle owner, so it needs
         * the explicit removal in onDismiss.
         */
        private var cityBus = LiveEventBus
                .get()
                .with("CitySearchActiasdasdvity", CityInfo::class.java)
        /**
         * Maps a CityInfo from the channel onto the selection. Every default is cleared first. If
         * a default city has the same cityCode, that entry is checked and selected. Otherwise a
         * new, already-checked SmartCityBean is made from the city name and code. A null value
         * clears the search text and the selection.
         */
        private var mCityObserver: Observer<CityInfo?> = object : Observer<CityInfo?> {
            override fun onChanged(sn: CityInfo?) {
                sn?.let { s ->
                    mData.forEach {
                        it.check = false
                    }
                    mAdapter.notifyDataSetChanged()

                    requireView().findViewById<TextView>(R.id.snsc_edtSearch)?.text = s.getCityName()

                    // 从默认列表里面搜索
                    val filterCity = mData.firstOrNull {
                        it.cityCode == s.cityCode
                    }

                    // Example: a search result whose cityCode matches a default entry reuses that
                    // entry, so its cell lights up in the grid instead of a separate bean being
                    // created.
                    if (filterCity != null) {
                        requireView().findViewById<TextView>(R.id.snsc_edtSearch)?.text = filterCity.name
                        filterCity.check = true
                        currentSelectBean.value = filterCity
                    } else {
                        // The new bean is created with check already true, so the confirm button
                        // turns on even though no grid cell is highlighted.
                        currentSelectBean.value = SmartCityBean(s.getCityName(), s.cityCode, true)
                    }

                } ?: run {
                    requireView().findViewById<TextView>(R.id.snsc_edtSearch)?.text = ""

                    currentSelectBean.value = null
                }
            }
        }

        init {
            layoutId = R.layout.layout_smart_notify_select_city
        }

        override fun dismiss() {
            super.dismiss()
            mData.forEach {
                it.check = false
            }

            // Also clears a search-created bean that is not in mData and would otherwise keep
            // check set to true.
            currentSelectBean.value?.check = false
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // Pairs with observeForever in onViewCreated. Without it, the bus keeps referencing this
            // observer and the dialog.
            cityBus.removeObserver(mCityObserver)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The base confirm handler calls this, which passes the current city to smscOk before
            // dismissing.
            this.ok = {
                smscOk?.invoke(currentSelectBean.value)
            }

            requireView().findViewById<RecyclerView>(R.id.sn_select_city_recycle)?.run {
                adapter = mAdapter

                // Five columns of city names.
                layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
            }

            // 确定
            val ok = requireView().findViewById<TextView>(R.id.smart_notify_ok)
            ok?.run {
                alpha = 0.5f
                isClickable = false
            }

            // 搜索
            requireView().findViewById<TextView>(R.id.snsc_edtSearch)?.clicks()?.
            throttleFirst(2, TimeUnit.SECONDS)?.
            observeOn(AndroidSchedulers.mainThread())?.
            subscribe(CitySearchNavigator)

            // A checked selection turns the button on and writes its name into the search field.
            // An unchecked or null selection dims the button and clears the field.
            currentSelectBean.observe(viewLifecycleOwner, Observer { c ->
                c?.let {
                    requireView().findViewById<TextView>(R.id.smart_notify_ok)?.run {
                        alpha = if (it.check) 1f else 0.5f
                        isClickable = it.check
                    }

                    requireView().findViewById<TextView>(R.id.snsc_edtSearch)?.text = if (it.check) it.name else ""

                } ?: run {
                    requireView().findViewById<TextView>(R.id.snsc_edtSearch)?.text = ""

                    requireView().findViewById<TextView>(R.id.smart_notify_ok)?.run {
                        alpha = 0.5f
                        isClickable = false
                    }

                }
            })

            // Registered once the view exists (the channel answers at once with the city it holds),
            // and undone in onDismiss.
            cityBus.observeForever(mCityObserver)
        }

        override fun show(manager: FragmentManager, tag: String?) {
            super.show(manager, tag)
            // Resets the channel to null after show, so a city left on the bus from an earlier
            // search is replaced by null.
            cityBus.postValue(null)
        }
    }

    class SmartNotifyTipDialog : BaseDialog() {
        init {
            layoutId = R.layout.layout_smart_notify_add_tip
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Html.fromHtml renders the font tags, so the count and the long-press hint appear in
            // the highlight color.
            requireView().findViewById<TextView>(R.id.sn_tv_description)?.let { tv ->
                tv.text = Html.fromHtml("当前的城市卡片数量已满<font color=\"#1597FF\">8</font>个请<font color=\"#1597FF\">长按删除</font>部分卡片后再尝试")
            }
        }
    }

    /*金币提示弹窗*/
    class GoldCoinDialog : BaseDialog() {

        /**
         * Set in onAttach. It is passed to AdWorker, AutoAdWorker and the toast, and those calls
         * are skipped while it is null.
         */
        var currentActivity: Activity? = null

        /**
         * The first value holds the coin counts and the double flag. The second holds the ad ids,
         * the activity id and coinType. Nothing is filled in or loaded while the first value is
         * null.
         */
        var calendarReceiverCoinBean: Pair<CalendarReceiverCoinBean?, CoinBeanItem>? = null

        var gcdCloseClick: (() -> Unit)? = null

        /**
         * Called after the rewarded ad callback reports status 6, right after the doubled amounts
         * are shown.
         */
        var gcdDoubleClick: (() -> Unit)? = null

        var mActivityEntrance: String? = null

        private var mAutoHandleVideoAd: AutoAdWorker? = null

        private var mAdWorker: AdWorker? = null

        /*激励视频状态*/
        private var mAdStatus = 0

        private var scaleAdBtnAnimal: AnimatorSet? = null

        private var scaleKnowAnimal: AnimatorSet? = null

        private var rotateAnimation: ObjectAnimator? = null

        /**
         * Length in milliseconds of one pulse in each scale animation.
         */
        private val scaleDuration = 1200L

        init {
            layoutId = R.layout.layout_dialog_gold_coin
        }

        override fun onAttach(activity: Activity) {
            super.onAttach(activity)
            currentActivity = activity
        }

        /**
         * Builds the looping pulses for the confirm and double buttons without starting them.
         * updateView starts whichever one is visible, so this must run first. The elvis operator
         * keeps an existing set if the view is created again.
         */
        private fun initAnimal() {

            val tv_know = requireView().findViewById<TextView>(R.id.tv_know)
            tv_know?.let {
                scaleKnowAnimal = scaleKnowAnimal ?: AnimatorSet().apply {
                    // Scales from 1 to 1.1 and back over 1200 ms, repeating forever. X and Y are
                    // played together so the button grows evenly.
                    val animal1 = ObjectAnimator.ofFloat(tv_know, "scaleX", 1f, 1.1f, 1f).apply {
                        duration = scaleDuration
                        repeatCount = ValueAnimator.INFINITE
                    }

                    val animal2 = ObjectAnimator.ofFloat(tv_know, "scaleY", 1f, 1.1f, 1f).apply {
                        duration = scaleDuration
                        repeatCount = ValueAnimator.INFINITE
                    }

                    this.playTogether(animal1, animal2)

                    duration = scaleDuration
                }
            }

            val tv_ad_btn = requireView().findViewById<TextView>(R.id.tv_ad_btn)
            tv_ad_btn?.let {
                scaleAdBtnAnimal = scaleAdBtnAnimal ?: AnimatorSet().apply {
                    val animal1 = ObjectAnimator.ofFloat(tv_ad_btn, "scaleX", 1f, 1.1f, 1f).apply {
                        duration = scaleDuration
                        repeatCount = ValueAnimator.INFINITE
                    }

                    val animal2 = ObjectAnimator.ofFloat(tv_ad_btn, "scaleY", 1f, 1.1f, 1f).apply {
                        duration = scaleDuration
                        repeatCount = ValueAnimator.INFINITE
                    }

                    this.playTogether(animal1, animal2)

                    duration = scaleDuration
                }
            }
        }

        /**
         * The close callback runs before dismiss, while the fragment is still attached.
         */
        private fun closeDialog() {
            gcdCloseClick?.invoke()
            dismiss()
        }

        /**
         * Shows the coin reward. For example, coinCount 50 and userCoinCount 1000 give a title of
         * 50 and a balance of 1000, with the money text taken from 1000. With supportDouble the
         * double button is shown and the rewarded video is preloaded; otherwise the plain confirm
         * button pulses. The info-flow ad loads in both cases.
         */
        private fun updateView() {

            calendarReceiverCoinBean?.let { pair ->
                pair.first?.let { gold ->
                    val tvTitle = requireView().findViewById<TextView>(R.id.tv_title)
                    tvTitle?.let {
                        val coin = gold.coinCount
                        tvTitle.text = Html.fromHtml("恭喜获得<font color=\"#ffdb00\">${coin}</font>金币")
                    }

                    val total = gold.userCoinCount
                    val tvCoin = requireView().findViewById<TextView>(R.id.tv_coin)
                    tvCoin?.let {
                        tvCoin.text = total.toString()
                    }

                    requireView().findViewById<TextView>(R.id.tv_money)?.let {
                        it.text = "≈" + CoinStringUtils.getMoneyStringByCoinAmounts(total)
                    }

                    if (gold.supportDouble) {
                        val tv_ad_btn = requireView().findViewById<TextView>(R.id.tv_ad_btn)
                        tv_ad_btn?.visibility = View.VISIBLE

                        scaleAdBtnAnimal?.start()

                        val tv_know = requireView().findViewById<TextView>(R.id.tv_know)
                        tv_know?.visibility = View.GONE

                        preloadExcitationAd()
                    } else {
                        val tv_ad_btn = requireView().findViewById<TextView>(R.id.tv_ad_btn)
                        tv_ad_btn?.visibility = View.GONE

                        val tv_know = requireView().findViewById<TextView>(R.id.tv_know)
                        tv_know?.visibility = View.VISIBLE

                        scaleKnowAnimal?.start()
                    }

                    loadAd()
                }
            }
        }

        private fun updateDoubleView() {

            // Runs on the main dispatcher so the view changes happen on the UI thread whatever
            // thread the ad callback uses. lifecycleScope drops the work once the fragment is
            // destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                calendarReceiverCoinBean?.let { pair ->
                    pair.first?.let { gold ->
                        val coin = gold.coinCount * 2
                        val tvTitle = requireView().findViewById<TextView>(R.id.tv_title)
                        tvTitle?.let {
                            tvTitle.text = Html.fromHtml("恭喜获得<font color=\"#ffdb00\">${coin}</font>金币")

                        }

                        val total = gold.userCoinCount + gold.coinCount
                        val tvCoin = requireView().findViewById<TextView>(R.id.tv_coin)
                        tvCoin?.let {
                            tvCoin?.text = total.toString()
                        }

                        requireView().findViewById<TextView>(R.id.tv_money)?.let {
                            it.text = "≈" + CoinStringUtils.getMoneyStringByCoinAmounts(total)
                        }

                        // After doubling, the double button is hidden and the plain confirm button
                        // takes its place, so a second double cannot be requested.
                        val tv_ad_btn = requireView().findViewById<TextView>(R.id.tv_ad_btn)
                        tv_ad_btn?.visibility = View.GONE

                        val tv_know = requireView().findViewById<TextView>(R.id.tv_know)
                        tv_know?.visibility = View.VISIBLE

                        scaleKnowAnimal?.start()
                    }
                }
            }

        }

        /*加载广告*/
        private fun loadAd() {
            calendarReceiverCoinBean?.let { pair ->
                pair.second?.let { item ->
                    requireView().findViewById<FrameLayout>(R.id.ldgc_ad_container)?.let { adContainer ->
                        if (AppConfigStore.getAuditing(AppContextHolder.get().context)) {
                            return
                        }
                        try {

                            // The worker is created once, with the container as its banner
                            // container, and reused. load is then called on every pass. Any
                            // exception from creating or loading it stops the load.
                            mAdWorker = mAdWorker ?: let {
                                val adPath = SceneAdPath(mActivityEntrance, item.activityId)
                                val request = SceneAdRequest(item.infoFlowAdId.toString(), adPath)

                                val params = AdWorkerParams().apply {
                                    bannerContainer = adContainer
                                }
                                AdWorker(currentActivity, request, params).apply {
                                    setAdListener(GoldCoinAdListener(this))
                                }
                            }

                            mAdWorker?.load()

                        } catch (e: Exception) {
                            return@let
                        }
                    }
                }
            }

        }

        /*预加载激励视频广告*/
        private fun preloadExcitationAd() {
            // Creates the AutoAdWorker once, and only after an activity is attached, then asks it
            // to load the rewarded ad. The callback's JSON status is stored in mAdStatus, and
            // status 6 triggers the doubled view and gcdDoubleClick. JSON that cannot be parsed
            // leaves mAdStatus unchanged.
            calendarReceiverCoinBean?.let { pair ->
                pair.second?.let { item ->

                    if (AppConfigStore.getAuditing(AppContextHolder.get().context)) {
                        return
                    }

                    mAutoHandleVideoAd = mAutoHandleVideoAd ?: let {
                        currentActivity?.let {
                            AutoAdWorker(it)
                        }
                    }

                    val adPath = SceneAdPath(mActivityEntrance, item.activityId)
                    val request = SceneAdRequest(item.rewardedAdId.toString(), adPath)

                    mAutoHandleVideoAd?.loadAdSdk(request, object : AdLoadCallback {
                        override fun call(s: String?) {
                            try {
                                val jsonObject = JSONObject(s)
                                mAdStatus = jsonObject.optInt("status")
                                if (mAdStatus == 6) {
                                    updateDoubleView()

                                    gcdDoubleClick?.invoke()
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    })
                }
            }
        }

        /**
         * Plays the rewarded ad only when mAdStatus is 1. Any other status shows a toast asking
         * the user to try again later.
         */
        private fun showExcitationAd() {
            calendarReceiverCoinBean?.let { pair ->
                pair.second?.let { item ->
                    if (mAdStatus == 1) {
                        val adPath = SceneAdPath(mActivityEntrance, item.activityId)
                        val request = SceneAdRequest(item.rewardedAdId.toString(), adPath)

                        mAutoHandleVideoAd?.showAd(request)
                    } else {
                        currentActivity?.let {
                            ToastUtils.showSingleToast(it, "状态准备未就绪，请稍后再试")
                        }
                    }

                }
            }
        }

        /**
         * Releases both ad workers and all three animators. The infinite animators keep running
         * until cancelled.
         */
        override fun onDestroy() {
            super.onDestroy()

            mAdWorker?.destroy()
            mAdWorker = null

            mAutoHandleVideoAd?.destroy()
            mAutoHandleVideoAd = null

            rotateAnimation?.cancel()
            rotateAnimation?.removeAllListeners()
            rotateAnimation = null

            scaleKnowAnimal?.cancel()
            scaleKnowAnimal?.removeAllListeners()
            scaleAdBtnAnimal?.cancel()
            scaleAdBtnAnimal?.removeAllListeners()
            scaleKnowAnimal = null
            scaleAdBtnAnimal = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            requireView().findViewById<View>(R.id.view_close)?.let { tv ->
                tv.clicks().throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    closeDialog()
                })
            }

            // A tap on the double button tries to play the rewarded ad and then records an
            // analytics label chosen from coinType. Types 1, 2, 3 and 7 have fixed labels, and any
            // other type puts its number into a generic label.
            requireView().findViewById<TextView>(R.id.tv_ad_btn)?.let { tv ->
                tv.clicks().throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {

                    showExcitationAd()

                    // 统计点击
                    calendarReceiverCoinBean?.let { pair ->
                        pair.second?.let { item ->
                            val weatherCollectName: String = when (val coinType = item.coinType) {
                                1 -> {
                                    "右上方礼品icon点击翻倍"
                                }

                                2 -> {
                                    "红包悬浮金币点击翻倍"
                                }

                                3 -> {
                                    "问号悬浮金币点击翻倍"
                                }

                                7 -> {
                                    "主页悬浮红包icon点击翻倍"
                                }

                                else -> {
                                    "普通悬浮金币${coinType}点击翻倍"
                                }

                            }

                            weatherStateJxTrack(weatherCollectName)
                        }
                    }
                })
            }

            requireView().findViewById<TextView>(R.id.tv_know)?.let { tv ->
                tv.clicks().throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    closeDialog()
                })
            }

            requireView().findViewById<View>(R.id.view_line)?.let { tv ->
                rotateAnimation = rotateAnimation ?: ObjectAnimator.ofFloat(tv, "rotation", 0f, 360f).apply {
                    interpolator = LinearInterpolator() // 设置插值器
                    duration = 4000 // 动画持续时间为 4000 毫秒
                    repeatCount = ObjectAnimator.INFINITE // 重复次数为无限
                }

                rotateAnimation?.start()
            }

            // initAnimal must come before updateView, because updateView starts the animators that
            // initAnimal creates.
            initAnimal()
            updateView()
        }
    }

    /**
     * Source-only marker that can be applied to types. Its two constants are 2 for flow ads and 1
     * for video ads.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class AdType {
        companion object {
            const val TYPE_FLOW_AD = 2
            const val TYPE_VIDEO_AD = 1
        }
    }

    /**
     * adId is the ad position used in the SceneAdRequest. goldCounts and totalGold are the reward
     * and the balance, which the red-packet dialogs display.
     */
    data class GoldGuideBean(
            val activityId: String,
            var adId: String,
            var type: Int = 1,
            var goldCounts: Int = 0,
            var totalGold: Int = 0
    )

    /*普通信息流广告*/
    class RedPacketFlowDialog : BaseDialog() {

        /**
         * Nothing is loaded or shown while this is null.
         */
        var goldGuideBean: GoldGuideBean? = null

        /**
         * Runs after the dialog dismisses itself in closeDialog.
         */
        var updateUiCallBack: (() -> Unit)? = null

        var mActivityEntrance: String? = null

        private var currentActivity: Activity? = null

        /**
         * Created in onViewCreated and cancelled in onDestroy.
         */
        private var mainScope: CoroutineScope? = null

        private var mAdWorker: AdWorker? = null

        init {
            layoutId = R.layout.layout_dialog_got_red_packet_coin
        }

        override fun onAttach(activity: Activity) {
            super.onAttach(activity)
            currentActivity = activity
        }

        /*加载广告*/
        private fun loadAd() {
            // Same rules as the coin dialog's loadAd: no bean means no ad, the audit flag skips
            // the ad, one AdWorker is reused, and exceptions stop the load.
            val bean = goldGuideBean ?: return
            requireView().findViewById<FrameLayout>(R.id.ldgc_ad_container)?.let { adContainer ->
                if (AppConfigStore.getAuditing(AppContextHolder.get().context)) {
                    return
                }
                try {

                    mAdWorker = mAdWorker ?: let {
                        val adPath = SceneAdPath(mActivityEntrance, bean.activityId)
                        val request = SceneAdRequest(bean.adId.toString(), adPath)

                        val params = AdWorkerParams().apply {
                            bannerContainer = adContainer
                        }
                        AdWorker(currentActivity, request, params).apply {
                            setAdListener(RedPacketFlowAdListener(this))
                        }
                    }

                    mAdWorker?.load()

                } catch (e: Exception) {
                    return@let
                }
            }
        }

        /**
         * 更新界面显示
         *
         */
        private fun updateView() {
            // Shows goldCounts, its money value with the prefix and suffix, and totalGold. The top
            // spacer is 50 dp tall on screens with a notch and 22 dp on others. This runs from
            // onViewCreated, so the height is in place before the first layout.
            goldGuideBean?.let { gold ->
                val coin = gold.goldCounts
                val tvTitle = requireView().findViewById<TextView>(R.id.ldgc_cash)
                tvTitle?.let {
                    tvTitle.text = coin.toString()
                }

                val tvCoin = requireView().findViewById<MediumTextView>(R.id.lgdc_gold_equal)
                tvCoin?.let {
                    tvCoin?.text = "约" + CoinStringUtils.getMoneyStringByCoinAmounts(coin) + "元"
                }

                val tvCoinTotal = requireView().findViewById<TextView>(R.id.ldgrpc_gold_total)
                tvCoinTotal?.let {
                    tvCoinTotal.text = gold.totalGold.toString()
                }

                requireView().findViewById<Space>(R.id.space_top)?.let {
                    currentActivity?.let { ctx ->
                        val lp = it.layoutParams ?: return@let
                        lp.height = (if (FullscreenUtils.hasNotchInScreen(ctx)) {
                                getDp(50f)
                        } else {
                                getDp(22f)
                        }).toInt()
                    }
                }
            }
        }

        /**
         * A hidden dialog is left as it is. Otherwise it dismisses even after the host has saved
         * its state, shows the message if it is non-empty, and then runs updateUiCallBack.
         */
        private fun closeDialog(msg: String? = null) {
            // dialog被hide的时候不dismiss
            if (isHidden) {
                return
            }
            dismissAllowingStateLoss()

            if (!msg.isNullOrEmpty()) {
                activity?.let {
                    ToastUtils.showSingleToast(it, msg)
                }
            }
            updateUiCallBack?.invoke()
        }

        override fun onDestroy() {
            super.onDestroy()
            mAdWorker?.destroy()
            mAdWorker = null
            mainScope?.cancel()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The continue button is throttled to one tap every two seconds. Each tap records an
            // analytics event and then closes the dialog.
            requireView().findViewById<MediumTextView>(R.id.ldgrpc_continue)?.let { tv ->
                tv.clicks().throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    // 统计点击
                    weatherStateJxTrack("悬浮领红包领取成功页点击继续赚钱")
                    closeDialog()
                })
            }

            weatherStateJxTrack("悬浮领红包领取成功页展示")

            // Made before loadAd, so it exists for the whole time the view is up.
            mainScope = MainScope()

            loadAd()
            updateView()
        }

    }

    /*激励视频*/
    class RedPacketVideoDialog : BaseDialog() {

        /**
         * Long constants kept on the companion for callers of this class.
         */
        companion object {

            const val MAX_DELAY_TIME_OUT = 5000L

            const val MIN_DELAY_TIME_OUT = 500L
        }

        var goldGuideBean: GoldGuideBean? = null

        var currentActivity: Activity? = null

        var updateUiCallBack: (() -> Unit)? = null

        var closeClick: (() -> Unit)? = null

        var mActivityEntrance: String? = null

        private var rotateAnimation: ObjectAnimator? = null

        var mainScope: CoroutineScope? = null

        /**
         * Volatile so that a status written from the ad callback thread is seen by
         * showExcitationAd on the UI thread.
         */
        @Volatile
        var mAdStatus = 0

        var mAutoHandleVideoAd: AutoAdWorker? = null

        init {
            layoutId = R.layout.layout_dialog_got_red_packet
        }

        override fun onAttach(activity: Activity) {
            super.onAttach(activity)
            currentActivity = activity
        }

        override fun onDestroy() {
            super.onDestroy()
            mAutoHandleVideoAd?.destroy()
            mAutoHandleVideoAd = null

            mainScope?.cancel()

            rotateAnimation?.cancel()
            rotateAnimation?.removeAllListeners()
            rotateAnimation = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            requireView().findViewById<View>(R.id.ldgrp_line)?.let { tv ->
                rotateAnimation = rotateAnimation ?: ObjectAnimator.ofFloat(tv, "rotation", 0f, 360f).apply {
                    interpolator = LinearInterpolator() // 设置插值器
                    duration = 4000 // 动画持续时间为 4000 毫秒
                    repeatCount = ObjectAnimator.INFINITE // 重复次数为无限
                }

                rotateAnimation?.start()
            }

            // 统计展示
            weatherStateJxTrack("悬浮领红包广告等待页展示")

            // Must exist before preloadExcitationAd runs, because that method launches its work in
            // this scope and would skip it if the scope were null.
            mainScope = MainScope()

            preloadExcitationAd()
        }

        /**
         * Ends the dialog and runs updateUiCallBack.
         */
        fun closeDialog(msg: String? = null) {
            // dialog被hide的时候不dismiss
            if (isHidden) {
                return
            }
            dismissAllowingStateLoss()

            if (!msg.isNullOrEmpty()) {
                activity?.let {
                    ToastUtils.showSingleToast(it, msg)
                }
            }
            updateUiCallBack?.invoke()
        }

        /**
         * Same steps as closeDialog, but runs closeClick instead of updateUiCallBack.
         */
        fun closeDialogAndReceiveGold(msg: String? = null) {
            // dialog被hide的时候不dismiss
            if (isHidden) {
                return
            }
            dismissAllowingStateLoss()

            if (!msg.isNullOrEmpty()) {
                activity?.let {
                    ToastUtils.showSingleToast(it, msg)
                }
            }
            closeClick?.invoke()
        }

        /*预加载激励视频广告*/
        private fun preloadExcitationAd() {
            // Skipped when there is no bean or when the audit flag is set. Otherwise it creates
            // the AutoAdWorker once, records the start time, and runs the two-argument
            // preloadExcitationAd with the bean and that time inside mainScope.
            goldGuideBean?.let { item ->
                if (AppConfigStore.getAuditing(AppContextHolder.get().context)) {
                    return
                }
                mAutoHandleVideoAd = mAutoHandleVideoAd ?: let {
                    currentActivity?.let {
                        AutoAdWorker(it)
                    }
                }

                val startTime = System.currentTimeMillis()

                mainScope?.launch {
                    this@RedPacketVideoDialog.preloadExcitationAd(item, startTime)
                }
            }
        }

        /**
         * Plays the rewarded ad only when mAdStatus is 1. Any other status shows the not-ready
         * toast instead.
         */
        fun showExcitationAd() {
            goldGuideBean?.let { item ->
                if (mAdStatus == 1) {
                    val adPath = SceneAdPath(mActivityEntrance, item.activityId)
                    val request = SceneAdRequest(item.adId.toString(), adPath)

                    mAutoHandleVideoAd?.showAd(request)
                } else {
                    currentActivity?.let {
                        ToastUtils.showSingleToast(it, "状态准备未就绪，请稍后再试")
                    }
                }
            }
        }
    }
}

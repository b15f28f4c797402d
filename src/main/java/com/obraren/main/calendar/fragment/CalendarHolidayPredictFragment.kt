/*
 * Hosts the holiday-preview screen: a TabLayout and ViewPager with three child fragments, namely
 * statutory holidays, solar terms and other festivals. newInstance stores a type code in the
 * arguments. lazyFetchData reads that code once, clears the arguments, builds the tabs and pager,
 * and then moves to the page the code selects. The back button calls the host-supplied
 * finishClick.
 */
package com.obraren.main.calendar.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.obraren.base.view.textview.MediumTextView
import com.obraren.business.fragment.LayoutBaseFragment
import com.obraren.main.R

@Route(path = "/calendar/fragment/CalendarHolidayPredictFragment")
class CalendarHolidayPredictFragment : LayoutBaseFragment() {
    /**
     * Set by the host; when it is null, the back click does nothing.
     */
    var finishClick: (() -> Unit)? = null

    private val titleLists = arrayListOf("法定节假日", "二十四节气", "其他节假日")

    /**
     * Created once and reused by the pager adapter; the order must match titleLists and the page
     * indices used in gotoFragment.
     */
    internal val fragmentDates: ArrayList<LayoutBaseFragment> by lazy {
        arrayListOf(
            CalendarHolidayFragment.newInstance(),
            CalendarSolarTermFragment.newInstance(),
            CalendarOtherFestivalFragment.newInstance()
        )
    }

    private val mAdapter by lazy {
        object : FragmentPagerAdapter(
            childFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
        ) {
            override fun getCount(): Int {
                return fragmentDates.size
            }

            override fun getItem(position: Int): Fragment {
                return fragmentDates.get(position)
            }
        }
    }


    override fun layoutResID(): Int {
        return R.layout.layout_calendar_holiday_predict_fragment
    }

    /**
     * Defaults to 2, which selects the statutory-holiday page when no arguments are given.
     */
    private var mType: Int = 2

    override fun lazyFetchData() {
        super.lazyFetchData()
        arguments?.apply {
            // getInt returns 0 when the key is absent, and 0 matches no branch in gotoFragment, so
            // the pager stays on its current page.
            mType = getInt(FRAGMENT_TYPE)
        }
        // Clearing the arguments stops a later lazy fetch from re-reading them, so mType keeps the
        // last value read.
        arguments = null

        initView()
        gotoFragment()//跳转到指定
    }

    /**
     * Maps type 1 to solar terms (page 1), 2 to statutory holidays (page 0) and 3 to other
     * festivals (page 2); any other value leaves the page unchanged.
     */
    private fun gotoFragment() {
        when (mType) {
            1 -> view?.findViewById<ViewPager>(R.id.holiday_predict_viewpager2)?.apply {
                currentItem = 1
            }

            2 -> view?.findViewById<ViewPager>(R.id.holiday_predict_viewpager2)?.apply {
                currentItem = 0
            }


            3 ->
                view?.findViewById<ViewPager>(R.id.holiday_predict_viewpager2)?.apply {
                    currentItem = 2
                }

        }
    }


    private fun initView() {
        view?.findViewById<ImageView>(R.id.lctb_iv_back)?.apply {
            setOnClickListener {
                finishClick?.invoke()

            }
        }

        view?.findViewById<MediumTextView>(R.id.lctb_title)?.apply {
            text = "节假日预告"
        }

        // Tabs are added by hand, and two listeners keep tab selection and the pager page in step
        // in both directions.
        view?.findViewById<TabLayout>(R.id.holiday_predict_tabs)?.apply tabLayout@{
            view?.findViewById<ViewPager>(R.id.holiday_predict_viewpager2)?.apply {
                titleLists.forEach {
                    val tab = newTab()
                    tab.text = it
                    addTab(tab)
                }
                // The listeners are attached after the tabs exist, so selecting the first added
                // tab does not drive the pager before it has an adapter.
                addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(this))
                adapter = mAdapter
                addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(this@tabLayout))
                // With three pages, a limit of three keeps every child fragment alive off-screen.
                offscreenPageLimit = fragmentDates.size

            }
        }

    }

    companion object {
        private const val FRAGMENT_TYPE = "fragment_type"

        /**
         * fragmentType should be 1, 2 or 3, matching the mapping in gotoFragment.
         */
        fun newInstance(fragmentType: Int): CalendarHolidayPredictFragment {
            val fragment = CalendarHolidayPredictFragment()
            val args = Bundle()
            args.putInt(FRAGMENT_TYPE, fragmentType)
            fragment.arguments = args
            return fragment
        }
    }
}

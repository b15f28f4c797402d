/*
 * Hosts CalendarHistoryFragment in the same way. onCreate sets the shared activity_calendar layout
 * and records a tracking event. initFragment then finds the fragment by its class-name tag or
 * creates one, sets its finishClick to close this activity, and adds it through jump.
 */
package com.obraren.main.calendar

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.business.activity.BaseLoadingActivity
import com.obraren.main.R
import com.obraren.main.calendar.fragment.CalendarHistoryFragment
import com.obraren.main.utils.WeatherSensorUtils
import kotlinx.coroutines.launch

@Route(path = "/calendar/CalendarHistoryActivity")
class CalendarHistoryActivity : BaseLoadingActivity() {

    lateinit var calendarFragment: CalendarHistoryFragment


    private fun initFragment() {
        lifecycleScope.launch {
            calendarFragment = (supportFragmentManager.findFragmentByTag(CalendarHistoryFragment::class.java.name) as? CalendarHistoryFragment)
                ?: CalendarHistoryFragment.newInstance()

            // Assigned after the lookup, so a fragment restored by the FragmentManager also gets a
            // callback that closes the current activity instance.
            calendarFragment.finishClick = { finish() }

            jump(calendarFragment)
        }
    }


    /**
     * Uses the fragment's class name as its tag, which is the same key that initFragment searches
     * for.
     */
    internal fun jump(fragment: Fragment) {
        if (fragment.isAdded) {
            return
        }
        val tag = fragment.javaClass.name
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, tag).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_calendar)

        WeatherSensorUtils.weatherStateJxTrack("历史上的今天二级页展示")

        initFragment()
    }

}

/*
 * Hosts one CalendarFragment2 in R.id.fragment_container. onCreate sets the layout and then calls
 * initFragment. initFragment reuses a fragment already registered under its class-name tag, or
 * creates a new one, and passes it to jump to be added. Reusing the tagged instance stops a
 * fragment restored by the FragmentManager from being added twice.
 */
package com.obraren.main.calendar

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.business.activity.BaseLoadingActivity
import com.obraren.main.R
import kotlinx.coroutines.launch

@Route(path = "/calendar/CalendarActivity")
class CalendarActivity : BaseLoadingActivity() {

    private lateinit var calendarFragment: CalendarFragment2

    private fun initFragment() {
        lifecycleScope.launch {
            calendarFragment = supportFragmentManager.findFragmentByTag(CalendarFragment2::class.java.name) as? CalendarFragment2
                ?: CalendarFragment2.newInstance()
            jump(calendarFragment)
        }
    }


    private fun jump(fragment: Fragment) {
        // A fragment that is already added is left as it is, so repeated calls add nothing.
        if (fragment.isAdded) {
            return
        }
        val tag = fragment.javaClass.name
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, tag).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing zero for both animation resources turns off the window transition for this
        // screen.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_calendar)
        initFragment()
    }

}

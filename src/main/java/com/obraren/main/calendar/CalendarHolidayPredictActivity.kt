/*
 * Opens the holiday prediction screen. startActivity puts a type into the Intent, and onCreate
 * reads it into holidayType before initFragment runs. The fragment is created with that type,
 * given a finishClick that closes this activity, and added under its class-name tag. The order
 * matters: holidayType must be read before initFragment, because newInstance receives its value.
 */
package com.obraren.main.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.business.activity.BaseLoadingActivity
import com.obraren.main.R
import com.obraren.main.calendar.fragment.CalendarHolidayPredictFragment
import com.obraren.main.utils.WeatherSensorUtils
import kotlinx.coroutines.launch

@Route(path = "/calendar/CalendarHolidayPredictActivity")
class CalendarHolidayPredictActivity : BaseLoadingActivity() {

    lateinit var calendarFragment: CalendarHolidayPredictFragment

    /**
     * The default 2 is kept when the launching Intent has no fragment_type extra.
     */
    internal var holidayType: Int = 2

    private fun initFragment() {
        lifecycleScope.launch {
            calendarFragment = supportFragmentManager.findFragmentByTag(CalendarHolidayPredictFragment::class.java.name) as? CalendarHolidayPredictFragment
                ?: CalendarHolidayPredictFragment.newInstance(holidayType)

            calendarFragment.finishClick = { finish() }

            jump(calendarFragment)
        }
    }


    internal fun jump(fragment: Fragment) {
        if (fragment.isAdded) {
            return
        }
        val tag = fragment.javaClass.name
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, tag).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = getIntent()
        intent?.also {
            // getIntExtra falls back to the current holidayType, so a missing extra keeps the
            // default.
            holidayType = it.getIntExtra(FRAGMENT_TYPE, holidayType)
        }
        setContentView(R.layout.activity_calendar)

        initFragment()

        WeatherSensorUtils.weatherStateJxTrack("法定节假日二级页展示")

    }

    companion object {

        private const val FRAGMENT_TYPE = "fragment_type"

        /**
         * 启动节假日预测页
         */
        fun startActivity(context: Context, fragmentType: Int = 2) {
            val intent = Intent(context, CalendarHolidayPredictActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE, fragmentType)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a single KsVideoFragment in R.id.fragment_container. onCreate first looks for a fragment
 * the FragmentManager restored under the class-name tag. Only if none is found does it build a new
 * one in a lifecycle coroutine and add it under that same tag, so a recreated activity does not
 * stack a second copy.
 */
package com.obraren.main.videofragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.business.activity.BaseLoadingActivity
import com.obraren.main.R
import kotlinx.coroutines.launch

@Route(path = "/video/KsVideoActivity")
class KsVideoActivity : BaseLoadingActivity() {

    private lateinit var ksVideoFragment: KsVideoFragment

    private fun initFragment() {
        lifecycleScope.launch {
            ksVideoFragment = KsVideoFragment.newInstance(true,"40010")
            jump(ksVideoFragment)
        }
    }

    private fun jump(fragment: Fragment) {
        // The isAdded guard stops the same fragment from being added twice.
        if (fragment.isAdded) return
        val fragmentName = fragment::class.java.name
        // The class name is used as the tag so that onCreate can find the fragment again after
        // recreation. commitAllowingStateLoss lets the add go through even if state has already
        // been saved.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, fragmentName)
                .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero resource ids turn off the window transition animation for this activity.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_calendar)
        val restored = supportFragmentManager.findFragmentByTag(KsVideoFragment::class.java.name) as? KsVideoFragment
        if (restored != null) ksVideoFragment = restored else initFragment()
    }
}

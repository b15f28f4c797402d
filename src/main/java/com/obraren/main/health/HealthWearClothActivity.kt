/*
 * Hosts a single HealthWearClothFragment in R.id.fragment_container and finishes when that
 * fragment's back callback fires. The layout is set before initFragment so the container exists.
 * After recreation, the fragment is found by its class-name tag and reused rather than added a
 * second time.
 */
package com.obraren.main.health

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.business.activity.BaseLoadingActivity
import com.obraren.main.R
import kotlinx.coroutines.launch

@Route(path = "/health/HealthWearClothActivity")
class HealthWearClothActivity : BaseLoadingActivity() {

    private lateinit var healthWearClothFragment: HealthWearClothFragment

    private fun initFragment() {

        lifecycleScope.launch {
            val restored = supportFragmentManager
                .findFragmentByTag(HealthWearClothFragment::class.java.name) as? HealthWearClothFragment
            healthWearClothFragment = (restored ?: HealthWearClothFragment.newInstance()).apply {
                jump(this)
                // Assigned on both new and restored instances, so either one calls finish on this
                // activity.
                backClick = { finish() }
            }
        }
    }

    fun jump(fragment: Fragment) {
        // Skips an already-added fragment, and the class-name tag matches the lookup in
        // initFragment.
        if (fragment.isAdded) return
        val tag = fragment.javaClass.name
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero for both animations removes the enter transition.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_wear_cloth)
        initFragment()
    }
}

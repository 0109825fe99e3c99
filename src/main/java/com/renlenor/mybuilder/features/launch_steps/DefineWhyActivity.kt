/*
 * Places DefineWhyFragment straight into the activity's content view, with no layout of its own.
 */
package com.renlenor.mybuilder.features.launch_steps

import android.os.Bundle
import com.renlenor.mybuilder.base.BaseActivity

/** Hosts DefineWhyFragment; started with "launch_step_extra" (a LaunchStep) and "extra_show_congratulations_activities". */
class DefineWhyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped after recreation, when the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, DefineWhyFragment()).commit()
        }
    }
}

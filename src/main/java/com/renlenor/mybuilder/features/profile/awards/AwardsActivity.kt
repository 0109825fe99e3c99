/*
 * Hosts the awards screens in one container. It starts with the award list. Whenever the shared
 * LearnViewModel publishes a non-null award, it swaps in the share screen for that award and puts
 * the change on the back stack, so Back returns to the list.
 */
package com.renlenor.mybuilder.features.profile.awards

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityAwardListBinding
import com.renlenor.mybuilder.features.learn.LearnViewModel
import com.renlenor.mybuilder.features.learn.models.Award

class AwardsActivity : BaseActivity() {

    private lateinit var learnViewModel: LearnViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAwardListBinding.inflate(layoutInflater).root)

        // Scoped to this activity, so any code that asks this activity for LearnViewModel gets the
        // same instance and the same award value.
        learnViewModel = ViewModelProviders.of(this).get(LearnViewModel::class.java)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // current fragment, and replacing it again would discard that restored screen.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, AwardListFragment.newInstance()).commit()
        }

        learnViewModel.award.observe(this) { award: Award? ->
            if (award != null) {
                // Back-stacked so Back pops to the list. The four animations are, in order, enter,
                // exit, pop enter and pop exit.
                supportFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .setCustomAnimations(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left,
                                R.anim.slide_in_left,
                                R.anim.slide_out_right
                        )
                        .replace(R.id.container, AwardShareFragment.newInstance(award))
                        .commit()
            }
        }
    }
}

/*
 * Starts the app on the Pulse screen. The Learn and Awards buttons each open their own activity,
 * and on a fresh start it asks for the contacts and notification permissions and adds
 * PulseFragment to the container.
 */
package com.renlenor.mybuilder

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityMainBinding
import com.renlenor.mybuilder.features.learn.LearnActivity
import com.renlenor.mybuilder.features.profile.awards.AwardsActivity
import com.renlenor.mybuilder.features.pulse.PulseFragment

/** The launcher: Pulse in the container, with Learn and Awards below it. */
class MainActivity : BaseActivity() {

    /** The profile button needs READ_CONTACTS and the upload notification POST_NOTIFICATIONS. */
    private val askPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bLearn.setOnClickListener { startActivity(Intent(this, LearnActivity::class.java)) }
        binding.bAwards.setOnClickListener { startActivity(Intent(this, AwardsActivity::class.java)) }
        // Runs only on a fresh start. After recreation the fragment manager restores PulseFragment
        // itself, so adding it again would stack a second copy, and the permission prompt is not
        // repeated.
        if (savedInstanceState == null) {
            askPermissions.launch(arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS))
            supportFragmentManager.beginTransaction().add(R.id.container, PulseFragment()).commit()
        }
    }
}

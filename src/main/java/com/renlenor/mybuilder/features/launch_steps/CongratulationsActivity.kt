/*
 * Shows a message screen that the close button dismisses.
 */
package com.renlenor.mybuilder.features.launch_steps

import android.os.Bundle
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityCongratulationsBinding

/** Shows the text it is started with as "extra_message". */
class CongratulationsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCongratulationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives null, which leaves the message empty.
        binding.tvMessage.text = intent.getStringExtra("extra_message")
        binding.bClose.setOnClickListener { finish() }
    }
}

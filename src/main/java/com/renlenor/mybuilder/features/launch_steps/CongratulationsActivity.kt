package com.renlenor.mybuilder.features.launch_steps

import android.os.Bundle
import android.widget.TextView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity

/** Shows the text it is started with as "extra_message". */
class CongratulationsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_congratulations)
        findViewById<TextView>(R.id.tvMessage)!!.text = intent.getStringExtra("extra_message")
        findViewById<TextView>(R.id.bClose)!!.setOnClickListener { finish() }
    }
}

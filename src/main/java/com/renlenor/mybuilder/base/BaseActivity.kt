/*
 * Gives activities an Up arrow in the action bar that acts like the back button.
 */
package com.renlenor.mybuilder.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}

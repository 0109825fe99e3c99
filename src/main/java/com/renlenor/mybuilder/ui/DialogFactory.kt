/*
 * Builds confirmation dialogs whose string resources pass through LocalizationManager.translate
 * before display. The dialog comes back created but not shown, so callers must call show(). Both
 * buttons share one listener, which tells them apart by the which argument.
 */
package com.renlenor.mybuilder.ui

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager

object DialogFactory {

    /** Asks before a scheduled follow-up is removed; the listener gets BUTTON_POSITIVE on yes. */
    fun showRemovePulseSchedule(context: Context, listener: (DialogInterface?, Int) -> Unit): AlertDialog {
        fun t(id: Int) = LocalizationManager.translate(context.getString(id))
        return AlertDialog.Builder(context)
            .setMessage(t(R.string.followup_remove_schedule))
            .setPositiveButton(t(R.string.followup_yes), listener)
            .setNegativeButton(t(R.string.followup_no), listener)
            .create()
    }
}

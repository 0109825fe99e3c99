/*
 * A dialog fragment that lets the user type an hour and pick a minute and AM or PM from spinners,
 * then passes the result to an OnTimePicked listener. setParams must be called before the dialog
 * is created, because onCreateDialog hands the listener the controls to prefill and the OK button
 * reports to it. With a null listener the controls keep their defaults and the result is dropped.
 */
package com.renlenor.mybuilder.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.DialogTimePickerBinding
import com.renlenor.mybuilder.extensions.toast
import com.renlenor.mybuilder.interfaces.OnTimePicked

/** Picks a time of day on a 12-hour clock in quarter hours. */
class MyTimePickerDialog : DialogFragment() {

    private var listener: OnTimePicked? = null

    fun setParams(listener: OnTimePicked) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogTimePickerBinding.inflate(layoutInflater)
        binding.spMinute.adapter = spinnerAdapter(listOf("00", "15", "30", "45"))
        binding.spPartOfDay.adapter = spinnerAdapter(listOf("AM", "PM"))
        listener?.onInit(binding.spMinute, binding.etHour, binding.spPartOfDay)

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setPositiveButton(LocalizationManager.translate(getString(R.string.followup_ok))) { _, _ ->
                val hour = binding.etHour.text.toString().toIntOrNull()
                // An empty or non-numeric hour gives null and 0 or 13 fails the range check.
                // Either way a toast is shown, the listener is not called and the dialog still
                // closes.
                if (hour == null || hour !in 1..12) {
                    requireContext().toast(LocalizationManager.translate(getString(R.string.followup_invalid_hour)))
                } else {
                    // The minute comes from the spinner position, so it relies on the list order
                    // above: position 2 ("30") gives 2 * 15 = 30.
                    listener?.onTimeSet(hour, binding.spMinute.selectedItemPosition * 15, binding.spPartOfDay.selectedItem as String)
                }
            }
            .setNegativeButton(LocalizationManager.translate(getString(R.string.followup_cancel)), null)
            .create()
    }

    private fun spinnerAdapter(items: List<String>) =
        ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
}

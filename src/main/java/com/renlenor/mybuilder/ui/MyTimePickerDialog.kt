package com.renlenor.mybuilder.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.extensions.toast
import com.renlenor.mybuilder.interfaces.OnTimePicked

/** Picks a time of day on a 12-hour clock in quarter hours. */
class MyTimePickerDialog : DialogFragment() {

    private var listener: OnTimePicked? = null

    fun setParams(listener: OnTimePicked) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_time_picker, null)
        val etHour = view.findViewById<EditText>(R.id.etHour)!!
        val minuteSpinner = view.findViewById<Spinner>(R.id.spMinute)!!
        val partOfDay = view.findViewById<Spinner>(R.id.spPartOfDay)!!
        minuteSpinner.adapter = spinnerAdapter(listOf("00", "15", "30", "45"))
        partOfDay.adapter = spinnerAdapter(listOf("AM", "PM"))
        listener?.onInit(minuteSpinner, etHour, partOfDay)

        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(LocalizationManager.translate(getString(R.string.followup_ok))) { _, _ ->
                val hour = etHour.text.toString().toIntOrNull()
                if (hour == null || hour !in 1..12) {
                    requireContext().toast(LocalizationManager.translate(getString(R.string.followup_invalid_hour)))
                } else {
                    listener?.onTimeSet(hour, minuteSpinner.selectedItemPosition * 15, partOfDay.selectedItem as String)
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

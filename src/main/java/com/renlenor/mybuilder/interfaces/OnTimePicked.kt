/*
 * Callbacks for a time picker: prefill its controls, then receive the chosen time.
 */
package com.renlenor.mybuilder.interfaces

import android.widget.EditText
import android.widget.Spinner

interface OnTimePicked {
    fun onTimeSet(hour: Int, minute: Int, partOfDay: String)
    fun onInit(minuteSpinner: Spinner, etHour: EditText, partOfDay: Spinner)
}

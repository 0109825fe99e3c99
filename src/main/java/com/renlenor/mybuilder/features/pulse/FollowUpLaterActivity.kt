/*
 * Lets the user pick a follow-up date and time for the BucketItem passed in as "extra:task",
 * limited to between one day and one year from when the activity was created. It saves through
 * PulseViewModel.followupLater. When updatedTask emits a non-null task, that task is returned as
 * RESULT_OK and the activity finishes. The date picker, the time picker and setQuarterTime all
 * read or change the shared announcementTime. In onCreate, binding must be inflated before
 * initToolbar and updateUI run, because the binding getter asserts non-null.
 */
package com.renlenor.mybuilder.features.pulse

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityFollowupLaterBinding
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.OnTimePicked
import com.renlenor.mybuilder.ui.DialogFactory
import com.renlenor.mybuilder.ui.MyTimePickerDialog
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.Utils
import java.util.Calendar

class FollowUpLaterActivity : BaseActivity() {

    private var _binding: ActivityFollowupLaterBinding? = null
    private lateinit var pulseViewModel: PulseViewModel
    private val binding: ActivityFollowupLaterBinding
        get() = _binding!!

    private lateinit var mBucketItem: BucketItem


    private var minCal = Calendar.getInstance()
    private val maxCal = Calendar.getInstance()

    private var announcementTime: Calendar

    /**
     * minCal becomes this moment plus one day, keeping the current time of day, and maxCal becomes
     * this moment plus one year. Together they bound the date picker.
     */
    init {
        minCal.add(Calendar.DAY_OF_MONTH, 1)
        // Cloned so that later edits to announcementTime never move minCal.
        announcementTime = minCal.clone() as Calendar // default to one day from now

        maxCal.add(Calendar.YEAR, 1)
    }

    companion object {
        fun newInstance(context: Context, task: BucketItem) = Intent(context, FollowUpLaterActivity::class.java).putExtra(
            "extra:task", task)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityFollowupLaterBinding.inflate(layoutInflater)
        pulseViewModel = ViewModelProvider(this).get(PulseViewModel::class.java)

        setContentView(binding.root)

        initToolbar()

        intent?.apply {
            extras?.apply {
                // The extra is required; if it is absent, the non-null assertion throws.
                mBucketItem = getParcelable<BucketItem>("extra:task")!!
                // If Utils.toCalendar throws for the stored followupLaterDate, the time falls back
                // to the default of tomorrow.
                announcementTime = try {
                    Utils.toCalendar(mBucketItem.status.followupLaterDate)
                } catch (e: Exception) {
                    minCal.clone() as Calendar
                }
                updateUI()
            }
        }

        binding.rlDateContainer.setOnClickListener { showDatePickerDialog() }
        binding.rlTimeContainer.setOnClickListener { showTimePickerDialog() }

        binding.actionSave.setOnClickListener {
            // Stays disabled until updatedTask emits a non-null task, so repeated taps do not send
            // repeated saves.
            binding.actionSave.isEnabled = false
            val formattedDate = DateUtil.convertToPulseDate(announcementTime.time)
            pulseViewModel.followupLater(mBucketItem, formattedDate)
        }

        // Emissions from both the save button and the delete confirmation arrive here. Null
        // emissions are ignored, which leaves the save button disabled.
        pulseViewModel.updatedTask.observe( this, { task ->
            if(task !=null){
                binding.actionSave.isEnabled = true
                val intent = Intent().putExtra("extra:task", task)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        // Runs after the extras are read, so the labels show either the parsed time or the
        // default.
        binding.tvDateValue.text = DateUtil.convertDateToString(announcementTime.time)
        binding.tvTimeValue.text = DateUtil.convertTimeToString(announcementTime.time)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any binding access after this point throws, because the getter asserts non-null.
        _binding = null
    }

    private fun initToolbar() {
        setSupportActionBar(binding.mainToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("")
        binding.mainToolbar.navigationIcon?.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
    }

    private fun updateUI() {
        // The delete button is shown only for items that already have a follow-up. Confirming
        // calls followupLater with an empty date string, and its result is handled by the same
        // updatedTask observer.
        if (mBucketItem.hasFollowUp()) {
            binding.deleteBtn.show()
            binding.deleteBtn.setOnClickListener {
                DialogFactory.showRemovePulseSchedule(this) { dialogInterface, action ->
                    if (action == DialogInterface.BUTTON_POSITIVE) {
                        pulseViewModel.followupLater(mBucketItem, "")

                    }
                    // Dismissed for any button, not only the positive one.
                    dialogInterface?.dismiss()

                }.show()
            }

        }
    }


    private fun showDatePickerDialog() {
        // start from the chosen date, but never before the minimum date
        val desiredCal = if (announcementTime.before(minCal)) minCal else announcementTime
        val year = desiredCal.get(Calendar.YEAR)
        val month = desiredCal.get(Calendar.MONTH)
        val day = desiredCal.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog =
            DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
                this.announcementTime.apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, monthOfYear)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                }
                binding.tvDateValue.text = DateUtil.convertDateToString(announcementTime.time)
            }, year, month, day)
        // minCal carries the current time of day, while maxCal is one year ahead.
        datePickerDialog.datePicker.minDate = minCal.timeInMillis
        datePickerDialog.datePicker.maxDate = maxCal.timeInMillis
        datePickerDialog.show()
    }

    private fun showTimePickerDialog() {
        val dialog = MyTimePickerDialog()
        dialog.setParams(object : OnTimePicked {
            override fun onTimeSet(hour: Int, minute: Int, partOfDay: String) {
                // Any partOfDay other than "AM" is treated as PM.
                if (partOfDay == "AM") {
                    // Calendar.HOUR is the 12-hour field (0..11) and is read together with AM_PM.
                    announcementTime.set(Calendar.AM_PM, Calendar.AM)
                } else {
                    announcementTime.set(Calendar.AM_PM, Calendar.PM)
                }
                // hour % 12 maps 12 to 0, so hour 12 with "PM" gives noon and hour 12 with "AM"
                // gives midnight; hour 7 with "PM" gives 19:00.
                announcementTime.set(Calendar.HOUR, hour % 12)
                announcementTime.set(Calendar.MINUTE, minute)
                // Seconds and milliseconds are zeroed, so the saved time falls exactly on the
                // minute.
                announcementTime.set(Calendar.SECOND, 0)
                announcementTime.set(Calendar.MILLISECOND, 0)

                binding.tvTimeValue.text = DateUtil.convertTimeToString(announcementTime.time)
            }

            override fun onInit(minuteSpinner: Spinner, etHour: EditText, partOfDay: Spinner) {
                setQuarterTime(minuteSpinner, etHour, partOfDay)
            }

        })
        dialog.show(supportFragmentManager, "time")
    }

    // init time picker with next quarter time
    // EG if the time is: 6:25 AM, default will be: 6:30 AM
    // IF the time is 11:50 AM, default will be: 12:00 PM
    private fun setQuarterTime(minuteSpinner: Spinner, etHour: EditText, partOfDay: Spinner) {
        val t = announcementTime.clone() as Calendar

        val hour = t[Calendar.HOUR]
        var hourNumStr = ""
        var amPm = t[Calendar.AM_PM]

        // Each minute range picks the next quarter as spinner index 0..3, and 0 stays at index 0.
        // For example, minute 25 falls in 16..30 and selects index 2.
        when (t[Calendar.MINUTE]) {
            0 -> {
                hourNumStr = hour.toString()
                minuteSpinner.setSelection(0)
            }
            in 1..15 -> {
                hourNumStr = hour.toString()
                minuteSpinner.setSelection(1)
            }
            in 16..30 -> {
                hourNumStr = hour.toString()
                minuteSpinner.setSelection(2)
            }
            in 31..45 -> {
                hourNumStr = hour.toString()
                minuteSpinner.setSelection(3)
            }
            in 46..59 -> {
                // Rolls over to the next hour at :00. For example, 11:50 AM gives hour 11, so "12"
                // is shown and AM flips to PM. The calendar itself is left unchanged.
                hourNumStr = (hour + 1).toString()
                // toggle between AM / PM
                if (hour + 1 == 12) {
                    amPm = if (amPm == Calendar.AM) Calendar.PM else Calendar.AM
                }
                minuteSpinner.setSelection(0)

            }
            else -> {
                amPm = Calendar.AM
                minuteSpinner.setSelection(0)
            }
        }

        etHour.setText(if (hourNumStr == "0") "12" else hourNumStr)
        // The AM_PM value is used directly as the spinner index: Calendar.AM is 0 and Calendar.PM
        // is 1.
        partOfDay.setSelection(amPm)

    }

}

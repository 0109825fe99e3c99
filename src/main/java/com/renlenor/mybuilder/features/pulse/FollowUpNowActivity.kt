/*
 * Lets the user write a message to a task's customer and hands it to the device's mail app. It
 * then records the send on the server and returns the updated task to the caller. The task arrives
 * in EXTRA_TASK, the send goes through PulseViewModel.messageSent, and the answer comes back on
 * updatedTask, whose observer sets the result and finishes. The checkbox is read only at that
 * moment, so ticking it after Send still counts.
 */
package com.renlenor.mybuilder.features.pulse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityFollowupNowBinding
import com.renlenor.mybuilder.extensions.toast
import com.renlenor.mybuilder.features.pulse.models.BucketItem

/** Writes the customer a message, records it as sent and returns the task, completed when chosen. */
class FollowUpNowActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context, item: BucketItem) =
            Intent(context, FollowUpNowActivity::class.java).putExtra(PulseFragment.EXTRA_TASK, item)
    }

    private var _binding: ActivityFollowupNowBinding? = null
    private val binding get() = _binding!!
    private lateinit var pulseViewModel: PulseViewModel
    private lateinit var mBucketItem: BucketItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityFollowupNowBinding.inflate(layoutInflater)
        // Bound to this activity, so it is a separate PulseViewModel from the one PulseFragment
        // gets from its own activity; results travel back only through the result intent.
        pulseViewModel = ViewModelProvider(this).get(PulseViewModel::class.java)
        setContentView(binding.root)

        setSupportActionBar(binding.mainToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.mainToolbar.navigationIcon?.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)

        // Launched without EXTRA_TASK, this throws; newInstance always puts it.
        mBucketItem = intent.getParcelableExtra(PulseFragment.EXTRA_TASK)!!
        binding.tvName.text = mBucketItem.customer.getName()
        binding.tvEmail.text = mBucketItem.customer.email
        binding.etMessage.hint = LocalizationManager.translate(getString(R.string.followup_message_hint))
        binding.cbMarkCompleted.text = LocalizationManager.translate(getString(R.string.followup_mark_completed))
        // Same rule as the follow-up screen's Mark as completed button.
        binding.cbMarkCompleted.isVisible = !(mBucketItem.status.completed || mBucketItem.isActive || mBucketItem.isInactive)

        binding.bSend.setOnClickListener { send() }

        pulseViewModel.updatedTask.observe(this) { task ->
            if (task != null) {
                // Changes only the returned task; nothing here sends a completion to the server.
                if (binding.cbMarkCompleted.isChecked) task.status.completed = true
                setResult(Activity.RESULT_OK, Intent().putExtra(PulseFragment.EXTRA_TASK, task))
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun send() {
        val message = binding.etMessage.text.toString().trim()
        if (message.isEmpty()) {
            toast(LocalizationManager.translate(getString(R.string.followup_message_empty)))
            return
        }
        // Stays disabled until the activity finishes, so repeated taps can't record the message
        // more than once.
        binding.bSend.isEnabled = false
        // The mail app is opened first, and the server call follows at once without waiting for
        // the mail to actually go out.
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${mBucketItem.customer.email}"))
            .putExtra(Intent.EXTRA_SUBJECT, LocalizationManager.translate(getString(R.string.followup_subject)))
            .putExtra(Intent.EXTRA_TEXT, message))
        pulseViewModel.messageSent(mBucketItem)
    }
}

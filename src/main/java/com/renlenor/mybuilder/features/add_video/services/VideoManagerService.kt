/*
 * Base for upload services that report progress through one notification per transfer id, rebuilt
 * on each updateNotification call. Subclasses call setEditing when the upload replaces an existing
 * video. This switches the title text, and the flag is passed on with the pause and resume
 * actions. Below 100 percent the notification is ongoing and shows a progress bar. Video transfers
 * also get a pause or resume button whose broadcast goes to UploadService.NotifyActionReceiver.
 */
package com.renlenor.mybuilder.features.add_video.services

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.renlenor.mybuilder.R

/** Shows the progress of an upload in a notification of its own channel. */
abstract class VideoManagerService : JobIntentService() {
    private var isEditing = false

    fun setEditing(editing: Boolean) {
        isEditing = editing
    }

    fun updateNotification(percent: Int, id: Int, isVideo: Boolean, isUploading: Boolean) {
        val manager = NotificationManagerCompat.from(this)
        // Creating a channel that already exists has no effect, so this runs on every update.
        manager.createNotificationChannel(NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
            .setName(getString(R.string.upload_channel)).build())
        val what = getString(if (isVideo) R.string.upload_video else R.string.upload_image)
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(getString(if (isEditing) R.string.upload_updating else R.string.upload_uploading, what))
            .setOnlyAlertOnce(true)
        // At 100 or more the notification shows the done text, has no progress bar and can be
        // dismissed.
        if (percent >= 100) {
            builder.setContentText(getString(R.string.upload_done)).setAutoCancel(true)
        } else {
            builder.setContentText("$percent%").setProgress(100, percent, false).setOngoing(true)
            if (isVideo) {
                // The button offers the opposite of the current state: pause while uploading,
                // resume otherwise.
                val action = if (isUploading) "action_pause" else "action_resume"
                val intent = Intent(this, UploadService.NotifyActionReceiver::class.java)
                    .putExtra(action, true).putExtra("transfer_id", id).putExtra("percent", percent)
                    .putExtra(UploadService.EXTRA_IS_EDITING, isEditing)
                // The transfer id is the request code, so each transfer keeps its own
                // PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with the latest action
                // and percent.
                val pending = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                builder.addAction(0, getString(if (isUploading) R.string.upload_pause else R.string.upload_resume), pending)
            }
        }
        // Notifying with the same id replaces the earlier notification for that transfer.
        manager.notify(id, builder.build())
    }

    companion object {
        const val CHANNEL_ID = "uploads"
    }
}

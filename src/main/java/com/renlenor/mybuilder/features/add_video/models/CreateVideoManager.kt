/*
 * Tracks a video upload made of three parts in App.dataManager. Each part's finish call sets its
 * flag, merges the flags stored by parts that finished earlier for the same uuid, and saves the
 * result. Once all three flags are set, it enqueues the metadata upload through UploadService.
 * DataManager keeps one object per class, so a single video is tracked at a time, and a stored
 * video with another uuid is overwritten.
 */
package com.renlenor.mybuilder.features.add_video.models

import android.content.Context
import android.content.Intent
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.features.add_video.services.UploadService

/**
 * The video being created, kept in App.dataManager: which of its three parts are uploaded, and the
 * metadata to save once all are.
 */
class CreateVideoManager(
    @Expose
    @SerializedName("uuid")
    val uuid: String,
    @Expose
    @SerializedName("metadata")
    val metadata: MetadataJson?,
    @Expose
    @SerializedName("metadataUrl")
    val metadataUrl: String?,
    @Expose
    @SerializedName("videoUploaded")
    var videoUploaded: Boolean = false,
    @Expose
    @SerializedName("imageUploaded")
    var imageUploaded: Boolean = false,
    @Expose
    @SerializedName("thumbnailUploaded")
    var thumbnailUploaded: Boolean = false
) {

    /**
     * Each finish method is called once its part is uploaded, and all three share finish.
     */
    fun finishVideoUpload(context: Context) = finish(context) { videoUploaded = true }

    fun finishImageUpload(context: Context) = finish(context) { imageUploaded = true }

    fun finishThumbnailUpload(context: Context) = finish(context) { thumbnailUploaded = true }

    private fun finish(context: Context, part: () -> Unit) {
        part()
        // Uploads run side by side on their own copies: take the parts others have finished since.
        getUploadingVideo()?.takeIf { it.uuid == uuid }?.let {
            videoUploaded = videoUploaded || it.videoUploaded
            imageUploaded = imageUploaded || it.imageUploaded
            thumbnailUploaded = thumbnailUploaded || it.thumbnailUploaded
        }
        // Saved after the merge, so the next part to finish sees every flag set so far.
        App.dataManager.addObject(this)
        // Example: the video and image are stored as done and the thumbnail finishes now, giving
        // true, true, true. The metadata job is then enqueued with the saved metadata and its url.
        if (videoUploaded && imageUploaded && thumbnailUploaded) {
            UploadService.enqueueWork(context, Intent()
                .putExtra(UploadService.EXTRA_FILE_TYPE, UploadService.FILE_TYPE_METADATA)
                .putExtra(UploadService.EXTRA_METADATA_CONTENT, metadata)
                .putExtra(UploadService.EXTRA_UPLOAD_URL, metadataUrl))
        }
    }

    companion object {
        /**
         * Returns whichever CreateVideoManager DataManager holds, or null when none was saved.
         */
        fun getUploadingVideo(): CreateVideoManager? = App.dataManager.getObject(CreateVideoManager::class.java)
    }
}

/*
 * Uploads the pieces of a video post (the video, an image, a thumbnail image or a metadata JSON)
 * as queued background work, and relays pause, resume and cancel requests. onHandleWork reads the
 * intent extras and either posts the metadata through the API service or calls upload, which
 * streams the file in a PUT body. That body reports progress into a Flowable, which drives the
 * notification and RxBus progress events. All subscriptions go into the shared companion
 * disposables, so a later cancel intent can dispose of them. When an upload ends, the matching
 * CreateVideoManager finish call runs.
 */
package com.renlenor.mybuilder.features.add_video.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log

import androidx.core.app.JobIntentService

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.extensions.toast
import com.renlenor.mybuilder.features.add_video.models.CreateVideoManager
import com.renlenor.mybuilder.features.add_video.models.MetadataJson
import com.renlenor.mybuilder.features.add_video.models.VideoAuthenticationManager
import com.renlenor.mybuilder.utils.FileUtils
import com.renlenor.mybuilder.utils.bus.RxBus
import com.renlenor.mybuilder.utils.bus.RxEvent
import com.renlenor.mybuilder.utils.network.CountingRequestBody

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Runs as a JobIntentService: work is queued through the companion enqueueWork or cancel, both
 * under job id 1.
 */
class UploadService : VideoManagerService() {

    /**
     * Set by upload from each request and forced to FILE_TYPE_VIDEO by pause and resume intents.
     */
    var fileType = FILE_TYPE_VIDEO
    /**
     * Becomes true once an upload subscription is set up, and is passed on to every later
     * updateNotification call.
     */
    var isUploading = false

    /**
     * Picks one path per intent: cancel, then pause, then resume, then a new upload, in that order
     * of checks.
     */
    override fun onHandleWork(intent: Intent) {
        // Clearing the shared disposables disposes of every in-flight upload and metadata call,
        // not only ones started by this instance.
        if (intent.getBooleanExtra("cancel", false)) {
            disposables.clear()
            stopSelf()
            return
        }

        val notifyActionPause = intent.getBooleanExtra("action_pause", false)
        val notifyActionResume = intent.getBooleanExtra("action_resume", false)

        setEditing(intent.getBooleanExtra(EXTRA_IS_EDITING, false))

        Log.d(TAG, "pause / resume: $notifyActionPause/$notifyActionResume")

        // The pause and resume branches read the same extras and make the same updateNotification
        // call with the flag true.
        if (notifyActionPause) {
            val id = intent.getIntExtra("transfer_id", 0)
            val percent = intent.getIntExtra("percent", 0)
            fileType = FILE_TYPE_VIDEO
            updateNotification(percent, id, true, isUploading)
        } else if (notifyActionResume) {
            val id = intent.getIntExtra("transfer_id", 0)
            val percent = intent.getIntExtra("percent", 0)
            fileType = FILE_TYPE_VIDEO
            updateNotification(percent, id, true, isUploading)
        } else {
            val filePath = intent.getStringExtra(EXTRA_FILE_PATH)
            val uuid = intent.getStringExtra(EXTRA_UUID)
            // The local fileType shadows the field. An intent without this extra falls to
            // FILE_TYPE_METADATA, so it needs EXTRA_METADATA_CONTENT.
            val fileType = intent.getIntExtra(EXTRA_FILE_TYPE, FILE_TYPE_METADATA)
            val contentType = intent.getStringExtra(EXTRA_CONTENT_TYPE)
            val url = intent.getStringExtra(EXTRA_UPLOAD_URL)!!

            if (fileType == FILE_TYPE_METADATA) {
                val metadata = intent.getParcelableExtra<MetadataJson>(EXTRA_METADATA_CONTENT)!!
                saveMetadata(metadata, url)
            } else {
                // A retry budget of 2 means an image may be tried up to three times in total.
                upload(filePath!!, uuid!!, fileType, intent, contentType, url, 2)
            }
        }
    }

    /**
     * The result is only logged. An error does not trigger a retry or a notification update.
     */
    private fun saveMetadata(metadata: MetadataJson, url: String) {
        disposables.add(
                App.apiManager.apiService
                        .saveMetadata(VideoAuthenticationManager.buildHeaders(), url, metadata)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<Any>() {
                            override fun onSuccess(result: Any) {
                                Log.d(TAG, "saveMetadata, onSuccess")
                            }

                            override fun onError(e: Throwable) {
                                Log.d(TAG, "saveMetadata, onError = {$e}")
                                e.printStackTrace()
                            }
                        })
        )
    }

    /**
     * Recurses in two cases: a failed image upload with retries left, and a path that is not a
     * file and resolves through FileUtils to another path.
     */
    private fun upload(filePath: String, uuid: String, fileType: Int, intent: Intent, contentType: String?,
                       url: String, retry: Int) {
        val file = File(filePath)
        this@UploadService.fileType = fileType

        Log.d(TAG, "Start upload: fileType = $fileType, filePath = $filePath, uuid = $uuid, uploadUrl = $url, retry = $retry")

        // The same uuid always hashes to the same id, so each progress update for one transfer
        // reuses one notification id.
        val id = uuid.hashCode()
        // Read once per attempt, so the finish callbacks and addObject act on the video that was
        // current when this attempt started.
        val uploadingVideo = CreateVideoManager.getUploadingVideo()

        // A path that does not exist as a file is taken to be a content URI and is resolved in the
        // else branch.
        if (file.exists()) {
            disposables.add(
                    uploadFile(contentType, url, file)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .throttleLatest(1, TimeUnit.SECONDS)
                            .subscribe(
                                    { progress ->
                                        Log.d(TAG, "onNext, progress = {$progress}")
                                        // Progress is a percentage Double, so toInt truncates it:
                                        // for example 37.9 becomes 37.
                                        updateNotification(progress.toInt(), id, fileType == FILE_TYPE_VIDEO, isUploading)
                                        RxBus.publish(RxEvent.EventVideoProgress(progress.toInt()))
                                    },
                                    { error ->
                                        Log.d(TAG, "onError, error = {$error}")
                                        error.printStackTrace()
                                        toast(error.toString())
                                        // if it is a image file -> retry 2 times
                                        if (fileType == FILE_TYPE_IMAGE) {
                                            // The retry count drops by one each time: 2, then 1,
                                            // then 0. At 0, finishUpload runs instead of another
                                            // attempt.
                                            if (retry > 0) {
                                                upload(filePath, uuid, fileType, intent, contentType, url, retry - 1)
                                            } else {
                                                finishUpload(fileType, uploadingVideo)
                                            }
                                        }
                                    },
                                    {
                                        Log.d(TAG, "onComplete")
                                        // throttleLatest may have dropped the final progress
                                        // value, so 100 is posted explicitly before the finish
                                        // steps.
                                        updateNotification(100, id, fileType == FILE_TYPE_VIDEO, isUploading)
                                        RxBus.publish(RxEvent.EventVideoProgress(100))
                                        finishUpload(fileType, uploadingVideo)
                                        App.dataManager.addObject(uploadingVideo)
                                        stopSelf()
                                    })
            )

            // Runs right after subscribing, on the work thread, while callbacks arrive later on
            // the main thread.
            isUploading = true

            // Shows a 0 percent notification at once, before the first throttled progress value
            // arrives.
            updateNotification(0, id, fileType == FILE_TYPE_VIDEO, true)
        } else {
            try {
                // the path may be a content uri, resolve it to a file path
                val uri = Uri.parse(filePath)
                val pathFromUri = FileUtils.getPathFromUri(applicationContext, uri)
                if (pathFromUri == null) {
                    finishUpload(fileType, uploadingVideo)
                } else {
                    // Keeps the same retry budget, because resolving the path is not counted as a
                    // failed attempt.
                    upload(pathFromUri, uuid, fileType, intent, contentType, url, retry)
                }
            } catch (e: Exception) {
                finishUpload(fileType, uploadingVideo)
                e.printStackTrace()
            }

        }
    }

    /**
     * A null uploadingVideo skips the manager call, but the local image or thumbnail file is still
     * deleted. FILE_TYPE_METADATA matches no branch, so nothing happens for it.
     */
    private fun finishUpload(fileType: Int, uploadingVideo: CreateVideoManager?) {
        when (fileType) {
            FILE_TYPE_VIDEO -> uploadingVideo?.finishVideoUpload(applicationContext)
            FILE_TYPE_IMAGE -> {
                uploadingVideo?.finishImageUpload(applicationContext)
                val image = File(Environment.getExternalStorageDirectory().toString() + "/" + FILE_TYPE_IMAGE)
                if (image.exists()) {
                    image.delete()
                }
            }
            FILE_TYPE_THUMBNAIL_IMAGE -> {
                uploadingVideo?.finishThumbnailUpload(applicationContext)
                val thumb = File(Environment.getExternalStorageDirectory().toString() + "/" + FILE_TYPE_THUMBNAIL_IMAGE)
                if (thumb.exists()) {
                    thumb.delete()
                }
            }
        }
    }

    /**
     * blockingGet holds the subscribing io thread while OkHttp writes the body, and the counting
     * body emits progress into this same emitter during that write.
     */
    private fun uploadFile(contentType: String?, url: String, file: File) = Flowable.create<Double>({ emitter ->
        try {
            App.apiManager.apiService
                    .putFile(url, createCountingRequestBody(file, contentType, emitter))
                    .blockingGet()
            emitter.onComplete()
        } catch (e: Exception) {
            // tryOnError is used because the subscriber may already be disposed by a cancel. In
            // that case the error is dropped instead of going to the global RxJava error handler.
            emitter.tryOnError(e)
        }
    }, BackpressureStrategy.LATEST)

    /**
     * Wraps the same counting body as a form part named "upload" under the file's own name.
     */
    private fun createMultipartBody(file: File, contentType: String?, emitter: FlowableEmitter<Double>): MultipartBody.Part {
        Log.d(TAG, "createMultipartBody, fileSize = ${file.length()}")
        return MultipartBody.Part.createFormData("upload", file.name, createCountingRequestBody(file, contentType, emitter))
    }

    private fun createCountingRequestBody(file: File, contentType: String?, emitter: FlowableEmitter<Double>): RequestBody {
        val requestBody = createRequestBody(file, contentType)
        return CountingRequestBody(requestBody, object : CountingRequestBody.Listener {
            override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
                // For example, 5,000,000 bytes written of 20,000,000 gives 25.0. A contentLength
                // of 0 gives NaN or Infinity from the Double division, not an exception.
                emitter.onNext(100.0 * bytesWritten / contentLength)
            }
        })
    }

    private fun createRequestBody(file: File, contentType: String?): RequestBody {
        val type = if (!TextUtils.isEmpty(contentType)) contentType!! else "*/*"
        return file.asRequestBody(type.toMediaType())
    }

    /**
     * Turns a broadcast, such as one from a notification action, into queued work with the same
     * extras.
     */
    class NotifyActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.setClass(context, NotifyActionReceiver::class.java)
            enqueueWork(context, intent)
        }
    }

    companion object {

        private const val TAG = "UploadService"

        // Shared by every instance: a cancel may run in a later service than the upload it stops.
        val disposables = CompositeDisposable()

        @JvmStatic
        fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, UploadService::class.java, 1, intent)
        }

        /**
         * The intent carries only the cancel flag, so onHandleWork returns before it reads any
         * other extra.
         */
        fun cancel(context: Context) {
            val intent = Intent()
            intent.putExtra("cancel", true)
            JobIntentService.enqueueWork(context, UploadService::class.java, 1, intent)
        }

        const val EXTRA_FILE_PATH = "file_path"
        const val EXTRA_FILE_TYPE = "file_type"
        const val EXTRA_CONTENT_TYPE = "content_type"
        const val EXTRA_UUID = "uuid"
        const val EXTRA_METADATA_CONTENT = "metadata_content"
        const val EXTRA_UPLOAD_URL = "upload_url"
        const val EXTRA_IS_EDITING = "is_editing"

        /**
         * These values are compared against EXTRA_FILE_TYPE and select the finish step and the
         * notification flag in upload and finishUpload.
         */
        const val FILE_TYPE_VIDEO = 0
        const val FILE_TYPE_METADATA = 1
        const val FILE_TYPE_IMAGE = 2
        const val FILE_TYPE_THUMBNAIL_IMAGE = 3

        const val FILE_NAME_VIDEO = "video.mp4"
        const val FILE_NAME_METADATA = "metadata.json"
    }
}

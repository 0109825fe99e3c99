/*
 * Drives UploadService against the stub server and checks uploaded bytes, progress events,
 * notifications, retries, metadata saving, content uris and cancelling. Intents are enqueued and
 * held by recordWork, and runWork hands them to the service on the test thread. Uploads finish on
 * other threads, so results are awaited with idleUntil on the "v1" video's uploaded flags.
 */
package com.renlenor.mybuilder.features.add_video

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.JobIntentService
import androidx.core.app.recordWork
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.StubTest
import com.renlenor.mybuilder.features.add_video.models.CreateVideoManager
import com.renlenor.mybuilder.features.add_video.models.MetadataJson
import com.renlenor.mybuilder.features.add_video.services.UploadService
import com.renlenor.mybuilder.features.add_video.services.UploadService.Companion.FILE_TYPE_IMAGE
import com.renlenor.mybuilder.features.add_video.services.UploadService.Companion.FILE_TYPE_THUMBNAIL_IMAGE
import com.renlenor.mybuilder.features.add_video.services.UploadService.Companion.FILE_TYPE_VIDEO
import com.renlenor.mybuilder.utils.bus.RxBus
import com.renlenor.mybuilder.utils.bus.RxEvent
import io.reactivex.disposables.Disposable
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File
import kotlin.random.Random

class UploadServiceTest : StubTest() {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var runWork: (JobIntentService) -> Unit
    private lateinit var service: UploadService
    private val progress = mutableListOf<Int>()
    private lateinit var listening: Disposable
    private val video get() = CreateVideoManager.getUploadingVideo()!!

    @Before
    fun setUp() {
        runWork = recordWork(app, UploadService::class.java)
        service = Robolectric.buildService(UploadService::class.java).create().get()
        listening = RxBus.listen(RxEvent.EventVideoProgress::class.java).subscribe { progress.add(it.progress) }
        App.dataManager.addObject(CreateVideoManager("v1", MetadataJson("My why", null, null, null, null), stub.url + "videos/v1/metadata"))
    }

    @After
    fun tearDown() = listening.dispose()

    /**
     * Seeding Random with the size makes the bytes repeatable, so a test can regenerate them to
     * compare with what the stub received.
     */
    private fun bytes(size: Int) = Random(size).nextBytes(size)

    private fun enqueue(path: String, type: Int, url: String, editing: Boolean = false) = UploadService.enqueueWork(app, Intent()
        .putExtra(UploadService.EXTRA_FILE_PATH, path).putExtra(UploadService.EXTRA_UUID, "v1").putExtra(UploadService.EXTRA_IS_EDITING, editing)
        .putExtra(UploadService.EXTRA_FILE_TYPE, type).putExtra(UploadService.EXTRA_UPLOAD_URL, stub.url + url))

    private fun enqueueFile(size: Int, type: Int, url: String, editing: Boolean = false) =
        enqueue(File(app.cacheDir, "f$type").apply { writeBytes(bytes(size)) }.path, type, url, editing)

    /**
     * The notification is looked up by the uuid's hash, the same number the pause intent carries
     * as transfer_id.
     */
    private fun notification() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification("v1".hashCode())

    @Test
    fun uploadsVideoWithProgressAndNotification() {
        enqueueFile(300_000, FILE_TYPE_VIDEO, "uploads/v1/video.mp4")
        runWork(service)
        // The first notification action is Pause, and its pending intent targets
        // NotifyActionReceiver with action_pause set.
        assertEquals("Pause", notification().actions[0].title)
        val pause = shadowOf(notification().actions[0].actionIntent).savedIntent
        assertEquals(UploadService.NotifyActionReceiver::class.java.name, pause.component!!.className)
        assertTrue(pause.getBooleanExtra("action_pause", false))
        assertEquals("v1".hashCode(), pause.getIntExtra("transfer_id", 0))
        idleUntil { video.videoUploaded }
        // Regenerating the seeded bytes checks that the stub stored the whole file unaltered.
        // Progress then ends at 100, and the notification shows its finished text.
        assertArrayEquals(bytes(300_000), stub.files["uploads/v1/video.mp4"])
        assertEquals(100, progress.last())
        assertEquals("Uploading video", notification().extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Done", notification().extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun pauseKeepsTheUpdatingTitle() {
        enqueueFile(300_000, FILE_TYPE_VIDEO, "uploads/v1/video.mp4", editing = true)
        runWork(service)
        // With editing set, the title reads "Updating video". The pause broadcast is delivered by
        // hand, and the second runWork hands over whatever was enqueued since, after which the
        // title must still be the updating one.
        UploadService.NotifyActionReceiver().onReceive(app, shadowOf(notification().actions[0].actionIntent).savedIntent)
        runWork(service)
        assertEquals("Updating video", notification().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun failedImageIsTriedThreeTimesThenFinished() {
        // The stub refuses this path, so the image fails three times with a toast each time. It
        // still ends up marked finished, while the video flag stays false.
        enqueueFile(1000, FILE_TYPE_IMAGE, "refused/image.jpg")
        runWork(service)
        idleUntil { video.imageUploaded }
        assertEquals(3, ShadowToast.shownToastCount())
        assertFalse(video.videoUploaded)
    }

    @Test
    fun savesMetadataOnceAllPartsAreFinished() {
        app.getSharedPreferences("video", Context.MODE_PRIVATE).edit().putString("video_token", "t1").commit()
        enqueueFile(200_000, FILE_TYPE_VIDEO, "uploads/v1/video.mp4")
        enqueueFile(1000, FILE_TYPE_IMAGE, "uploads/v1/image.jpg")
        enqueueFile(500, FILE_TYPE_THUMBNAIL_IMAGE, "uploads/v1/thumb.jpg")
        runWork(service)
        idleUntil { video.videoUploaded && video.imageUploaded && video.thumbnailUploaded }
        // Once all three parts are finished, a second runWork hands over the work queued
        // meanwhile. The stub then holds the setUp title under "v1".
        runWork(service)
        idleUntil { stub.state["video_metadata"].asJsonObject.has("v1") }
        assertEquals("My why", stub.state["video_metadata"].asJsonObject["v1"].asJsonObject["title"].asString)
    }

    @Test
    fun resolvesContentUriToItsFile() {
        // The content uri has no file path, so it is read through the stream registered on the
        // shadow resolver. Receiving the same 5000 bytes shows the whole stream arrived.
        val uri = Uri.parse("content://media/external/images/7")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes(5000)))
        enqueue(uri.toString(), FILE_TYPE_THUMBNAIL_IMAGE, "uploads/v1/thumb.jpg")
        runWork(service)
        idleUntil { video.thumbnailUploaded }
        assertArrayEquals(bytes(5000), stub.files["uploads/v1/thumb.jpg"])
    }

    @Test
    fun cancelDisposesTheUpload() {
        // The cancel runs in a service of its own, created first because create() runs the main looper.
        val cancelling = Robolectric.buildService(UploadService::class.java).create().get()
        // A 2 MB file keeps the upload running long enough for the cancel to arrive first.
        enqueueFile(2_000_000, FILE_TYPE_VIDEO, "uploads/v1/video.mp4")
        runWork(service)
        UploadService.cancel(app)
        runWork(cancelling)
        assertTrue(shadowOf(cancelling).isStoppedBySelf)
        // Nothing visible changes after a cancel, so the looper runs for about half a second. This
        // gives a still-running upload time to finish or report 100 before the checks.
        repeat(50) {
            idleUntil { true }
            Thread.sleep(10)
        }
        assertFalse(video.videoUploaded)
        assertFalse(100 in progress)
    }
}

package androidx.core.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Robolectric's JobScheduler drops enqueued work: keep what is enqueued for cls instead; the returned
 * function hands it to the service in order, as the scheduler would.
 */
fun recordWork(context: Context, cls: Class<*>): (JobIntentService) -> Unit {
    val recorder = Recorder(ComponentName(context, cls))
    synchronized(JobIntentService.sLock) { JobIntentService.sClassWorkEnqueuer[recorder.mComponentName] = recorder }
    return { service -> while (recorder.work.isNotEmpty()) service.onHandleWork(recorder.work.removeFirst()) }
}

private class Recorder(cn: ComponentName) : JobIntentService.WorkEnqueuer(cn) {
    val work = ArrayDeque<Intent>()

    override fun enqueueWork(work: Intent) {
        this.work.add(work)
    }
}

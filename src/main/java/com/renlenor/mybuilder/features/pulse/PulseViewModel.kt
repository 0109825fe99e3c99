/*
 * Holds the pulse screens' state and talks to the API. Each server call goes through call, which
 * runs it on the IO scheduler and posts the answer into one of the LiveData fields. completeTask
 * answers on completedTask, and followupLater and messageSent answer on updatedTask, which
 * taskUpdated also sets locally. Contact lookups read the device's contacts provider and need
 * READ_CONTACTS.
 */
package com.renlenor.mybuilder.features.pulse

import android.Manifest
import android.app.Application
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.features.pulse.models.Bucket
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread

class PulseViewModel(application: Application) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()
    private val api get() = App.apiManager.apiService

    val buckets = MutableLiveData<List<Bucket>>()

    /** The task to open, null once opened. */
    val openedTask = MutableLiveData<BucketItem?>()

    val completedTask = MutableLiveData<BucketItem?>()

    val updatedTask = MutableLiveData<BucketItem?>()

    /** Posts the API's answer into target. */
    private fun <T : Any> call(request: Observable<T>, target: MutableLiveData<in T>) {
        // postValue is needed because the answer arrives on an IO thread; on error the target
        // keeps its old value. The disposables are held so onCleared can cancel requests still
        // running.
        disposables.add(request.subscribeOn(Schedulers.io()).subscribe({ target.postValue(it) }, { it.printStackTrace() }))
    }

    fun loadBuckets() = call(api.buckets, buckets)

    fun openTask(item: BucketItem) {
        // setValue, so callers must be on the main thread; the same holds for taskUpdated.
        openedTask.value = item
    }

    fun completeTask(item: BucketItem, messageSent: Boolean = false) =
        call(api.completeTask(item.taskId, mapOf("messageSent" to messageSent)), completedTask)

    /** An empty date removes the follow-up. */
    fun followupLater(item: BucketItem, date: String) = call(api.followupLater(item.taskId, mapOf("date" to date)), updatedTask)

    /** Records that a message was sent to the task's customer. */
    fun messageSent(item: BucketItem) = call(api.messageSent(item.taskId), updatedTask)

    /** The device contact with that email; null when there is none or READ_CONTACTS is not granted. */
    fun getContact(email: String): LiveData<Uri?> = MutableLiveData<Uri?>().also { thread { it.postValue(contactUri(email)) } }

    /** Opens the device contact with that email. */
    fun openCustomer(email: String) {
        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK; with no matching
        // contact nothing happens.
        contactUri(email)?.let {
            getApplication<Application>().startActivity(Intent(Intent.ACTION_VIEW, it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private fun contactUri(email: String): Uri? {
        val app = getApplication<Application>()
        // Querying contacts without this permission throws, so the lookup returns null before
        // trying.
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) return null
        // Selects CONTACT_ID from email rows whose address equals the argument exactly; use closes
        // the cursor, and a null cursor also yields null.
        return app.contentResolver.query(Email.CONTENT_URI, arrayOf(Email.CONTACT_ID), "${Email.ADDRESS} = ?", arrayOf(email), null)?.use {
            // Only the first row counts when several contacts share the address; a contact id of
            // 42 becomes the Contacts content URI ending in /42.
            if (it.moveToFirst()) ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, it.getLong(0)) else null
        }
    }

    fun taskUpdated(item: BucketItem) {
        updatedTask.value = item
    }

    override fun onCleared() {
        disposables.clear()
    }
}

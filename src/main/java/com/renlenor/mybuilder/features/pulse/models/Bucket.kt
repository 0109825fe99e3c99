/*
 * A Parcelable, Gson-mapped bucket of pulse tasks with a label, an optional description, a
 * new-task count and the mutable task list that TaskAdapter edits in place. The parcel holds the
 * fields in constructor order, and createFromParcel must read them back in exactly that order.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.features.pulse.adapters.BucketsAdapter

data class Bucket(
    @Expose
    @SerializedName("bucketLabel")
    var bucketLabel: String,
    @Expose
    @SerializedName("bucketDescription")
    val bucketDescription: String? = null,
    @Expose
    @SerializedName("newTasks")
    val newTasks: Int,
    @Expose
    @SerializedName("items")
    val items: MutableList<BucketItem>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Bucket> {
        /**
         * bucketLabel is read with !!, which holds because writeToParcel always writes the
         * non-null label.
         */
        override fun createFromParcel(parcel: Parcel): Bucket {
            return Bucket(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.createTypedArrayList(BucketItem.CREATOR)!!
            )
        }

        override fun newArray(size: Int): Array<Bucket?> {
            return arrayOfNulls(size)
        }
    }

    val isAutoship get() = bucketLabel == BucketsAdapter.TYPE_AUTOSHIP
    val isFirstOrder get() = bucketLabel == BucketsAdapter.TYPE_FIRSTORDER

    /**
     * Replaces the item with the task's taskId; returns its index, or -1 when there is none.
     */
    fun updateItem(task: BucketItem): Int {
        // With taskIds [a, b], a task b replaces index 1 and returns 1; a task c changes nothing
        // and returns -1, so the caller knows which row, if any, to redraw.
        val index = items.indexOfFirst { it.taskId == task.taskId }
        if (index > -1) {
            items[index] = task
        }
        return index
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bucketLabel)
        parcel.writeString(bucketDescription)
        parcel.writeInt(newTasks)
        parcel.writeTypedList(items)
    }
}

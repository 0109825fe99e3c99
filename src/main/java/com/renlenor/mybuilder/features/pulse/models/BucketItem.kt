/*
 * One pulse task, holding the customer, their orders, a status and the bucketType that picks its
 * bucket and its sentence. It travels between screens as a Parcelable, written and read field by
 * field in constructor order. The type checks compare bucketType with BucketsAdapter's constants.
 * status is a val, but its fields can change, as FollowUpNowActivity sets status.completed on it.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.pulse.adapters.BucketsAdapter
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.Utils
import java.util.Calendar

data class BucketItem(
    @Expose
    @SerializedName("taskID")
    val taskId: String,
    @Expose
    @SerializedName("bucketType")
    val bucketType: String,
    @Expose
    @SerializedName("customer")
    val customer: PulseCustomer,
    @Expose
    @SerializedName("orders")
    val orders: List<PulseOrder>,
    @Expose
    @SerializedName("status")
    val status: TaskStatus,
    @Expose
    @SerializedName("toRemove")
    var toRemove: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BucketItem> {
        override fun createFromParcel(parcel: Parcel): BucketItem {
            // toRemove goes through the parcel as 1 or 0, since a Boolean is read back here with
            // readInt.
            return BucketItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(PulseCustomer::class.java.classLoader)!!,
                parcel.createTypedArrayList(PulseOrder.CREATOR)!!,
                parcel.readParcelable(TaskStatus::class.java.classLoader)!!,
                parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<BucketItem?> {
            return arrayOfNulls(size)
        }
    }

    val isAutoship get() = bucketType == BucketsAdapter.TYPE_AUTOSHIP
    val isFirstOrder get() = bucketType == BucketsAdapter.TYPE_FIRSTORDER
    val isActive get() = bucketType == BucketsAdapter.TYPE_ACTIVE
    val isInactive get() = bucketType == BucketsAdapter.TYPE_INACTIVE

    /** A follow-up date that has passed. */
    val isOverdue get() = hasFollowUp() && Utils.toCalendar(status.followupLaterDate).before(Calendar.getInstance())

    /**
     * Null and empty both mean no follow-up, matching followupLater, where an empty date removes
     * one.
     */
    fun hasFollowUp() = !status.followupLaterDate.isNullOrEmpty()

    fun sentMessage() = !status.messageSentDate.isNullOrEmpty()

    /** The bucket's sentence with DATE replaced by the latest order's date. */
    fun getDescriptionMessage(context: Context): String {
        val text = when {
            isAutoship -> R.string.bucket_item_autoship
            isFirstOrder -> R.string.bucket_item_firstorder
            isActive -> R.string.bucket_item_active
            else -> R.string.bucket_item_inactive
        }
        // Any bucketType other than the first three, including unknown ones, falls to the inactive
        // sentence. The DATE token comes from the first order in the list; with no orders,
        // convertToPulseDate gets null.
        return LocalizationManager.translate(context.getString(text))
            .replace("DATE", DateUtil.convertToPulseDate(orders.firstOrNull()?.orderDate))
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeString(bucketType)
        parcel.writeParcelable(customer, flags)
        parcel.writeTypedList(orders)
        parcel.writeParcelable(status, flags)
        // Must mirror createFromParcel: a field added here has to be read there at the same
        // position.
        parcel.writeInt(if (toRemove) 1 else 0)
    }
}

/*
 * Holds a task's completion flag and two optional date strings. Gson reads and writes them as
 * JSON, and Android passes the object between components as a Parcelable.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TaskStatus(
    @Expose
    @SerializedName("completed")
    var completed: Boolean = false,
    @Expose
    @SerializedName("messageSentDate")
    var messageSentDate: String? = null,
    @Expose
    @SerializedName("followupLaterDate")
    var followupLaterDate: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TaskStatus> {
        override fun createFromParcel(parcel: Parcel): TaskStatus {
            // Fields must be read in the order writeToParcel writes them: completed as an int (1
            // for true), then messageSentDate, then followupLaterDate. Adding a field means
            // changing both methods.
            return TaskStatus(
                parcel.readInt() == 1,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TaskStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (completed) 1 else 0)
        parcel.writeString(messageSentDate)
        parcel.writeString(followupLaterDate)
    }
}

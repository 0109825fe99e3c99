/*
 * A launch step's id and done flag, read from the API's JSON and passed between screens as a
 * Parcelable extra.
 */
package com.renlenor.mybuilder.features.launch_steps.data.launch_step

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LaunchStep(
    @Expose
    @SerializedName("id")
    val id: String,
    @Expose
    @SerializedName("done")
    val done: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The boolean is written as 1 or 0, after the id, and createFromParcel reads them in that
        // same order.
        dest.writeInt(if (done) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LaunchStep> {
        /**
         * writeToParcel always writes a non-null id, so the !! holds for parcels it made.
         */
        override fun createFromParcel(source: Parcel) = LaunchStep(source.readString()!!, source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<LaunchStep>(size)
    }
}

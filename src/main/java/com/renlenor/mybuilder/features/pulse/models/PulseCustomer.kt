/*
 * A customer record that Gson fills from JSON keys matching the property names, and that Android
 * can pass between components as a Parcelable. writeToParcel writes the six strings in constructor
 * order and CREATOR.createFromParcel reads them back in the same order, so any added or reordered
 * field must change both together.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulseCustomer(
    @Expose
    @SerializedName("distributorID")
    val distributorID: String,
    @Expose
    @SerializedName("customerID")
    val customerID: String,
    @Expose
    @SerializedName("firstName")
    val firstName: String,
    @Expose
    @SerializedName("lastName")
    val lastName: String,
    @Expose
    @SerializedName("email")
    val email: String,
    @Expose
    @SerializedName("photo")
    val photo: String? = null
) : Parcelable {
    /**
     * createFromParcel uses !! on the first five reads, so a parcel holding null for any of those
     * fields throws; only photo may come back null.
     */
    companion object CREATOR : Parcelable.Creator<PulseCustomer> {
        override fun createFromParcel(parcel: Parcel): PulseCustomer {
            return PulseCustomer(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PulseCustomer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Joins the names with a single space, e.g. "Ana" and "Lee" give "Ana Lee"; an empty lastName
     * leaves a trailing space.
     */
    fun getName(): String {
        return "$firstName $lastName"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(distributorID)
        parcel.writeString(customerID)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(photo)
    }
}

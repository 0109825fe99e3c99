/*
 * A single order line item that Gson reads from JSON, with several keys mapped to differently
 * cased properties such as productSKU to productSku, and that can be parceled for Android.
 * writeToParcel writes the fields in constructor order: three strings, three floats, two ints,
 * then five optional floats each preceded by an int presence flag. createFromParcel must consume
 * exactly the same sequence, because a Parcel carries no field names and any mismatch shifts every
 * later read.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulseOrderDetails(
    @Expose
    @SerializedName("productSKU")
    val productSku: String,
    @Expose
    @SerializedName("productTitle")
    val productTitle: String,
    @Expose
    @SerializedName("productImage")
    val productImage: String? = null,
    @Expose
    @SerializedName("quantity")
    val quantity: Float,
    @Expose
    @SerializedName("estimatedUnitPrice")
    val estimatedUnitPrice: Float,
    @Expose
    @SerializedName("estimatedTotalPrice")
    val estimatedTotalPrice: Float,
    @Expose
    @SerializedName("unitQV")
    val unitQV: Int,
    @Expose
    @SerializedName("unitSV")
    val unitSV: Int,
    @Expose
    @SerializedName("qv")
    val qv: Float? = null,
    @Expose
    @SerializedName("cv")
    val cv: Float? = null,
    @Expose
    @SerializedName("sv")
    val sv: Float? = null,
    @Expose
    @SerializedName("estimatedQV")
    val estimatedQv: Float? = null,
    @Expose
    @SerializedName("estimatedCV")
    val estimatedCv: Float? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PulseOrderDetails> {
        override fun createFromParcel(parcel: Parcel): PulseOrderDetails {
            // productImage may come back null, but productSku and productTitle use !! and throw if
            // the parcel holds null for them.
            return PulseOrderDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<PulseOrderDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productSku)
        parcel.writeString(productTitle)
        // Parcel.writeString accepts null, so productImage needs no presence flag, unlike the
        // nullable Float fields below.
        parcel.writeString(productImage)
        parcel.writeFloat(quantity)
        parcel.writeFloat(estimatedUnitPrice)
        parcel.writeFloat(estimatedTotalPrice)
        parcel.writeInt(unitQV)
        parcel.writeInt(unitSV)

        // Nullable values are prefixed with a presence flag
        if(qv == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(qv)
        }
        if(cv == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(cv)
        }
        if(sv == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(sv)
        }
        // For example, estimatedQv = 2.5 writes int 1 and then float 2.5, while null writes only
        // int 0, so the parcel is one float shorter.
        if(estimatedQv == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(estimatedQv)
        }
        if(estimatedCv == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(estimatedCv)
        }
    }
}

/*
 * A pulse order with totals, shipping fields and line details, built by Gson and passed between
 * screens as a Parcelable. The parcel stores every field in constructor order. Each of the four
 * optional Float amounts goes out as a presence flag followed by the value, because Parcel has no
 * nullable float. createFromParcel reads the same sequence back, so both sides must change
 * together.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.utils.DateUtil

data class PulseOrder(
    @Expose
    @SerializedName("orderID")
    val orderId: String,
    @Expose
    @SerializedName("orderDate")
    val orderDate: String,
    @Expose
    @SerializedName("currencyCode")
    val currencyCode: String? = null,
    @Expose
    @SerializedName("subTotalAmount")
    val subTotalAmount: Float? = null,
    @Expose
    @SerializedName("estimatedSubTotalAmount")
    val estimatedSubTotalAmount: Float? = null,
    @Expose
    @SerializedName("qv")
    val qv: Float? = null,
    @Expose
    @SerializedName("cv")
    val cv: Float? = null,
    @Expose
    @SerializedName("carrier")
    val carrier: String? = null,
    @Expose
    @SerializedName("shippingAddress1")
    val shippingAddress1: String? = null,
    @Expose
    @SerializedName("shippingCity")
    val shippingCity: String? = null,
    @Expose
    @SerializedName("shippingState")
    val shippingState: String? = null,
    @Expose
    @SerializedName("shippingZip")
    val shippingZip: String? = null,
    @Expose
    @SerializedName("shippingCountry")
    val shippingCountry: String? = null,
    @Expose
    @SerializedName("orderDetails")
    val orderDetails: List<PulseOrderDetails>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PulseOrder> {
        override fun createFromParcel(parcel: Parcel): PulseOrder {
            // orderId and orderDate are read with !!, which holds as long as they were written
            // non-null; the other strings may come back null.
            return PulseOrder(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createTypedArrayList(PulseOrderDetails.CREATOR)!!
            )
        }

        override fun newArray(size: Int): Array<PulseOrder?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Recomputed on every access from the raw orderDate string.
     */
    val orderDateForDisplay: String get() = DateUtil.convertToPulseDate(orderDate)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * With qv = null this writes just 0; with qv = 1.5 it writes 1 then 1.5, and the reader sees 1
     * and reads one float. Leaving out the flag would shift every later field.
     */
    private fun writeFloat(parcel: Parcel, value: Float?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(value)
        }
    }

    /**
     * The sequence is id, date, currency, four flagged floats, carrier, five shipping strings,
     * then the typed detail list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(orderDate)
        parcel.writeString(currencyCode)
        writeFloat(parcel, subTotalAmount)
        writeFloat(parcel, estimatedSubTotalAmount)
        writeFloat(parcel, qv)
        writeFloat(parcel, cv)
        parcel.writeString(carrier)
        parcel.writeString(shippingAddress1)
        parcel.writeString(shippingCity)
        parcel.writeString(shippingState)
        parcel.writeString(shippingZip)
        parcel.writeString(shippingCountry)
        // Read back with PulseOrderDetails.CREATOR, so the details must be Parcelable too.
        parcel.writeTypedList(orderDetails)
    }
}

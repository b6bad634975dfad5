/*
 * Makes a setup link target, an optional body plus a url, Parcelable, writing the body's parcel
 * data before the url string.
 */
package fi.pridarel.core.dealer.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CardsSetupLinkTarget(
    val body: CardsSetupTargetBody?,
    val url: String
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, body then url; changing one order
     * without the other misreads the parcel, and a null url becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CardsSetupTargetBody::class.java.classLoader),
        parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(body, flags)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardsSetupLinkTarget> {
        override fun createFromParcel(parcel: Parcel): CardsSetupLinkTarget {
            return CardsSetupLinkTarget(parcel)
        }

        override fun newArray(size: Int): Array<CardsSetupLinkTarget?> {
            return arrayOfNulls(size)
        }
    }
}

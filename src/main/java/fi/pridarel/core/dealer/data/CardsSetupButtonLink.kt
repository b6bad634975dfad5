/*
 * Makes the optional setup link target Parcelable so it can be passed in a Bundle, delegating to
 * the target's own Parcelable code.
 */
package fi.pridarel.core.dealer.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CardsSetupButtonLink(
    val target: CardsSetupLinkTarget?
) : Parcelable {
    /**
     * The class loader lets the reader find CardsSetupLinkTarget's CREATOR; a target written as
     * null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CardsSetupLinkTarget::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(target, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardsSetupButtonLink> {
        override fun createFromParcel(parcel: Parcel): CardsSetupButtonLink {
            return CardsSetupButtonLink(parcel)
        }

        override fun newArray(size: Int): Array<CardsSetupButtonLink?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Makes the two setup body strings Parcelable so a CardsSetupLinkTarget can carry them in its
 * parcel.
 */
package fi.pridarel.core.dealer.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CardsSetupTargetBody(
    val form_token: String,
    val setup_intent_secret: String
) : Parcelable {
    /**
     * Reads form_token then setup_intent_secret, matching writeToParcel; both are plain strings,
     * so a swapped order would swap the values silently, and null reads become empty strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(form_token)
        parcel.writeString(setup_intent_secret)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardsSetupTargetBody> {
        override fun createFromParcel(parcel: Parcel): CardsSetupTargetBody {
            return CardsSetupTargetBody(parcel)
        }

        override fun newArray(size: Int): Array<CardsSetupTargetBody?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Enumerates the kinds of price; Gson maps each lowercase JSON string to its constant through
 * SerializedName.
 */
package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class PriceType {
    @SerializedName("trialing")
    TRIALING,

    @SerializedName("recurring")
    RECURRING,

    @SerializedName("prepaid")
    PREPAID,

    @SerializedName("preview")
    PREVIEW,

    /**
     * Serialized as "onetime", with no underscore.
     */
    @SerializedName("onetime")
    ONETIME
}

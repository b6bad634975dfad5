/*
 * Lists token and authorization failure reasons, which Gson reads from snake_case strings through
 * SerializedName.
 */
package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class Reason {
    @SerializedName("access_token_invalid")
    ACCESS_TOKEN_INVALID,

    @SerializedName("access_token_not_found")
    ACCESS_TOKEN_NOT_FOUND,

    @SerializedName("form_token_expired")
    FORM_TOKEN_EXPIRED,

    @SerializedName("unauthorized")
    UNAUTHORIZED
}

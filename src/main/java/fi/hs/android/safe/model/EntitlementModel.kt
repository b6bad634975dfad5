package fi.hs.android.safe.model

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.auth.Entitlement

/**
 * One entitlement of the user profile: its [key] and the [value] the account service gives it.
 */
@JsonClass(generateAdapter = true)
data class EntitlementModel(override val key: String, val value: String) : Entitlement

/*
 * Gson model pairing an identifier string with its identifier_type string.
 */
package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName

data class ExternalId (
    @SerializedName("identifier_type")
    val identifierType: String,
    @SerializedName("identifier")
    val identifier: String,
)

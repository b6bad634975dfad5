/*
 * Holds one external identifier, which Gson fills from the JSON keys identifier_type and
 * identifier.
 */
package fi.selbenix.booklibraryui.metadata

import com.google.gson.annotations.SerializedName

data class ExternalId(
    @SerializedName("identifier_type") val identifierType: String,
    @SerializedName("identifier") val identifier: String
)

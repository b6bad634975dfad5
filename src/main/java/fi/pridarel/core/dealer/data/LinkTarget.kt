package fi.pridarel.core.dealer.data

import androidx.annotation.Keep

import com.google.gson.JsonElement

import java.io.Serializable

/**
 * body keeps the raw JSON and is not mapped to a type.
 */
@Keep
data class LinkTarget(
    val url: String,
    val action: String,
    val method: String,
    val body: JsonElement
) : Serializable

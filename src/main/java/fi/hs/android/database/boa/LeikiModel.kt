/*
 * Holds an article's keyword lists for the Leiki interface, read from JSON keys equal to the
 * property names. Every absent list key yields an empty list and an absent articleId yields null,
 * so an empty object still parses.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.Leiki

@JsonClass(generateAdapter = true)
data class LeikiModel(
    @Json(name = "articleId")
    val articleId: String? = null,
    @Json(name = "kwLoc")
    override val kwLoc: List<String> = emptyList(),
    @Json(name = "kwComp")
    override val kwComp: List<String> = emptyList(),
    @Json(name = "kwInd")
    override val kwInd: List<String> = emptyList(),
    @Json(name = "kwCont")
    override val kwCont: List<String> = emptyList(),
    @Json(name = "kwIab2")
    override val kwIab2: List<String> = emptyList(),
    @Json(name = "brandsf")
    override val brandsf: List<String> = emptyList(),
) : Leiki

package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

/**
 * An ad page between the sections of an edition, known by its position.
 */
@JsonClass(generateAdapter = true)
data class EditionAd(val position: String) : EditionPart()

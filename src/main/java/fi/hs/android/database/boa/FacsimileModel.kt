/*
 * Implements RawFacsimile with guid and product, both required when read by
 * FacsimileModelJsonAdapter.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.RawFacsimile

@JsonClass(generateAdapter = true)
data class FacsimileModel(

    override val guid: String,
    override val product: String

) : RawFacsimile

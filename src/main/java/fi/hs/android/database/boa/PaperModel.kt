/*
 * A Paper whose four string properties come straight from JSON, with no defaults.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.Paper

@JsonClass(generateAdapter = true)
data class PaperModel(
    override val title: String,
    override val url: String,
    override val collection: String,
    override val productTag: String
) : Paper

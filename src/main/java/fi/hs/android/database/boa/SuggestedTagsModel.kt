package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.SuggestedTags

/**
 * The suggested-tags lane item; SuggestedTagsModelJsonAdapter reads title and url as required.
 */
@JsonClass(generateAdapter = true)
data class SuggestedTagsModel(override val title: String, override val url: String) : SuggestedTags(), LaneItemRaw

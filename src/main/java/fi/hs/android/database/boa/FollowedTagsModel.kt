package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.FollowedTags

/**
 * The followed-tags lane item; FollowedTagsModelJsonAdapter reads title and url as required.
 */
@JsonClass(generateAdapter = true)
data class FollowedTagsModel(override val title: String, override val url: String) : FollowedTags(), LaneItemRaw

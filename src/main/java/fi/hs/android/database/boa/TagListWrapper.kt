package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

/**
 * A list of tags as the backend wraps it, e.g. suggested or personal tags.
 */
@JsonClass(generateAdapter = true)
data class TagListWrapper(val tags: List<TagModel>)

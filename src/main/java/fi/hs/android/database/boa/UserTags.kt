/*
 * Holds the list of TagModel items found under the JSON key usertags.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTags(val usertags: List<TagModel>)

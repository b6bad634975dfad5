/*
 * Comment-section data for an item, read by Moshi through its generated adapter; all four fields
 * are required.
 */
package fi.hs.android.database.boa

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.Comments

@Keep
@JsonClass(generateAdapter = true)
data class CommentsModel(
    override val isVisible: Boolean,
    override val hasEnded: Boolean,
    override val totalComments: Int,
    override val widgetUrl: String
) : Comments

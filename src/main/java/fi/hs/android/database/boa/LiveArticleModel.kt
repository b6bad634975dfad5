/*
 * Live-article state read from JSON, where isLive defaults to false when absent.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.LiveArticle

@JsonClass(generateAdapter = true)
data class LiveArticleModel(
    override val isLive: Boolean = false,
    override val liveTitle: String?
) : LiveArticle

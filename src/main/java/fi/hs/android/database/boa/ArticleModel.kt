/*
 * Maps a deserialized article JSON object onto the Article interface. Raw fields such as the split
 * body, the layout key string and the wrapped lane items are turned into the interface's typed
 * values once, in property initializers at construction, so later reads do no further work. Only
 * the date getter is worked out again on each access.
 */
package fi.hs.android.database.boa

import com.fenravo.android.extensions.toLowerCaseUs
import com.fenravo.android.throwIfDebug
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.model.LaneItem

@JsonClass(generateAdapter = true)
data class ArticleModel(
    override val id: String,
    override val publishDate: Long,
    override val modified: Boolean,
    override val modifiedDate: Long,
    override val analyticsMetadata: AnalyticsMetadataModel,
    override val adMetadata: AdMetadataModel,
    internal val splitBody: List<ArticleBodyPartRaw> = emptyList(),
    override val externalUrl: String?,
    override val mainHeader: String,
    override val showPaywall: Boolean,
    override val paidType: String?,
    override val ingress: String?,
    override val sectionTitle: String?,
    override val sectionId: Long?,
    override val shareUrl: String?,
    override val mainTag: TagModel?,
    override val tags: List<TagModel>,
    @Json(name = "layoutModel")
    val _layoutModel: String,
    override val listTitle: String?,
    override val byLine: String?,
    override val mainPicture: BoaPictureModel?,
    override val mainVideo: VideoModel?,
    override val cookingDuration: String?,
    override val portionSize: String?,
    override val calories: String?,
    override val links: List<LinkModel> = emptyList(),
    override val storyLogo: String?,
    override val sectionTheme: String?,
    @Json(name = "topLaneItems")
    internal val _topLaneItems: List<LaneItemWrapper> = emptyList(),
    @Json(name = "bottomLaneItems")
    internal val _bottomLaneItems: List<LaneItemWrapper> = emptyList(),
    override val liveArticle: LiveArticleModel?,
    override val surveyId: String? = id,
    override val surveyUrl: String?
) : Article {

    // Reports modifiedDate when modified is true, otherwise publishDate.
    override val date: Long
        get() = if (modified) modifiedDate else publishDate

    // Raw parts whose bodyPart() yields null are dropped, so body can be shorter than splitBody:
    // three raw parts with one null result give two parts.
    override val body: List<ArticleBodyPart> = splitBody.mapNotNull { it.bodyPart() }

    // Unknown layout keys fail in debug builds and fall back to the L layout otherwise
    override val layoutModel: Article.LayoutModel =
        Article.LayoutModel.values().find { layoutModel -> layoutModel.keys.contains(_layoutModel.toLowerCaseUs()) }
            ?: throwIfDebug("unknown article layout model '$_layoutModel' in article $id") { Article.LayoutModel.ARTICLE_LAYOUT_L }

    // A missing topLaneItems key leaves the default empty list, so the result is empty too.
    override val topLaneItems: List<LaneItem> = _topLaneItems.unwrapToLaneItems()
    // Built the same way from the bottomLaneItems key.
    override val bottomLaneItems: List<LaneItem> = _bottomLaneItems.unwrapToLaneItems()
}

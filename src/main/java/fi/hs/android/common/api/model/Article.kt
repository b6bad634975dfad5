package fi.hs.android.common.api.model

import fi.hs.android.common.api.providers.Tag

/**
 * A news article with its body and metadata.
 */
interface Article : ArticleBase {

    /**
     * Layout of the article screen; [keys] are the backend's names for it.
     */
    enum class LayoutModel(vararg val keys: String) {
        ARTICLE_LAYOUT_TOTALHTML("totalhtml"),
        ARTICLE_LAYOUT_L("l"),
        ARTICLE_LAYOUT_XXL("xxl"),
        ARTICLE_LAYOUT_COLUMN("column"),
        ARTICLE_LAYOUT_XL_TITLE_TOP("xl_title_top"),
        ARTICLE_LAYOUT_XL_PICTURE_TOP("xl_picture_top"),
        ARTICLE_LAYOUT_ADVERT("advert"),
        ARTICLE_LAYOUT_CARTOON("cartoon"),
        ARTICLE_LAYOUT_NYT("nyt"),
        ARTICLE_LAYOUT_RECIPE("recipe"),
        ARTICLE_LAYOUT_EDITION("edition")
    }

    val publishDate: Long
    val modified: Boolean
    val modifiedDate: Long
    val analyticsMetadata: AnalyticsMetadata
    val adMetadata: AdMetadata
    val externalUrl: String?
    val ingress: String?
    val sectionTitle: String?
    val sectionId: Long?
    val shareUrl: String?
    val mainTag: Tag?
    val tags: List<Tag>
    val listTitle: String?
    val byLine: String?
    val mainPicture: BoaPicture?
    val mainVideo: Video?
    val cookingDuration: String?
    val portionSize: String?
    val calories: String?
    val links: List<Link>
    val liveArticle: LiveArticle?
    val surveyId: String?
    val surveyUrl: String?
    val body: List<ArticleBodyPart>
    val layoutModel: LayoutModel
    val topLaneItems: List<LaneItem>
    val bottomLaneItems: List<LaneItem>
}

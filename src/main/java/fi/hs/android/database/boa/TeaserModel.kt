/*
 * Holds one teaser as parsed from JSON and derives its id, style, highlight flag, navigation
 * target and date views from the constructor fields. Derived properties are set up in declaration
 * order, so each one can read those declared above it.
 */
package fi.hs.android.database.boa

import android.content.Context
import com.fenravo.android.function.Reader
import com.fenravo.android.throwIfDebug
import com.fenravo.android.time.Timestamp
import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.StyleType
import fi.hs.android.common.api.model.Target
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.database.DatabaseUtils

/**
 * The generated Moshi adapter uses the Kotlin default values whenever the JSON leaves those fields
 * out, for example links becomes an empty list.
 */
@JsonClass(generateAdapter = true)
data class TeaserModel(
    val assetId: Long?,
    override val displayDate: Long,
    override val mainHeader: String,
    override val ingress: String?,
    override val ingressIFrame: IFrameModel?,
    override val vignette: VignetteModel?,
    override val liveArticle: LiveArticleModel?,
    override val picture: BoaPictureModel?,
    override val hasVideo: Boolean,
    override val editorName: String?,
    override val category: String?,
    override val theme: String,
    override val sectionTheme: String?,
    override val storyLogo: String?,
    override val negative: Boolean = false,
    override val infoRowEnabled: Boolean? = true,
    val externalUrl: String?,
    override val links: List<TeaserModel> = emptyList(),
    override val paidType: String?,
    override val showPaywall: Boolean = true,
    override val peAnalyticsMetadata: PeAnalyticsMetadataModel?,
    override val additionalHeader: String?,
) : Teaser(), LaneItemRaw {

    /**
     * A null assetId gives an empty id, while 123 gives "123".
     */
    override val id = assetId?.toString().orEmpty()
    /**
     * This must stay below id, because initializers run in order and moving it up would pass a
     * null id.
     */
    override val styleType: StyleType = StyleType.getStyleType(theme, id)
    override val highlight = styleType == StyleType.ARTICLE_TEASER_HIGHLIGHT

    /**
     * When both assetId and externalUrl are set, assetId wins.
     */
    override val target: Target =
        when {
            // An asset ID points to a local article
            assetId != null -> Target.ArticleId(assetId.toString())

            // Otherwise the external URL is used
            externalUrl != null -> Target.Url(externalUrl)

            // Neither is set: fails in debug builds, falls back to an empty URL otherwise
            else -> throwIfDebug("Teaser must have either assetId or externalUrl") {
                Target.Url("")
            }
        }

    /**
     * Formatting waits until a Context is supplied, and a zero date gives an empty string.
     */
    override val formattedDate: Reader<Context, String> = Reader { context ->
        if (date == 0L) "" else DatabaseUtils.formattedArticleDate(context, date)
    }
    /**
     * Unlike formattedDate, this is computed once when the object is built.
     */
    override val absoluteTime: Timestamp.AbsoluteTime = Timestamp.AbsoluteTime.create(date)

}

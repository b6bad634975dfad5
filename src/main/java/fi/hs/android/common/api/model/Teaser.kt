package fi.hs.android.common.api.model

import android.content.Context
import com.fenravo.android.function.Reader
import com.fenravo.android.time.Timestamp

/**
 * A teaser is a condensed version of an article.
 *
 * It contains most of the same properties as [Article], however only as much
 * data as is needed to show the teaser itself.
 *
 */
abstract class Teaser : LaneItem(), ArticleBase {

    abstract val category: String?
    abstract val formattedDate: Reader<Context, String>

    abstract val negative: Boolean
    abstract val target: Target
    abstract val vignette: Vignette?
    abstract val theme: String?

    abstract val highlight: Boolean
    abstract val picture: BoaPicture?

    abstract val displayDate: Long
    abstract val absoluteTime: Timestamp.AbsoluteTime

    /**
     * ArticleBase.date always reports displayDate unless a subclass overrides date again.
     */
    override val date: Long get() = displayDate

    abstract val liveArticle: LiveArticle?
    abstract val styleType: StyleType
    abstract val links: List<Teaser>

    abstract val ingress: String?

    abstract val ingressIFrame: IFrame?

    abstract val additionalHeader: String?

    // Should the teaser's info row be shown
    abstract val infoRowEnabled: Boolean?

    abstract val peAnalyticsMetadata: PeAnalyticsMetadata?

    abstract val hasVideo: Boolean
    abstract val editorName: String?
}

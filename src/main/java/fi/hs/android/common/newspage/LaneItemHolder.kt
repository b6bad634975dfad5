/*
 * Reads display data from a LaneItem for holders that expose one. Every typed accessor goes
 * through teaserProperty, so it yields null unless the item is a Teaser. The show flags build on
 * those accessors to decide whether a vignette, a live marker or a picture is present.
 */
package fi.hs.android.common.newspage

import com.fenravo.android.extensions.isTrue
import com.fenravo.android.isNotNull
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.model.IFrame
import fi.hs.android.common.api.model.LaneItem
import fi.hs.android.common.api.model.LiveArticle
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.model.Vignette

interface LaneItemHolder {
    val laneItem: LaneItem

    /**
     * Generic helper property for getting a property from [Teaser]s.
     */
    private fun <T> teaserProperty(function: (Teaser) -> T) =
        (laneItem as? Teaser)?.run(function)

    val liveArticle: LiveArticle?
        get() = teaserProperty { it.liveArticle }
    val picture: BoaPicture?
        get() = teaserProperty { it.picture }
    val vignette: Vignette?
        get() = teaserProperty { it.vignette }
    val isPictureTypeVideo: Boolean
        get() = teaserProperty { it.hasVideo }.isTrue()
    val mainHeader: String?
        get() = teaserProperty { it.mainHeader }
    val ingress: String?
        get() = teaserProperty { it.ingress }
    val ingressIFrame: IFrame?
        get() = teaserProperty { it.ingressIFrame }

    /**
     * A vignette whose title is missing, empty or only whitespace counts as not shown.
     */
    val showVignette: Boolean
        get() = !vignette?.title.isNullOrBlank()
    val showLiveArticle: Boolean
        get() = liveArticle?.isLive.isTrue()
    val showPicture: Boolean
        get() = picture.isNotNull()
}

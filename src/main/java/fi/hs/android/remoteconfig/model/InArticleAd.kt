/*
 * Holds one in-article ad slot from remote config, with its ad settings, its position and the
 * article origins it shows in.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class InArticleAd(
    override val config: AdConfig,
    override val position: Int,
    val visibleIn: Set<RemoteConfig.Ads.ArticleOrigin> = emptySet(),
    val visibleIfSubscribed: Boolean = true,
) : RemoteConfig.Ads.InArticleAd {
    override fun visibleIn(articleOrigin: RemoteConfig.Ads.ArticleOrigin) =
        visibleIn.contains(articleOrigin)

    /**
     * The ad is hidden only when the flag is false and the reader has a valid subscription, so by
     * default subscribers see it.
     */
    override fun isHiddenBySubscription(hasAnyValidSubscription: Boolean): Boolean =
        !visibleIfSubscribed && hasAnyValidSubscription
}

/*
 * Wraps the list of in-article ads from remote config, which is empty when none are given.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class InArticleAds(
    override val ads: List<InArticleAd> = emptyList(),
) : RemoteConfig.Ads.InArticleAds

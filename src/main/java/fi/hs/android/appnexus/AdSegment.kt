/*
 * Wraps a lazily created banner ad as a recycler-view segment that stays empty until it has both a
 * loaded ad and an active state. The ad is created only when the segment is first attached to a
 * RecyclerView inside an AppCompatActivity, and is stored in an observable. A latched "has been
 * active" flag is joined with that observable to form the value the segment publishes. Each
 * publish triggers update, which emits a dummy top row and, when an ad is present, an ad row that
 * adDelegate binds by moving the ad's layout into its container. Companion factories differ only
 * in which loader call builds the ad and which string becomes the identifier.
 */
package fi.hs.android.appnexus

import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenravo.android.extensions.appCompatActivity
import com.fenravo.android.isNotNull
import com.fenravo.android.extensions.removeFromParent
import fi.hs.android.appnexus.databinding.AppnexusAdSegmentBinding
import fi.hs.android.appnexus.databinding.AppnexusDummyTopViewBinding
import fi.hs.android.common.api.common.Size
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Ad
import fi.hs.android.common.api.model.AdMetadata
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.AdProvider
import fi.hs.android.common.api.providers.AppNexusAd
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.Visibility
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging

/**
 * onAttached builds the ad from the hosting activity. It is called at most once while an ad is
 * held, so it may return null to allow a later retry.
 */
class AdSegment(
    isActive: Observable<Boolean>,
    identifier: String,
    val onAttached: (appCompatActivity: AppCompatActivity) -> AppNexusAd?
) :
    Segment<AppNexusAd?>() {

    val appNexusAdObservable: MutableObservable<AppNexusAd?> = mutableObservable(null)

    val hasBeenActive: MutableObservable<Boolean> = mutableObservable(false)

    /**
     * The visibility follows only whether an ad exists, not the active flag.
     */
    override val visibility: Visibility =
        Visibility.create(appNexusAdObservable.map { it.isNotNull() })

    /**
     * The lambda returns the active flag, so once the segment turns active the change loop stops
     * and hasBeenActive stays true even if isActive later goes false.
     */
    private val activeSubscription = isActive.runAndOnChangeUntilTrue { isActive ->
        hasBeenActive.value = isActive
        isActive
    }

    // The ad is only published once the segment has been active at least once
    override val observable: Observable<AppNexusAd?> =
        hasBeenActive.join(appNexusAdObservable) { it, ad -> if (ad == null || !it) null else ad }

    companion object {

        /**
         * The identifier is the placement suffix. The inventory code is built from context, the
         * article's page category, that suffix and the optional id suffix.
         */
        fun createArticleAdSegment(
            adConfig: RemoteConfig.Ads.AdConfig,
            adIdSuffix: Int?,
            adProvider: AdProvider,
            article: Article,
            context: Context,
            isActive: Observable<Boolean>,
            height: Int,
            @StyleRes themeRes: Int?
        ): AdSegment =
            AdSegment(
                isActive,
                adConfig.placementSuffix
            ) { appCompatActivity ->
                val adProviderLoader =
                    adProvider.getAppNexusAdProviderLoader(appCompatActivity, article.adMetadata)
                adProviderLoader.getArticleBannerView(
                    adProviderLoader.getInventoryCode(
                        context,
                        article.adMetadata.pageCategory,
                        adConfig.placementSuffix,
                        adIdSuffix,
                    ),
                    adConfig.sizes.toList(),
                    height,
                    themeRes
                )
            }

        fun createInArticleAdSegment(
            adConfig: RemoteConfig.Ads.AdConfig,
            adIdSuffix: Int?,
            adProvider: AdProvider,
            article: Article,
            context: Context,
            isActive: Observable<Boolean>,
            height: Int,
            @StyleRes themeRes: Int?
        ): AdSegment =
            AdSegment(
                isActive,
                adConfig.placementSuffix
            ) { appCompatActivity ->
                val adProviderLoader =
                    adProvider.getAppNexusAdProviderLoader(appCompatActivity, article.adMetadata)
                adProviderLoader.getInArticleBannerView(
                    adProviderLoader.getInventoryCode(
                        context,
                        article.adMetadata.pageCategory,
                        adConfig.placementSuffix,
                        adIdSuffix,
                    ),
                    adConfig.sizes.toList(),
                    height,
                    themeRes
                )
            }

        /**
         * Always active, and the loader gets null metadata. The inventory code doubles as the
         * identifier.
         */
        fun createCoverAdV2Segment(
            inventoryCode: String,
            sizes: List<Size>,
            arrowDownDelay: Long,
            adProvider: AdProvider,
            height: Int,
            onAdLoadingFinished: ((Boolean) -> Unit)?,
            @StyleRes themeRes: Int?
        ) = AdSegment(
            immutableObservable(true),
            inventoryCode
        ) { appCompatActivity ->
            adProvider.getAppNexusAdProviderLoader(appCompatActivity, null)
                .getCoverAdV2BannerView(
                    inventoryCode,
                    arrowDownDelay,
                    height,
                    sizes,
                    onAdLoadingFinished,
                    themeRes
                )
        }

        /**
         * The ad's position string serves as both the identifier and the banner's placement
         * argument.
         */
        fun createNewsFeedAdSegment(ad: Ad, adMetadata: AdMetadata?, adProvider: AdProvider, height: Int, @StyleRes themeRes: Int?): AdSegment =
            AdSegment(immutableObservable(true), ad.position) { appCompatActivity ->
                adProvider.getAppNexusAdProviderLoader(appCompatActivity, adMetadata)
                    .getNewsFeedBannerView(ad.position, ad.sizes, height, themeRes)
            }
    }

    /**
     * Runs on each published value. If topIndex is 0, a dummy top row is placed at position 0
     * before the ad. A null ad yields only that row, or nothing otherwise.
     */
    override val update: SegmentTransaction.(appNexusAd: AppNexusAd?) -> Unit = {
        logger.debug { "appnexus AdSegment update ad: $it" }
        if (topIndex == 0) {
            add(
                BindingDelegate.create(
                    AppnexusDummyTopViewBinding::inflate
                ), 0
            )
        }
        if (it != null) {
            // The identifier's hash becomes the holder's second value, so segments with equal
            // identifiers share it.
            add(adDelegate, AdViewHolder(it, identifier.hashCode()))
        }
    }

    /**
     * Writing this property emits through appNexusAdObservable, which re-evaluates visibility and
     * observable.
     */
    var appNexusAd: AppNexusAd? by appNexusAdObservable

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        logger.debug { "appnexus AdSegment onAttachedToRecyclerView recyclerView: $recyclerView" }
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.appCompatActivity?.also {
            // The null check stops a detach and reattach cycle from building a second ad while the
            // first is still held.
            if (appNexusAd == null) {
                appNexusAd = onAttached(it)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The ad is kept on detach and only its layout is hidden.
        with(appNexusAd?.layout) {
            this?.visibility = View.GONE
        }
    }
}

/**
 * Shared by every AdSegment. The binder reparents the ad's existing layout rather than inflating a
 * new one.
 */
val adDelegate =
    BindingDelegate.create<AdViewHolder, AppnexusAdSegmentBinding>(
        AppnexusAdSegmentBinding::inflate
    ) { binding, data ->
        with(data.appNexusAd) {
            onAttach()
            // The ad view may still be attached to a previously bound holder
            layout.removeFromParent()
            // Clears any view left from an earlier bind so the container holds only this ad.
            binding.layout_2.removeAllViews()
            // Adding a view that still has a parent throws IllegalStateException, so this must
            // follow the removeFromParent call above.
            binding.layout_2.addView(data.appNexusAd.layout)
        }
    }

/**
 * A file-level logger shared by the update lambda and the attach callback.
 */
private val logger = KotlinLogging.logger {}

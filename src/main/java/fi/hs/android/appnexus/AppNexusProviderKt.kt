/*
 * Provides the factory that builds an AppNexusProviderImpl and helpers shared by every instance: a
 * provider counter, a logger, and conversions from ad metadata into targeting values. subCat turns
 * the page category into sub_cat pairs, and adView finds the ad view inside a result's layout.
 */
package fi.hs.android.appnexus

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AdMetadata
import fi.hs.android.common.api.model.Leiki
import fi.hs.android.common.api.providers.AdProvider
import fi.hs.android.common.api.providers.AppNexusProvider
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.state.UserEntitlements
import fi.fenravo.kit.sanomakit_analytics_base.events.SKLeikiInformation
import info.ljungqvist.yaol.Observable
import mu.KLogger
import mu.KotlinLogging

/**
 * The parameters are in a different order from the constructor's; each one is passed through
 * unchanged, with remoteConfig as the config observable.
 */
@SuppressLint("StaticFieldLeak")
fun appNexusProvider(appNexusAdvertisement: AppNexusAdvertisement,
                     buildConfigProvider: BuildConfigProvider,
                     consents: Consents,
                     settings: Settings,
                     userEntitlements: UserEntitlements,
                     activity: AppCompatActivity,
                     adProvider: AdProvider,
                     remoteConfig: Observable<out RemoteConfig>,
                     safe: Safe): AppNexusProvider {
    return AppNexusProviderImpl(
            activity,
            remoteConfig,
            consents,
            settings,
            appNexusAdvertisement,
            adProvider,
            safe,
            userEntitlements,
            buildConfigProvider)
}

/**
 * Incremented on each provider construction and never reset.
 */
internal var providerCount: Int = 0

internal val logger: KLogger = KotlinLogging.logger {}

/**
 * Copies the six keyword fields one by one into a new object.
 */
internal fun Leiki.toSKLeikiInformation(): SKLeikiInformation {
    val sKLeikiInformation = SKLeikiInformation()
    sKLeikiInformation.leikiLocation = this.kwLoc
    sKLeikiInformation.leikiCompany = this.kwComp
    sKLeikiInformation.leikiIndustry = this.kwInd
    sKLeikiInformation.leikiContent = this.kwCont
    sKLeikiInformation.leikiIAB = this.kwIab2
    sKLeikiInformation.leikiSmartSegments = this.brandsf
    return sKLeikiInformation
}

/**
 * Splits pageFullCategory on commas and slashes, drops blank parts, and puts pageSubCategory in
 * front unless it is already listed. For example, "news/world" with subcategory "europe" gives
 * sub_cat pairs europe, news, world. A null full category gives null.
 */
val AdMetadata.subCat: List<Pair<String, String>>?
    get() =
        pageFullCategory?.split("[,/]".toRegex())
                ?.filter(String::isNotBlank)
                ?.let { categories ->
                    pageSubCategory?.takeIf { !categories.contains(it) }
                            ?.let { listOf(it).plus(categories) }
                            ?: categories
                }
                ?.map { "sub_cat" to it }

/**
 * Null when the layout has no view with the id adView.
 */
val AppNexusProvider.AdResult.adView: SnapAdView?
    get() = this.layout.findViewById(R.id.adView)

/*
 * Turns a view type into the final web URL for that view. The factory returns an anonymous
 * SafeUrlProvider. Its getSafeUrl reads the current remote config and picks an endpoint getter for
 * the view type. It then merges view-specific placeholder parameters with config-wide defaults,
 * adds cookie consent and logs the result. For some view types the parameters embed the login and
 * registration URLs, so getSafeUrl calls itself to build them first.
 */
package fi.hs.android.safe

import com.fenravo.android.extensions.logd
import fi.hs.android.common.api.auth.SafeUrlProvider
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.Endpoints
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.network.pageParamsOfNotNull
import fi.hs.android.common.api.network.toFinalUrl
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging

/**
 * Used only to log each URL that getSafeUrl returns.
 */
private val logger = KotlinLogging.logger {}

fun safeUrlProvider(
    remoteConfigComponent: Observable<out RemoteConfig>,
    urlUtils: UrlUtils
): SafeUrlProvider {
    return object : SafeUrlProvider {
        override fun getSafeUrl(viewType: SafeViewType): FinalUrl {
            // The config is read once per call, but each nested getSafeUrl call from getParams
            // reads the value again.
            val remoteConfig = remoteConfigComponent.value
            val url =
                when (viewType) {
                    is SafeViewType.SocialLogin ->
                        getUrl(urlUtils, viewType, remoteConfig) { it.safe.socialLogin }
                    is SafeViewType.Subscribe ->
                        getFlavoredUrl(urlUtils, viewType, remoteConfig) { it.safe.subscribe }
                    is SafeViewType.Fue ->
                        getFlavoredUrl(urlUtils, viewType, remoteConfig) { it.safe.fue }
                    is SafeViewType.Registration ->
                        getUrl(urlUtils, viewType, remoteConfig) { it.safe.registration }
                    is SafeViewType.SoftPaywall ->
                        getFlavoredUrl(urlUtils, viewType, remoteConfig) { it.safe.softPaywall }
                    is SafeViewType.DirectLogin ->
                        getUrl(urlUtils, viewType, remoteConfig) { it.safe.login }
                    is SafeViewType.Paywall ->
                        getUrl(urlUtils, viewType, remoteConfig) { it.safe.paywall }
                    is SafeViewType.DirectUrl -> viewType.url.toFinalUrl()
                }
            // Cookie consent is added on every branch, DirectUrl included, so the login and
            // registration URLs embedded by getParams already carry it.
            return urlUtils.addCookieConsent(url).logd(logger) { "Safe URL:$it" }
        }

        private fun getFlavoredUrl(
            utils: UrlUtils,
            type: SafeViewType,
            config: RemoteConfig,
            rawUrlGetter: (Endpoints) -> (BackendFlavor) -> String
        ): FinalUrl {
            // Both parameter sets are Sets of pairs, so an identical placeholder/value pair
            // appearing in both collapses into one entry.
            return utils.getFlavoredUrl(getParams(type) + defaultParams(config), rawUrlGetter)
        }

        /**
         * Adapts a getter that ignores the flavor to the curried shape that getFlavoredUrl
         * expects, so both paths share one parameter-building route.
         */
        private fun getUrl(
            utils: UrlUtils,
            type: SafeViewType,
            config: RemoteConfig,
            rawUrlGetter: (Endpoints) -> String
        ): FinalUrl {
            // The backend flavor is ignored; the same raw URL is used for every flavor.
            return getFlavoredUrl(utils, type, config) { { _ -> rawUrlGetter(it) } }
        }

        /**
         * Keys are placeholder tokens in braces, each paired with the string that should replace
         * it.
         */
        private fun getParams(viewType: SafeViewType): Set<Pair<String, String>> {
            return when (viewType) {
                is SafeViewType.Paywall -> {
                    // The nested calls end after one level, because DirectLogin and Registration
                    // fall through to the empty else branch.
                    pageParamsOfNotNull(
                        "{paywallType}" to viewType.paywallType,
                        "{articleId}" to viewType.articleId,
                        "{facsimileProductTag}" to viewType.productTag,
                        "{loginUrl}" to getSafeUrl(SafeViewType.DirectLogin).value,
                        "{registrationUrl}" to getSafeUrl(SafeViewType.Registration).value
                    )
                }

                is SafeViewType.SocialLogin -> {
                    pageParams(
                        "{socialLoginProvider}" to viewType.provider,
                        "{externalSocialAccessToken}" to viewType.token
                    )
                }

                is SafeViewType.Subscribe, is SafeViewType.Fue, is SafeViewType.SoftPaywall -> {
                    // These three view types need only the login URL, built through the full
                    // getSafeUrl path.
                    pageParams("{loginUrl}" to getSafeUrl(SafeViewType.DirectLogin).value)
                }
                else -> pageParams()
            }
        }

        /**
         * Added for every view type except DirectUrl. The auth flags become strings through
         * toString, so enabled Facebook auth gives the pair ("{allowFacebookAuth}", "true").
         */
        private fun defaultParams(config: RemoteConfig): Set<Pair<String, String>> {
            return config.facebookAuthEnabled.toPageParams("{allowFacebookAuth}") +
                config.googleAuthEnabled.toPageParams("{allowGoogleAuth}") +
                urlUtils.getUrl { safe.parameters.accessToken }
                    .value
                    .toPageParams("{accessTokenUri}") +
                urlUtils.getUrl { safe.parameters.loginDone }
                    .value
                    .toPageParams("{redirectUri}")
        }
    }
}

/**
 * Works on any receiver, including null, which Kotlin's toString renders as "null". The result is
 * a single key/value pair passed to pageParams.
 */
fun Any?.toPageParams(key: String): Set<Pair<String, String>> = pageParams(key to this.toString())

/*
 * Builds a UrlUtils that turns endpoint templates into final URLs for the current backend flavor
 * and profile id, on top of CookieConsentHandler. Each method gets a raw URL, either from an
 * Endpoints selector or from a direct flavor-to-URL function, and passes it to
 * TemplateUrlHandler.formatUrl with the params, flavor, safe and a profile id supplier. Plain
 * methods read the current values of the two observables once per call. Observable methods join
 * the two observables, so the URL is rebuilt whenever either one changes. Opt methods return null
 * without formatting when the endpoint has no URL for the flavor.
 */
package fi.hs.android.common.network

import android.content.Context
import fi.hs.android.common.profileIdOrAnonymousProfileIdObservable
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.Endpoints
import fi.hs.android.common.api.config.defaultBackendFlavor
import fi.hs.android.common.api.config.endpoints
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Observable

/**
 * All four arguments are captured by the returned object and used on every URL call, not just at
 * construction.
 */
fun urlUtils(
    consents: Consents,
    safe: Safe,
    settings: Settings,
    context: Context
): UrlUtils =

    object : CookieConsentHandler(consents), UrlUtils {
        private val profileIdOrAnonymousProfileIdObservable: Observable<String> =
            context.profileIdOrAnonymousProfileIdObservable(safe)

        // Delegates to the observable, so each read in the synchronous getters sees the id current
        // at call time.
        private val profileIdOrAnonymousProfileId: String by profileIdOrAnonymousProfileIdObservable

        // A null flavor in settings falls back to context.defaultBackendFlavor, so every URL
        // below always gets a non-null flavor.
        private val flavorObservable: Observable<BackendFlavor> =
            settings.backendFlavorObservable.map { flavor ->
                flavor ?: context.defaultBackendFlavor
            }

        // Read through the observable, like the profile id, so the synchronous getters follow
        // flavor changes made in settings.
        private val flavor: BackendFlavor by flavorObservable

        private val templateUrlHandler = TemplateUrlHandler(context)

        // The Endpoints selector is applied to context.endpoints, and the result is invoked with
        // the current flavor to get the raw template.
        override fun getFlavoredUrl(params: Set<Pair<String, String>>, rawUrlGetter: Endpoints.() -> (BackendFlavor) -> String): FinalUrl =
            templateUrlHandler.formatUrl(context.endpoints.rawUrlGetter().invoke(flavor), params, flavor, safe) {
                // Passed as a supplier, so formatUrl receives the id through the lambda rather
                // than as a plain argument.
                profileIdOrAnonymousProfileId
            }

        override fun getFlavoredUrlOpt(params: Set<Pair<String, String>>, rawUrlGetter: Endpoints.() -> (BackendFlavor) -> String?): FinalUrl? =
            context.endpoints.rawUrlGetter().invoke(flavor)?.let {
                templateUrlHandler.formatUrl(it, params, flavor, safe) {
                    profileIdOrAnonymousProfileId
                }
            }

        // The selector is reapplied on every joined emission, so both the endpoint and the flavor
        // passed to it follow the current value.
        override fun getFlavoredUrlObservable(params: Set<Pair<String, String>>, rawUrlGetter: Endpoints.() -> (BackendFlavor) -> String): Observable<FinalUrl> =
            flavorObservable.join(profileIdOrAnonymousProfileIdObservable) { flavor, profileIdOrAnonymousProfileId ->
                templateUrlHandler.formatUrl(context.endpoints.rawUrlGetter().invoke(flavor), params, flavor, safe) {
                    // Uses the joined value rather than the delegated property, so the id matches
                    // the emission that triggered this rebuild.
                    profileIdOrAnonymousProfileId
                }
            }

        override fun getFlavoredUrlOptObservable(params: Set<Pair<String, String>>, rawUrlGetter: Endpoints.() -> (BackendFlavor) -> String?): Observable<FinalUrl?> =
            // The endpoint getter is resolved once; only the flavor lookup follows the observables
            context.endpoints.rawUrlGetter().let { rawFlavoredUrl ->
                flavorObservable.join(profileIdOrAnonymousProfileIdObservable) { flavor, profileIdOrAnonymousProfileId ->
                    rawFlavoredUrl(flavor)?.let {
                        templateUrlHandler.formatUrl(it, params, flavor, safe) {
                            profileIdOrAnonymousProfileId
                        }
                    }
                }
            }

        // Skips the Endpoints lookup; the caller supplies the flavor-to-URL mapping directly.
        override fun getFlavoredUrl(rawUrl: (BackendFlavor) -> String, params: Set<Pair<String, String>>): FinalUrl =
            templateUrlHandler.formatUrl(rawUrl(flavor), params, flavor, safe) {
                profileIdOrAnonymousProfileId
            }

        // Same join as the selector overload, but rawUrl is called afresh with each emitted
        // flavor.
        override fun getFlavoredUrlObservable(rawUrl: (BackendFlavor) -> String, params: Set<Pair<String, String>>): Observable<FinalUrl> =
            flavorObservable.join(profileIdOrAnonymousProfileIdObservable) { flavor, profileIdOrAnonymousProfileId ->
                templateUrlHandler.formatUrl(rawUrl(flavor), params, flavor, safe) {
                    profileIdOrAnonymousProfileId
                }
            }
    }

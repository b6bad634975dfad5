/*
 * Defines how FinalUrl values are built from endpoint URLs that may vary by BackendFlavor,
 * together with a set of key-value parameters. Results come in plain, nullable and Observable
 * forms. Implementers supply the abstract flavored and cookie-consent methods. The getUrl defaults
 * wrap a flavor-independent URL or Endpoints getter in a lambda that ignores the flavor, then
 * delegate to the matching flavored method. Parameters default to pageParams(), which is an empty
 * set.
 */
package fi.hs.android.common.api.network

import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.Endpoints
import info.ljungqvist.yaol.Observable

interface UrlUtils {
    fun getFlavoredUrl(
        params: Set<Pair<String, String>>,
        rawUrlGetter: Endpoints.() -> (BackendFlavor) -> String
    ): FinalUrl

    fun addCookieConsent(url: FinalUrl): FinalUrl

    fun addCookieConsent(url: String): String

    /**
     * Takes the flavor-to-URL function directly instead of reading it from Endpoints, and puts it
     * first, so getUrl(rawUrl) can pass { rawUrl } positionally.
     */
    fun getFlavoredUrl(
        rawUrl: (BackendFlavor) -> String,
        params: Set<Pair<String, String>>
    ): FinalUrl

    /**
     * The getter may return null for a flavor, which is why the result is nullable.
     */
    fun getFlavoredUrlOpt(
        params: Set<Pair<String, String>>,
        rawUrlGetter: Endpoints.() -> (BackendFlavor) -> String?
    ): FinalUrl?

    fun getFlavoredUrlObservable(
        params: Set<Pair<String, String>>,
        rawUrlGetter: Endpoints.() -> (BackendFlavor) -> String
    ): Observable<FinalUrl>

    fun getFlavoredUrlObservable(
        rawUrl: (BackendFlavor) -> String,
        params: Set<Pair<String, String>>
    ): Observable<FinalUrl>

    fun getFlavoredUrlOptObservable(
        params: Set<Pair<String, String>>,
        rawUrlGetter: Endpoints.() -> (BackendFlavor) -> String?
    ): Observable<FinalUrl?>

    fun getUrl(
        rawUrl: String,
        params: Set<Pair<String, String>> = pageParams()
    ): FinalUrl = getFlavoredUrl({ rawUrl }, params)

    /**
     * The outer braces form the Endpoints receiver lambda, and the inner braces form the flavor
     * function, which ignores its BackendFlavor and evaluates rawUrlGetter on the captured
     * Endpoints.
     */
    fun getUrl(
        params: Set<Pair<String, String>> = pageParams(),
        rawUrlGetter: Endpoints.() -> String
    ): FinalUrl = getFlavoredUrl(params) { { rawUrlGetter(this) } }

    fun getUrlOpt(
        params: Set<Pair<String, String>> = pageParams(),
        rawUrlGetter: Endpoints.() -> String?
    ): FinalUrl? = getFlavoredUrlOpt(params) { { rawUrlGetter(this) } }

    fun getUrlObservable(
        rawUrl: String,
        params: Set<Pair<String, String>> = pageParams(),
    ): Observable<FinalUrl> = getFlavoredUrlObservable({ rawUrl }, params)

    fun getUrlObservable(
        params: Set<Pair<String, String>> = pageParams(),
        rawUrlGetter: Endpoints.() -> String
    ): Observable<FinalUrl> = getFlavoredUrlObservable(params) { { rawUrlGetter(this) } }

    fun getUrlOptObservable(
        params: Set<Pair<String, String>> = pageParams(),
        rawUrlGetter: Endpoints.() -> String?
    ): Observable<FinalUrl?> = getFlavoredUrlOptObservable(params) { { rawUrlGetter(this) } }
}

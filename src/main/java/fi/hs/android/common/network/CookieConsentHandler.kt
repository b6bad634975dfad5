/*
 * Writes the user's consent state into URLs as query parameters. Five boolean consent observables
 * are turned into numbers with toInt and joined into one string of the form
 * sppd<n>-spcx<n>-spam<n>-spma<n>-spad<n>. That string and the consent UUID are read through
 * delegated properties each time a URL is built. The String and FinalUrl overloads all end in the
 * three-argument String version.
 */
package fi.hs.android.common.network

import com.fenravo.android.orThrowIfDebug
import com.fenravo.android.extensions.toInt

import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.toFinalUrl
import fi.hs.android.common.api.providers.Consents

import info.ljungqvist.yaol.Observable

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

open class CookieConsentHandler(consents: Consents) {
    private val consentStringObservable: Observable<String> = consents
        .sppdObservable.toInt()
        .join(
            consents.spcxObservable.toInt(),
            consents.spamObservable.toInt(),
            consents.spmaObservable.toInt(),
            consents.spadObservable.toInt(),
        ) { sppd, spcx, spam, spma, spad ->
            "sppd$sppd-spcx$spcx-spam$spam-spma$spma-spad$spad"
        }

    val consentString: String by consentStringObservable

    private val consentUUIDObservable: Observable<String?> = consents.consentUUIDObservable

    val consentUUIDString: String? by consentUUIDObservable

    fun addCookieConsent(url: String): String =
        addCookieConsent(url, consentString, consentUUIDString)

    fun addCookieConsent(url: FinalUrl): FinalUrl =
        addCookieConsent(url, consentString, consentUUIDString)

    fun addCookieConsent(url: FinalUrl, consentString: String, consentUUIDString: String?): FinalUrl =
        addCookieConsent(url.value, consentString, consentUUIDString).toFinalUrl()

    /**
     * setQueryParameter replaces any existing value, so repeated calls never duplicate parameters,
     * and cc is always forced to no. A null UUID still sets consentUUID, with no value.
     */
    fun addCookieConsent(url: String, consentString: String, consentUUIDString: String?): String {
        val urlWithConsent: String? = url.toHttpUrlOrNull()
            ?.newBuilder()
            ?.setQueryParameter("T_ccs", consentString)
            ?.setQueryParameter("cc", "no")
            ?.setQueryParameter("consentUUID", consentUUIDString)
            ?.build()
            ?.toString()
        // A URL that OkHttp cannot parse gives null here, and orThrowIfDebug's lambda supplies the
        // unchanged url.
        return urlWithConsent.orThrowIfDebug("cannot parse $url") { url }
    }
}

/**
 * Used above to turn each consent flag into the number placed in the consent string.
 */
fun Observable<Boolean>.toInt(): Observable<Int> =
    map { it.toInt() }

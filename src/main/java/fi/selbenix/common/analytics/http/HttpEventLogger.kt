package fi.selbenix.common.analytics.http

import android.content.Context
import fi.selbenix.common.Log
import fi.selbenix.common.analytics.AppInstallIdentifier
import fi.selbenix.common.analytics.Event
import fi.selbenix.common.analytics.LibraryEventLogger
import fi.selbenix.common.privacypolicy.PrivacyPolicyConsentInterface
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.common.urldownload.URLDownloadQueue
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

/**
 * Sends each event as the HTTP requests that the analytics configuration lists for its name. The
 * request's url, headers and body are mustache templates rendered over the event's attributes, the
 * session and the bound parameters. A request that names a privacy policy consent key is sent only
 * when that consent is given.
 */
class HttpEventLogger(
    private val configuration: HttpAnalyticsConfiguration,
    private val defaultAttributes: Map<String, Any?>?,
    private val queue: URLDownloadQueue,
    private val userAgent: String,
    private val privacyPolicyConsentProvider: PrivacyPolicyConsentProvider,
    private val sessionTimeoutMillis: Long?,
) : LibraryEventLogger {

    /** Hands out the consent state when an event is sent; null means no consent is known yet. */
    fun interface PrivacyPolicyConsentProvider {
        fun privacyPolicyConsent(): PrivacyPolicyConsentInterface?
    }

    private var installId: String? = null
    private var sessionId: String? = null
    private var sessionEndedAt: Long? = null

    fun onCreate(context: Context) {
        installId = (AppInstallIdentifier.provider
            ?: AppInstallIdentifier(context.getSharedPreferences("fi.selbenix.analytics", Context.MODE_PRIVATE))).id
    }

    override fun startSession() {
        sessionId = UUID.randomUUID().toString()
        sessionEndedAt = null
    }

    /** Keeps the session when it ended less than the timeout ago, else starts a new one. */
    override fun resumeSession() {
        val endedAt = sessionEndedAt
        if (sessionId == null || (endedAt != null && System.currentTimeMillis() - endedAt > (sessionTimeoutMillis ?: SESSION_TIMEOUT))) {
            startSession()
        } else {
            sessionEndedAt = null
        }
    }

    override fun endSession() {
        sessionEndedAt = System.currentTimeMillis()
    }

    override fun onEvent(event: Event) {
        val requests = configuration.events?.get(event.name) ?: return
        val consent = privacyPolicyConsentProvider.privacyPolicyConsent()
        val context = contextFor(event, consent)
        for (request in requests) {
            val key = request.requiredPrivacyPolicyConsentKey
            if (key != null && consent?.hasPrivacyConsentForKey(key) != true) {
                continue
            }
            send(request, context)
        }
    }

    private fun contextFor(event: Event, consent: PrivacyPolicyConsentInterface?): Map<String, Any?> {
        val context = HashMap<String, Any?>()
        configuration.external?.let { context.putAll(it) }
        defaultAttributes?.let { context.putAll(it) }
        event.attributes?.let { context.putAll(it) }
        context["event_name"] = event.name
        context["session_id"] = sessionId
        context["app_install_id"] = installId
        context["user_agent"] = userAgent
        context["timestamp"] = System.currentTimeMillis()
        if (consent != null) {
            configuration.boundParameters?.forEach { it?.injectIntoContext(context, consent) }
        }
        // Attributes that need a consent the user has not given are left out.
        for (key in configuration.consentKeys) {
            if (consent?.hasPrivacyConsentForKey(key) != true) {
                configuration.attributesForConsentKey(key).forEach { context.remove(it) }
            }
        }
        return context
    }

    private fun send(request: HttpAnalyticsEvent, context: Map<String, Any?>) {
        val url = HttpEventMustacheBodyRenderer.renderTemplate(request.url, context) ?: return
        val download = try {
            queue.getUrlDownloadFactory().downloadToMemory(URL(url))
        } catch (e: Exception) {
            Log.error("Analytics url '$url' is not valid", e)
            return
        }
        download.requestMethod = URLDownload.RequestMethod.fromString(request.method ?: "GET")
        download.setRequestHeader("User-Agent", userAgent)
        request.headers?.forEach { (name, value) ->
            HttpEventMustacheBodyRenderer.renderTemplate(value, context)?.let { download.setRequestHeader(name, it) }
        }
        val body = when (request.outputMode) {
            HttpAnalyticsEvent.OutputMode.TEXT -> HttpEventMustacheBodyRenderer.renderTemplate(request.body, context)
            HttpAnalyticsEvent.OutputMode.JSON -> HttpEventMustacheBodyRenderer.renderTemplate(request.bodyJson, context, true)
                ?.also { download.contentType = "application/json" }
            HttpAnalyticsEvent.OutputMode.FORM -> request.bodyParameters?.mapNotNull { (name, value) ->
                HttpEventMustacheBodyRenderer.renderTemplate(value, context)?.let { name + "=" + URLEncoder.encode(it, "UTF-8") }
            }?.joinToString("&")?.also { download.contentType = "application/x-www-form-urlencoded" }
        }
        if (body != null) {
            download.bytesToUpload = body.toByteArray()
        }
        queue.queueDownload(download)
    }

    private companion object {
        const val SESSION_TIMEOUT = 30 * 60 * 1000L
    }
}

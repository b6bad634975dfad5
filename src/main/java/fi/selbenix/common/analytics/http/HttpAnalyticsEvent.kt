/*
 * Describes one HTTP request to send for an analytics event, as Gson fills it: method, URL,
 * headers, an optional consent key, and up to three body forms. outputMode picks which body form
 * applies, and every field is open so subclasses can override it.
 */
package fi.selbenix.common.analytics.http

import com.google.gson.annotations.SerializedName

open class HttpAnalyticsEvent {
    open val method: String? = null
    open val url: String? = null
    open val headers: HashMap<String, String>? = null

    @SerializedName("body_parameters")
    open val bodyParameters: HashMap<String, String>? = null
    open val body: String? = null

    @SerializedName("body_json")
    open val bodyJson: String? = null

    @SerializedName("required_privacy_policy_consent_key")
    open val requiredPrivacyPolicyConsentKey: String? = null

    enum class OutputMode {
        TEXT,
        JSON,
        FORM,
    }

    /**
     * The priority is body, then body_json, then body_parameters. For example, with both body and
     * body_json set the mode is TEXT, and with none of them set it also falls back to TEXT.
     */
    open val outputMode: OutputMode
        get() = when {
            body != null -> OutputMode.TEXT
            bodyJson != null -> OutputMode.JSON
            bodyParameters != null -> OutputMode.FORM
            else -> OutputMode.TEXT
        }

    /**
     * Leaves out body, body_json and the consent key.
     */
    override fun toString(): String {
        return "HttpAnalyticsEvent{" +
                "bodyParameters=" + bodyParameters +
                ", method='" + method + '\'' +
                ", url='" + url + '\'' +
                ", headers=" + headers +
                '}'
    }
}

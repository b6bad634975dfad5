/*
 * Holds environment options, the account state and an analytics API, and uses them to build
 * placeholder values for analytics URLs and to send analytics GET requests.
 * getAnalyticsPlaceholders starts from the caller's passthrough variables and writes device, user,
 * consent and ad identifiers over them. It reads the account state synchronously. logUrls
 * subscribes to one request per non-blank URL and keeps every subscription in a shared
 * CompositeDisposable.
 */
package fi.pridarel.core.player

import fi.pridarel.core.authentication.AuthenticationState
import fi.pridarel.core.base.utils.BackendProfile
import fi.pridarel.core.base.utils.helpers.WebUtils
import fi.pridarel.core.player.analytics.AnalyticsApi
import io.reactivex.disposables.CompositeDisposable
import java.security.NoSuchAlgorithmException
import timber.log.Timber

abstract class PridarelEnv(
    open val options: PridarelEnvOptions,
    open val account: AuthenticationState,
    val backendProfile: BackendProfile,
    val analyticsApi: AnalyticsApi
) {
    /**
     * Gathers the request subscriptions made by logUrls in one container.
     */
    private val onGoingAnalyticsRequestDisposables = CompositeDisposable()
    var suplaSupportedUrls: List<String>? = emptyList()


    fun getAnalyticsPlaceholders(passthroughVariables: Map<String, String>): Map<String, String> {
        val shogunId = account.getShogunIdSynchronous()
        // Passthrough values go in first, so any key written below replaces the caller's value.
        // Only m4_program_id, m4_production_id and content_length keep what the caller gave.
        val placeholders = hashMapOf<String, String>().apply {
            putAll(passthroughVariables)
            put("player_name", options.playerName)
            put("client_site", options.playerName)
            put("platform_type", options.platformType)
            put("player_type", "app")
            put("player_version", options.applicationVersion)
            put("page_name", options.packageName)
            try {
                // A signed-in user gets the MD5 of the shogun id and an empty id gets "anon",
                // while scapi_id_e hashes the id even when it is empty.
                put(
                    "scapi_id",
                    if (shogunId.isNotBlank()) WebUtils.md5(shogunId) else "anon"
                )
                put("scapi_id_e", WebUtils.md5(shogunId))
            } catch (hashingException: NoSuchAlgorithmException) {
                put("scapi_id", "anon")
                put("scapi_id_e", "")
            }
            put("mirrored", "0")
            put("ab", "false")
            put("service_name", options.service)
            put("service_role", account.getUserRoleSynchronous())
            put("browser_url", WebUtils.encodeUTF8(options.packageName))
            put("gacid", options.gacid)
            put("eid", adId)
            put("advertising_id", options.androidAdId)
            put("current_site", options.nsSite)
            put("gaid", options.gaid)
            put("pne", if (options.pushNotificationsEnabled) "1" else "0")
            put("consent_odc", if (options.isOdcTargetingEnabled) "OPTIN" else "OPTOUT")
            put("consent_p1", if (options.consentPurpose1) "1" else "0")
            // said is added only when the token has an adId claim, but its value comes from
            // options.fenravoAdId, not from the claim.
            if (!account.getOVPAuthTokenSynchronous().getFenravoAdID().isNullOrBlank()) {
                put("said", options.fenravoAdId)
            }
            if (!options.ecid.isNullOrBlank()) {
                put("ecid", options.ecid)
            }

            // Entitlements become a comma list, so ["a","b"] gives "a,b" and a token with none
            // gives an empty string.
            put(
                "products",
                account.getOVPAuthTokenSynchronous().getEntitlements().joinToString(",")
            )

            put("spad", if (options.consentSPAD) "1" else "0")
            put("spam", if (options.consentSPAM) "1" else "0")
            put("spcx", if (options.consentSPCX) "1" else "0")
            put("spma", if (options.consentSPMA) "1" else "0")
            put("sppd", if (options.consentSPPD) "1" else "0")

            // Repeats the five consent flags as one string, so granting only SPAD gives "sppd:
            // 0,spcx: 0,spam: 0,spma: 0,spad: 1".
            val custom_purposes = "sppd: " + (if (options.consentSPPD) "1" else "0") +
                "," +
                "spcx: " + (if (options.consentSPCX) "1" else "0") +
                "," +
                "spam: " + (if (options.consentSPAM) "1" else "0") +
                "," +
                "spma: " + (if (options.consentSPMA) "1" else "0") +
                "," +
                "spad: " + (if (options.consentSPAD) "1" else "0")

            put("custom_purposes", custom_purposes)

            /** Adding empty values for m4_program_id & m4_production_id
             */
            if (!containsKey("m4_program_id")) put("m4_program_id", "")

            if (!containsKey("m4_production_id")) put("m4_production_id", "")

            // Copies duration only when no content_length is present, so duration "120" with no
            // content_length gives content_length "120".
            if (!this.containsKey("content_length")
                && passthroughVariables.containsKey("duration")
            ) {
                this["content_length"] = passthroughVariables.getValue("duration")
            }
        }
        return placeholders
    }

    fun logUrls(urls: List<String>?) {
        // Null or empty lists do nothing and blank URLs are skipped. Each request runs
        // asynchronously, and its success or failure is only logged.
        urls?.takeIf { it.isNotEmpty() }?.also {
            urls.forEach { additionalUrl ->
                if (additionalUrl.isNotBlank()) {
                    onGoingAnalyticsRequestDisposables.add(
                        analyticsApi.makeAnalyticsRequest(additionalUrl)
                            .subscribe(
                                { Timber.v("Made GET request to $additionalUrl") },
                                { Timber.e(it, "Failed to make request to $additionalUrl") }
                            )
                    )
                }
            }
        }
    }

    /**
     * True only for the exact, case-sensitive service name "supla".
     */
    val isSupla: Boolean
        get() = options.service == "supla"


    /**
     * Uses the Android advertising id with an androidadid prefix when it is set, and otherwise the
     * app set id with an androidappsetid prefix. This value fills the eid placeholder.
     */
    val adId: String
        get() = if (options.androidAdId.length > 0) {
            "androidadid:" + options.androidAdId
        } else {
            "androidappsetid:" + options.appSetId
        }
}

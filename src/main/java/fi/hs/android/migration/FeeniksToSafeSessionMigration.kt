/*
 * Moves a legacy Feeniks session into Safe, and does it only once. migrateFeeniksTokenToSafe runs
 * under the feeniksSafeMigrationDone marker. It looks for a token first in the prefs file picked
 * by getFeeniksPrefsFile, then in the default prefs. If Safe has no session, exchangeToken posts
 * that token, and a non-null response body is passed to safeManager.login. Each path that reaches
 * onDone wipes the Feeniks keys and both legacy files before it marks the migration done.
 */
package fi.hs.android.migration

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import fi.hs.android.common.api.auth.LoginChannel
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.async
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.api.settings.Settings
import mu.KLogger
import mu.KotlinLogging
import okhttp3.Request

/**
 * getFeeniksToken reads index 4 of this list, so reordering the list changes which key is read as
 * the token.
 */
private val FEENIKS_PREFS_KEYS = listOf(
    "fi.hs.android.USER_DATA.FENRAVO_AD_ID",
    "fi.hs.android.USER_DATA.EMAIL",
    "fi.hs.android.USER_DATA.PROFILE_ID",
    "fi.hs.android.USER_DATA.SUBSCRIPTIONS",
    "fi.hs.android.USER_DATA.TOKEN",
    "fi.hs.android.USER_DATA.ACCOUNT_ID",
    "fi.hs.android.USER_DATA.JWT_EXP_DURATION",
    "fi.hs.android.USER_DATA.JWT",
    "fi.hs.android.USER_DATA.ODC_CONSENT",
)

private val logger: KLogger = KotlinLogging.logger {}

fun Context.migrateFeeniksTokenToSafe(
    network: Network,
    safe: Safe,
    safeManager: SafeManager,
    settings: Settings,
    urlUtils: UrlUtils,
) = MigrationPreferences(this).feeniksSafeMigrationDone.migrate { success ->
    logger.info { "Migrating Feeniks user to Safe" }
    val sp = getSharedPreferences(getFeeniksPrefsFile(settings.backendFlavor), Context.MODE_PRIVATE)
    val dsp = PreferenceManager.getDefaultSharedPreferences(this)

    // success() is called only here, so the done timestamp is set only after the legacy data is
    // deleted. If login never invokes its callback, the marker stays null and the migration runs
    // again on the next call.
    val onDone = {
        deleteFenniksPrefs(dsp)
        logger.info { "Feeniks to Safe migration done" }
        success()
    }

    // With a Safe session already present, no exchange is made, but the Feeniks data is still
    // deleted.
    if (!safe.isLoggedIn) {
        // The token may be in the flavor specific file or in the default preferences
        (sp.getFeeniksToken() ?: dsp.getFeeniksToken())?.let { token ->
            logger.info { "Exchange feeniks token" }
            exchangeToken(network, urlUtils, token) {
                // The inner let yields null for a failed exchange, so the log reads "null" rather
                // than "success".
                logger.info { "Feeniks token exchanged ${it?.let { "success" }}" }
                if (it != null) {
                    safeManager.login(
                        it,
                        LoginChannel.UNKNOWN,
                        null,
                    ) {
                        logger.info { "Safe login success" }
                        onDone()
                    }
                } else {
                    // A failed exchange still deletes the token and marks the migration done, so
                    // it is not retried.
                    onDone()
                }
            }
        } ?: onDone()
    } else {
        logger.info { "User already logged in to Safe" }
        onDone()
    }
}

fun SharedPreferences.getFeeniksToken(): String? {
    // Returns null when the token key is absent from this prefs file.
    return this.getString(FEENIKS_PREFS_KEYS[4], null)
}

@SuppressLint("CommitPrefEdits")
fun Context.deleteFenniksPrefs(dsp: SharedPreferences) {
    // All removals are queued on one editor and written asynchronously by the trailing apply(),
    // not by the scope-function apply.
    dsp.edit()
        .apply {
            FEENIKS_PREFS_KEYS.forEach {
                remove(it)
            }
        }.apply()
    // Both flavor files are cleared whatever the current flavor is.
    clearPrefs("USER_SERVICE_HTTPSPHOENIXHSFI")
    clearPrefs("USER_SERVICE_HTTPSPHOENIXTESTHSFI")
}

fun Context.clearPrefs(fileName: String) {
    getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply()
}

fun exchangeToken(
    network: Network,
    urlUtils: UrlUtils,
    feeniksToken: String,
    success: (String?) -> Unit,
) {
    Request.Builder()
        .finalUrl(urlUtils.getUrl("safe:/migrate?brand=hs"))
        .header("x-feeniks-token", feeniksToken)
        .build()
        .async(network) {
            // Any non-Success result yields null, and so does a Success with no body.
            if (it is Network.Result.Response.Success) {
                success(it.response.body?.string())
            } else {
                success(null)
            }
        }
}

fun getFeeniksPrefsFile(backendFlavor: BackendFlavor?): String {
    // For example, QA maps to the production file and TEST to the test file. A null flavor also
    // falls back to the production file.
    return when (backendFlavor) {
        BackendFlavor.QA,
        BackendFlavor.PROD,
        -> "USER_SERVICE_HTTPSPHOENIXHSFI"
        BackendFlavor.DEV,
        BackendFlavor.TEST,
        -> "USER_SERVICE_HTTPSPHOENIXTESTHSFI"
        null -> "USER_SERVICE_HTTPSPHOENIXHSFI"
    }
}

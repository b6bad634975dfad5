// Stand-in for the consent-management (CMP) SDK com.lorrefen.cmplibrary, which no registry serves: the members the
// in-tree cmplibrary files and fi.hs.android.consent call. It asks no server: a user with no stored consent gets a
// plain first-layer message.
package com.lorrefen.cmplibrary.data.local

import android.content.Context

/** The stored GDPR consent response, its uuid and whether GDPR applies. */
interface DataStorageGdpr {
    val gdprConsentResp: String?
    val gdprConsentUuid: String?
    val gdprApplies: Boolean

    companion object
}

/** The stored CCPA consent response, its uuid and whether CCPA applies. */
interface DataStorageCcpa {
    val ccpaConsentResp: String?
    val ccpaConsentUuid: String?
    val ccpaApplies: Boolean

    companion object
}

private fun Context.consentPreferences() = getSharedPreferences("cmplibrary_consent", Context.MODE_PRIVATE)

/** Stores the GDPR consent response and its uuid, where [DataStorageGdpr] reads them; GDPR applies. */
internal fun saveGdprConsent(context: Context, response: String, uuid: String) {
    context.consentPreferences().edit()
        .putString("gdpr_consent_resp", response)
        .putString("gdpr_consent_uuid", uuid)
        .putBoolean("gdpr_applies", true)
        .apply()
}

internal class DataStorageGdprImpl(context: Context) : DataStorageGdpr {
    private val preferences = context.consentPreferences()
    override val gdprConsentResp: String? get() = preferences.getString("gdpr_consent_resp", null)
    override val gdprConsentUuid: String? get() = preferences.getString("gdpr_consent_uuid", null)
    override val gdprApplies: Boolean get() = preferences.getBoolean("gdpr_applies", false)
}

internal class DataStorageCcpaImpl(context: Context) : DataStorageCcpa {
    private val preferences = context.consentPreferences()
    override val ccpaConsentResp: String? get() = preferences.getString("ccpa_consent_resp", null)
    override val ccpaConsentUuid: String? get() = preferences.getString("ccpa_consent_uuid", null)
    override val ccpaApplies: Boolean get() = preferences.getBoolean("ccpa_applies", false)
}

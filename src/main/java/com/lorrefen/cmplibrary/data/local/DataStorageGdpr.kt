/*
 * Reads the saved GDPR consent response, parses it as JSON into a tree map and joins it with the
 * stored uuid and applies flag, returning the result as an Either.
 */
package com.lorrefen.cmplibrary.data.local

import android.content.Context

import com.lorrefen.cmplibrary.core.Either
import com.lorrefen.cmplibrary.data.network.converter.fail
import com.lorrefen.cmplibrary.data.network.model.toGDPRUserConsent
import com.lorrefen.cmplibrary.model.exposed.GDPRConsentInternal
import com.lorrefen.cmplibrary.model.toTreeMap
import com.lorrefen.cmplibrary.util.check

import org.json.JSONObject

internal fun DataStorageGdpr.getGDPRConsent(): Either<GDPRConsentInternal> = check {
    // A null, empty or whitespace-only saved response goes to fail before any parsing is tried.
    val consentResp = gdprConsentResp?.takeIf { it.isNotBlank() }
        ?: fail("GDPRConsent is not saved in the the storage!!")

    JSONObject(consentResp)
        .toTreeMap()
        .toGDPRUserConsent(
            gdprConsentUuid,
            gdprApplies
        )
}

/**
 * Builds the storage implementation bound to the given context.
 */
internal fun DataStorageGdpr.Companion.create(context: Context): DataStorageGdpr = DataStorageGdprImpl(context)

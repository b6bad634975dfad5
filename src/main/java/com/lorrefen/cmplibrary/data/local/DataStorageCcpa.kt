/*
 * Reads the saved CCPA consent response, parses it as JSON into a tree map and joins it with the
 * stored uuid and applies flag, returning the result as an Either.
 */
package com.lorrefen.cmplibrary.data.local

import android.content.Context

import com.lorrefen.cmplibrary.core.Either
import com.lorrefen.cmplibrary.data.network.converter.fail
import com.lorrefen.cmplibrary.data.network.model.toCCPAUserConsent
import com.lorrefen.cmplibrary.model.exposed.CCPAConsentInternal
import com.lorrefen.cmplibrary.model.toTreeMap
import com.lorrefen.cmplibrary.util.check

import org.json.JSONObject

internal fun DataStorageCcpa.getCCPAConsent(): Either<CCPAConsentInternal> = check {
    // A null, empty or whitespace-only saved response goes to fail before any parsing is tried.
    val consentResp = ccpaConsentResp?.takeIf { it.isNotBlank() }
        ?: fail("CCPAConsent is not saved in the the storage!!")

    JSONObject(consentResp)
        .toTreeMap()
        .toCCPAUserConsent(
            ccpaConsentUuid,
            ccpaApplies
        )
}

/**
 * Builds the storage implementation bound to the given context.
 */
internal fun DataStorageCcpa.Companion.create(context: Context): DataStorageCcpa = DataStorageCcpaImpl(context)

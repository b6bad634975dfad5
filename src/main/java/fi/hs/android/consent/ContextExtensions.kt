/*
 * Context properties that supply the consent message language, fixed to Finnish, and the account
 * id and property name from resources.
 */
package fi.hs.android.consent

import android.content.Context
import com.lorrefen.cmplibrary.model.MessageLanguage

val Context.messageLanguage: MessageLanguage
    get() = MessageLanguage.FINNISH

val Context.consentAccountId: Int
    get() = resources.getInteger(R.integer.consent_account_id)

val Context.consentPropertyName: String
    get() = resources.getString(R.string.consent_property_name)

/*
 * Reads the subscription product tag strings from remote config as a List<String>, using a
 * null-to-empty fallback.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.Types

import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

import java.lang.reflect.ParameterizedType

private val type: ParameterizedType
  get() {
    return Types.newParameterizedType(List::class.java, String::class.java)
  }

internal fun Parser.digiSubscriptionProductTags(): List<String> {
  // If parseJson yields null, callers get an empty list rather than null.
  return parseJson(Key.DIGI_SUBSCRIPTION_PRODUCT_TAGS, type) ?: emptyList()
}

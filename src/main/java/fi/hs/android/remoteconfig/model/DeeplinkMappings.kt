/*
 * Reads the URL-to-deeplink list from remote config. It wraps the list in a local class so the
 * result is both a List and a RemoteConfig.DeeplinkMappings.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.Types

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

import java.lang.reflect.ParameterizedType

/**
 * Builds a new List<DeeplinkMapping> type each time it is read.
 */
private val type: ParameterizedType
  get() = Types.newParameterizedType(List::class.java, DeeplinkMapping::class.java)

internal fun Parser.deeplinkMappings() : RemoteConfig.DeeplinkMappings {

  /**
   * Wrap the list in [DeeplinkMappings] to make it [RemoteConfig.DeeplinkMappings]
   */
  data class DeeplinkMappings(val mappings: List<DeeplinkMapping>)
    : RemoteConfig.DeeplinkMappings, List<RemoteConfig.DeeplinkMapping> by mappings

  // A null result from parseJson becomes an empty mapping list.
  return DeeplinkMappings(
      parseJson(Key.URL_TO_DEEPLINK_MAPPINGS, type
      ) ?: emptyList())
}

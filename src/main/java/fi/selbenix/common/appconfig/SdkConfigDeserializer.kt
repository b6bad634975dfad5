/*
 * Reads a config object into the given SdkConfig subclass, first unwrapping the object under
 * nestedConfigKey when that key is present. It uses its own Gson, copied from the default one with
 * a BoundParameter parser added, rather than the passed context.
 */
package fi.selbenix.common.appconfig

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import fi.selbenix.common.analytics.http.BoundParameter
import fi.selbenix.common.analytics.http.BoundParameterParser
import java.lang.reflect.Type

/**
 * Generic deserialiser for AppConfig remote configurable services.
 */
class SdkConfigDeserializer(
  private val expectedClass: Class<out SdkConfig>,
  private val nestedConfigKey: String? = null
) : JsonDeserializer<SdkConfig> {
  /**
   * This is built once per deserializer, so each instance holds its own Gson.
   */
  private val gson: Gson = GsonProvider.defaultGson.newBuilder()
    .apply {
      registerTypeAdapter(BoundParameter::class.java, BoundParameterParser())
    }
    .create()

  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): SdkConfig {
    // If the key is present, use the object nested under it
    val nestedJson: JsonObject = json.asJsonObject.let { original ->
      if (original.has(nestedConfigKey)) {
        // This throws if the value under the key is not a JSON object.
        original.get(nestedConfigKey).asJsonObject
      } else {
        original
      }
    }

    return gson.fromJson(nestedJson, expectedClass)
  }
}

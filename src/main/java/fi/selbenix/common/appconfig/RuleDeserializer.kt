/*
 * Turns a JSON array of rule objects into a list of RemoteReporting rules for Gson. Each object
 * yields an action, a matcher and, when it has a "filter_rules" array, its own sub-rules built by
 * the same method, so rules can nest to any depth. An unknown action throws. An object with none
 * of the known matcher keys gets Matcher.None.
 */
package fi.selbenix.common.appconfig

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.Locale

internal class RuleDeserializer : JsonDeserializer<List<RemoteReporting.Rule>> {

  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): List<RemoteReporting.Rule> {
    return filterRules(json)
  }

  private fun filterRules(json: JsonElement): List<RemoteReporting.Rule> {
    // This throws if json is not an array or an item is not an object. An empty array gives an
    // empty list.
    return json.asJsonArray.map { it.asJsonObject }.map { item ->
      val action = action(item)
      val matcher = matcher(item)
      val subRules = when {
        item.has("filter_rules") && item["filter_rules"].isJsonArray ->
          filterRules(item["filter_rules"].asJsonArray)
        else -> emptyList()
      }

      RemoteReporting.Rule(action, matcher, subRules)
    }
  }

  private fun action(item: JsonObject): RemoteReporting.Action {
    // Case is ignored, so "ENABLE" and "Enable" both give Enable. A missing "action" key fails
    // here.
    val action = item["action"].asString.lowercase(Locale.ROOT)
    return when (action) {
      "enable" -> RemoteReporting.Action.Enable
      "disable" -> RemoteReporting.Action.Disable
      else -> throw IllegalStateException("Unknown action: ${item["action"]}")
    }
  }

  private fun matcher(item: JsonObject): RemoteReporting.Matcher {
    // The order sets precedence: an item with "all": true and a "context_key" gets All, while
    // "all": false falls through to the later keys.
    return when {
      item.has("all") && item["all"].asBoolean -> RemoteReporting.Matcher.All
      item.has("context_key") -> {
        val key = item["context_key"].asString
        when {
          item.has("context_value") -> RemoteReporting.Matcher.ContextKeyValue(
            key,
            item["context_value"].asString
          )
          else -> RemoteReporting.Matcher.ContextKey(key)
        }
      }
      item.has("message_has_prefix") -> RemoteReporting.Matcher.MessagePrefix(item["message_has_prefix"].asString)
      else -> RemoteReporting.Matcher.None
    }
  }
}

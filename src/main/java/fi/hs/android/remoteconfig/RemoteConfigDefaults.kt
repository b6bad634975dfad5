package fi.hs.android.remoteconfig

import com.squareup.moshi.Moshi

/**
 * The app's remote config defaults, read from remote_config_defaults.json beside this class: a
 * remote config template whose "conditions" are registered with [conditionProcessor] in order, and
 * whose "parameters" each resolve to the value of their first true condition, else their default.
 */
@Suppress("UNCHECKED_CAST")
fun remoteConfigDefaults(conditionProcessor: ConditionProcessor): Map<String, Any> {
    val json = ConditionProcessor::class.java.getResourceAsStream("remote_config_defaults.json")!!
        .bufferedReader().use { it.readText() }
    val template = Moshi.Builder().build().adapter(Map::class.java).fromJson(json) as Map<String, Any>
    (template["conditions"] as List<Map<String, String>>? ?: emptyList()).forEach {
        conditionProcessor.addCondition(it.getValue("name"), it.getValue("expression"))
    }
    return (template["parameters"] as Map<String, Map<String, Any>>).mapValues { (_, parameter) ->
        val conditionalValues = (parameter["conditionalValues"] as Map<String, Map<String, String>>?).orEmpty()
            .map { (condition, value) -> ConditionalValue(condition, value.getValue("value")) }
        conditionProcessor.getValue(
            (parameter.getValue("defaultValue") as Map<String, String>).getValue("value"),
            *conditionalValues.toTypedArray()
        )
    }
}

package fi.pridarel.player2.analytics.implementation.json

import fi.pridarel.player2.analytics.domain.LoggerEvent
import fi.pridarel.player2.analytics.domain.LoggerSpecification
import org.json.JSONObject

/**
 * A logger specification read from its JSON configuration:
 * `{"targets": {name: baseUrl}, "events": {event: {target: query}}, "comscoreLabels": {…},
 * "heartbeat": {"interval": seconds}}`. Only the logger ini carries a heartbeat.
 */
class JSONSpecification(
    override val events: Map<String, LoggerEvent>,
    override val targets: Map<String, String>,
    override val comscoreLabels: Map<String, String>,
    val heartBeatSpec: HeartBeatSpec?
) : LoggerSpecification {

    companion object {
        /** Throws org.json.JSONException for a document that is not such an object. */
        fun parse(json: String, schemaType: SchemaType): JSONSpecification {
            val root = JSONObject(json)
            fun JSONObject?.strings(): Map<String, String> =
                this?.keys()?.asSequence()?.associateWith { getString(it) }.orEmpty()
            val events = root.optJSONObject("events")
            return JSONSpecification(
                events = events?.keys()?.asSequence()?.associateWith { LoggerEvent(events.getJSONObject(it).strings()) }.orEmpty(),
                targets = root.optJSONObject("targets").strings(),
                comscoreLabels = root.optJSONObject("comscoreLabels").strings(),
                heartBeatSpec = root.optJSONObject("heartbeat")
                    ?.takeIf { schemaType == SchemaType.LoggerIniSchema }
                    ?.let { HeartBeatSpec(it.optInt("interval", 60)) }
            )
        }
    }
}

/*
 * Lets Gson turn a JSON string into a VideoStreamStatus by matching it against each constant's
 * value.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class VideoStreamStatusDeserializer : JsonDeserializer<VideoStreamStatus> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): VideoStreamStatus? {
        // A null element reads as an empty string and any unmatched string falls back to
        // UNDEFINED, so this never returns null.
        return VideoStreamStatus.values().firstOrNull {
            it.value == json?.asString.orEmpty()
        } ?: VideoStreamStatus.UNDEFINED
    }
}

package fi.pridarel.core.mcc

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException

private val mccGson = GsonBuilder()
    .registerTypeAdapter(AgeLimit::class.java, AgeLimitDeserializer())
    .registerTypeAdapter(VideoStreamStatus::class.java, VideoStreamStatusDeserializer())
    .create()

/**
 * Reads an answer with a "clip" as [MccResponse.Video] and one with a stream "status" as
 * [MccResponse.VideoStream]; anything else is a parse error.
 */
val mccResponseDeserializer = JsonDeserializer<MccResponse> { json, _, _ ->
    val obj = json?.takeIf { it.isJsonObject }?.asJsonObject
        ?: throw JsonParseException("Media configuration is not an object")
    when {
        obj.has("clip") -> mccGson.fromJson(obj, MccResponse.Video::class.java)
        obj.has("status") -> mccGson.fromJson(obj, MccResponse.VideoStream::class.java)
        else -> throw JsonParseException("Unknown media configuration")
    }
}

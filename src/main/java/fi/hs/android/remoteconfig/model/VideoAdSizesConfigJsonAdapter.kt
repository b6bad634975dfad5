/*
 * Converts VideoAdSizesConfig to and from a JSON object with three SizeImpl fields, reading and
 * writing them in the order portrait, square, landscape.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VideoAdSizesConfigJsonAdapter(moshi: Moshi) : JsonAdapter<VideoAdSizesConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "square", "landscape")

  /**
   * A single SizeImpl adapter serves all three fields, because they share one type.
   */
  @Suppress("RemoveModifier")
  private val sizeImplAdapter: JsonAdapter<SizeImpl> = moshi.adapter(
    SizeImpl::class.java,
    emptySet(),
    "portrait"
  )

  @Suppress("RemoveExplicitTypeArguments")
  override fun fromJson(reader: JsonReader): VideoAdSizesConfig {
    var portrait: SizeImpl? = null
    var square: SizeImpl? = null
    var landscape: SizeImpl? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName maps portrait, square and landscape to 0, 1 and 2 and any other name to -1,
      // whose name and value are skipped. A repeated field keeps its last value.
      when (reader.selectName(options)) {
        0 -> portrait =
            sizeImplAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portrait", "portrait",
                reader)
        1 -> square =
            sizeImplAdapter.fromJson(reader) ?: throw Util.unexpectedNull("square", "square", reader)
        2 -> landscape =
            sizeImplAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landscape", "landscape",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every size is required: an explicit null throws during the loop, and an absent size throws
    // here, checked in the order portrait, square, landscape.
    return VideoAdSizesConfig(
        portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
        square = square ?: throw Util.missingProperty("square", "square", reader),
        landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoAdSizesConfig?) {
    // A null value throws here; wrap the adapter with nullSafe() to write null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    sizeImplAdapter.toJson(writer, value.portrait)
    writer.name("square")
    sizeImplAdapter.toJson(writer, value.square)
    writer.name("landscape")
    sizeImplAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(VideoAdSizesConfig)"
}

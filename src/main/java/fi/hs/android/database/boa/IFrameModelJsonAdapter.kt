/*
 * Converts IFrameModel to and from a JSON object with six keys, of which only src is required.
 * Adapters are shared across fields of the same type: one nullable String adapter serves
 * noConsentSrc and iframeTypeName, and one nullable Int adapter serves width and height. fromJson
 * collects values in any order, skips unknown keys and builds the model after the object closes.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IFrameModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IFrameModel>() {
  /**
   * Positions 0 to 5 must line up with the when branches. width at 2 and height at 3 use the same
   * adapter, so swapping them here would silently exchange the two values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("src", "noConsentSrc", "width",
      "height", "iframeTypeName", "requiresConsent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "src")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "noConsentSrc")

  /**
   * The boxed Integer type is requested so that a JSON null width or height becomes null instead
   * of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "requiresConsent")

  /**
   * 33 is the length of GeneratedJsonAdapter(IFrameModel).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("IFrameModel").append(')') }

  override fun fromJson(reader: JsonReader): IFrameModel {
    var src: String? = null
    var noConsentSrc: String? = null
    var width: Int? = null
    var height: Int? = null
    var iframeTypeName: String? = null
    var requiresConsent: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"src":null} throws here, while {"width":300} passes the loop and fails at the
        // src check after endObject.
        0 -> src = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("src", "src", reader)
        1 -> noConsentSrc = nullableStringAdapter.fromJson(reader)
        2 -> width = nullableIntAdapter.fromJson(reader)
        3 -> height = nullableIntAdapter.fromJson(reader)
        4 -> iframeTypeName = nullableStringAdapter.fromJson(reader)
        5 -> requiresConsent = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IFrameModel(
        src = src ?: throw Util.missingProperty("src", "src", reader),
        noConsentSrc = noConsentSrc,
        width = width,
        height = height,
        iframeTypeName = iframeTypeName,
        requiresConsent = requiresConsent,
    )
  }

  override fun toJson(writer: JsonWriter, value_: IFrameModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("src")
    stringAdapter.toJson(writer, value_.src)
    writer.name("noConsentSrc")
    nullableStringAdapter.toJson(writer, value_.noConsentSrc)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("iframeTypeName")
    nullableStringAdapter.toJson(writer, value_.iframeTypeName)
    writer.name("requiresConsent")
    nullableBooleanAdapter.toJson(writer, value_.requiresConsent)
    writer.endObject()
  }
}

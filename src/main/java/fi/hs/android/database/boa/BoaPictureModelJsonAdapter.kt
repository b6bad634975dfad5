/*
 * Moshi adapter that reads and writes BoaPictureModel objects as JSON. While reading, it collects
 * the eight fields into locals and tracks in a bit mask which fields that have defaults were
 * absent. If all of them were present it calls the primary constructor; otherwise it looks up
 * Kotlin's synthetic defaults constructor once, caches it, and passes the mask so the model's own
 * defaults apply. Writing emits the stored raw fields under their JSON names.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BoaPictureModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BoaPictureModel>() {
  /**
   * The order of these names fixes the indices that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "height", "width", "url",
      "squareUrl", "caption", "photographer", "agency")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Cached after the first reflective lookup; volatile so that other threads see the stored
   * reference.
   */
  @Volatile
  private var constructorRef: Constructor<BoaPictureModel>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BoaPictureModel").append(')')
  }

  override fun fromJson(reader: JsonReader): BoaPictureModel {
    var _id: String? = null
    var height: Int? = 0
    var width: Int? = 0
    var url: String? = null
    var squareUrl: String? = null
    var _caption: String? = null
    var photographer: String? = null
    var agency: String? = null
    // One bit per constructor parameter: bits 0–2 and 4–7 start set and are cleared when the field
    // is read. Bit 3 belongs to url, which has no default, so it is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          _id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for a non-null Int throws here, while an absent key keeps the
          // default.
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // url has no default, so no mask bit is cleared; its absence is caught after the object
        // ends.
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        4 -> {
          squareUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("squareUrl",
              "squareUrl", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          _caption = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          photographer = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          agency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff08 is the mask with every defaulted field's bit cleared and only url's bit 3 still
    // set. If the JSON lacks, say, squareUrl, bit 4 stays set, the values differ, and the else
    // branch lets squareUrl default to url.
    if (mask0 == 0xffffff08.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BoaPictureModel(_id, height!!, width!!, url ?: throw Util.missingProperty("url", "url",
          reader), squareUrl!!, _caption, photographer, agency)
    } else {
      // The lookup matches the synthetic constructor: the eight fields, then the Int mask and the
      // marker parameter.
      val localConstructor: Constructor<BoaPictureModel> = this.constructorRef ?:
          BoaPictureModel::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
          Int::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Set bits in mask0 tell the constructor to use each parameter's default instead of the
      // passed value. For example, the placeholder 0 for an absent height is replaced by the
      // default.
      return localConstructor.newInstance(
          _id,
          height,
          width,
          url ?: throw Util.missingProperty("url", "url", reader),
          squareUrl,
          _caption,
          photographer,
          agency,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BoaPictureModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Writes the raw _id rather than the derived id, so an object whose id came from its hash code
    // writes "id" as null.
    nullableStringAdapter.toJson(writer, value_._id)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("squareUrl")
    stringAdapter.toJson(writer, value_.squareUrl)
    writer.name("caption")
    // The raw _caption is written, including values that the caption getter hides.
    nullableStringAdapter.toJson(writer, value_._caption)
    writer.name("photographer")
    nullableStringAdapter.toJson(writer, value_.photographer)
    writer.name("agency")
    nullableStringAdapter.toJson(writer, value_.agency)
    writer.endObject()
  }
}

/*
 * Reads and writes LocalNews as a JSON object with six named fields. Each field value goes through
 * an adapter taken from Moshi at construction. fromJson accepts fields in any order and skips
 * unknown names. It rejects JSON null for every field except contentTag. A bit mask records
 * whether laneItems and includeLogo appeared, which decides between the plain constructor and a
 * cached reflective defaults constructor. toJson writes all six fields back in a fixed order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalNewsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocalNews>() {
  /**
   * The position of each name is what selectName returns, so this order must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "laneItems",
      "contentTag", "color", "includeLogo", "resolutionInfo")

  /**
   * This one adapter serves both title and color, although it was requested under the title name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfLaneItemWrapperAdapter: JsonAdapter<List<LaneItemWrapper>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LaneItemWrapper::class.java),
      emptySet(), "laneItems")

  private val nullableTagModelAdapter: JsonAdapter<TagModel?> = moshi.adapter(TagModel::class.java,
      emptySet(), "contentTag")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "includeLogo")

  private val resolutionInfoAdapter: JsonAdapter<LocalNews.ResolutionInfo> =
      moshi.adapter(LocalNews.ResolutionInfo::class.java, emptySet(), "resolutionInfo")

  /**
   * The defaults constructor is looked up on first need and then reused; Volatile makes a
   * reference written by one thread visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<LocalNews>? = null

  /**
   * Capacity 31 is exactly the length of GeneratedJsonAdapter(LocalNews): 21 + 9 + 1 characters.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LocalNews").append(')') }

  override fun fromJson(reader: JsonReader): LocalNews {
    var title: String? = null
    var laneItems: List<LaneItemWrapper>? = null
    var contentTag: TagModel? = null
    var color: String? = null
    var includeLogo: Boolean = false
    var resolutionInfo: LocalNews.ResolutionInfo? = null
    // Starts with all 32 bits set; reading a parameter clears the bit at its position, and only
    // positions 1 (laneItems) and 4 (includeLogo) are tracked.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are discarded together with their values, so the loop continues at the
          // next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> {
          laneItems = listOfLaneItemWrapperAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("laneItems", "laneItems", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // There is no null check and no mask bit here, so an explicit JSON null and an absent
          // key both leave contentTag null.
          contentTag = nullableTagModelAdapter.fromJson(reader)
        }
        3 -> {
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
              reader)
        }
        4 -> {
          includeLogo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("includeLogo",
              "includeLogo", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          resolutionInfo = resolutionInfoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("resolutionInfo", "resolutionInfo", reader)
        }
      }
    }
    reader.endObject()

    // 0xffffffed is -1 with bits 1 and 4 cleared, so this branch runs only when both laneItems and
    // includeLogo appeared; that is also what makes laneItems!! non-null.
    if (mask0 == 0xffffffed.toInt()) {
      // All parameters with reflection default values are present.
      return LocalNews(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          laneItems = laneItems!!,
          contentTag = contentTag,
          color = color ?: throw Util.missingProperty("color", "color", reader),
          includeLogo = includeLogo,
          resolutionInfo = resolutionInfo ?: throw Util.missingProperty("resolutionInfo",
              "resolutionInfo", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<LocalNews> =
          this.constructorRef ?:
              LocalNews::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, TagModel::class.java, String::class.java, Boolean::class.java,
              LocalNews.ResolutionInfo::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in mask0 tell the constructor which parameters to replace with defaults.
      // For example, JSON without includeLogo leaves mask0 = 0xfffffffd, so bit 4 stays set and
      // the false passed in is ignored. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          laneItems,
          contentTag,
          color ?: throw Util.missingProperty("color", "color", reader),
          includeLogo,
          resolutionInfo ?: throw Util.missingProperty("resolutionInfo", "resolutionInfo", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Fields are written in the same order as options; a null value throws instead of being written
   * as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: LocalNews?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("laneItems")
    listOfLaneItemWrapperAdapter.toJson(writer, value.laneItems)
    writer.name("contentTag")
    nullableTagModelAdapter.toJson(writer, value.contentTag)
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("includeLogo")
    booleanAdapter.toJson(writer, value.includeLogo)
    writer.name("resolutionInfo")
    resolutionInfoAdapter.toJson(writer, value.resolutionInfo)
    writer.endObject()
  }
}

/*
 * Converts CoverAdV2Config to and from a JSON object with the same mask scheme as the first
 * cover-ad adapter, but here only sizes is required. fromJson clears one bit in mask0 for each of
 * placementSuffix, placement, enabled and arrowDownDelay that it reads. When all four are present,
 * the data class constructor is called directly; otherwise a cached default-arguments constructor
 * lets Kotlin apply the declared defaults. toJson writes all five properties whether or not they
 * hold defaults.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoverAdV2ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<CoverAdV2Config>() {
  /**
   * Order must match the when branches in fromJson, since selectName returns the matched index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("placementSuffix", "sizes",
      "placement", "enabled", "arrowDownDelay")

  /**
   * Reused for both placementSuffix and placement.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placementSuffix")

  private val setOfSizeImplAdapter: JsonAdapter<Set<SizeImpl>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, SizeImpl::class.java), emptySet(),
      "sizes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "arrowDownDelay")

  @Volatile
  private var constructorRef: Constructor<CoverAdV2Config>? = null

  /**
   * 37 = 21 for "GeneratedJsonAdapter(", 15 for the class name, 1 for ')'.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CoverAdV2Config").append(')') }

  override fun fromJson(reader: JsonReader): CoverAdV2Config {
    var placementSuffix: String? = null
    var sizes: Set<SizeImpl>? = null
    var placement: String? = null
    var enabled: Boolean? = false
    var arrowDownDelay: Duration? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          placementSuffix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "placementSuffix", "placementSuffix", reader)
          // Bit 0 marks placementSuffix; sizes, at position 1, has no bit because it has no
          // default and must be present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sizes = setOfSizeImplAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizes",
              "sizes", reader)
        }
        2 -> {
          placement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placement",
              "placement", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          arrowDownDelay = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "arrowDownDelay", "arrowDownDelay", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe2 is -1 with 0x1, 0x4, 0x8 and 0x10 cleared. Input with only sizes and enabled
    // leaves 0xfffffff7, so the reflective path supplies placementSuffix, placement and
    // arrowDownDelay (2.seconds) from their defaults.
    if (mask0 == 0xffffffe2.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CoverAdV2Config(
          placementSuffix = placementSuffix!!,
          sizes = sizes ?: throw Util.missingProperty("sizes", "sizes", reader),
          placement = placement!!,
          enabled = enabled!!,
          arrowDownDelay = arrowDownDelay!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor (may have additional mask arguments)
    val localConstructor: Constructor<CoverAdV2Config> = this.constructorRef ?:
        CoverAdV2Config::class.java.getDeclaredConstructor(String::class.java, Set::class.java,
        String::class.java, Boolean::class.javaPrimitiveType, Duration::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // placementSuffix and placement go in unchecked because a null one still has its bit set and
    // is replaced by its default.
    return localConstructor.newInstance(
        placementSuffix,
        sizes ?: throw Util.missingProperty("sizes", "sizes", reader),
        placement,
        enabled,
        arrowDownDelay,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CoverAdV2Config?) {
    // Null values are rejected; callers wanting JSON null should use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placementSuffix")
    stringAdapter.toJson(writer, value_.placementSuffix)
    writer.name("sizes")
    setOfSizeImplAdapter.toJson(writer, value_.sizes)
    writer.name("placement")
    stringAdapter.toJson(writer, value_.placement)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("arrowDownDelay")
    durationAdapter.toJson(writer, value_.arrowDownDelay)
    writer.endObject()
  }
}

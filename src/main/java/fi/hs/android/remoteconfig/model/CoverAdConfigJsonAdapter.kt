/*
 * Converts CoverAdConfig to and from a JSON object, handing each property to a Moshi adapter
 * created once per instance. fromJson accepts names in any order and skips unknown ones. It
 * records in mask0 which of enabled, closeButtonDelay and autoCloseDelay were read, while
 * placementSuffix and sizes have no bit and are required. If all three appear, the primary
 * constructor runs; otherwise a reflectively found default-arguments constructor fills in the
 * missing ones. toJson always writes all five properties.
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

class CoverAdConfigJsonAdapter(moshi: Moshi) : JsonAdapter<CoverAdConfig>() {
  /**
   * selectName returns the index in this list, so the when branches in fromJson must keep the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("placementSuffix", "sizes",
      "enabled", "closeButtonDelay", "autoCloseDelay")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placementSuffix")

  private val setOfSizeImplAdapter: JsonAdapter<Set<SizeImpl>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, SizeImpl::class.java), emptySet(),
      "sizes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "closeButtonDelay")

  /**
   * Caches the default-arguments constructor after its first lookup; concurrent first calls may
   * each look it up and store an equal result.
   */
  @Volatile
  private var constructorRef: Constructor<CoverAdConfig>? = null

  /**
   * Capacity 35 is the length of "GeneratedJsonAdapter(CoverAdConfig)": 21 + 13 + 1.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CoverAdConfig").append(')') }

  override fun fromJson(reader: JsonReader): CoverAdConfig {
    var placementSuffix: String? = null
    var sizes: Set<SizeImpl>? = null
    // Starts as false, not null, so the reflective call has a value for the primitive boolean
    // parameter when enabled is absent.
    var enabled: Boolean? = false
    var closeButtonDelay: Duration? = null
    var autoCloseDelay: Duration? = null
    // Every bit starts set; reading a defaulted property clears its bit, and any bit still set
    // tells the default-arguments constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here; a missing name fails only after the loop, through
          // missingProperty.
          placementSuffix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "placementSuffix", "placementSuffix", reader)
        }
        1 -> {
          sizes = setOfSizeImplAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizes",
              "sizes", reader)
        }
        2 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled",
              reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          closeButtonDelay = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "closeButtonDelay", "closeButtonDelay", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          autoCloseDelay = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "autoCloseDelay", "autoCloseDelay", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with 0x4, 0x8 and 0x10 cleared; input holding only placementSuffix, sizes
    // and enabled leaves 0xfffffffb, so both delays take their defaults below.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CoverAdConfig(
          placementSuffix = placementSuffix ?: throw Util.missingProperty("placementSuffix",
              "placementSuffix", reader),
          sizes = sizes ?: throw Util.missingProperty("sizes", "sizes", reader),
          enabled = enabled!!,
          closeButtonDelay = closeButtonDelay!!,
          autoCloseDelay = autoCloseDelay!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor (may have additional mask arguments)
    val localConstructor: Constructor<CoverAdConfig> = this.constructorRef ?:
        CoverAdConfig::class.java.getDeclaredConstructor(String::class.java, Set::class.java,
        Boolean::class.javaPrimitiveType, Duration::class.java, Duration::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Arguments follow the lookup order: the five properties, then mask0, then null for the
    // marker; null delays are ignored while their bits stay set.
    return localConstructor.newInstance(
        placementSuffix ?: throw Util.missingProperty("placementSuffix", "placementSuffix", reader),
        sizes ?: throw Util.missingProperty("sizes", "sizes", reader),
        enabled,
        closeButtonDelay,
        autoCloseDelay,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CoverAdConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placementSuffix")
    stringAdapter.toJson(writer, value_.placementSuffix)
    writer.name("sizes")
    setOfSizeImplAdapter.toJson(writer, value_.sizes)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("closeButtonDelay")
    durationAdapter.toJson(writer, value_.closeButtonDelay)
    writer.name("autoCloseDelay")
    durationAdapter.toJson(writer, value_.autoCloseDelay)
    writer.endObject()
  }
}

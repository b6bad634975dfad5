/*
 * Reads and writes InArticleAd as a JSON object with the keys config, position, visibleIn and
 * visibleIfSubscribed. Each value goes through a Moshi adapter that is obtained once in the
 * constructor. fromJson records in a bit mask which defaulted fields appeared. It then calls the
 * plain constructor when both appeared, or a reflective defaults constructor otherwise, and caches
 * that constructor. toJson writes all four fields.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import fi.hs.android.common.api.config.RemoteConfig

import java.lang.reflect.Constructor

class InArticleAdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InArticleAd>() {
  /**
   * The order of these names fixes the indexes that selectName returns below, from 0 for config to
   * 3 for visibleIfSubscribed, so any reordering must be matched in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("config", "position",
      "visibleIn", "visibleIfSubscribed")

  private val adConfigAdapter: JsonAdapter<AdConfig> = moshi.adapter(AdConfig::class.java,
      emptySet(), "config")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "position")

  private val setOfArticleOriginAdapter: JsonAdapter<Set<RemoteConfig.Ads.ArticleOrigin>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, RemoteConfig.Ads.ArticleOrigin::class.java),
      emptySet(), "visibleIn")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "visibleIfSubscribed")

  @Volatile
  private var constructorRef: Constructor<InArticleAd>? = null

  override fun toString(): String = "GeneratedJsonAdapter(InArticleAd)"

  override fun fromJson(reader: JsonReader): InArticleAd {
    var config: AdConfig? = null
    var position: Int? = null
    var visibleIn: Set<RemoteConfig.Ads.ArticleOrigin>? = null
    var visibleIfSubscribed: Boolean? = false
    // Every bit starts set, meaning use the default. Bit 2 (0x4) maps to visibleIn and bit 3 (0x8)
    // to visibleIfSubscribed, and reading a field clears its bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          config = adConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
        }
        1 -> {
          position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
        }
        2 -> {
          visibleIn = setOfArticleOriginAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibleIn", "visibleIn", reader)
            // Clear the bit of the defaulted visibleIn parameter
            mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          visibleIfSubscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibleIfSubscribed", "visibleIfSubscribed", reader)
            // Clear the bit of the defaulted visibleIfSubscribed parameter
            mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both defaulted fields clears 0x4 and 0x8 from -1, giving 0xfffffff3. If only
    // visibleIn was sent, the mask is 0xfffffff7, so the else branch runs and the constructor
    // fills visibleIfSubscribed with true.
    if (mask == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return InArticleAd(
          config = config ?: throw Util.missingProperty("config", "config", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibleIn = visibleIn!!,
          visibleIfSubscribed = visibleIfSubscribed!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: InArticleAd::class.java.getDeclaredConstructor(
          AdConfig::class.java, Int::class.javaPrimitiveType, Set::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // Config and position have no defaults, so their absence still throws here. The false
      // placeholder for visibleIfSubscribed is ignored whenever its mask bit is set.
      return localConstructor.newInstance(
          config ?: throw Util.missingProperty("config", "config", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibleIn,
          visibleIfSubscribed,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Every field is written even when it equals its default, so the output always has all four
   * keys.
   */
  override fun toJson(writer: JsonWriter, value_: InArticleAd?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("config")
    adConfigAdapter.toJson(writer, value_.config)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("visibleIn")
    setOfArticleOriginAdapter.toJson(writer, value_.visibleIn)
    writer.name("visibleIfSubscribed")
    booleanAdapter.toJson(writer, value_.visibleIfSubscribed)
    writer.endObject()
  }
}

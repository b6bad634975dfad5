/*
 * Reads and writes InArticleAds as a JSON object with a single ads array, decoded through a list
 * adapter of InArticleAd. A missing ads key falls back to the empty-list default through the
 * reflective defaults constructor, which is looked up once and cached. Unknown keys are skipped.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class InArticleAdsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InArticleAds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ads")

  private val listOfInArticleAdAdapter: JsonAdapter<List<InArticleAd>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InArticleAd::class.java),
      emptySet(), "ads")

  @Volatile
  private var constructorRef: Constructor<InArticleAds>? = null

  override fun toString(): String = "GeneratedJsonAdapter(InArticleAds)"

  override fun fromJson(reader: JsonReader): InArticleAds {
    var ads: List<InArticleAd>? = null
    // Bit 0 stands for ads. It stays set, meaning use the default, until an ads value is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ads = listOfInArticleAdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads", "ads", reader)
            // Clear the bit of the defaulted ads parameter
            mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading ads turns -1 into 0xfffffffe, which is the only case where ads is non-null and the
    // plain constructor applies.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return InArticleAds(
          ads = ads!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: InArticleAds::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // This branch is reached only when ads was absent. The mask stays -1 with bit 0 set, so the
      // empty-list default replaces the null passed here.
      return localConstructor.newInstance(
          ads,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InArticleAds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ads")
    listOfInArticleAdAdapter.toJson(writer, value_.ads)
    writer.endObject()
  }
}

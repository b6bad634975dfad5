/*
 * Converts PersonalizedFrontPageSetting to and from a JSON object, reusing one Boolean adapter and
 * one String adapter for all four fields. fromJson records in mask0 which of the defaulted string
 * fields were read. When all three were read, it calls the ordinary constructor. Otherwise it
 * calls the synthetic defaults constructor by reflection, which fills in the missing names, and
 * caches that constructor in constructorRef. toJson always writes all four fields.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class PersonalizedFrontPageSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalizedFrontPageSetting>() {
  public override fun toString(): String {
    return buildString(50) {
      append("GeneratedJsonAdapter(")
      append("PersonalizedFrontPageSetting")
      append(')')
    }
  }

  /**
   * The order of these names sets the indices that selectName returns, 0 to 3, matched by the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "splitTestName",
      "optedInVariantName", "optedOutVariantName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "splitTestName")

  @Volatile
  private var constructorRef: Constructor<PersonalizedFrontPageSetting>? = null

  public override fun fromJson(reader: JsonReader): PersonalizedFrontPageSetting {
    var enabled: Boolean? = null
    var splitTestName: String? = null
    var optedInVariantName: String? = null
    var optedOutVariantName: String? = null
    // Bit n of the mask stands for constructor parameter n; it starts set (use the default) and is
    // cleared once that field has been read. Bit 0 (enabled) is never cleared because enabled has
    // no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are consumed, so unknown keys are ignored rather than
          // breaking the parse.
          reader.skipValue()
        }
        0 -> {
          // enabled
          enabled = booleanAdapter.fromJson(reader)
          // An explicit JSON null is rejected here instead of falling back to a default.
          if (enabled == null) {
            throw Util.unexpectedNull("enabled", "enabled", reader)
          }
        }
        1 -> {
          // splitTestName
          splitTestName = stringAdapter.fromJson(reader)
          if (splitTestName == null) {
            throw Util.unexpectedNull("splitTestName", "splitTestName", reader)
          }
          // Clears bit 1 (value 2), marking splitTestName as supplied; the two later branches
          // clear bits 2 and 3 the same way.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // optedInVariantName
          optedInVariantName = stringAdapter.fromJson(reader)
          if (optedInVariantName == null) {
            throw Util.unexpectedNull("optedInVariantName", "optedInVariantName", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // optedOutVariantName
          optedOutVariantName = stringAdapter.fromJson(reader)
          if (optedOutVariantName == null) {
            throw Util.unexpectedNull("optedOutVariantName", "optedOutVariantName", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1 to 3 cleared, so all three strings were read. For example, if
    // optedInVariantName is absent, mask0 ends as 0xfffffff5 and the reflective path runs.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters required by the canonical constructor are non-null
      return PersonalizedFrontPageSetting(
          enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
          splitTestName = splitTestName as String,
          optedInVariantName = optedInVariantName as String,
          optedOutVariantName = optedOutVariantName as String
          )
    } else {
      // The synthetic constructor takes the four values, then the mask, then a marker; it is
      // looked up on first use and kept in the volatile field for later calls.
      val localConstructor: Constructor<PersonalizedFrontPageSetting> = this.constructorRef ?:
          PersonalizedFrontPageSetting::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Null slots whose mask bit is still set are replaced by the constructor's declared
      // defaults. A missing enabled throws in both branches.
      return localConstructor.newInstance(
          enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
          splitTestName,
          optedInVariantName,
          optedOutVariantName,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected, so nullable use needs a nullSafe wrapper.
   */
  public override fun toJson(writer: JsonWriter, value_: PersonalizedFrontPageSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("splitTestName")
    stringAdapter.toJson(writer, value_.splitTestName)
    writer.name("optedInVariantName")
    stringAdapter.toJson(writer, value_.optedInVariantName)
    writer.name("optedOutVariantName")
    stringAdapter.toJson(writer, value_.optedOutVariantName)
    writer.endObject()
  }
}

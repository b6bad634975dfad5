/*
 * Converts PageView objects to and from JSON objects through Moshi. Each field's value is handed
 * to a per-type adapter that is fetched once from the Moshi instance at construction. Reading
 * accepts the object's keys in any order, matches each one against a fixed name table, and
 * collects the values into local variables before building the PageView, so required fields are
 * validated only after the whole object has been consumed. Writing emits all twenty-one keys in a
 * fixed order that mirrors the name table. The JSON spellings profileID, articleID and visitID
 * differ from the property names, and both directions use the JSON spellings.
 */
package fi.hs.android.analytics.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PageViewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PageView>() {
  /**
   * A name's position in this list is the index selectName returns in fromJson, so reordering or
   * inserting a name shifts every branch of the when; for example "url" is index 8 and "consent"
   * is index 20.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "profileID", "source",
      "platform", "deviceTime", "articleID", "nodeId", "tagId", "url", "hasAccessToArticle",
      "referrer", "resourceType", "county", "city", "testGroup", "subscriptions", "isSubscriber",
      "loggedIn", "viewportSize", "visitID", "consent")

  /**
   * Shared by the required string fields brand, profileID, source, platform, url and referrer;
   * fromJson rejects any null it returns for them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  /**
   * Used only for the required deviceTime, which has no nullable counterpart in this adapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "deviceTime")

  /**
   * Boxed Long adapter for the optional articleID, nodeId and tagId, whose absence or JSON null
   * leaves the property null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "articleId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasAccessToArticle")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceType")

  /**
   * A single List<String> adapter serves both subscriptions and consent.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "subscriptions")

  /**
   * Used only for the required isSubscriber; the optional hasAccessToArticle and loggedIn go
   * through nullableBooleanAdapter instead.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isSubscriber")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PageView").append(')') }

  /**
   * Every local starts null so that, after the loop, null means the key never appeared; a key that
   * appears twice keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): PageView {
    var brand: String? = null
    var profileId: String? = null
    var source: String? = null
    var platform: String? = null
    var deviceTime: Long? = null
    var articleId: Long? = null
    var nodeId: Long? = null
    var tagId: Long? = null
    var url: String? = null
    var hasAccessToArticle: Boolean? = null
    var referrer: String? = null
    var resourceType: String? = null
    var county: String? = null
    var city: String? = null
    var testGroup: String? = null
    var subscriptions: List<String>? = null
    var isSubscriber: Boolean? = null
    var loggedIn: Boolean? = null
    var viewportSize: String? = null
    var visitId: String? = null
    var consent: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next key against options and returns its index, or -1 when the key
      // is not in the table.
      when (reader.selectName(options)) {
        0 -> {
          brand = stringAdapter.fromJson(reader)
          // A required field given as JSON null fails here immediately, reporting both the
          // property name and its JSON key, before any later keys are read.
          if (brand == null) {
            throw Util.unexpectedNull("brand", "brand", reader)
          }
        }
        1 -> {
          profileId = stringAdapter.fromJson(reader)
          if (profileId == null) {
            throw Util.unexpectedNull("profileId", "profileID", reader)
          }
        }
        2 -> {
          source = stringAdapter.fromJson(reader)
          if (source == null) {
            throw Util.unexpectedNull("source", "source", reader)
          }
        }
        3 -> {
          platform = stringAdapter.fromJson(reader)
          if (platform == null) {
            throw Util.unexpectedNull("platform", "platform", reader)
          }
        }
        4 -> {
          deviceTime = longAdapter.fromJson(reader)
          if (deviceTime == null) {
            throw Util.unexpectedNull("deviceTime", "deviceTime", reader)
          }
        }
        // Optional fields accept JSON null as well as a missing key, and both leave the local
        // null.
        5 -> articleId = nullableLongAdapter.fromJson(reader)
        6 -> nodeId = nullableLongAdapter.fromJson(reader)
        7 -> tagId = nullableLongAdapter.fromJson(reader)
        8 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        9 -> hasAccessToArticle = nullableBooleanAdapter.fromJson(reader)
        10 -> {
          referrer = stringAdapter.fromJson(reader)
          if (referrer == null) {
            throw Util.unexpectedNull("referrer", "referrer", reader)
          }
        }
        11 -> resourceType = nullableStringAdapter.fromJson(reader)
        12 -> county = nullableStringAdapter.fromJson(reader)
        13 -> city = nullableStringAdapter.fromJson(reader)
        14 -> testGroup = nullableStringAdapter.fromJson(reader)
        15 -> subscriptions = nullableListOfStringAdapter.fromJson(reader)
        16 -> {
          isSubscriber = booleanAdapter.fromJson(reader)
          if (isSubscriber == null) {
            throw Util.unexpectedNull("isSubscriber", "isSubscriber", reader)
          }
        }
        17 -> loggedIn = nullableBooleanAdapter.fromJson(reader)
        18 -> viewportSize = nullableStringAdapter.fromJson(reader)
        19 -> visitId = nullableStringAdapter.fromJson(reader)
        20 -> consent = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value in the stream; skipValue consumes it, including
          // any nested object or array, so the next hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after endObject, so an object without, say, url reports a
    // missing property rather than an unexpected null.
    reader.endObject()
    return PageView(
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        profileId = profileId ?: throw Util.missingProperty("profileId", "profileID", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
        deviceTime = deviceTime ?: throw Util.missingProperty("deviceTime", "deviceTime", reader),
        articleId = articleId,
        nodeId = nodeId,
        tagId = tagId,
        url = url ?: throw Util.missingProperty("url", "url", reader),
        hasAccessToArticle = hasAccessToArticle,
        referrer = referrer ?: throw Util.missingProperty("referrer", "referrer", reader),
        resourceType = resourceType,
        county = county,
        city = city,
        testGroup = testGroup,
        subscriptions = subscriptions,
        isSubscriber = isSubscriber ?:
            throw Util.missingProperty("isSubscriber", "isSubscriber", reader),
        loggedIn = loggedIn,
        viewportSize = viewportSize,
        visitId = visitId,
        consent = consent
    )
  }

  /**
   * The input must be non-null; callers that need null support wrap this adapter with nullSafe().
   * Null optional properties are passed to the nullable adapters, and whether their keys appear in
   * the output follows the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: PageView?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("profileID")
    stringAdapter.toJson(writer, value_.profileId)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("deviceTime")
    longAdapter.toJson(writer, value_.deviceTime)
    // The JSON key is articleID while the property is articleId; fromJson reads the same spelling,
    // so both directions must change together.
    writer.name("articleID")
    nullableLongAdapter.toJson(writer, value_.articleId)
    writer.name("nodeId")
    nullableLongAdapter.toJson(writer, value_.nodeId)
    writer.name("tagId")
    nullableLongAdapter.toJson(writer, value_.tagId)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("hasAccessToArticle")
    nullableBooleanAdapter.toJson(writer, value_.hasAccessToArticle)
    writer.name("referrer")
    stringAdapter.toJson(writer, value_.referrer)
    writer.name("resourceType")
    nullableStringAdapter.toJson(writer, value_.resourceType)
    writer.name("county")
    nullableStringAdapter.toJson(writer, value_.county)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("testGroup")
    nullableStringAdapter.toJson(writer, value_.testGroup)
    writer.name("subscriptions")
    nullableListOfStringAdapter.toJson(writer, value_.subscriptions)
    writer.name("isSubscriber")
    booleanAdapter.toJson(writer, value_.isSubscriber)
    writer.name("loggedIn")
    nullableBooleanAdapter.toJson(writer, value_.loggedIn)
    writer.name("viewportSize")
    nullableStringAdapter.toJson(writer, value_.viewportSize)
    // visitID is likewise spelled differently from the visitId property, matching index 19 in
    // options.
    writer.name("visitID")
    nullableStringAdapter.toJson(writer, value_.visitId)
    writer.name("consent")
    nullableListOfStringAdapter.toJson(writer, value_.consent)
    writer.endObject()
  }
}

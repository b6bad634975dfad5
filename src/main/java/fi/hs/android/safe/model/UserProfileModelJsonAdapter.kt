/*
 * Converts UserProfileModel to and from JSON with Moshi, handing each field to a sub-adapter
 * fetched from the Moshi instance at construction. fromJson accepts the object's keys in any
 * order, matches them against a fixed options table, and records in a bit mask which optional
 * string fields appeared. That mask decides whether the model's constructor is called directly or
 * through a reflective default-argument constructor. toJson writes all nine fields in a fixed
 * order, and the only mutable state is the cached reflective constructor.
 */
package fi.hs.android.safe.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserProfileModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileModel>() {
  /**
   * The position of each name is the value selectName returns, so this order must match the when
   * branches in fromJson. The seventh key, subscribedFeatures, fills the _subscribedFeatures
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userName", "odcValue",
      "hashedAccountId", "accountIdEncoded", "adId", "entitlements", "subscribedFeatures",
      "subscriptionDetails", "articlePermissions")

  /**
   * One adapter serves all four nullable string fields; the name argument only labels lookup
   * errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "userName")

  /**
   * Used for odcValue, the one string property that rejects JSON null.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "odcValue")

  private val listOfEntitlementModelAdapter: JsonAdapter<List<EntitlementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          EntitlementModel::class.java), emptySet(), "entitlements")

  private val mapOfStringSubscribedFeatureModelAdapter:
      JsonAdapter<Map<String, SubscribedFeatureModel>> =
          moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
              SubscribedFeatureModel::class.java), emptySet(), "_subscribedFeatures")

  private val subscriptionDetailsModelAdapter: JsonAdapter<SubscriptionDetailsModel> =
      moshi.adapter(SubscriptionDetailsModel::class.java, emptySet(), "subscriptionDetails")

  private val mapOfStringSetOfStringAdapter: JsonAdapter<Map<String, Set<String>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Types.newParameterizedType(Set::class.java, String::class.java)), emptySet(),
          "articlePermissions")

  @Volatile
  private var constructorRef: Constructor<UserProfileModel>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UserProfileModel").append(')')
  }

  override fun fromJson(reader: JsonReader): UserProfileModel {
    var userName: String? = null
    var odcValue: String? = null
    var hashedAccountId: String? = null
    var accountIdEncoded: String? = null
    var adId: String? = null
    var entitlements: List<EntitlementModel>? = null
    var subscribedFeatures: Map<String, SubscribedFeatureModel>? = null
    var subscriptionDetails: SubscriptionDetailsModel? = null
    var articlePermissions: Map<String, Set<String>>? = null
    // Starts with every bit set. Bits 0, 2, 3 and 4 are cleared when userName, hashedAccountId,
    // accountIdEncoded or adId appear, even with a JSON null. A bit left set tells the default
    // constructor to use that parameter's default, and required fields never touch the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {  // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is stored as null but still counts as present, so the property's default
          // is not applied.
          userName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        // A JSON null here fails at once with unexpectedNull, while an absent key fails after the
        // loop with missingProperty.
        1 -> {
          // Non-null value.
          odcValue =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("odcValue", "odcValue",
              reader)
        }
        2 -> {
          hashedAccountId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          accountIdEncoded = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          adId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          // Non-null value.
          entitlements =
              listOfEntitlementModelAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("entitlements", "entitlements", reader)
        }
        // Errors name both the property _subscribedFeatures and the JSON key subscribedFeatures.
        6 -> {
          // Non-null value.
          subscribedFeatures =
              mapOfStringSubscribedFeatureModelAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("_subscribedFeatures", "subscribedFeatures", reader)
        }
        7 -> {
          // Non-null value.
          subscriptionDetails =
              subscriptionDetailsModelAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("subscriptionDetails", "subscriptionDetails", reader)
        }
        8 -> {
          // Non-null value.
          articlePermissions =
              mapOfStringSetOfStringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("articlePermissions", "articlePermissions", reader)
        }
        else -> {}
      }
    }
    reader.endObject()
    // 0xffffffe2 has exactly bits 0, 2, 3 and 4 cleared. The mask reaches it only when all four
    // optional strings were present, so the constructor can be called directly. For example, a
    // body without adId leaves bit 4 set, giving 0xfffffff2, and takes the reflective branch.
    if (mask0 == 0xffffffe2.toInt()) {
      return UserProfileModel(
          userName = userName,
          odcValue = odcValue ?: throw Util.missingProperty("odcValue", "odcValue", reader),
          hashedAccountId = hashedAccountId,
          accountIdEncoded = accountIdEncoded,
          adId = adId,
          entitlements = entitlements ?: throw Util.missingProperty("entitlements", "entitlements",
          reader),
          _subscribedFeatures = subscribedFeatures ?: throw
          Util.missingProperty("_subscribedFeatures", "subscribedFeatures", reader),
          subscriptionDetails = subscriptionDetails ?: throw
          Util.missingProperty("subscriptionDetails", "subscriptionDetails", reader),
          articlePermissions = articlePermissions ?: throw
          Util.missingProperty("articlePermissions", "articlePermissions", reader)
      )
    } else {
      // The nine property types are followed by the int mask and the marker type that Kotlin's
      // synthetic default-argument constructor takes, and they must match UserProfileModel's
      // parameters in order.
      val constructorRef = this.constructorRef ?: UserProfileModel::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          Map::class.java,
          SubscriptionDetailsModel::class.java,
          Map::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required values are checked again here, so a missing required key throws missingProperty
      // on both branches; the trailing null fills the marker parameter.
      return constructorRef.newInstance(
          userName,
          odcValue ?: throw Util.missingProperty("odcValue", "odcValue", reader),
          hashedAccountId,
          accountIdEncoded,
          adId,
          entitlements ?: throw Util.missingProperty("entitlements", "entitlements", reader),
          subscribedFeatures ?: throw
          Util.missingProperty("_subscribedFeatures", "subscribedFeatures", reader),
          subscriptionDetails ?: throw Util.missingProperty("subscriptionDetails",
              "subscriptionDetails", reader),
          articlePermissions ?: throw Util.missingProperty("articlePermissions",
              "articlePermissions", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserProfileModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, with null strings passed through the nullable adapter, under the
    // same keys fromJson reads, so the output parses back.
    writer.beginObject()
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("odcValue")
    stringAdapter.toJson(writer, value_.odcValue)
    writer.name("hashedAccountId")
    nullableStringAdapter.toJson(writer, value_.hashedAccountId)
    writer.name("accountIdEncoded")
    nullableStringAdapter.toJson(writer, value_.accountIdEncoded)
    writer.name("adId")
    nullableStringAdapter.toJson(writer, value_.adId)
    writer.name("entitlements")
    listOfEntitlementModelAdapter.toJson(writer, value_.entitlements)
    writer.name("subscribedFeatures")
    mapOfStringSubscribedFeatureModelAdapter.toJson(writer, value_._subscribedFeatures)
    writer.name("subscriptionDetails")
    subscriptionDetailsModelAdapter.toJson(writer, value_.subscriptionDetails)
    writer.name("articlePermissions")
    mapOfStringSetOfStringAdapter.toJson(writer, value_.articlePermissions)
    writer.endObject()
  }
}

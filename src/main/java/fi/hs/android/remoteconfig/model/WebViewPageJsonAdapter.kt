/*
 * Converts WebViewPage to and from JSON objects with Moshi. fromJson matches each key against a
 * fixed name table and decodes the value with an adapter for plain strings, nullable strings or
 * top-bar widget lists. It then builds the page, calling a reflective constructor that fills in
 * the default when topBarWidgets is missing. toJson writes the six properties in a fixed order.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import fi.hs.android.common.api.config.RemoteConfig

import java.lang.reflect.Constructor

class WebViewPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebViewPage>() {
  /**
   * The index order here sets the branch numbers in fromJson: 0 is name, through 5, which is url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "id",
      "topBarWidgets", "splitTestVariant", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val listOfTopBarWidgetAdapter: JsonAdapter<List<RemoteConfig.Page.TopBarWidget>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteConfig.Page.TopBarWidget::class.java), emptySet(), "topBarWidgets")

  /**
   * Stored after the first decode that lacks topBarWidgets, so later such decodes skip the
   * reflective lookup; Volatile makes the stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<WebViewPage>? = null

  override fun toString(): String {
    return buildString(33) {
      append("GeneratedJsonAdapter(").append("WebViewPage").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): WebViewPage {
    reader.beginObject()
    // Bit mask of parameters with defaults that are still to be filled. All bits start set, and
    // only bit 3, for topBarWidgets as the fourth parameter, is ever cleared.
    var mask0 = -1
    var name: String? = null
    var description: String? = null
    var id: String? = null
    var topBarWidgets: List<RemoteConfig.Page.TopBarWidget>? = null
    var splitTestVariant: String? = null
    var url: String? = null
    while (reader.hasNext()) {
      // If a key appears twice in the object, the later value overwrites the earlier one, since
      // each branch only reassigns its variable.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required string fails here at once, while a missing key is
          // only reported after the whole object has been read.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        // A null value and a missing key both leave description null.
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        3 -> {
          topBarWidgets = listOfTopBarWidgetAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("topBarWidgets", "topBarWidgets", reader)
          // Clearing bit 3 records that the list was supplied, so -1 becomes 0xfffffff7.
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> splitTestVariant = nullableStringAdapter.fromJson(reader)
        5 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
      }
    }
    reader.endObject()
    // This is equal only when topBarWidgets was read. If it was absent, mask0 stays -1, and the
    // set bit tells the synthetic constructor to use emptyList.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, we can invoke the constructor
      // directly.
      return WebViewPage(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        topBarWidgets = topBarWidgets as List<RemoteConfig.Page.TopBarWidget>,
        splitTestVariant = splitTestVariant,
        url = url ?: throw Util.missingProperty("url", "url", reader)
      )
    } else {
      // One of the inputs with a default was absent, so the optimized constructor is not
      // applicable. Invoke the constructor returned by reflection.
      val localConstructor = constructorRef ?:
          WebViewPage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, List::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
          it }
      // Arguments follow the declared parameter order, then come the mask and the null marker that
      // the defaults constructor expects.
      return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader), // name: kotlin.String
        description, // description: kotlin.String?
        id ?: throw Util.missingProperty("id", "id", reader), // id: kotlin.String
        topBarWidgets, // topBarWidgets: kotlin.collections.List<fi.hs.android.common.api.config.RemoteConfig.Page.TopBarWidget>
        splitTestVariant, // splitTestVariant: kotlin.String?
        url ?: throw Util.missingProperty("url", "url", reader), // url: kotlin.String
        mask0, // mask0: kotlin.Int
        /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WebViewPage?) {
    // A null page is rejected, so callers that need null output must wrap the adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("topBarWidgets")
    listOfTopBarWidgetAdapter.toJson(writer, value_.topBarWidgets)
    writer.name("splitTestVariant")
    nullableStringAdapter.toJson(writer, value_.splitTestVariant)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}

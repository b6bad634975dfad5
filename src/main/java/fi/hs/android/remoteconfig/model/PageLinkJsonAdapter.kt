/*
 * Deserializes and serializes PageLink, whose JSON form is an object with a single required string
 * key "id". fromJson skips every other key. A missing id and a JSON null id both throw, each with
 * a different error. toJson rejects a null value and writes only the id.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PageLinkJsonAdapter(moshi: Moshi) : JsonAdapter<PageLink>() {
            private val options: JsonReader.Options = JsonReader.Options.of("id")

            private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
                    emptySet(), "id")

            override fun toString(): String = buildString(30) {
                append("GeneratedJsonAdapter(").append("PageLink").append(')')
            }

            override fun fromJson(reader: JsonReader): PageLink {
                    reader.beginObject()
                    var id: String? = null
                    while (reader.hasNext()) {
                                    // selectName gives 0 for "id" and -1 for any other key, which
                                    // is then skipped along with its value.
                                    when (reader.selectName(options)) {
                                            0 -> {
                                                    id = stringAdapter.fromJson(reader)
                                                    if (id == null) {
                                                            throw Util.unexpectedNull("id", "id", reader)
                                                        }
                                                }
                                            -1 -> {
                                                    reader.skipName()
                                                    reader.skipValue()
                                                }
                                        }
                            }
                    reader.endObject()
                    // If "id" appears more than once, the last value wins. If it never appears,
                    // missingProperty is thrown here.
                    return PageLink(
                            id = id ?: throw Util.missingProperty("id", "id", reader)
                        )
                }

            /**
             * To write a nullable PageLink, wrap this adapter with nullSafe(). Otherwise a null
             * value throws.
             */
            override fun toJson(writer: JsonWriter, value_: PageLink?) {
                    if (value_ == null) {
                            throw NullPointerException("value_ was null! Wrap in " +
                                    ".nullSafe() to write nullable values.")
                        }
                    writer.beginObject()
                    writer.name("id")
                    stringAdapter.toJson(writer, value_.id)
                    writer.endObject()
                }
        }

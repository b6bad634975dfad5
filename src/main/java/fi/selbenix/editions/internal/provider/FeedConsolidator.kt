/*
 * Streams the "issues" arrays of several JSON files into one output object of the form
 * {"issues":[...]}, dropping every other top-level key of the inputs. Calls must run in the order
 * open, then any number of append, then close. The writer field carries the open output between
 * these calls and is null outside that span.
 */
package fi.selbenix.editions.internal.provider

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.stream.JsonWriter
import fi.selbenix.common.appconfig.GsonProvider
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter

internal class FeedConsolidator(private val outputStream: OutputStream) {
    private val gson: Gson = GsonProvider.defaultGson
    private var writer: JsonWriter? = null

    fun open() {
        // A second open without close would start a new object in the middle of the stream, so it
        // is rejected.
        check(writer == null) { "consolidator is already open" }

        val writer = gson.newJsonWriter(OutputStreamWriter(outputStream)).apply {
            isHtmlSafe = true
            beginObject()
            name("issues")
            beginArray()
        }

        this.writer = writer
    }

    fun append(file: File) {
        val writer = checkNotNull(writer) { "open() has not been called" }

        gson.newJsonReader(InputStreamReader(FileInputStream(file), "UTF-8")).apply {
            beginObject()
            while (hasNext()) {
                if (nextName() == "issues") {
                    beginArray()
                    while (hasNext()) {
                        // Each array element is read into a tree and written out as raw JSON text,
                        // so elements keep their structure and are not re-escaped as strings.
                        writer.jsonValue(JsonParser.parseReader(this).toString())
                    }
                    endArray()
                } else {
                    // Top-level keys other than issues are skipped whole, including nested
                    // objects.
                    skipValue()
                }
            }
            endObject()
            close()
        }
    }

    fun close() {
        val writer = checkNotNull(writer) { "open() has not been called" }

        writer.run {
            endArray()
            endObject()
            // Closing the JsonWriter also flushes and closes the wrapped output stream.
            close()
        }

        // Clearing the field makes a later append or close fail its check.
        this.writer = null
    }
}

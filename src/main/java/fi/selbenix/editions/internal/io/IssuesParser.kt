package fi.selbenix.editions.internal.io

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import fi.selbenix.editions.internal.model.RemoteIssue
import fi.selbenix.editions.internal.util.ParseUtils
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Streams the issues of an issue list JSON (`{"issues": [...]}` or a bare array) to [onIssue],
 * one at a time, so a large list is never held whole in memory.
 */
internal class IssuesParser(private val onIssue: (RemoteIssue) -> Unit) {
    private val gson = ParseUtils.newGson()

    fun parse(inputStream: InputStream) {
        JsonReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject()
                while (reader.hasNext()) {
                    if (reader.nextName() == "issues") {
                        readIssues(reader)
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endObject()
            } else {
                readIssues(reader)
            }
        }
    }

    private fun readIssues(reader: JsonReader) {
        reader.beginArray()
        while (reader.hasNext()) {
            onIssue(gson.fromJson(reader, RemoteIssue::class.java))
        }
        reader.endArray()
    }
}

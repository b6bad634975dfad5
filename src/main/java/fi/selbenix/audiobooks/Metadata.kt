/*
 * Persists an audiobook's guid, item list, title, author, cover URL, music flag and archive
 * version as UTF-8 JSON in a DataStore, and reads them back. save writes every field and leaves
 * out the items key when the list is null. loadFromFile reads the items array when present.
 * Otherwise it turns a plain urls array of strings into items with zero length. Any parse failure
 * makes the whole load return null.
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.files.DataStore
import java.net.URL
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

class Metadata(
    val guid: Guid,
    private val dataStore: DataStore,
    var archiveVersion: Int = 0,
    var items: List<ItemMetadata>? = null,
    var title: String? = null,
    var author: String? = null,
    var coverUrl: URL? = null,
    var isMusic: Boolean = false
) {
    /**
     * Evaluated once from the constructor value, not on each read, so it does not follow later
     * assignments to archiveVersion.
     */
    val hasArchiveVersion = archiveVersion > 0

    val coverFilename: String?
        get() = coverUrl?.getFilename()

    fun save() {
        val json = JSONObject()
        json.put("guid", guid.toString())
        if (items != null) {
            val itemsJson = JSONArray()
            items?.forEach {
                val itemJson = JSONObject()
                itemJson.put("url", it.url.toString())
                itemJson.put("duration", it.duration)
                itemJson.put("length", it.length)
                itemJson.put("title", it.title)
                itemJson.put("artist", it.artist)
                // org.json drops a key whose put value is null, so a missing item guid, title or
                // artist is simply absent from the saved object.
                itemJson.put("guid", it.guid?.toString())
                itemsJson.put(itemJson)
            }
            json.put("items", itemsJson)
        }
        json.put("archiveVersion", archiveVersion)
        json.put("title", title)
        json.put("author", author)
        json.put("coverUrl", coverUrl?.toString())
        json.put("isMusic", isMusic)
        // Encoded as UTF-8 to match the decoding in loadFromFile.
        dataStore.write(json.toString().toByteArray(charset("UTF-8")))
    }

    companion object {
        fun loadFromFile(dataStore: DataStore): Metadata? {
            // Both a null read and any exception below produce null, so callers see a single
            // failure value.
            val data = dataStore.read() ?: return null
            try {
                val json = JSONObject(String(data, charset("UTF-8")))
                // guid is mandatory: a missing key throws and is caught below, and an unparsable
                // guid returns null.
                val guid = Guid.newGuid(json.getString("guid")) ?: return null
                val items = if (json.has("items")) {
                    val itemsJson = json.getJSONArray("items")
                    // An empty items array yields null items, the same as a missing key.
                    if (itemsJson.length() > 0) {
                        (0 until itemsJson.length()).map { itemsJson.getJSONObject(it) }
                            .map {
                                ItemMetadata(
                                    url = URL(it.getString("url")),
                                    duration = it.optInt("duration"),
                                    length = it.optLong("length", 0L),
                                    title = it.optString("title", null),
                                    artist = it.optString("artist", null),
                                    guid = it.optString("guid", null)?.let { guidString -> Guid.newGuid(guidString) }
                                )
                            }
                    } else {
                        null
                    }
                } else if (json.has("urls")) {
                    val urlsJson = json.getJSONArray("urls")
                    if (urlsJson.length() > 0) {
                        (0 until urlsJson.length())
                            .map { urlsJson.getString(it) }
                            .map {
                                ItemMetadata(
                                    url = URL(it),
                                    length = 0L
                                )
                            }
                    } else {
                        null
                    }
                } else {
                    null
                }
                val archiveVersion = json.optInt("archiveVersion")
                // Without a fallback argument, optString returns a non-null default, so loaded
                // title and author are never null even though save omits them when null.
                val title = json.optString("title")
                val author = json.optString("author")
                val isMusic = json.optBoolean("isMusic")
                // A malformed coverUrl throws here and fails the entire load through the catch.
                return Metadata(guid, dataStore, archiveVersion, items, title, author, json.optString("coverUrl", null)?.let { URL(it) }, isMusic)
            } catch (e: Exception) {
                Log.error("Reading audiobook metadata failed.", e)
                return null
            }
        }
    }
}

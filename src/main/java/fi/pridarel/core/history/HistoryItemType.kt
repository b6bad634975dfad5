/*
 * History item kinds with lowercase Gson names; asQueryParameter lowercases with Locale.ROOT, so
 * device locale never alters it.
 */
package fi.pridarel.core.history

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
public enum class HistoryItemType {
    @SerializedName("book")
    BOOK,

    @SerializedName("podcast")
    PODCAST,

    @SerializedName("video")
    VIDEO;

    public fun asQueryParameter(): String = name.lowercase(Locale.ROOT)
}

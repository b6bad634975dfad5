/*
 * Services a history item belongs to, serialized by Gson under lowercase names that
 * asQueryParameter also yields.
 */
package fi.pridarel.core.history

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
public enum class ConsumerService {
    @SerializedName("ruutu")
    RUUTU,

    @SerializedName("supla")
    SUPLA;

    public fun asQueryParameter(): String = name.lowercase(Locale.ROOT)
}

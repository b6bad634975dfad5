package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid
import java.net.URL

/**
 * Class for information about a single audio chapter.
 */
public data class AudioItem(
    @SerializedName("title")
    public val title: String?,

    @SerializedName("artist")
    public val artist: String?,

    @SerializedName("length")
    public val length: Long?,

    @SerializedName("duration")
    public val duration: Int?,

    @SerializedName("guid")
    public val guid: Guid?,

    @SerializedName("url")
    internal val url: URL?
)

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Data class classifying recommended version setup
 */
@Keep
data class RecommendedVersion(
    @SerializedName("notification_text")
    val notificationText: String = "",
    @SerializedName("version_number")
    val versionNumber: String = ""
)

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Data class classifying minimum version setup
 */
@Keep
data class MinimumVersion(
    @SerializedName("error_text")
    val errorText: String = "",
    @SerializedName("version_number")
    val versionNumber: String = ""
)

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Data class for CMP setup
 */
@Keep
data class CmpConfig(
    @SerializedName("privacy_manager_id")
    val privacyManagerId: String = "",
    val spad: String = "",
    val spam: String = "",
    val spcx: String = "",
    val spma: String = "",
    val spn: String = "",
    val sppd: String = "",
    val purpose1: String = ""
)

import androidx.annotation.Keep

/**
 * Data class for request parameters
 */
@Keep
data class RequestParameters(
    val clients: String = "",
)

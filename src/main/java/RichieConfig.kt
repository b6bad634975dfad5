import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Data class listing Richie domain names
 */
@Keep
data class RichieConfig(
    @SerializedName("domain_names")
    val domainNames: List<String> = emptyList()
)

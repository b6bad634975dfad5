/*
 * Holds a note with a description, a message and a nullable severity whose lowercase wire names
 * map to the Severity constants.
 */
package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Note(
    val description: String,
    val message: String,
    val severity: Severity?
) {
    @Keep
    enum class Severity {
        @SerializedName("info") INFO,
        @SerializedName("warning") WARNING,
        @SerializedName("error") ERROR
    }
}

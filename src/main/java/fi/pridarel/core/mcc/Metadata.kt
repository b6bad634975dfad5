package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

/**
 * What a clip is: its title, description, series parent, age limit and the media that follows it.
 */
@Keep
data class Metadata(
    val programName: String,
    val description: String,
    val parentId: Int?,
    val ageLimit: AgeLimit?,
    val nextInSequence: String?
) : Serializable

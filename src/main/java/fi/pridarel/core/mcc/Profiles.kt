package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The FreeWheel player profiles per platform.
 */
@Keep
data class Profiles(val video_android: String) : Serializable

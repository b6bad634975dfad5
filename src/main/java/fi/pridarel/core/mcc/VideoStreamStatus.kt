package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
// Any status not supported by this app will map to UNDEFINED
enum class VideoStreamStatus(val value: String) : Serializable {
    STREAMING("streaming"), //Stream is on air
    NOT_STARTED("not_started"), //Stream has not started yet
    ENDED("ended"), //Stream has ended
    NOT_AVAILABLE("not_available"), //Stream is not available
    /**
     * The empty value also matches a null element in the deserializer.
     */
    UNDEFINED("") //Status not supported by this app

}

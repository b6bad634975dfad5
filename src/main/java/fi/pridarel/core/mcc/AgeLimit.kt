package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Age ratings; a value that matches none reads as [UNDEFINED].
 */
@Keep
enum class AgeLimit(val value: String) : Serializable {
    ALL("S"),
    AGE_7("7"),
    AGE_12("12"),
    AGE_16("16"),
    AGE_18("18"),
    UNDEFINED("")
}

package fi.pridarel.core.cos.other

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The product an online right is sold under.
 */
@Keep
data class Product(val productId: String) : Serializable

/*
 * Holds a nullable list of ProductBase entries for a dealer product.
 */
package fi.pridarel.core.dealer.data

import androidx.annotation.Keep

@Keep
data class DealerProduct(
    val base: List<ProductBase>?
)

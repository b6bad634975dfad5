/*
 * Holds a card's brand, last four digits and a label suffix.
 */
package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

@Keep
data class PaywallCard(
    val labelSuffix: String,
    val brand: String,
    val lastFour: String
)

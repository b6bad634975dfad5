/*
 * Pairs a required CardsSetupButtonLink with an optional label for card setup.
 */
package fi.pridarel.core.dealer.data

import androidx.annotation.Keep

@Keep
data class CardsSetupButton(
    val link: CardsSetupButtonLink,
    val label: String?
)

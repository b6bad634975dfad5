/*
 * Holds the publishable key and setup button built by cardSetupResponseDataDeserializer.
 */
package fi.pridarel.core.dealer.data

import androidx.annotation.Keep

@Keep
data class CardsSetupResponseData(
    val key_publishable: String,
    val button: CardsSetupButton
)

/*
 * Holds top-level helpers exposed to Java as DealerResponseKt: a Gson deserializer for card setup
 * data and a cents-to-decimal price conversion.
 */
@file:JvmName("DealerResponseKt")

package fi.pridarel.core.dealer.data

import com.google.gson.JsonDeserializer
import java.math.BigDecimal

// An empty JSON object deserializes to null.
@JvmField
val cardSetupResponseDataDeserializer = JsonDeserializer { json, _, context ->
    return@JsonDeserializer when (json.asJsonObject.keySet().isEmpty()) {
        true -> null
        else -> {
            // key_publishable is read directly, while button goes back through the context so the
            // nested link objects use Gson's registered adapters.
            CardsSetupResponseData(
                json.asJsonObject["key_publishable"].asString,
                button = context.deserialize(
                    json.asJsonObject["button"],
                    CardsSetupButton::class.java
                )
            )
        }
    }
}

fun priceInCentsToGTMEventPrice(price: Int?): Double {
    return price?.run {
        // Example: 1999 becomes "19.99", scale 2, then 19.99; null skips run and yields 0.0.
        BigDecimal((this.toDouble() / 100).toString()).setScale(2).toDouble()
    } ?: 0.0
}

/*
 * Bundles an error type, a publishable key and a payment intent secret, all nullable, and
 * implements Serializable.
 */
package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ScaData(
    val type: DealerErrorType?,
    val publishableKey: String?,
    val paymentIntentSecret: String?
) : Serializable

/*
 * Lists the actions a subscription may require, which Gson maps from snake_case strings;
 * Subscription.requiresAction holds one of them or null.
 */
package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class SubscriptionAction {
    @SerializedName("sca_required")
    SCA_REQUIRED,

    @SerializedName("pending_setup_intent")
    PENDING_SETUP_INTENT,

    @SerializedName("payment_problem")
    PAYMENT_PROBLEM
}

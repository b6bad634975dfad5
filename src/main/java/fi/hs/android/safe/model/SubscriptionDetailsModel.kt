/*
 * Holds a user's subscription status: one required integer and three flags that may be null. It is
 * exposed through the SubscriptionDetails interface and marked for Moshi JSON conversion.
 */
package fi.hs.android.safe.model

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.auth.SubscriptionDetails

@JsonClass(generateAdapter = true)
data class SubscriptionDetailsModel(override val legacyAdSubscriptionInfo: Int,
                                    override val isSubscriber: Boolean?,
                                    override val isPremiumSubscriber: Boolean?,
                                    override val isMiniSubscriber: Boolean?) : SubscriptionDetails

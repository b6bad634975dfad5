/*
 * Carries the nullable PlatformCards part inside a CardsListResponse's data field.
 */
package fi.pridarel.core.dealer.data

import androidx.annotation.Keep

@Keep
data class CardsListResponseData(
    val platformCards: PlatformCards?
)

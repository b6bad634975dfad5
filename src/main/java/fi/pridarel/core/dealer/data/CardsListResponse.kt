/*
 * Models a card-list reply whose nullable data wraps PlatformCards; @Keep preserves field names
 * through code shrinking so JSON keys still match.
 */
package fi.pridarel.core.dealer.data

import androidx.annotation.Keep

@Keep
data class CardsListResponse(
    val message: String?,
    val status: String,
    val code: Int,
    val success: Boolean,
    val data: CardsListResponseData?
) {
    companion object {
        private val EMPTY = CardsListResponse(
            "",
            "",
            -1,
            false,
            CardsListResponseData(PlatformCards("", "", emptyList()))
        )
    }
}

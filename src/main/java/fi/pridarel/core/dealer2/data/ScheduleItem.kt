/*
 * Describes one scheduled price with its type as a raw string, trial and unavailable flags, and
 * integer start and end dates.
 */
package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

@Keep
data class ScheduleItem(
    val priceId: String,
    val priceType: String,
    val trialing: Boolean,
    val unavailable: Boolean,
    val startDate: Int,
    val endDate: Int
)

/*
 * Holds an optional bookId string and an optional expires number.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeeklyBook(val bookId: String?, val expires: Long?)

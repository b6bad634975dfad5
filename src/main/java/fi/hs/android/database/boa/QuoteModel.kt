/*
 * A quote that carries only a performance percentage and is kept from removal by code shrinking.
 */
package fi.hs.android.database.boa

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.Quote

@Keep
@JsonClass(generateAdapter = true)
data class QuoteModel(override val performancePercent: Float) : Quote

/*
 * Holds one ticker entry's title and nullable value, and picks the display text from whether that
 * value is missing or near zero.
 */
package com.fenravo.snap.stock.ticker

import android.content.Context
import com.fenravo.android.isNull

data class Data(
    val title: String,
    val value: Float?,
) {
    val isUndef = value.isNull()
    /**
     * Magnitudes under 0.005, such as -0.004, count as zero and show the zero string.
     */
    val isZero = value != null && (kotlin.math.abs(value) < 0.005f)
    val isNegative = value != null && value < 0f

    fun displayValue(context: Context): String = when {
        isUndef -> context.getString(R.string.stock_ticker_value_undef)
        isZero -> context.getString(R.string.stock_ticker_value_zero)
        else -> context.getString(R.string.stock_ticker_value_format).format(value)
    }
}

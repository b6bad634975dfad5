package com.fenravo.snap.stock.ticker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun `a symbol shows its change, zero under half a hundredth, and a dash without a quote`() {
        assertEquals(context.getString(R.string.stock_ticker_value_undef), Data("OMXH25", null).displayValue(context))
        assertEquals(context.getString(R.string.stock_ticker_value_zero), Data("OMXH25", -0.004f).displayValue(context))
        assertEquals("+1.25 %", Data("OMXH25", 1.25f).displayValue(context))
        assertEquals("-0.50 %", Data("OMXH25", -0.5f).displayValue(context))
        // A tiny fall shows as zero but still counts as negative.
        assertTrue(Data("OMXH25", -0.004f).isNegative)
    }
}

package com.fenravo.android

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HtmlCompatTest {

    @Test
    fun fromHtmlDropsTheMarkup() {
        assertEquals("Breaking news", HtmlCompat.fromHtml("<b>Breaking</b> news", 0).toString())
    }
}

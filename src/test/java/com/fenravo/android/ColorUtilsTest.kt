package com.fenravo.android

import android.app.Application
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorUtilsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>().apply {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    }

    @Test
    fun htmlColorsParseWithTheShortFormsDoubled() {
        assertEquals(Color.parseColor("#ff00aa"), "#f0a".parseHtmlColor())
        assertEquals(Color.parseColor("#ff00aa88"), "#F0A8".parseHtmlColor())
        assertEquals(Color.parseColor("#123456"), "#123456".parseHtmlColor())
        assertNull("#12".parseHtmlColor())
        assertNull("blueish".parseHtmlColor())
    }

    @Test
    fun lightnessWeighsTheChannelsAndHalfwayCountsAsLight() {
        assertTrue(isColorLight(Color.WHITE))
        assertTrue(isColorLight(Color.rgb(128, 128, 128)))
        assertFalse(isColorLight(Color.rgb(127, 127, 127)))
        assertFalse(isColorLight(Color.BLUE))
        assertTrue(isColorLight(Color.YELLOW))
    }

    @Test
    fun colorsResolveFromAResourceOrAThemeAttribute() {
        assertEquals(Color.WHITE, colorResToColorAttrOrRes(android.R.color.white).get(context))
        val primary = attrToColorAttrOrRes(androidx.appcompat.R.attr.colorPrimary).get(context)
        assertEquals(context.getColorCompat(androidx.appcompat.R.color.primary_material_light), primary)
        assertEquals(0, attrToColorAttrOrRes(androidx.appcompat.R.attr.backgroundTint).get(context))
    }
}

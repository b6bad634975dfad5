package fi.hs.android.remoteconfig

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Remote config conditions as the defaults template writes them (comparators arrive escaped). */
class ConditionProcessorTest {

    private fun processor() = conditionProcessor(
        userProperties = mapOf("platformVersion" to "33", "deviceType" to "tablet"),
        appVersion = "4.2.7",
        googleAppId = "1:100:android:news",
    )

    private fun holds(expression: String): Boolean = processor().run {
        addCondition("condition", expression)
        getValue("default", ConditionalValue("condition", "conditional")) == "conditional"
    }

    @Test
    fun deviceAndApp() {
        assertTrue(holds("device.os == 'android'"))
        assertFalse(holds("device.os == 'ios'"))
        assertTrue(holds("app.id == '1:100:android:news'"))
        assertFalse(holds("app.id == '1:100:android:other'"))
    }

    @Test
    fun appVersion() {
        assertTrue(holds("app.version.contains(['4.2'])"))
        assertFalse(holds("app.version.notContains(['4.2'])"))
        assertTrue(holds("app.version.exactlyMatches(['4.2.7'])"))
        assertFalse(holds("app.version.exactlyMatches(['4.2'])"))
        assertTrue(holds("app.version.matches(['4\\.[0-9]+\\..*'])"))
    }

    @Test
    fun userProperties() {
        assertTrue(holds("app.userProperty['platformVersion'] \\u003e= 33"))
        assertFalse(holds("app.userProperty['platformVersion'] \\u003c 33"))
        assertTrue(holds("app.userProperty['platformVersion'] != 29"))
        assertTrue(holds("app.userProperty['deviceType'].exactlyMatches(['tablet'])"))
        // A property the device does not have makes the condition false.
        assertFalse(holds("app.userProperty['missing'] == 1"))
    }

    @Test
    fun dates() {
        assertTrue(holds("dateTime \\u003e= dateTime('2000-01-01T00:00:00', 'UTC')"))
        assertFalse(holds("dateTime \\u003c dateTime('2000-01-01T00:00:00', 'UTC')"))
        assertTrue(holds("dateTime \\u003c dateTime('2999-01-01T00:00:00', 'Europe/Helsinki')"))
        assertFalse(holds("dateTime \\u003c dateTime('not a date', 'UTC')"))
    }

    @Test
    fun conjunctionsAndPriority() {
        assertTrue(holds("device.os == 'android' && app.version.contains(['4'])"))
        assertFalse(holds("device.os == 'android' && app.version.contains(['5'])"))
        // A part in a language the app does not know is false.
        assertFalse(holds("device.os == 'android' && percent <= 50"))

        val processor = processor()
        processor.addCondition("tablets", "app.userProperty['deviceType'].exactlyMatches(['tablet'])")
        processor.addCondition("never", "device.os == 'ios'")
        processor.addCondition("android", "device.os == 'android'")
        // The condition added first wins among the true ones, whatever order the values come in.
        assertEquals("tablet", processor.getValue("x", ConditionalValue("android", "android"), ConditionalValue("tablets", "tablet")))
        assertEquals("android", processor.getValue("x", ConditionalValue("never", "ios"), ConditionalValue("android", "android")))
        assertEquals("x", processor.getValue("x", ConditionalValue("never", "ios")))
    }
}

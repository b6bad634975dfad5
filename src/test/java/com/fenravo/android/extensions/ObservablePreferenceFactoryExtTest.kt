package com.fenravo.android.extensions

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.seconds
import info.ljungqvist.yaol.android.preferences.createObservablePreferenceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObservablePreferenceFactoryExtTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private fun factory() = context.createObservablePreferenceFactory("test")

    @Test
    fun timesAndDurationsAreStoredAndReadBackByAnotherFactory() {
        val seen = mutableListOf<Timestamp.AbsoluteTime?>()
        val expires = factory().timestampOptPreference("expires")
        val subscription = expires.onChange { seen += it }
        expires.value = Timestamp.AbsoluteTime.create(1_000L)
        factory().durationOptPreference("timeout").value = 30.seconds

        assertEquals(listOf(Timestamp.AbsoluteTime.create(1_000L)), seen)
        assertEquals(Timestamp.AbsoluteTime.create(1_000L), factory().timestampOptPreference("expires").value)
        assertEquals(30.seconds, factory().durationOptPreference("timeout").value)
        assertEquals(1_000L, context.getSharedPreferences("test", 0).getLong("expires", 0))
        subscription.close()
    }

    @Test
    fun nullIsStoredAsTheMarkerAndAbsentKeysGiveTheDefault() {
        val expires = factory().timestampOptPreference("expires")
        expires.value = Timestamp.AbsoluteTime.create(5L)
        expires.value = null

        assertEquals(-Long.MAX_VALUE, context.getSharedPreferences("test", 0).getLong("expires", 0))
        assertNull(factory().timestampOptPreference("expires").value)
        assertEquals(Timestamp.AbsoluteTime.ZERO, factory().timestampPreference("created") { Timestamp.AbsoluteTime.ZERO }.value)
        assertEquals(7L, factory().longOptPreference("count") { 7L }.value)
    }
}

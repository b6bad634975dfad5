package fi.hs.android.issues

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The papers bindings' mapper, as the merged data binding mapper asks it. */
@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    @Test
    fun `each variable's BR id gives its name`() {
        val names = listOf(BR.data, BR.date, BR.message, BR.title, BR.titleLines).map { DataBinderMapperImpl().convertBrIdToString(it) }
        assertEquals(listOf("data", "date", "message", "title", "titleLines"), names)
    }
}

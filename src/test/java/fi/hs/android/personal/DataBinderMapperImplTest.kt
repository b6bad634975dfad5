package fi.hs.android.personal

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The personal bindings' mapper, as the merged data binding mapper asks it. */
@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    @Test
    fun `the data variable's BR id gives its name`() {
        assertEquals("data", DataBinderMapperImpl().convertBrIdToString(BR.data))
    }
}

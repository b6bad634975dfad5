package fi.hs.android.common.utils

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BoaLinkHandlingTest {

    @Test
    fun `a search link's query keeps its encoded percent and plus signs`() {
        fun query(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link)).appSearchData

        assertEquals("100%", query("fenravo://search/query=100%25"))
        assertEquals("C++ tips", query("fenravo://search/query=C%2B%2B%20tips/"))
    }
}

package com.fenravo.android.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

enum class Tab { LATEST, POPULAR }

class ArgumentsFragment : Fragment() {
    var name: String by argumentString()
    var page: Int by argumentInt(3)
    var note: String? by argumentStringOpt()
    var tab: Tab by argument(Bundle::getEnum, Bundle::putEnum)
}

@RunWith(RobolectricTestRunner::class)
class FragmentArgumentsTest {

    @Test
    fun argumentsWrittenThroughTheDelegatesReadBackFromTheBundle() {
        val fragment = ArgumentsFragment().apply {
            name = "Front"
            page = 5
            note = "n"
            tab = Tab.POPULAR
        }
        val copy = ArgumentsFragment().apply { arguments = fragment.arguments }
        assertEquals("Front", copy.name)
        assertEquals(5, copy.page)
        assertEquals("n", copy.note)
        assertEquals(Tab.POPULAR, copy.tab)
    }

    @Test
    fun missingArgumentsGiveDefaultsOrFail() {
        val fragment = ArgumentsFragment()
        assertEquals(3, fragment.page)
        assertNull(fragment.note)
        assertThrows(IllegalStateException::class.java) { fragment.name }

        fragment.note = "n"
        fragment.note = null
        assertFalse(fragment.requireArguments().containsKey("com.fenravo.android.extensions.ArgumentsFragment.note"))
        assertThrows(IllegalStateException::class.java) { fragment.name }
        assertThrows(IllegalStateException::class.java) { fragment.tab }
    }
}

package fi.hs.android.bottomnavigation

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BottomNavigationViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val navigation = BottomNavigationView(activity).also { view ->
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
    }
    private val selected = mutableListOf<Int>()
    private var refreshed = 0

    private fun item(index: Int) = navigation.getItem(index) as BottomNavigationItem

    private fun click(index: Int) {
        item(index).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun show() {
        navigation.listener = BottomNavigationView.selectionListener({ _, index -> selected += index }) { refreshed++ }
        navigation.menu = listOf(
            BottomNavigationView.Item("News", "", null, true),
            BottomNavigationView.Item("Weather", "", null, true),
            BottomNavigationView.Item("More", "", null, false),
        )
        ShadowLooper.idleMainLooper()
        navigation.select(0)
    }

    @Test
    fun `the bottom navigation shows its items and moves the selection to the tapped one`() {
        show()

        assertEquals(3, navigation.getSize())
        assertEquals("Weather", item(1).text.text.toString())
        assertEquals(item(1), navigation.findItem("Weather"))
        assertTrue(item(0).isActivated)

        click(1)

        assertEquals(listOf(1), selected)
        assertTrue(item(1).isActivated)
        assertFalse(item(0).isActivated)
    }

    @Test
    fun `tapping the selected item refreshes, and an item that is not selectable keeps the selection`() {
        show()

        click(0)
        assertEquals(1, refreshed)
        assertEquals(emptyList<Int>(), selected)

        click(2)
        assertEquals(listOf(2), selected)
        assertTrue(item(0).isActivated)
        assertFalse(item(2).isActivated)
    }

    @Test
    fun `a new menu replaces the items and keeps the selected position`() {
        show()
        click(1)

        navigation.menu = listOf(BottomNavigationView.Item("A", "", null, true), BottomNavigationView.Item("B", "", null, true))
        ShadowLooper.idleMainLooper()

        assertEquals(2, navigation.getSize())
        assertTrue(item(1).isActivated)
        assertEquals(View.VISIBLE, item(1).visibility)
    }
}

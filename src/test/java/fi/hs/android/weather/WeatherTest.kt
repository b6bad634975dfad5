package fi.hs.android.weather

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.start.AppRule
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The weather screen in the app as it starts: the forecast of the nearest city, and of a city the reader picks. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SnapApplication::class)
class WeatherTest {

    @get:Rule
    val app = AppRule()

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

    private fun View.text(id: Int) = (findViewById<TextView>(id)).text.toString()

    /** The temperatures of the day rows, in order. */
    private fun days(root: View) = (root.findViewById<ViewGroup>(R.id.weatherDays)?.descendants() ?: emptyList())
        .filter { it.id == R.id.temperature }.map { (it as TextView).text.toString() }

    @Test
    fun `the forecast of the nearest city shows, and a picked city's forecast replaces it`() {
        val activity = Robolectric.buildActivity(WeatherActivityPortrait::class.java).setup().get()
        val root = activity.window.decorView

        // Location is off: the default location, Helsinki, one of the weather cities
        awaitUntil { days(root).size == 3 }
        assertEquals("Helsinki", root.text(R.id.city))
        assertEquals("+18°", root.text(R.id.temperature))
        assertEquals(listOf("+18°", "+16°", "+20°"), days(root))

        // The city list from the backend; picking Lake Town loads its forecast
        root.findViewById<View>(R.id.cityLayout).performClick()
        awaitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        val list = (dialog as? AlertDialog)?.listView ?: (dialog as android.app.AlertDialog).listView
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertEquals(listOf("Helsinki", "Lake Town"), names.drop(1))
        list.performItemClick(list, names.indexOf("Lake Town"), 0)

        awaitUntil { days(root).contains("+14°") }
        assertEquals("Lake Town", root.text(R.id.city))
        assertEquals("Lake Town", KoinJavaComponent.get<Settings>(Settings::class.java).weatherCityName)
    }
}

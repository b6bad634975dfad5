package fi.hs.android.rating

import android.app.Activity
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.days
import fi.hs.android.common.TestProfile
import fi.hs.android.common.TestSafe
import fi.hs.android.common.settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RatingTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val settings = settings(activity)
    private val ratingSettings = RatingSettings(activity)

    private fun daysAgo(days: Int) = Timestamp.AbsoluteTime.now() - days.days

    private fun prompt(loggedIn: Boolean = true): Int {
        rating(TestSafe(if (loggedIn) TestProfile(emptySet(), null) else null)).conditionallyShowRatingDialog(activity, settings)
        ShadowLooper.idleMainLooper()
        return ratingSettings.ratingShownCount
    }

    @Test
    fun `the review prompt shows three months after the first launch and not before`() {
        settings.timeOfFirstLaunch = daysAgo(89)
        assertEquals(0, prompt())

        settings.timeOfFirstLaunch = daysAgo(91)
        assertEquals(1, prompt())
        // Asked just now: the next ask waits two months.
        assertEquals(1, prompt())
    }

    @Test
    fun `later prompts wait two and then six months, and there are no more than three`() {
        settings.timeOfFirstLaunch = daysAgo(400)
        assertEquals(1, prompt())

        ratingSettings.ratingShownTimestamp = daysAgo(59)
        assertEquals(1, prompt())
        ratingSettings.ratingShownTimestamp = daysAgo(61)
        assertEquals(2, prompt())

        ratingSettings.ratingShownTimestamp = daysAgo(179)
        assertEquals(2, prompt())
        ratingSettings.ratingShownTimestamp = daysAgo(181)
        assertEquals(3, prompt())

        ratingSettings.ratingShownTimestamp = daysAgo(1000)
        assertEquals(3, prompt())
    }

    @Test
    fun `a logged-out user is never asked`() {
        settings.timeOfFirstLaunch = daysAgo(400)

        assertEquals(0, prompt(loggedIn = false))
    }
}

package fi.hs.android.cards

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.days
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.inert
import fi.hs.android.common.settings
import info.ljungqvist.yaol.immutableObservable
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feed's first-run cards as the app's card utilities make them: when each shows, and closing one. */
@RunWith(RobolectricTestRunner::class)
class OnboardingCardsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val settings = settings(app)

    /** Cards stay on screen for a week after they were first opened. */
    private val remoteConfig = inert<RemoteConfig>(
        "getOnboarding" to inert<RemoteConfig.Onboarding>(
            "getCards" to inert<RemoteConfig.Onboarding.Cards>("getDisplayDuration" to 7.days)
        )
    )

    private val cardUtils = onboardingCardUtils(inert(), inert(), immutableObservable(remoteConfig), settings, inert())

    @Test
    fun `the location card shows until it is closed and is gone once location is on`() {
        val card = cardUtils.getCard("location")!!
        val visible = card.visible(app)
        assertTrue(visible.value)

        // Location counts as on only with the permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        settings.isLocationEnabled = true
        assertFalse(visible.value)
        settings.isLocationEnabled = false
        assertTrue(visible.value)

        cardUtils.closeCard(app, card, "etusivu")
        assertFalse(visible.value)
        // The close time is stored: a new holder of the same card reads it back.
        assertTrue(cardUtils.getCard("location")!!.timestampHolder(app).closedTimestamp != null)
    }

    @Test
    fun `a card opened and closed is in its display time only for the configured duration`() {
        val card = cardUtils.getCard("personal")!!
        val holder = card.timestampHolder(app)
        assertNull(holder.openedTimestamp)
        // Never closed: in display time.
        assertTrue(card.isCardInDisplayDuration(app))

        cardUtils.openCard(app, card)
        cardUtils.closeCard(app, card, null)
        assertTrue(card.isCardInDisplayDuration(app))

        holder.openedTimestamp = Timestamp.AbsoluteTime(System.currentTimeMillis() - 8.days.toMilliseconds)
        assertFalse(card.isCardInDisplayDuration(app))
    }

    @Test
    fun `a card opened longer ago than its display time and never closed is gone`() {
        val card = cardUtils.getCard("location")!!
        card.timestampHolder(app).openedTimestamp = Timestamp.AbsoluteTime(System.currentTimeMillis() - 8.days.toMilliseconds)

        assertFalse(card.visible(app).value)
    }

    @Test
    fun `an unknown card name gives no card`() {
        assertNull(cardUtils.getCard("no-such-card"))
        assertTrue(cardUtils.isReleaseCard("release"))
    }
}

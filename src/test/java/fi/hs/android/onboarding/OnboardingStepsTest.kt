package fi.hs.android.onboarding

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fi.hs.android.onboarding.fragments.OnboardingLocationFragment
import fi.hs.android.onboarding.fragments.OnboardingLocationStep
import fi.hs.android.onboarding.fragments.OnboardingNotificationsStep
import fi.hs.android.onboarding.fragments.OnboardingTermsOfUseStep
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first-run steps the launcher runs in turn: each is done once completed, and that is stored per step. */
@RunWith(RobolectricTestRunner::class)
class OnboardingStepsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun `completing a step marks only that step done, and the choice is stored`() {
        val termsDone = OnboardingTermsOfUseStep.isDoneObservable(app)
        val notificationsDone = OnboardingNotificationsStep.isDoneObservable(app)
        assertFalse(termsDone.value)
        assertFalse(notificationsDone.value)

        OnboardingTermsOfUseStep.setToCurrent(app)

        assertTrue(termsDone.value)
        assertFalse(notificationsDone.value)
        // Read anew from the stored preferences, as the launcher does on the next start.
        assertTrue(OnboardingTermsOfUseStep.isDoneObservable(app).value)
    }

    @Test
    fun `each step builds a new fragment of its own`() {
        val first = OnboardingLocationStep.fragment()
        assertTrue(first is OnboardingLocationFragment)
        assertFalse(first === OnboardingLocationStep.fragment())
    }
}

/*
 * Shows the personalization onboarding step in a single fragment and closes once that step reports
 * done. onCreate puts the step's fragment into the root container and observes its completion,
 * keeping the subscription in the view model. Back presses and long backgrounding first let every
 * attached DelayedOnboardingFragment react. createIntent picks the activity class from the device
 * type and a settings flag.
 */
package fi.hs.android.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.fenravo.android.pass
import fi.hs.android.common.DeviceType
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.deviceType
import fi.hs.android.common.ui.SnapActivity
import fi.hs.android.onboarding.fragments.OnboardingPersonalizationStep

/**
 * An activity to show the personalization onboarding step.
 *
 * It observes the step's completion state and finishes itself once the step is done.
 */
open class DelayedOnboardingActivity : SnapActivity(R.layout.activity_delayed_onboarding) {

    /**
     * Keeps the completion subscription in a ViewModel, which outlives configuration changes of
     * this activity.
     */
    val viewModel: DelayedOnboardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val step = OnboardingPersonalizationStep
        val complete = step.isDoneObservable(this)
        val firstFragment = step.fragment()

        supportFragmentManager.beginTransaction()
            .replace(R.id.root, firstFragment)
            .commitAllowingStateLoss()

        //  Now that we've got the fragment, let's start observing the step's completion state.
        viewModel.onboardingCompleted = complete.runAndOnChangeUntilTrue { onboarded ->
            if (onboarded) finish()
            onboarded
        }
    }

    override fun onBackPressed() {
        // Runs before super so fragments react before the default back handling, which may finish
        // the activity.
        completeDelayedOnboardingFragments()
        super.onBackPressed()
    }

    override fun onLongBackground() {
        super.onLongBackground()
        completeDelayedOnboardingFragments()
        finish()
    }

    fun completeDelayedOnboardingFragments() {
        for (fragment in supportFragmentManager.fragments)
            if (fragment is DelayedOnboardingFragment)
                fragment.onBackPressed()
            else pass
    }

    companion object {
        fun createIntent(context: Context, settings: Settings, ): Intent {
            // Tablets, or phones with rotatePhoneActivities set, get this class; other phones get
            // the portrait subclass.
            val clazz = if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities)
                DelayedOnboardingActivity::class.java
            else
                DelayedOnboardingActivityPortrait::class.java
            val intent = Intent(context, clazz)
            return intent
        }
    }
}

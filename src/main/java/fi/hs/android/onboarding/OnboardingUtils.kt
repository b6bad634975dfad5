/*
 * Builds the animations and FueStep objects that onboarding screens use. fueStep ties a step name
 * to a preference-backed observable: the step counts as done once the stored value for that name
 * is non-null, and setToCurrent writes through the same preference.
 */
package fi.hs.android.onboarding

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import com.fenravo.android.isNotNull
import com.fenravo.android.time.Duration
import fi.hs.android.common.api.launch.FueStep
import fi.hs.android.common.setToCurrent
import android.content.Context
import info.ljungqvist.yaol.Observable

object OnboardingUtils {

    /**
     * Fades from fully transparent to fully opaque.
     */
    fun fadeIn(at: Duration, duration: Duration): Animation =
        AlphaAnimation(0f, 1f).timing(at, duration)

    /**
     * Moves vertically between the from and to offsets; accelerate picks ease-in-out, otherwise a
     * deceleration with factor 2.
     */
    fun animateUp(at: Duration, duration: Duration, accelerate: Boolean, from: Float, to: Float): Animation =
        TranslateAnimation(0f, 0f, from, to)
            .timing(at, duration)
            .interpolator(if (accelerate) AccelerateDecelerateInterpolator() else DecelerateInterpolator(2f))

    fun fueStep(name: String, fueFragmentFactory: () -> Fragment): FueStep = object : FueStep {
        override val fragment: () -> Fragment = fueFragmentFactory

        override fun isDoneObservable(context: Context): Observable<Boolean> = context.isDoneObservable(name).map { it.isNotNull() }
        override fun setToCurrent(context: Context) = context.isDoneObservable(name).setToCurrent(context)

    }
}

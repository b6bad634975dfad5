/*
 * Internal helpers: chainable animation setters and the shared preference lookup behind each
 * onboarding step's done state.
 */
@file:JvmName("OnboardingUtilsKt")

package fi.hs.android.onboarding

import android.view.animation.Animation
import android.view.animation.Interpolator
import com.fenravo.android.time.Duration
import fi.hs.android.common.VersionAndTimestamp
import fi.hs.android.common.auditPreference
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import android.content.Context

internal fun Animation.timing(at: Duration, duration: Duration): Animation = apply {
	// Delays the start by at, then runs for duration: at 500 ms with duration 300 ms plays from
	// 500 to 800 ms, and fillAfter keeps the final frame.
	startOffset = at.toMilliseconds
	setDuration(duration.toMilliseconds)
	fillAfter = true
}

internal fun Animation.interpolator(i: Interpolator): Animation = apply {
	interpolator = i
}

internal fun Context.isDoneObservable(id: String): MutableObservable<VersionAndTimestamp?> =
		ObservablePreferenceFactory.create(this, "fi.hs.android.onboarding.FueStep.PREFERENCES_FILE_NAME")
				.auditPreference(id)

package com.fenravo.android.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.annotation.IdRes

fun Activity.isFinishingOrDestroyed() = isDestroyed || isFinishing

fun Activity.isNotFinishingOrDestroyed() = !isFinishingOrDestroyed()

/**
 * The lookup runs on first access, so read the view only after the content view is set.
 */
fun <T : View> Activity.view(@IdRes id: Int) = lazy {
    findViewById<T>(id)
}

fun <T : View> Activity.viewOpt(@IdRes id: Int) = lazy {
    findViewById<T>(id)
}

/**
 * Produces a lazy delegation mechanism for loading a string extra from an [Activity].
 *
 * Fails when field is accessed with [IllegalStateException] if the extra is missing.
 *
 * @param name The name of the extra to look for.
 */
fun Activity.intentString(name: String) = lazy {
    checkNotNull(intent.getStringExtra(name)) { "Mandatory Intent extra $name has not been set" }
}

fun Activity.intentStringOpt(name: String) = lazy {
    intent.getStringExtra(name)
}

fun Activity.launchApplicationDetailsSettings() {
    // Opens the system settings screen for this app, found through a "package:" URI built from
    // packageName.
    startActivity(
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null)
        )
    )
}

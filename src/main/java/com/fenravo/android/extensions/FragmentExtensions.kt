package com.fenravo.android.extensions

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.fenravo.android.runInUi

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * The attach check runs when the delayed block executes, not when it is scheduled, so if the
 * fragment detaches during the delay, f is silently dropped.
 */
fun Fragment.runInUiIfAttached(delayMs: Long = 0, f: () -> Unit) {
    runInUi(delayMs) {
        if (isAttachedToActivityAndViewIsCreated()) {
            f()
        }
    }
}

fun Fragment.isAttachedToActivityAndViewIsCreated(): Boolean {
    // view != null is false before onCreateView and after onDestroyView, so the check fails even
    // while the fragment is still added.
    return activity != null &&
        isAdded &&
        !isRemoving &&
        view != null
}

/**
 * Guarantees that there will be a not-null context passed to the [body] function and returns the result if not null
 */
inline fun <T> Fragment.ifContext(body: (Context) -> T?): T? {
    // The context is read once so the null check and the call use the same value, even if the
    // fragment detaches in between.
    val localContext = context

    return if (localContext != null) body(localContext) else null
}

/**
 * Returns T if the fragment is attached to an activity and its UI is created
 */
inline fun <T> Fragment.whenAttachedToActivityAndViewIsCreated(
    body: (Context) -> T?
): T? {
    // Using .context for guarantying that there will be no context-related crashes
    return context?.let { if (isAttachedToActivityAndViewIsCreated()) it else null }?.let { body(it) }
}

/**
 * Returns [Fragment.getArguments] if it is not null, else creates new, sets it to the [Fragment.getArguments] and returns it.
 *
 * Single place to initialize [Fragment.getArguments]
 */
fun Fragment.getOrCreateArguments(): Bundle {
    var arguments = this.arguments

    // Assigning here keeps the new Bundle on the fragment, so later writes to it stay visible
    // through arguments.
    if (arguments == null) {
        arguments = Bundle()
        this.arguments = arguments
    }

    return arguments
}

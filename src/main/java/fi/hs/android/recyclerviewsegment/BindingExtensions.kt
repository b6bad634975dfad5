/*
 * Helpers that reshape databinding inflater functions. One wraps an inflater so it inflates with a
 * themed LayoutInflater, one applies that wrapper only when a theme is given, and the others fix
 * the component argument.
 */
package fi.hs.android.recyclerviewsegment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import com.fenravo.android.extensions.withTheme

/**
 * Invokes the inflater, casting the component to [DataBindingComponent].
 */
fun <B> ((LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B).inflate(
    inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean, component: Any?
) = invoke(inflater, root, attachToRoot, component as DataBindingComponent?)

/**
 * Extension function that wraps theme to inflater function.
 */
fun <B> ((LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B).withTheme(
    themeRes: Int
): ((LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B)? {
    // Each call themes the LayoutInflater it receives, then runs the original inflater with the
    // other arguments unchanged.
    return { inflater, root, attachToRoot, component ->
        inflate(
            inflater = inflater.withTheme(themeRes),
            root = root,
            attachToRoot = attachToRoot,
            component = component
        )
    }
}

/**
 * When themeRes is null the inflater comes back as it is; otherwise the themed wrapper is
 * returned.
 */
inline fun <B> bindingInflaterWithTheme(
    noinline inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B,
    themeRes: Int?
) = themeRes?.let { inflater.withTheme(it) } ?: inflater

/**
 * Binds a fixed component to a binding inflater.
 */
fun <B, DBC> bindingInflaterWithComponent(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean, DBC) -> B,
    component: DBC
): (LayoutInflater, ViewGroup?, Boolean) -> B = { inflater, root, attachToRoot ->
    bindingInflater(inflater, root, attachToRoot, component)
}

/**
 * With a nullable DataBindingComponent, the inflater is returned as it is and the component stays
 * an argument given at call time.
 */
fun <B> bindingInflaterWithComponent(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B
): (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B = bindingInflater

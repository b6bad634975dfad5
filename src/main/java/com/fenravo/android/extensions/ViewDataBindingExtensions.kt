/*
 * Shortcut extensions that reach a binding's Context, Resources, strings and tag, all read through
 * its root view.
 */
package com.fenravo.android.extensions

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding

inline val ViewDataBinding.context: Context get() = root.context
inline val ViewDataBinding.resources: Resources get() = context.resources
fun ViewDataBinding.getString(@StringRes id: Int): String = resources.getString(id)
/**
 * Unlike getString, this keeps any styling in the resource text.
 */
fun ViewDataBinding.getText(@StringRes id: Int): CharSequence = resources.getText(id)

inline var ViewDataBinding.tag: Any?
    get() = root.tag
    set(value) { root.tag = value }

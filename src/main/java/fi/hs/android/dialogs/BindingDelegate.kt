/*
 * Declares the shared contract: each delegate exposes the data binding it wraps.
 */
package fi.hs.android.dialogs

import androidx.databinding.ViewDataBinding

interface BindingDelegate {
    val binding: ViewDataBinding
}

/*
 * A concrete delegate whose bind step is the supplied lambda; the class is open, so subclasses can
 * still override the lifecycle hooks from BindingDelegateBase.
 */
package fi.hs.android.recyclerviewsegment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

open class BindingDelegateImpl<T : Any, B : ViewDataBinding>(
    inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B,
    private val onBindFunction: (B, T) -> Unit
) : BindingDelegate<T, B>(inflater) {
    override fun onBind(binding: B, value: T) = onBindFunction(binding, value)
}

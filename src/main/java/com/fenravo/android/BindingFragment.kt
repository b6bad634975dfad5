/*
 * Base fragment that creates its data binding through the constructor-supplied inflater in
 * onCreateView and keeps it in binding while the view exists. Subclasses set up views in
 * onBindingCreated and release view references in onBindingDestroyed, which runs while binding is
 * still set.
 */
package com.fenravo.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * A fragment with data binding
 */
abstract class BindingFragment<B : ViewDataBinding>(
  val bindingInflater: (
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
    bindingComponent: DataBindingComponent?
  ) -> B
) : Fragment() {

  /**
   * Null before onCreateView and after onDestroyView, so callers outside the view lifecycle must
   * handle null.
   */
  var binding: B? = null
    private set

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // attachToParent is false because the fragment returns the root and the framework attaches it.
    val bnd = bindingInflater.invoke(inflater, container, false, dataBindingComponent() as DataBindingComponent?)
      .also {
        binding = it
        onBindingCreated(it, savedInstanceState)
      }
    return bnd.root
  }

  open fun dataBindingComponent(): Any? = null

  open fun onBindingCreated(binding: B, savedInstanceState: Bundle?) {
  }

  open fun onBindingDestroyed() {
  }

  override fun onDestroyView() {
    onBindingDestroyed()
    // Cleared before super so the destroyed view hierarchy is not kept alive.
    binding = null
    super.onDestroyView()
  }
}

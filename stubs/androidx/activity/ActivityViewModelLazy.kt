// Stand-in for activity-ktx's ComponentActivity.viewModels() (activity-ktx at the activity version the
// build links, 1.2.4, is not served): the activity's view model of the given class, made on first use.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/** The view model of class [VM] in this activity's view model store, from [factoryProducer] or the default factory. */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = ViewModelLazy(VM::class, { viewModelStore }, factoryProducer ?: { defaultViewModelProviderFactory })

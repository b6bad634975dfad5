/*
 * Base for onboarding step fragments; complete marks the given step as current through
 * setToCurrent, using the context the fragment attached to.
 */
package fi.hs.android.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.fenravo.android.BindingFragment
import fi.hs.android.common.api.launch.FueStep

abstract class OnboardingFragment<B : ViewDataBinding>(
		private val step: FueStep,
		inflate: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B
) : BindingFragment<B>(inflate) {

	/**
	 * Set only in onAttach; calling it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var complete: () -> Unit

	override fun onAttach(context: Context) {
		super.onAttach(context)
		complete = {
			step.setToCurrent(context)
		}
	}
}

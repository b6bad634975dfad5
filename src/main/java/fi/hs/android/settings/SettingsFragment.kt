/*
 * Shows the settings screen as one vertical list. The list's adapter comes from the
 * SettingsSegment view model, and item animations are turned off.
 */
package fi.hs.android.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenravo.android.BindingFragment
import fi.hs.android.settings.databinding.SettingsFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment :
    BindingFragment<SettingsFragmentBinding>(SettingsFragmentBinding::inflate) {

    /**
     * Koin resolves this lazily in the fragment's ViewModel scope, so the same segment and its
     * rows survive configuration changes.
     */
    val segment: SettingsSegment by viewModel()

    override fun onBindingCreated(
        binding: SettingsFragmentBinding,
        savedInstanceState: Bundle?
    ) {
        super.onBindingCreated(binding, savedInstanceState)

        with(binding.settingsList) {
            adapter = segment.adapter()
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
        }
    }
}

/*
 * Registers a Koin view model factory that builds SettingsSegment from one dependency resolved
 * with get().
 */
package fi.hs.android.settings.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.settings.SettingsSegment
import org.koin.androidx.viewmodel.dsl.viewModel

val settingsModule: SnapModule = snapModule {
    viewModel { SettingsSegment(get()) }
}

package fi.hs.android.richiead.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.richiead.RichieAdCacheViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * The Richie slot ads' Koin module: the cache of ad flights by page index that
 * [fi.hs.android.richiead.RichieAdFragment] reads, one per activity (the fragments ask for it
 * with their activity as the view model owner).
 */
val richieModule: SnapModule = snapModule {
    viewModel { RichieAdCacheViewModel() }
}

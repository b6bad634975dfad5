package fi.hs.android.issues

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Resolved lazily through Koin, so the view model is created on first access.
 */
fun Fragment.papersSegment(): Lazy<PapersSegment> = viewModel()

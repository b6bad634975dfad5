package fi.hs.android.common.api.providers

import androidx.fragment.app.Fragment

/**
 * Common base type that lets callers hold ad fragments without knowing the concrete class.
 */
abstract class AdFragment : Fragment() {
    /** The pager position of the ad this fragment shows. */
    abstract var pageIndex: Int
}

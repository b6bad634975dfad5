/*
 * Fragment base class whose scroll-to-top hook does nothing until a subclass overrides it.
 */
package fi.hs.android.common.fragments

import androidx.fragment.app.Fragment

abstract class SnapFragment : Fragment() {

    open fun smoothScrollToTop() {
    }
}

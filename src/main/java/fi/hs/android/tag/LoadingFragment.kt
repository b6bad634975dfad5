/*
 * Shows a placeholder loading layout; TagActivity displays it while no tag has been loaded yet.
 */
package fi.hs.android.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fi.hs.android.tag.databinding.TagLoadingFragmentBinding

class LoadingFragment: Fragment() {
    /**
     * Passes false so the layout is not attached to the container here, since the fragment manager
     * attaches it itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TagLoadingFragmentBinding.inflate(inflater, container, false)
                    .root

    companion object {
        fun create() = LoadingFragment()
    }
}

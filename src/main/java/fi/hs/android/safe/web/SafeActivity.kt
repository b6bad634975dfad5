/*
 * Hosts a SafeFragment beneath a custom action bar view and hands it the SafeViewType carried by
 * the launching intent. When the fragment reports completion, the screen closes with a result.
 */
package fi.hs.android.safe.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.fenravo.android.intentSerializable
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.ui.SnapActivity
import fi.hs.android.safe.R

class SafeActivity : SnapActivity(R.layout.safe_activity) {

    var safeFragment: SafeFragment? = null

    /**
     * Custom action bar view with a back button
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        useToolbarAsBackWithCustomView(customViewResId = R.layout.safe_action_bar, layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        // Removes the toolbar's start inset beside the navigation icon; nothing happens if the
        // custom view's parent is not a Toolbar.
        supportActionBar?.customView?.parent.let { it as? Toolbar }?.setContentInsetStartWithNavigation(0)

        // Covers a fragment attached before the custom view existed, when the progress bar lookup
        // in onAttachFragment found nothing.
        safeFragment?.setProgressBar(supportActionBar?.customView?.findViewById(R.id.progressBar))
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        if (fragment is SafeFragment) {
            fragment.setArguments(intent.viewType)
            safeFragment = fragment
            fragment.setProgressBar(supportActionBar?.customView?.findViewById(R.id.progressBar))
            fragment.addOnCompletedListener {
                safeSuccess()
            }
        }
    }

    fun safeSuccess() {
        // Hands result code 654556 with an empty intent back to the caller before closing.
        setResult(654556, Intent())
        finish()
    }

    companion object {

        /**
         * Stores the view type in the intent as a serializable extra; intent() writes it and
         * onAttachFragment reads it.
         */
        var Intent.viewType by intentSerializable<SafeViewType>()

        fun intent(context: Context, viewType: SafeViewType): Intent {
            val result = Intent(context, SafeActivity::class.java)
            result.viewType = viewType

            return result
        }
    }
}

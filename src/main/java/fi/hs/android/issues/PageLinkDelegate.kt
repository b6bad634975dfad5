/*
 * Renders a link row that opens the issues archive on a given tab. Callers build a ResData through
 * data(), holding string resource ids and a click listener. At bind time the delegate resolves
 * those ids against the binding's context into a Data of plain strings, so text is looked up on
 * each bind rather than when the item is created.
 */
package fi.hs.android.issues

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.activity
import fi.hs.android.common.api.providers.IssuesArchiveTab
import fi.hs.android.issues.archive.IssuesArchiveActivity
import fi.hs.android.issues.databinding.PapersPageLinkBinding
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl

object PageLinkDelegate : BindingDelegateImpl<PageLinkDelegate.ResData, PapersPageLinkBinding>(PapersPageLinkBinding::inflate, { binding, data ->
    binding.data = data.data(binding.context)
}) {

    fun data(
        @StringRes title: Int,
        @StringRes description: Int,
        tab: IssuesArchiveTab,
    ): ResData {
        return ResData(title, description, View.OnClickListener { v: View ->
            val activity = v.activity
            // If the clicked view has no Activity, activity is null and the click does nothing.
            activity?.startActivity(IssuesArchiveActivity.createIntent(v.context, tab))
        })
    }

    data class Data(val title: String, val description: String, val onClick: View.OnClickListener)

    data class ResData(
        @StringRes
        val title: Int,
        @StringRes
        val description: Int,
        val onClick: View.OnClickListener,
    ) {
        fun data(context: Context): Data {
            return Data(context.getString(title), context.getString(description), onClick)
        }
    }
}

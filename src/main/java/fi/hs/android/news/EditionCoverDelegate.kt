/*
 * Binds an edition cover and its layout data to a cover view that holds a nested subtitle list.
 * Data builds a ListSegment over the cover's fixed subtitle list. onBind attaches that segment's
 * adapter to the inner RecyclerView, which initBinding has already given a vertical
 * LinearLayoutManager.
 */
package fi.hs.android.news

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenravo.android.extensions.context
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.model.EditionCover
import fi.hs.android.news.databinding.NewsEditionCoverBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.ListSegment
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.hashCodeOf
import info.ljungqvist.yaol.immutableObservable

internal object EditionCoverDelegate : BindingDelegate<EditionCoverDelegate.Data, NewsEditionCoverBinding>(
        NewsEditionCoverBinding::inflate
) {
    /**
     * The hash code comes only from editionCover, so two Data with the same cover but different
     * layout data hash alike.
     */
    class Data(val editionCover: EditionCover, val issueLayoutData: IssueLayoutData)
        : HashCode by hashCodeOf(editionCover) {
            val subtitleSegment = ListSegment(immutableObservable(editionCover.subtitles), EditionCoverSubtitleDelegate)
    }

    override fun initBinding(root: ViewGroup, binding: NewsEditionCoverBinding) {
        super.initBinding(root, binding)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.context)
    }

    override fun onBind(binding: NewsEditionCoverBinding, value: Data) {
        binding.data = value.editionCover
        binding.layoutData = value.issueLayoutData
        binding.recyclerView.adapter = value.subtitleSegment.adapter()
        // Suspends layout passes on the inner list once its adapter is attached.
        binding.recyclerView.suppressLayout(true)
    }

}
